/*
 * Jetpack Compose building blocks for a course detail screen: a header, an "about" section, an
 * options menu, an analysis banner and an unlock banner. Each composable reads what it shows from
 * a CourseViewModeln and reports taps through SubCourseItemListener.onItemClick with index 0 and a
 * fixed string tag that names the tapped element. Where a composable reads LiveData it mostly uses
 * the current value compared with == true or == false, so a null value takes the fallback branch
 * or hides the element. The spacing constants below are shared by all of these layouts.
 */
package com.valmerix.Course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valmerix.R
import com.valmerix.Course.CourseViewModeln
import com.valmerix.Course.SubCourseItemListener
import com.valmerix.util.CommonUtil

/**
 * Base gap. Several layouts divide it by 1.5, giving 10.dp.
 */
val smallSpacing = 15.dp
/**
 * Larger gap used for heading and banner margins. CourseHeader adds 10.dp to it for a 30.dp top
 * offset.
 */
val largeSpacing = 20.dp

/**
 * One tappable row with an icon and a line of text. A tap calls clickCallback.onItemClick(0,
 * clickevent), so the caller's string tag is the only thing that tells the listener which row was
 * tapped.
 */
@Composable
fun IconTextRow(text: String, clickevent: String, icon: Painter, clickCallback: SubCourseItemListener) {
    // clickable comes before the bottom padding, so the 10.dp gap below the row (15 / 1.5) is also
    // tappable.
    Row(
        modifier = Modifier
            .clickable { clickCallback.onItemClick(0, clickevent) }
            .padding(bottom = smallSpacing / 1.5f)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No start padding, so the icon lines up with the section heading. The 10.dp on the other
        // sides sets the row height around the icon.
        Image(
            painter = icon,
            contentDescription = "icon",
            modifier = Modifier.padding(
                start = 0.dp,
                top = smallSpacing / 1.5f,
                end = smallSpacing / 1.5f,
                bottom = smallSpacing / 1.5f
            )
        )
        Text(
            text = text,
            fontSize = 13.sp,
            color = colorResource(R.color.almost_black),
            modifier = Modifier,
            fontFamily = bodyFontFamily
        )
    }
}

/**
 * Builds the "about this course" list from the view model's description and course details. Each
 * row appears only when its data is present, and the rows keep a fixed order: description, owner,
 * rating, weekly students.
 */
@Composable
fun CourseDetailsSection(
    courseViewModeln: CourseViewModeln,
    studentCount: Long,
    clickCallback: SubCourseItemListener
) {
    Column(
        modifier = Modifier
    ) {
        SectionHeading2(stringResource(R.string.about_this_course))
        // Skipped when the description is null or empty. That check is what lets the !! on the
        // next line hold.
        if(!courseViewModeln.description.isNullOrEmpty()){
            // The description is passed through CommonUtil.fromHtml and then turned into a String,
            // because IconTextRow takes plain text.
            IconTextRow(CommonUtil.fromHtml(courseViewModeln.description!!).toString(), "tvDescription", painterResource(R.drawable.ic_included_2), clickCallback)
        }
        // Shown only when course details, the course and the owner are all non-null. The owner is
        // wrapped in bold markup before fromHtml.
        courseViewModeln.courseDetails.value?.getCourse()?.getCourseOwner()?.let {
            IconTextRow(CommonUtil.fromHtml("<b>${courseViewModeln.courseDetails.value?.getCourse()?.getCourseOwner()}</b>").toString(), "tvUserName", painterResource(R.drawable.ic_author_2), clickCallback)
        }
        // A missing rating counts as 0f, so the row appears only for a positive average rating.
        if ((courseViewModeln.courseDetails.value?.getCourse()?.getAvgRating() ?: 0f) > 0f) {
            // For example, a rating of 4.5 with 120 enrolled gives the fromHtml text of
            // "<b>4.5</b>/5 ratings " followed by "· (120 students)".
            val rating = CommonUtil.fromHtml(
                "<b>${courseViewModeln.courseDetails.value?.getCourse()?.getAvgRating()}</b>/5 ratings ",
            ).toString().let {
                // The enrolled suffix needs strictly more than 50. At exactly 50 only the rating
                // text is shown.
                if (courseViewModeln.courseDetails.value?.getCourse()?.getEnrolled()!! > 50) {
                    "$it${String.format("· (%s students)", courseViewModeln.courseDetails.value?.getCourse()?.getEnrolled())}"
                } else {
                    it
                }
            }
            IconTextRow(rating, "tvRating", painterResource(R.drawable.ic_review_rating_2), clickCallback)
        }

        // Zero or a negative count hides the row. studentCountFormat turns the Long into its
        // display text.
        if (studentCount > 0) {
            val count = studentCountFormat.format(studentCount)
            IconTextRow(
                String.format("%s students learning this week", count),
                "tvEnrolled",
                painterResource(R.drawable.ic_enrolled_students),
                clickCallback
            )
        }
    }
}

