/*
 * Composable building blocks for a course detail screen that read their data from a
 * CourseViewModeln and report taps through CourseActionCallback.onClick, always with 0, -1 and a
 * string tag naming the tapped element. CourseHeader picks one of two layouts depending on whether
 * the course has a banner image, and both layouts end with StudentCountText on API 24 and later.
 * CourseOptions builds the option list from observed LiveData for enrolment, certificate readiness
 * and the expanded state, so a change to showAllOptions recomposes the list and reveals the extra
 * rows. SectionHeading and InfinityAdBanner are standalone pieces that share the sectionSpacing
 * value for vertical gaps.
 */
package com.valmerix.Course.ui

import android.os.Build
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valmerix.Course.CourseViewModeln
import com.valmerix.Course.callbacks.CourseActionCallback
import com.valmerix.R
import org.apache.http.util.TextUtils

val bannerSpacing: Dp = 15.dp
/**
 * Vertical gap shared by SectionHeading, below each heading, and InfinityAdBanner, above the card,
 * so changing it moves both.
 */
val sectionSpacing: Dp = 20.dp

/**
 * The student count comes from the caller, not the view model, and a count of zero or less leaves
 * the count line blank.
 */
@Composable
fun CourseHeader(
    courseViewModeln: CourseViewModeln,
    clickCallback: CourseActionCallback,
    studentCount: Long
) {
    // This banner URL decides which of the two layouts below is drawn, and the banner branch reads
    // the same URL again to load the image.
    val bannerImage = courseViewModeln.courseDetails.value?.getCourse()?.getBannerImage()
    // Apache TextUtils.isEmpty is true for both null and an empty string, so missing details, a
    // missing course or a blank URL all fall into the icon layout.
    val noBannerImage = TextUtils.isEmpty(bannerImage)

    // Without a banner image: small course icon beside the title, otherwise a full-width banner above it
    if (noBannerImage) {
        // Icon layout, with a 104dp rounded icon on the left and a column holding the type tag,
        // title and student count that fills the rest of the row.
        Row(
            modifier = Modifier.padding(top = 30.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.padding(start = 1.dp))
            // The icon URL comes straight from the view model, not from the course details used
            // for the banner check.
            val iconUrl = courseViewModeln.courseIconUrl
            // Convert HTTP to HTTPS
            val secureIconUrl = if (iconUrl != null && !iconUrl.contains("https", ignoreCase = true)) {
                iconUrl.replace("http", "https")
            } else iconUrl
            // Coil loads the image asynchronously with a crossfade, and Crop scales it to cover
            // the whole 104dp square inside 7dp rounded corners, cutting off any overflow.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(secureIconUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "course icon",
                modifier = Modifier.clip(RoundedCornerShape(7.dp)).size(104.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.padding(8.dp))
            Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                // The type tag is tappable and reports "tvCourseTypeTag", and its rounded
                // background wraps only the label text.
                Box(
                    modifier = Modifier
                        .clickable { clickCallback.onClick(0, -1, "tvCourseTypeTag") }
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .background(colorResource(R.color.background_color_1), RoundedCornerShape(4.dp))
                ) {
                    // Purchased wins over infinity, and infinity wins over the partner label used
                    // as the fallback; each check needs exactly true, so a null flag counts as not
                    // set. Labels in this layout are uppercased with the current locale.
                    if (courseViewModeln.isPurchased.value == true) {
                        Text(
                            text = "Purchased".toUpperCase(Locale.current),
                            modifier = Modifier.padding(4.dp),
                            color = colorResource(R.color.dark_dark_grey),
                            fontSize = 10.sp,
                            fontFamily = mediumFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    } else if (courseViewModeln.isInfinityCourse.value == true) {
                        Text(
                            text = stringResource(R.string.infinity_course).toUpperCase(Locale.current),
                            modifier = Modifier.padding(4.dp),
                            color = colorResource(R.color.golden_banner),
                            fontSize = 10.sp,
                            fontFamily = mediumFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.partner_course).toUpperCase(Locale.current),
                            modifier = Modifier.padding(4.dp),
                            color = colorResource(R.color.colorPrimaryOnly),
                            fontSize = 10.sp,
                            fontFamily = mediumFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    }
                }
                Spacer(modifier = Modifier.padding(4.dp))
                // Long titles get a smaller font
                val titleStyle = if ((courseViewModeln.title.length ?: 0) >= 20) {
                    TextStyle(fontSize = 20.sp, textAlign = TextAlign.Start)
                } else {
                    TextStyle(fontSize = 22.sp, textAlign = TextAlign.Start)
                }
                // The style chosen above switches at 20 characters, so a 25-character title
                // renders at 20sp and a 19-character one at 22sp, with up to three lines at a 27sp
                // line height.
                Text(
                    text = courseViewModeln.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.almost_black),
                    fontFamily = boldFontFamily,
                    letterSpacing = 0.01.sp,
                    lineHeight = 27.sp,
                    maxLines = 3,
                    style = titleStyle
                )
                // The student count line is drawn only on Android 7.0 (API 24) and later, and on
                // older devices the column ends at the title.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StudentCountText(studentCount)
                }
            }
        }

    } else {
        // Banner layout, with a full-width 214dp image stacked above the tag, title and student
        // count.
        Column(modifier = Modifier.padding(top = 30.dp)) {
            val imageUrl = courseViewModeln.courseDetails.value?.getCourse()?.getBannerImage()
            // Convert HTTP to HTTPS
            val secureImageUrl = if (imageUrl != null && !imageUrl.contains("https", ignoreCase = true)) {
                // This is the same rewrite as for the icon URL, applied to the banner URL that the
                // check above found non-empty.
                imageUrl.replace("http", "https")
            } else imageUrl
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(secureImageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "course icon",
                modifier = Modifier.clip(RoundedCornerShape(5.dp)).fillMaxWidth().height(214.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.padding(9.dp))
            Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                Box(
                    modifier = Modifier
                        .clickable { clickCallback.onClick(0, -1, "tvCourseTypeTag") }
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .background(colorResource(R.color.background_color_1), RoundedCornerShape(4.dp))
                ) {
                    // The label order matches the icon layout, but here the text keeps its
                    // original case.
                    if (courseViewModeln.isPurchased.value == true) {
                        Text(
                            text = "Purchased",
                            modifier = Modifier.padding(4.dp),
                            color = colorResource(R.color.dark_dark_grey),
                            fontSize = 10.sp,
                            fontFamily = mediumFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    } else if (courseViewModeln.isInfinityCourse.value == true) {
                        Text(
                            text = stringResource(R.string.infinity_course),
                            modifier = Modifier.padding(4.dp),
                            color = colorResource(R.color.golden_banner),
                            fontSize = 10.sp,
                            fontFamily = mediumFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.partner_course),
                            modifier = Modifier.padding(4.dp),
                            color = colorResource(R.color.colorPrimaryOnly),
                            fontSize = 10.sp,
                            fontFamily = mediumFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    }
                }
                Spacer(modifier = Modifier.padding(5.dp))
                // Unlike the icon layout, the title here has a fixed 20sp size and at most two
                // lines, whatever its length.
                Text(
                    text = courseViewModeln.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.almost_black),
                    fontSize = 20.sp,
                    fontFamily = boldFontFamily,
                    textAlign = TextAlign.Start,
                    maxLines = 2
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StudentCountText(studentCount)
                }
            }
        }
    }
}

