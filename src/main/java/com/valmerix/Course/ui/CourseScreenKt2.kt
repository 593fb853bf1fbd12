/*
 * Builds the Compose bodies for the tabs of a course screen: a content list with completion
 * controls and ads, a progress summary line, a Viewed/Not Viewed filtered list, the sub-course
 * sections and a practice tab. Each function reads CourseViewModeln LiveData and StateFlows by
 * wrapping observeAsState or collectAsState in rememberUpdatedState, so values are reached through
 * a double .value. Rows are drawn by CourseCardContent or renderSection, and ten shimmer
 * placeholders appear while a list is null or empty. Taps go back to the view model through calls
 * such as filterViewedContent, filterAttemptedTests, onMarkCompletedClicked and
 * openPracticeQuestionBank, and the observed data they change drives recomposition. Every
 * scrolling body attaches a nested scroll interop connection so its Compose scroll works with a
 * View-based scrolling parent.
 */
package com.valmerix.Course.ui

import android.view.LayoutInflater
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.valmerix.Course.CourseViewModeln
import com.valmerix.R
import kotlin.math.roundToInt

/**
 * Renders the main content tab in three parts. First comes one card per contentList item. Next,
 * for enrolled users whose completion percentage is known and rounds to below 100, a mark/unmark
 * button. Last, an ad slot on tabs 0 and 3. The list comes from a StateFlow and the flags from
 * LiveData, and null subscription and enrollment values fall back to false.
 */
@Composable
fun renderCourseItems(tab: Int, inflater: LayoutInflater, viewModelCoures: CourseViewModeln) {
    // The outer State from rememberUpdatedState holds the State returned by observeAsState, so
    // isEnrolled.value.value is the current Boolean, or null before the LiveData has a value.
    val isEnrolled = rememberUpdatedState(viewModelCoures.isEnrolled.observeAsState())
    val contentList = rememberUpdatedState(viewModelCoures.contentList.collectAsState())
    val isSubscribed = rememberUpdatedState(viewModelCoures.isSubscribed.observeAsState())
    val isMarkedCompleted = rememberUpdatedState(viewModelCoures.isCourseMarkedCompleted.collectAsState())
    val list = contentList.value.value
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    val promotionList = rememberUpdatedState(viewModelCoures.promotionList.observeAsState())
    val completedPercentage = rememberUpdatedState(viewModelCoures.completedPercentage.observeAsState())

    // The same connection is attached to the Box and the inner Column; the Box owns the vertical
    // scroll, so the column takes its full height and the 100dp bottom padding adds scrollable
    // space after the last item.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollConnection)
            .verticalScroll(rememberScrollState())
    ) {
        list?.size
        Column(
            modifier = Modifier
                .nestedScroll(nestedScrollConnection)
                .padding(top = 10.dp, bottom = 100.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // An empty list is handled like a null one: both show ten shimmer rows, so this tab
            // has no separate empty state.
            if ((list?.size ?: 0) > 0) {
                // The index passed to each card is its position in contentList.
                list?.forEachIndexed { index, item ->
                    CourseCardContent(
                        tab,
                        isSubscribed.value.value ?: false,
                        item,
                        index,
                        isEnrolled.value.value ?: false,
                        viewModelCoures.courseCallback
                    )
                }
            } else {
                for (i in 0 until 10) {
                    // Each placeholder gets a distinct string, "0 mm" through "9 mm".
                    renderShimmerItem("$i mm")
                }
            }

            // Mark / unmark button, shown while the course is not fully completed
            if (isEnrolled.value.value == true && completedPercentage.value.value != null) {
                // The check uses roundToInt, so 99.4 becomes 99 and keeps the button, while 99.6
                // becomes 100 and hides it, unmark option included.
                if (completedPercentage.value.value!!.roundToInt() != 100) {
                    // The whole bordered row is the tap target, and every tap calls
                    // onMarkCompletedClicked whatever label is shown, so the view model decides
                    // whether the tap marks or unmarks.
                    Row(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 3.dp, end = 3.dp)
                                .wrapContentHeight()
                            .border(
                                width = 1.dp,
                                color = colorResource(id = R.color.learn_strock_color),
                                shape = RoundedCornerShape(12)
                            )
                            .align(Alignment.CenterHorizontally)
                            .clickable { viewModelCoures.onMarkCompletedClicked() },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // isMarkedCompleted is collected from a StateFlow with no null fallback
                        // and is read directly as a Boolean; true shows the unmark label without
                        // the tick icon.
                        if (isMarkedCompleted.value.value) {
                            Text(
                                "Unmark as completed",
                                modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
                                color = colorResource(id = R.color.black_white),
                                fontSize = 14.sp,
                                fontFamily = fontSemiBold
                            )
                        } else {
                            Image(painter = painterResource(id = R.drawable.tick_unmarked), contentDescription = "unm")
                            // A Spacer with 4dp padding on all sides is 8dp wide, giving that gap
                            // between the icon and the label.
                            Spacer(Modifier.padding(4.dp))
                            Text(
                                "Mark as completed",
                                modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
                                color = colorResource(id = R.color.black_white),
                                fontSize = 14.sp,
                                fontFamily = fontSemiBold
                            )
                        }
                    }
                }
            }

            // Ads are considered only on tabs 0 and 3, and only when promotionList holds at least
            // one entry; a null list counts as zero.
            if (tab == 0 || tab == 3) {
                val promotions = promotionList.value.value
                if ((promotions?.size ?: 0) >= 1) {
                    // renderAdView then chooses between a native ad and a placeholder based on the
                    // ad count.
                    renderAdView(tab, inflater, viewModelCoures)
                }
            }
        }
    }
}