/**
 * Promotional card that opens the course analysis. It logs a view event to the view model's
 * firebaseAnalytics and sends "cvAnalysis" when tapped.
 */
@Composable
fun AnalysisBanner(courseViewModeln: CourseViewModeln, clickCallback: SubCourseItemListener) {

    // This runs once when the banner enters the composition, not on every recomposition.
    LaunchedEffect(Unit) {
        courseViewModeln.firebaseAnalytics.logEvent("Course_view_analysis_bnr_view", null)
    }

    // indication = null turns off the ripple, so a tap anywhere on the banner, including its 27.dp
    // top padding, sends the tag with no visual feedback.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 27.dp)
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) { clickCallback.onItemClick(0, "cvAnalysis") }
    ) {
        // Box stacks its children in order. The background image is drawn first and the text
        // column is laid over it.
        Image(
            painter = painterResource(R.drawable.ic_course_analysis_bg),
            contentDescription = "analysis"
        )
        Column(
            modifier = Modifier.padding(23.dp)
        ) {
            Text(
                text = stringResource(R.string.your_course_analysis),
                fontSize = 18.sp,
                color = colorResource(R.color.pure_black_only),
                fontFamily = titleFontFamily
            )
            // Padding on a Spacer gives it 8.dp on every side, which makes a 16.dp gap.
            Spacer(modifier = Modifier.padding(8.dp))
            Text(
                text = stringResource(R.string.track_ur_performance),
                fontSize = 16.sp,
                color = colorResource(R.color.pure_black_only),
                fontFamily = bodyFontFamily
            )
            // Button-like label drawn with a black rounded background. It has no click handler of
            // its own, so taps reach the outer Box.
            Box(
                modifier = Modifier
                    .padding(top = 18.dp, bottom = 20.dp)
                    .background(
                        color = colorResource(R.color.pure_black_only),
                        shape = RoundedCornerShape(5.dp)
                    )
                    .height(36.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.view_analysis_1),
                    modifier = Modifier.padding(
                        start = 24.dp,
                        end = 24.dp
                    ),
                    fontSize = 14.sp,
                    color = colorResource(R.color.white_white),
                    fontFamily = labelFontFamily,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Picks one of two header layouts depending on whether the course has an image URL. With no image,
 * a 104.dp courseIcon sits beside the text. With an image, a full-width 214.dp thumbnail sits
 * above the text. Both layouts show a type tag, the display name and the optional weekly student
 * line.
 */
@Composable
fun CourseHeader(
    courseViewModeln: CourseViewModeln,
    studentCount: Long,
    clickCallback: SubCourseItemListener
) {

    // Null details, a null course or an empty image string all count as having no image. In that
    // case the compact icon layout is used.
    val hasNoCourseImage = courseViewModeln.courseDetails.value?.getCourse()?.getImage().isNullOrEmpty()
    if (hasNoCourseImage) {
        Row(
            Modifier.padding(top = largeSpacing + 10.dp).fillMaxWidth()
        ) {

            // Padding on a Spacer becomes its size: 22.dp of leading space before the icon.
            Spacer(modifier = Modifier.padding(start = 22.dp))
            // Coil loads courseIcon asynchronously and crossfades it in. The clip and size keep it
            // a 104.dp rounded square whatever the source dimensions are.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(courseViewModeln.courseIcon)
                    .crossfade(true)
                    .build(),
                contentDescription = "course icon",
                modifier = Modifier
                    .clip(RoundedCornerShape(7.dp))
                    .size(104.dp),
            )

            // 9.dp padding on each side makes an 18.dp horizontal gap between the icon and the
            // text column.
            Spacer(modifier = Modifier.padding(9.dp))
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
            ) {
                // Tapping the tag sends "tvCourseTypeTag". The wrap modifiers keep the background
                // only as large as the label.
                Box(
                    modifier = Modifier
                        .clickable {clickCallback.onItemClick(0, "tvCourseTypeTag")}
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .background(
                            colorResource(R.color.background_color_1),
                            shape = RoundedCornerShape(4.dp)
                        )
                ) {
                    // Order of precedence: purchased, then infinity, then partner. A null LiveData
                    // value fails == true, so a course with neither flag set shows the partner
                    // label. This layout upper-cases the label using the current locale.
                    if (courseViewModeln.isPurchased.value == true) {
                        Text(
                            text = "Purchased".toUpperCase(Locale.current),
                            modifier = Modifier
                                .padding(4.dp),
                            color = colorResource(R.color.dark_dark_grey),
                            fontFamily = labelFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            fontSize = 10.sp
                        )
                    } else if(courseViewModeln.isInfinity.value == true) {
                        Text(
                            text = stringResource(R.string.infinity_course).toUpperCase(Locale.current),
                            modifier = Modifier
                                .padding(4.dp),
                            color = colorResource(R.color.golden_banner),
                            fontFamily = labelFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            fontSize = 10.sp
                        )
                    }else {
                        Text(
                            text = stringResource(R.string.partner_course).toUpperCase(Locale.current),
                            modifier = Modifier
                                .padding(4.dp),
                            color = colorResource(R.color.colorPrimaryOnly),
                            fontFamily = labelFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            fontSize = 10.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.padding(4.dp))
                // displayName is read once here. Up to 3 lines are allowed, with a tight 22.sp
                // line height to fit beside the icon.
                val nameToDisplay = courseViewModeln.displayName

                // Title Text
                Text(
                    text = nameToDisplay,
                    fontSize = 20.sp,
                    color = colorResource(R.color.almost_black),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    fontFamily = titleFontFamily,
                    lineHeight = 22.sp,
                    maxLines = 3,
                )

                // takeIf returns null for counts of 0 or less, which skips the line. The count is
                // formatted with the view model's numberFormat, not the studentCountFormat used in
                // CourseDetailsSection.
                studentCount.takeIf { it > 0 }?.let { count ->
                    val formattedCount = courseViewModeln.numberFormat.format(count)
                    Text(
                        text = String.format("%s students learning this week", formattedCount),
                        fontSize = 13.sp,
                        color = colorResource(R.color.almost_black),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        textAlign = TextAlign.Start,
                        fontFamily = bodyFontFamily,
                        maxLines = 2
                    )
                }
            }
        }
    } else {
        // Image layout: the thumbnail spans the full width above the text instead of sitting
        // beside it.
        Column(
            modifier = Modifier.padding(top = largeSpacing + 10.dp)
        ) {
            // Course Thumbnail Image
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(courseViewModeln.courseDetails.value?.getCourse()?.getImage())
                    .crossfade(true)
                    .build(),
                contentDescription = "course icon",
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .fillMaxWidth()
                    .height(214.dp),
            )

            // Inside a Column, 9.dp of padding on each side makes an 18.dp vertical gap below the
            // thumbnail.
            Spacer(modifier = Modifier.padding(9.dp))
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
            ) {
                Box(
                    modifier = Modifier
                        .clickable {clickCallback.onItemClick(0, "tvCourseTypeTag")}
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .background(
                            colorResource(R.color.background_color_1),
                            shape = RoundedCornerShape(4.dp)
                        )
                ) {
                    // Same precedence as the icon layout, but here the labels are shown as
                    // written, without upper-casing.
                    if (courseViewModeln.isPurchased.value == true) {
                        Text(
                            text = "Purchased",
                            modifier = Modifier
                                .padding(4.dp),
                            color = colorResource(R.color.dark_dark_grey),
                            fontFamily = labelFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            fontSize = 10.sp
                        )
                    } else if(courseViewModeln.isInfinity.value == true) {
                        Text(
                            text = stringResource(R.string.infinity_course),
                            modifier = Modifier
                                .padding(4.dp),
                            color = colorResource(R.color.golden_banner),
                            fontFamily = labelFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            fontSize = 10.sp
                        )
                    }else {
                        Text(
                            text = stringResource(R.string.partner_course),
                            modifier = Modifier
                                .padding(4.dp),
                            color = colorResource(R.color.colorPrimaryOnly),
                            fontFamily = labelFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            fontSize = 10.sp
                        )
                    }
                }
                // 5.dp of padding on each side makes a 10.dp gap. The title below is limited to 2
                // lines because it has the full width.
                Spacer(modifier = Modifier.padding(5.dp))
                // Title Text
                Text(
                    text = courseViewModeln.displayName,
                    fontSize = 20.sp,
                    color = colorResource(R.color.almost_black),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    fontFamily = titleFontFamily,
                    maxLines = 2,
                )

                // Same rule as the icon layout: shown only for a positive count.
                studentCount.takeIf { it > 0 }?.let { count ->
                    val formattedCount = courseViewModeln.numberFormat.format(count)
                    Text(
                        text = String.format("%s students learning this week", formattedCount),
                        fontSize = 13.sp,
                        color = colorResource(R.color.almost_black),
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        textAlign = TextAlign.Start,
                        fontFamily = bodyFontFamily,
                        maxLines = 2
                    )
                }
            }
        }
    }
}

/**
 * Course options list. Five rows are always or nearly always shown, and more are revealed when the
 * view model's showAllOptions is true. option picks an extra composable at the end of the expanded
 * list.
 */
@Composable
fun CourseOptionsMenu(
    courseViewModeln: CourseViewModeln,
    option: Int,
    clickCallback: SubCourseItemListener
) {
    // observeAsState subscribes to isEnrolled, so a change in enrollment recomposes this menu. The
    // .value.value reads below go through the outer State and then the observed State.
    val userDetailCheck = rememberUpdatedState(courseViewModeln.isEnrolled.observeAsState())
    // Same for showAllOptions, which decides between the "View more" row and the expanded rows.
    val menuVisibility = rememberUpdatedState(courseViewModeln.showAllOptions.observeAsState())

    Column(
        modifier = Modifier
    ) {
        SectionHeading2(stringResource(R.string.course_options))

        // Only an explicit false shows the pricing-plans row. A null isPurchased hides it, the
        // same as true does.
        if (courseViewModeln.isPurchased.value == false) {
            RatingPromptRow("Course Pricing Plans", "pricingPlan", painterResource(R.drawable.ic_pricing_plans))
        }

        RatingPromptRow(
            stringResource(R.string.view_analysis),
            "tvAnalysis",
            painterResource(R.drawable.ic_view_analysis_new)
        )

        RatingPromptRow(
            stringResource(R.string.raise_a_demand),
            "tvRaisedemand",
            painterResource(R.drawable.ic_raise_demand_new)
        )

        RatingPromptRow(
            stringResource(R.string.share_course_with_friends),
            "tvShareCourse",
            painterResource(R.drawable.ic_share_with_background_new)
        )

        RatingPromptRow(
            stringResource(R.string.search_this_course),
            "tvSearchCourse",
            painterResource(R.drawable.ic_search_black_new)
        )

        menuVisibility.value.value.toString()

        // "View more" is offered only while the extra options are collapsed
        if (
            menuVisibility.value.value == false &&
            (userDetailCheck.value.value == true ||
                    (courseViewModeln.courseDetails.value?.getCourse()?.getQuizCount() ?: 0) > 0)
        ) {
            // Sends only "tvViewMore". The extra rows below appear only once showAllOptions
            // becomes true.
            Row(
                modifier = Modifier
                    .clickable { clickCallback.onItemClick(0, "tvViewMore") }
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally)
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(R.string.view_more),
                    fontSize = 14.sp,
                    color = colorResource(R.color.almost_black_blue),
                    fontFamily = titleFontFamily,
                    textAlign = TextAlign.Center
                )
                Image(
                    painter = painterResource(R.drawable.ic_keyboard_arrow_down_black),
                    contentDescription = "arr",
                    modifier = Modifier
                        .padding(5.dp)
                        .fillMaxHeight()
                        .wrapContentWidth()
                )
            }
        }

        // Expanded rows: "create your own test" if the course has quizzes, the study group row
        // always, and "leave course" only when enrolled.
        if (menuVisibility.value.value == true) {
            if ((courseViewModeln.courseDetails.value?.getCourse()?.getQuizCount() ?: 0) > 0) {
                RatingPromptRow(
                    stringResource(R.string.create_your_own_test),
                    "tvCreateDynamic",
                    painterResource(R.drawable.ic_create_test_new)
                )
            }

            // The row label is built from courseName with " Study Group" appended.
            RatingPromptRow(
                "${courseViewModeln.courseName} Study Group",
                "tvrelatedForum",
                painterResource(R.drawable.ic_discuss_this_topic_new)
            )

            userDetailCheck.value.value.toString()

            if (userDetailCheck.value.value == true) {
                RatingPromptRow(
                    stringResource(R.string.leave_course),
                    "tvLeaveCourse",
                    painterResource(R.drawable.ic_leave_course_new)
                )
            }

            // 1, 2 and 3 each add one trailing composable. Any other value adds nothing.
            when (option) {
                1 -> RatingItem()
                2 -> RatingSelector()
                3 -> FeedbackDialog()
            }
        }
    }
}