/**
 * itemPosition only chooses which rating prompt appears at the bottom of the expanded list.
 */
@Composable
fun CourseOptions(
    courseViewModeln: CourseViewModeln,
    itemPosition: Int,
    clickCallback: CourseActionCallback
) {
    // observeAsState subscribes to the LiveData, so changes to enrolment, certificate readiness
    // and expansion recompose this list. Each resulting State is wrapped again by
    // rememberUpdatedState, which is why the reads below use .value.value.
    val isEnrolled = rememberUpdatedState(courseViewModeln.isEnrolled.observeAsState())
    val isCertificateReady = rememberUpdatedState(courseViewModeln.isCertificateReady.observeAsState())
    val showAllOptions = rememberUpdatedState(courseViewModeln.showAllOptions.observeAsState())

    Column {
        // The options follow the heading in a fixed order, with the conditional rows placed
        // between the rows that are always shown.
        SectionHeading(stringResource(R.string.course_options))

        // Pricing plans appear only when the purchase flag is exactly false, so a null flag hides
        // the option just as true does.
        if (courseViewModeln.isPurchased.value == false) {
            CourseOptionItem("Course pricing plans", "pricingPlan", painterResource(R.drawable.ic_pricing_plans))
        }
        // The analysis, about and raise-a-demand rows carry no condition and are listed for every
        // course in this order.
        CourseOptionItem(
            stringResource(R.string.view_analysis),
            "tvAnalysis",
            painterResource(R.drawable.ic_view_analysis_new)
        )
        CourseOptionItem("About this course", "tvAbtTheCourse", painterResource(R.drawable.ic_info_book_small))
        CourseOptionItem(
            stringResource(R.string.raise_a_demand),
            "tvRaisedemand",
            painterResource(R.drawable.ic_raise_demand_new)
        )

        // Certificate rows need loaded details and a course that offers certificates, and
        // otherwise no certificate row is shown.
        val details = courseViewModeln.courseDetails.value
        if (details != null) {
            val course = details.getCourse()
            if (course != null && course.isCertificateAvailable()) {
                // Once the course offers certificates, isCertificateReady must hold a value,
                // because the !! throws on null. True offers the download row and false the
                // get-certificate row.
                if (isCertificateReady.value.value!!) {
                    CourseOptionItem("Download certificate", "tvDownloadCertificat", painterResource(R.drawable.mmmm))
                } else {
                    // The purchase flag is passed on with null treated as not purchased.
                    CertificateOptionItem(
                        courseViewModeln.isPurchased.value ?: false,
                        stringResource(R.string.get_certificate),
                        "tvGetCertificat",
                        painterResource(R.drawable.mmmm)
                    )
                }
            }
        }

        // "View more" is offered while the extra options are collapsed, to enrolled users or when the course has content
        if (showAllOptions.value.value == false &&
            (isEnrolled.value.value == true ||
                    (courseViewModeln.courseDetails.value?.getCourse()?.getContentCount() ?: 0) > 0)
        ) {
            // A tap anywhere on the row reports "tvViewMore". This composable never sets
            // showAllOptions itself, so the list expands only when that LiveData becomes true.
            Row(
                modifier = Modifier
                    .clickable { clickCallback.onClick(0, -1, "tvViewMore") }
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally)
                    .padding(12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.view_more),
                    color = colorResource(R.color.almost_black_blue),
                    fontSize = 14.sp,
                    fontFamily = boldFontFamily,
                    letterSpacing = 0.sp,
                    textAlign = TextAlign.Center
                )
                Image(
                    painter = painterResource(R.drawable.ic_keyboard_arrow_down_black),
                    contentDescription = "arr",
                    modifier = Modifier.padding(5.dp).fillMaxHeight().wrapContentWidth()
                )
            }
        }

        // The extra rows show only when showAllOptions is exactly true, so a null value shows
        // neither these rows nor the view-more row.
        if (showAllOptions.value.value == true) {
            // The practice entry appears only when hasIncorrectQuestions is exactly true.
            if (courseViewModeln.hasIncorrectQuestions.value == true) {
                CourseOptionItem(
                    "Practice your incorrect questions",
                    "tvCreateDynamic",
                    painterResource(R.drawable.ic_practice_incorrect_big)
                )
            }
            // The label embeds the category name, so a category "Physics" gives "Physics study
            // group".
            CourseOptionItem(
                "${courseViewModeln.categoryName} study group",
                "tvrelatedForum",
                painterResource(R.drawable.ic_discuss_this_topic_new)
            )
            // The planner and leave course are offered only when enrolment is exactly true.
            if (isEnrolled.value.value == true) {
                // The planner and leave-course rows always appear together, planner first.
                CourseOptionItem(stringResource(R.string.plan_your_course), "planner", painterResource(R.drawable.ic_timer))
                CourseOptionItem(
                    stringResource(R.string.leave_course),
                    "tvLeaveCourse",
                    painterResource(R.drawable.ic_leave_course_new)
                )
            }
            // Ask for a rating while the course has none
            val rating = courseViewModeln.courseDetails.value?.getCourse()?.getUserRating() ?: 0.0f
            // A missing course or rating gives 0.0, which also triggers the prompt.
            if (rating <= 0.0f) {
                // Positions 1, 2 and 3 pick the banner, card and row prompts in that order, and
                // any other position shows nothing.
                when (itemPosition) {
                    1 -> RateCourseBanner()
                    2 -> RateCourseCard()
                    3 -> RateCourseRow()
                    else -> Unit
                }
            }
        }
    }
}