/**
 * Shows the course title and a one-line progress summary of up to three segments split by thin
 * vertical dividers. The segments are items done out of total, the rounded completion percentage,
 * and either attempted tests or the test score. Several values are read straight from
 * LiveData.value next to their observed copies; it is the observed copies of the same LiveData
 * that subscribe this function to changes.
 */
@Composable
fun renderProgressSummary(viewModelCoures: CourseViewModeln) {
    val completedPercentageData = viewModelCoures.completedPercentage
    val completedPercentage = rememberUpdatedState(completedPercentageData.observeAsState())
    val totalContentData = viewModelCoures.totalContentCount
    val totalContentCount = rememberUpdatedState(totalContentData.observeAsState())
    val totalTestData = viewModelCoures.totalTestCount
    val totalTestCount = rememberUpdatedState(totalTestData.observeAsState())
    val courseTitle = rememberUpdatedState(viewModelCoures.courseTitle.observeAsState())
    val progressLabel = rememberUpdatedState(viewModelCoures.progressLabel.observeAsState())

    Column(modifier = Modifier.padding(top = 10.dp)) {
        // The title is centered across the padded width and cut off after two lines.
        Text(
            courseTitle.value.value.toString(),
            modifier = Modifier
                .padding(start = 13.dp, end = 13.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.almost_black),
            fontSize = 20.sp,
            fontFamily = fontBold,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
        Spacer(Modifier.padding(8.dp))

        // A null label counts as length 1 and is hidden, as are empty and one-character labels;
        // the label text itself is not drawn here, and its length only decides whether the summary
        // row appears.
        if ((progressLabel.value.value?.length ?: 1) > 1) {
            // The 24dp Box fixes the row height, and the Row centers the 15sp texts and 16dp
            // dividers vertically inside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 13.dp, end = 13.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null count also passes this test, so this segment's !! reads of
                    // totalContentCount and totalTestCount expect both LiveData to hold values
                    // whenever the row is drawn.
                    if (totalContentCount.value.value != 0) {
                        // Both branches compute the same numbers and differ only in the label
                        // resource: exactly 0.0f completion uses content_viewed, and anything
                        // else, a null percentage included, uses done. For example, 3 viewed plus
                        // 1 attempted, out of 10 contents and 2 tests, gives "4/12 " followed by
                        // the label.
                        val text = if (completedPercentageData.value == 0.0f) {
                            val format = "%s/%s " + stringResource(id = R.string.content_viewed)
                            val done = viewModelCoures.viewedContentCount + viewModelCoures.attemptedTestCount
                            val totalTests = totalTestData.value!!
                            String.format(format, done, totalContentData.value!! + totalTests)
                        } else {
                            val format = "%s/%s " + stringResource(id = R.string.done)
                            val done = viewModelCoures.viewedContentCount + viewModelCoures.attemptedTestCount
                            val totalTests = totalTestData.value!!
                            String.format(format, done, totalContentData.value!! + totalTests)
                        }
                        Text(
                            text = text,
                            modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                            color = colorResource(id = R.color.gray_text2),
                            fontSize = 15.sp,
                            fontFamily = fontSemiBold
                        )
                        // A divider follows the count only when another segment comes next. That
                        // is the test segment when tests were attempted with a positive score,
                        // otherwise the completion segment when completion is above zero. When
                        // both follow, the completion segment draws its own divider before the
                        // test segment.
                        if (viewModelCoures.attemptedTestCount > 0 &&
                            viewModelCoures.testScorePercentage.value!!.toInt() > 0
                        ) {
                            Divider(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(16.dp),
                                color = colorResource(id = R.color.gray_text2)
                            )
                        } else if ((completedPercentage.value.value ?: 0.0f) > 0.0f) {
                            Divider(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(16.dp),
                                color = colorResource(id = R.color.gray_text2)
                            )
                        }
                    }

                    // The percentage is rounded, so 42.6 shows as "43" followed by the completed
                    // label; a zero or null percentage hides this segment.
                    if ((completedPercentage.value.value ?: 0.0f) > 0.0f) {
                        Text(
                            text = "${completedPercentage.value.value?.roundToInt()}" +
                                stringResource(id = R.string.completed),
                            modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                            color = colorResource(id = R.color.grey_dark_text),
                            fontSize = 15.sp,
                            fontFamily = fontSemiBold
                        )
                        if (viewModelCoures.attemptedTestCount > 0 &&
                            viewModelCoures.testScorePercentage.value!!.toInt() > 0
                        ) {
                            Divider(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(16.dp),
                                color = colorResource(id = R.color.grey_dark_text)
                            )
                        }
                    }

                    // The score is truncated by toInt, so 80.9 counts as 80 and a score below 1
                    // hides the segment; testScorePercentage is read with !! once
                    // attemptedTestCount is positive, so it needs a value by then.
                    if (viewModelCoures.attemptedTestCount > 0 &&
                        viewModelCoures.testScorePercentage.value!!.toInt() > 0
                    ) {
                        // At exactly 0.0f completion the segment shows attempted out of total
                        // tests, for example "2/5 Tests attempted"; otherwise it shows the
                        // truncated score followed by the percScore label.
                        val text = if (completedPercentage.value.value == 0.0f) {
                            String.format(
                                "%s/%s Tests attempted",
                                viewModelCoures.attemptedTestCount,
                                totalTestCount.value.value
                            )
                        } else {
                            viewModelCoures.testScorePercentage.value!!.toInt().toString() +
                                stringResource(id = R.string.percScore)
                        }
                        Text(
                            text = text,
                            modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                            color = colorResource(id = R.color.grey_dark_text),
                            fontSize = 15.sp,
                            fontFamily = fontSemiBold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders a content list from filteredContentList, optionally headed by two mutually exclusive
 * filter chips, Viewed and Not Viewed. Unlike the practice tab, the chip selection lives in this
 * composable's own remembered state and is pushed to the view model through filterViewedContent,
 * whose result arrives back through filteredContentList.
 */
@Composable
fun renderViewedToggle(tab: Int, inflater: LayoutInflater, viewModelCoures: CourseViewModeln) {
    val isEnrolled = rememberUpdatedState(viewModelCoures.isEnrolled.observeAsState())
    val filteredList = rememberUpdatedState(viewModelCoures.filteredContentList.observeAsState())
    val isSubscribed = rememberUpdatedState(viewModelCoures.isSubscribed.observeAsState())
    val list = filteredList.value.value
    val showViewedFilter = rememberUpdatedState(viewModelCoures.showViewedFilter.observeAsState())
    val resetViewedFilter = rememberUpdatedState(viewModelCoures.resetViewedFilter.observeAsState())
    val nestedScrollConnection = rememberNestedScrollInteropConnection()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollConnection)
            .verticalScroll(rememberScrollState())
    ) {
        list?.size
        Column(
            modifier = Modifier
                .nestedScroll(nestedScrollConnection)
                .padding(top = 10.dp, bottom = 100.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The chip states are remembered inside this branch, so hiding the filter drops them
            // and showing it again starts with both chips off.
            if (showViewedFilter.value.value == true) {
                val viewedInteraction = remember { MutableInteractionSource() }
                val notViewedInteraction = remember { MutableInteractionSource() }
                val notViewedSelected = remember { mutableStateOf(false) }
                val viewedSelected = remember { mutableStateOf(false) }

                // While resetViewedFilter is true, every recomposition clears both chips locally;
                // no view model call is made here, so the view model keeps the filter it last
                // received.
                if (resetViewedFilter.value.value == true) {
                    viewedSelected.value = false
                    notViewedSelected.value = false
                }

                val selectedBackground = colorResource(id = R.color.blue_lght_shade_1)
                val selectedBorder = colorResource(id = R.color.colorPrimary)
                val background = colorResource(id = R.color.screen_bg_white)
                val border = colorResource(id = R.color.rect_stroke_color)

                Row(modifier = Modifier.padding(top = 5.dp, bottom = 10.dp)) {
                    // The modifier order builds the pill: a 7dp outer margin, a rounded background
                    // and border, then 17dp by 9dp inner padding around the text, with a click
                    // handler that has its own interaction source and no ripple indication.
                    Text(
                        "Viewed",
                        modifier = Modifier
                            .padding(start = 7.dp)
                            .background(
                                if (viewedSelected.value) selectedBackground else background,
                                RoundedCornerShape(18.dp)
                            )
                            .border(
                                1.dp,
                                if (viewedSelected.value) selectedBorder else border,
                                RoundedCornerShape(18.dp)
                            )
                            .padding(start = 17.dp, top = 9.dp, end = 17.dp, bottom = 9.dp)
                            .clickable(interactionSource = viewedInteraction, indication = null) {
                                // A tap toggles this chip, always clears the other, then sends
                                // both flags; with Not Viewed on, a tap here sends (true, false),
                                // and a second tap sends (false, false).
                                viewedSelected.value = !viewedSelected.value
                                notViewedSelected.value = false
                                viewModelCoures.filterViewedContent(viewedSelected.value, notViewedSelected.value)
                            },
                        color = colorResource(id = R.color.text_blue),
                        fontSize = 14.sp,
                        fontFamily = fontRegular
                    )
                    Text(
                        "Not Viewed",
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .background(
                                if (notViewedSelected.value) selectedBackground else background,
                                RoundedCornerShape(18.dp)
                            )
                            .border(
                                1.dp,
                                if (notViewedSelected.value) selectedBorder else border,
                                RoundedCornerShape(18.dp)
                            )
                            .padding(start = 17.dp, top = 9.dp, end = 17.dp, bottom = 9.dp)
                            .clickable(interactionSource = notViewedInteraction, indication = null) {
                                // Mirrors the Viewed chip: toggles Not Viewed, clears Viewed, and
                                // sends (viewed, notViewed), so at most one flag is true in any
                                // call.
                                notViewedSelected.value = !notViewedSelected.value
                                viewedSelected.value = false
                                viewModelCoures.filterViewedContent(viewedSelected.value, notViewedSelected.value)
                            },
                        color = colorResource(id = R.color.text_blue),
                        fontSize = 14.sp,
                        fontFamily = fontRegular
                    )
                }
            }

            // As on the main tab, a null or empty filtered list shows ten shimmer rows instead of
            // cards.
            if ((list?.size ?: 0) > 0) {
                list?.forEachIndexed { index, item ->
                    CourseCardContent(
                        tab,
                        isSubscribed.value.value ?: false,
                        item,
                        index,
                        isEnrolled.value.value ?: false,
                        viewModelCoures.courseCallback
                    )
                }
            } else {
                for (i in 0 until 10) {
                    renderShimmerItem("$i mm")
                }
            }
        }
    }
}

/**
 * Renders the course's sections from courseDetails: subCourses if any, otherwise relatedCourses,
 * otherwise shimmer placeholders. A not-found block follows when loading has finished with an
 * empty subCourses list. While composing each section it fills in missing dates from courseDates,
 * stamps the course with its position and asks the view model for that course's progress.
 */
@Composable
fun renderCourseSections(viewModelCoures: CourseViewModeln) {
    val courseDetails = rememberUpdatedState(viewModelCoures.courseDetails.observeAsState())
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    val isDetailsLoaded = rememberUpdatedState(viewModelCoures.isDetailsLoaded.collectAsState())
    courseDetails.value.value?.subCourses?.size

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollConnection)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier
                .nestedScroll(nestedScrollConnection)
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 100.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp)
        ) {
            // courseDates is read through LiveData.value rather than observed, so its contents at
            // the time of this composition are what get used.
            val courseDates = viewModelCoures.courseDates
            // The sub-course and related-course branches run the same per-course steps; only the
            // source list differs.
            if (courseDetails.value.value != null &&
                (courseDetails.value.value?.subCourses?.size ?: 0) > 0
            ) {
                val list = ArrayList<String>()
                courseDetails.value.value?.subCourses?.forEachIndexed { index, course ->
                    // Fill in the validity dates of a course that has none yet
                    if (course.startDateFormated == "" && courseDates.value != null) {
                        // The first entry whose courseId matches wins, and the course object
                        // itself is changed, so a course whose startDateFormated becomes non-empty
                        // is skipped on later passes.
                        for (dates in courseDates.value!!) {
                            if (dates.courseId == course.courseId) {
                                course.startDateFormated = CourseViewModeln.formatDate(dates.startDate)
                                course.endDateFormated = CourseViewModeln.formatDate(dates.endDate)
                                // Both the formatted strings and the raw start and end values are
                                // copied, keeping the two forms in step.
                                course.startDate = dates.startDate
                                course.endDate = dates.endDate
                                break
                            }
                        }
                    }
                    // A progress request goes out for each course with content each time this loop
                    // runs, meaning on every recomposition of this column; courses with zero
                    // content get none.
                    if (course.totalContent != 0) {
                        viewModelCoures.fetchSubCourseProgress(course.totalContent, course.courseId)
                    }
                    // originalIndex records the position within whichever list is being shown,
                    // subCourses or relatedCourses.
                    course.originalIndex = index
                    // Each section receives a fresh empty list created for this pass, plus a flag
                    // that is true only when courseDates is non-null and non-empty.
                    renderSection(
                        course,
                        index,
                        viewModelCoures.courseCallback,
                        list,
                        courseDates.value != null && courseDates.value!!.size != 0
                    )
                }
            } else if (courseDetails.value.value != null &&
                (courseDetails.value.value?.relatedCourses?.size ?: 0) > 0
            ) {
                val list = ArrayList<String>()
                courseDetails.value.value?.relatedCourses?.forEachIndexed { index, course ->
                    // Fill in the validity dates of a course that has none yet
                    if (course.startDateFormated == "" && courseDates.value != null) {
                        for (dates in courseDates.value!!) {
                            if (dates.courseId == course.courseId) {
                                course.startDateFormated = CourseViewModeln.formatDate(dates.startDate)
                                course.endDateFormated = CourseViewModeln.formatDate(dates.endDate)
                                course.startDate = dates.startDate
                                course.endDate = dates.endDate
                                break
                            }
                        }
                    }
                    if (course.totalContent != 0) {
                        viewModelCoures.fetchSubCourseProgress(course.totalContent, course.courseId)
                    }
                    course.originalIndex = index
                    renderSection(
                        course,
                        index,
                        viewModelCoures.courseCallback,
                        list,
                        courseDates.value != null && courseDates.value!!.size != 0
                    )
                }
            } else {
                // Shimmer rows appear while details are null or when both lists are null or empty.
                for (i in 0 until 10) {
                    renderShimmerItem("$i mm")
                }
            }

            // The not-found block needs loading to be finished and subCourses to be an empty list;
            // a null subCourses list does not trigger it.
            if (isDetailsLoaded.value.value) {
                if (courseDetails.value.value?.subCourses?.size == 0) {
                    renderDetailsNotFound(viewModelCoures.courseCallback)
                }
            }
        }
    }
}

/**
 * Renders the practice tab: optional Attempted and Unattempted filter chips, a practice question
 * bank card, then the test list. Chip selection is owned by the view model through
 * isAttemptedSelected and isUnattemptedSelected. The chips only reflect those values and ask
 * filterAttemptedTests to change them.
 */
@Composable
fun renderPracticeSection(tab: Int, inflater: LayoutInflater, viewModelCoures: CourseViewModeln) {
    val isEnrolled = rememberUpdatedState(viewModelCoures.isEnrolled.observeAsState())
    val testList = rememberUpdatedState(viewModelCoures.testList.observeAsState())
    val isSubscribed = rememberUpdatedState(viewModelCoures.isSubscribed.observeAsState())
    val showAttemptedFilter = rememberUpdatedState(viewModelCoures.showAttemptedFilter.observeAsState())
    rememberLazyListState()
    val list = testList.value.value
    val isUnattemptedSelected = rememberUpdatedState(viewModelCoures.isUnattemptedSelected.observeAsState())
    val isAttemptedSelected = rememberUpdatedState(viewModelCoures.isAttemptedSelected.observeAsState())
    val nestedScrollConnection = rememberNestedScrollInteropConnection()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(nestedScrollConnection)
            .verticalScroll(rememberScrollState())
    ) {
        list?.size
        Column(
            modifier = Modifier
                    .nestedScroll(nestedScrollConnection)
                    .padding(top = 10.dp, bottom = 100.dp)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // A null showAttemptedFilter hides the chips, the same as false.
            if (showAttemptedFilter.value.value == true) {
                val attemptedInteraction = remember { MutableInteractionSource() }
                val unattemptedInteraction = remember { MutableInteractionSource() }

                val selectedBackground = colorResource(id = R.color.blue_lght_shade_1)
                val selectedBorder = colorResource(id = R.color.colorPrimary)
                val background = colorResource(id = R.color.screen_bg_white)
                val border = colorResource(id = R.color.rect_stroke_color)

                Row(modifier = Modifier.padding(top = 5.dp, bottom = 10.dp)) {
                    Text(
                        "Attempted",
                        modifier = Modifier
                            .padding(start = 7.dp)
                            .background(
                                if (isAttemptedSelected.value.value == true) selectedBackground else background,
                                RoundedCornerShape(18.dp)
                            )
                            .border(
                                1.dp,
                                if (isAttemptedSelected.value.value == true) selectedBorder else border,
                                RoundedCornerShape(18.dp)
                            )
                            .padding(start = 17.dp, top = 9.dp, end = 17.dp, bottom = 9.dp)
                            .clickable(interactionSource = attemptedInteraction, indication = null) {
                                // The tap sends the inverse of the current Attempted state and
                                // always false for Unattempted: (true, false) when it is off and
                                // (false, false) when it is on. The chip redraws only after the
                                // view model updates isAttemptedSelected.
                                viewModelCoures.filterAttemptedTests(isAttemptedSelected.value.value != true, false)
                            },
                        color = colorResource(id = R.color.text_blue),
                        fontSize = 14.sp,
                        fontFamily = fontRegular
                    )
                    Text(
                        "Unattempted",
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .background(
                                if (isUnattemptedSelected.value.value == true) selectedBackground else background,
                                RoundedCornerShape(18.dp)
                            )
                            .border(
                                1.dp,
                                if (isUnattemptedSelected.value.value == true) selectedBorder else border,
                                RoundedCornerShape(18.dp)
                            )
                            .padding(start = 17.dp, top = 9.dp, end = 17.dp, bottom = 9.dp)
                            .clickable(interactionSource = unattemptedInteraction, indication = null) {
                                // Mirrors the Attempted chip: sends (false, true) when Unattempted
                                // is off and (false, false) when it is on, so the two flags are
                                // never both true in one call.
                                viewModelCoures.filterAttemptedTests(false, isUnattemptedSelected.value.value != true)
                            },
                        color = colorResource(id = R.color.text_blue),
                        fontSize = 14.sp,
                        fontFamily = fontRegular
                    )
                }
            }

            // The card is always shown, whatever the filter or list state, and a tap anywhere on
            // it calls openPracticeQuestionBank with the current tab.
            Row(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .border(
                        1.dp,
                        colorResource(id = R.color.light_1_blue_dark_grey),
                        RoundedCornerShape(5.dp)
                    )
                    .background(
                        colorResource(id = R.color.light_blue_dark_grey),
                        RoundedCornerShape(5.dp)
                    )
                    .clickable { viewModelCoures.openPracticeQuestionBank(tab) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.padding(13.dp)) {
                    Text(
                        text = "Practice question bank",
                        color = colorResource(id = R.color.black_white),
                        fontSize = 16.sp,
                        fontFamily = fontBold
                    )
                    // The course title is read from courseDetails.value at composition time, not
                    // observed, and the text is held to 180dp wide so it wraps beside the button.
                    Text(
                        text = "Practice all questions of " + viewModelCoures.courseDetails.value?.course?.title,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .width(180.dp),
                        color = colorResource(id = R.color.black_white),
                        fontSize = 15.sp,
                        fontFamily = fontRegular,
                        lineHeight = 21.sp
                    )
                }
                // Filling the remaining row width with CenterEnd alignment pushes the Practice
                // label to the right edge; the label has no click handler of its own, so taps on
                // it reach the row's handler.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Text(
                        text = "Practice",
                        modifier = Modifier
                            .background(colorResource(id = R.color.btn_blue), RoundedCornerShape(3.dp))
                            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
                        color = colorResource(id = R.color.white),
                        fontSize = 14.sp,
                        fontFamily = fontSemiBold
                    )
                }
            }
            Spacer(Modifier.padding(8.dp))

            // The same fallback applies here: a null or empty testList shows ten shimmer rows.
            if ((list?.size ?: 0) > 0) {
                list?.forEachIndexed { index, item ->
                    CourseCardContent(
                        tab,
                        isSubscribed.value.value ?: false,
                        item,
                        index,
                        isEnrolled.value.value ?: false,
                        viewModelCoures.courseCallback
                    )
                }
            } else {
                for (i in 0 until 10) {
                    renderShimmerItem("$i mm")
                }
            }
        }
    }
}

/**
 * Hosts a classic Android view for the ad slot. When the ad count from adState is positive it
 * builds a native ad view, otherwise a placeholder. Both views come from view model factories that
 * receive the inflater, the tab and the current count.
 */
@Composable
fun renderAdView(tab: Int, inflater: LayoutInflater, viewModelCoures: CourseViewModeln) {
    // adState is a StateFlow, so its value is non-null and compared with zero directly.
    val adState = rememberUpdatedState(viewModelCoures.adState.collectAsState())
    val adCount = adState.value.value

    if (adCount > 0) {
        // AndroidView runs its factory only when the view is first created and has no update block
        // here, so count changes within the same branch do not rebuild the view; crossing zero
        // switches branches and creates the other view.
        AndroidView(
            factory = { viewModelCoures.createNativeAdView(inflater, tab, adState.value.value) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp, bottom = 50.dp)
        )
    } else {
        AndroidView(
            factory = { viewModelCoures.createAdPlaceholderView(inflater, tab, adState.value.value) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp, bottom = 50.dp)
        )
    }
}