/**
 * Section title with 20.dp above and largeSpacing (20.dp) below, filling the width.
 */
@Composable
fun SectionHeading2(heading: String) {
    Text(
        modifier = Modifier
            .padding(top = 20.dp, bottom = largeSpacing)
            .fillMaxWidth()
            .wrapContentHeight(),
        text = heading,
        fontSize = 21.sp,
        color = colorResource(R.color.almost_black),
        fontFamily = titleFontFamily
    )
}

/**
 * Card that promotes unlocking the course. Its background color, tag color and icon all switch
 * together on whether isInfinity is true. A tap anywhere sends "InfinityAd".
 */
@Composable
fun UnlockBanner(
    courseViewModeln: CourseViewModeln,
    clickCallback: SubCourseItemListener
) {

    // A null isInfinity falls to the course-specific colors and icon, the same as false does.
    val bgColor = if (courseViewModeln.isInfinity.value == true) {
        colorResource(R.color.banner_ad_color_1)
    } else {
        colorResource(R.color.banner_ad_course_bg)
    }

    val textColor = if (courseViewModeln.isInfinity.value == true) {
        colorResource(R.color.banner_ad_text_color_1)
    } else {
        colorResource(R.color.banner_ad_course_text_color)
    }

    val bannerIcon = if (courseViewModeln.isInfinity.value == true) {
        painterResource(R.drawable.ic_banner_access_paas)
    } else {
        painterResource(R.drawable.ic_unlock_all_common)
    }

    // clickable is placed before padding, so the tappable area includes the 10.dp side margins and
    // the 20.dp top and bottom margins around the card. indication = null removes the ripple.
    Card(
        modifier = Modifier
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) { clickCallback.onItemClick(0, "InfinityAd") }
            .padding(
                start = 10.dp,
                top = largeSpacing,
                end = 10.dp,
                bottom = largeSpacing
            ),
        colors = CardDefaults.cardColors(containerColor = bgColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        Row(
            modifier = Modifier.padding(23.dp)
        ) {
            Column {
                Text(
                    text = "Unlock this Course",
                    fontSize = 13.sp,
                    color = textColor,
                    fontFamily = labelFontFamily,
                    lineHeight = 22.sp
                )

                // The explicit newline uses one of the two allowed lines, so a course name that
                // needs more than one line is cut off.
                Text(
                    text = "Tests, Videos and Notes\nfor ${courseViewModeln.courseName}",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .wrapContentWidth()
                        .fillMaxHeight(),
                    fontSize = 17.sp,
                    color = colorResource(R.color.pure_black_only),
                    fontFamily = titleFontFamily,
                    lineHeight = 22.sp,
                    maxLines = 2,
                )

                // Styled like a button, but it has no handler of its own. Taps reach the card's
                // clickable.
                Box(
                    modifier = Modifier
                        .padding(top = 18.dp)
                        .background(
                            color = colorResource(R.color.pure_black_only),
                            shape = RoundedCornerShape(5.dp)
                        )
                        .height(36.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Unlock all",
                        modifier = Modifier.padding(
                            start = 26.dp,
                            end = 26.dp
                        ),
                        fontSize = 14.sp,
                        color = colorResource(R.color.white_white),
                        fontFamily = labelFontFamily,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The text column has no weight and is measured first. As the only weighted child, the
            // image takes all the remaining row width and is aligned to its end.
            Image(
                painter = bannerIcon,
                contentDescription = "Ad",
                modifier = Modifier
                    .weight(0.4f)
                    .fillMaxWidth(),
                alignment = Alignment.CenterEnd
            )
        }
    }
}