/**
 * The heading sits 20dp below the content before it and leaves sectionSpacing before whatever
 * follows.
 */
@Composable
fun SectionHeading(heading: String) {
    Text(
        text = heading,
        modifier = Modifier.padding(top = 20.dp, bottom = sectionSpacing).fillMaxWidth().wrapContentHeight(),
        color = colorResource(R.color.almost_black),
        fontSize = 21.sp,
        fontFamily = boldFontFamily,
        letterSpacing = 0.sp
    )
}

/**
 * The background, text colour and image all depend on isInfinityCourse, with null treated as
 * false.
 */
@Composable
fun InfinityAdBanner(
    courseViewModeln: CourseViewModeln,
    clickCallback: CourseActionCallback
) {
    // The LiveData is read once here, and its value is checked three times so the colours and
    // image are picked together from the same flag.
    val isInfinityCourse = courseViewModeln.isInfinityCourse

    val backgroundColor = if (isInfinityCourse.value ?: false) {
        colorResource(R.color.banner_ad_color_1)
    } else {
        colorResource(R.color.banner_ad_course_bg)
    }
    val textColor = if (isInfinityCourse.value ?: false) {
        colorResource(R.color.banner_ad_text_color_1)
    } else {
        colorResource(R.color.banner_ad_course_text_color)
    }
    val adImage = if (isInfinityCourse.value ?: false) {
        painterResource(R.drawable.ic_banner_access_paas)
    } else {
        painterResource(R.drawable.ic_unlock_all_common)
    }

    // The whole card reports "InfinityAd", and indication = null removes the ripple. clickable
    // comes before padding, so the outer margin is tappable too.
    Card(
        modifier = Modifier
            .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                clickCallback.onClick(0, -1, "InfinityAd")
            }
            .padding(start = 10.dp, top = sectionSpacing, end = 10.dp, bottom = 20.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(modifier = Modifier.padding(23.dp)) {
            Column {
                Text(
                    text = "Unlock this Course",
                    color = textColor,
                    fontSize = 13.sp,
                    fontFamily = mediumFontFamily,
                    lineHeight = 27.sp
                )
                // The text is limited to 65% of the available width and two lines, ending in an
                // ellipsis when a long category name overflows.
                Text(
                    text = "Tests, Videos and Notes\nfor " + courseViewModeln.categoryName,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth(0.65f)
                        .wrapContentWidth()
                        .fillMaxHeight(),
                    color = colorResource(R.color.pure_black_only),
                    fontSize = 15.sp,
                    fontFamily = boldFontFamily,
                    lineHeight = 27.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The "Unlock all" pill has no click handler of its own, so taps on it reach the
                // card's handler.
                Box(
                    modifier = Modifier
                        .padding(top = 18.dp)
                        .background(colorResource(R.color.pure_black_only), RoundedCornerShape(5.dp))
                        .height(36.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Unlock all",
                        modifier = Modifier.padding(start = 26.dp, end = 26.dp),
                        color = colorResource(R.color.white_white),
                        fontSize = 14.sp,
                        fontFamily = mediumFontFamily,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // With a 0.38 weight, the image takes width left after the unweighted text column is
            // measured, and it aligns to the right end.
            Image(
                painter = adImage,
                contentDescription = "Ad",
                modifier = Modifier.weight(0.38f).fillMaxWidth(),
                alignment = Alignment.CenterEnd
            )
        }
    }
}


@Composable
fun StudentCountText(students: Long) {
    // Zero or negative counts give empty text that still takes a line's height and the 8dp top
    // padding. Larger counts are formatted by studentCountFormatter and followed by " students
    // learning this week".
    Text(
        text = if (students <= 0L) "" else "%s students learning this week".format(studentCountFormatter.format(students)),
        modifier = Modifier.padding(top = 8.dp).fillMaxWidth().wrapContentHeight(),
        color = colorResource(R.color.almost_black),
        fontSize = 12.sp,
        fontFamily = regularFontFamily,
        letterSpacing = 0.01.sp,
        textAlign = TextAlign.Start,
        maxLines = 2
    )
}
