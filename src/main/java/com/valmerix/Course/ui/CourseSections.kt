/*
 * Compose pieces of the course and sub-course lists: a loading placeholder, the sub-course card,
 * the empty-list text and the sub-course top bar. renderSection also records each card's title in
 * a caller-owned titles list at the card's index and reports taps through CourseActionCallback.
 * The top bar reads its title from the view model's LiveData and finishes the activity on back.
 */
package com.valmerix.Course.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmerix.Course.CourseViewModeln
import com.valmerix.Course.callbacks.CourseActionCallback
import com.valmerix.R
import com.valmerix.datamodels.Course

/** Grey placeholder card shown while a list is loading. */
@Composable
fun renderShimmerItem(key: String) {
    // Each placeholder is an 84 dp rounded card filled with the grey text color at 15% opacity,
    // with 12 dp below it to match the spacing between cards.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, end = 4.dp, bottom = 12.dp)
            .height(84.dp)
            .background(colorResource(R.color.gray_text2).copy(alpha = 0.15f), RoundedCornerShape(8.dp))
    )
}

/**
 * A sub-course card: title, its docs / videos / tests counts and, when the course dates are known,
 * its validity. A tap reports "subcourseCard" with the card's position.
 */
@Composable
fun renderSection(course: Course, index: Int, callback: CourseActionCallback, titles: ArrayList<String>, hasDates: Boolean) {
    // Pads the caller's list with empty strings until index is valid, so cards may compose in any
    // order. For example, index 3 on a list of size 1 adds three entries before the title is set.
    // Because this runs on every recomposition, the list always holds the latest title for each
    // position.
    while (titles.size <= index) titles.add("")
    titles[index] = course.title ?: ""
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { callback.onClick(index, -1, "subcourseCard") },
        shape = RoundedCornerShape(8.dp),
        color = colorResource(R.color.course_card),
        shadowElevation = 3.dp
    ) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the text column take all the width the arrow leaves.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = course.title ?: "", color = colorResource(R.color.almost_black), fontFamily = fontBold, fontSize = titleTextSize.sp)
                // Only nonzero counts are shown, joined by " | ". With 4 docs, 0 videos and 2
                // tests the line reads "4 Docs | 2 Tests"; when all three are zero, the line is
                // left out.
                val counts = listOf(
                    "${course.docCount} Docs" to course.docCount,
                    "${course.videoCount} Videos" to course.videoCount,
                    "${course.quizCount} Tests" to course.quizCount
                ).filter { it.second > 0 }.joinToString(" | ") { it.first }
                if (counts.isNotEmpty()) {
                    Text(text = counts, modifier = Modifier.padding(top = 6.dp), color = colorResource(R.color.gray_text2), fontFamily = comicNeue, fontSize = bodyTextSize.sp)
                }
                // The date range appears only when the caller says dates are known and the start
                // date is non-empty.
                if (hasDates && !course.startDateFormated.isNullOrEmpty()) {
                    Text(
                        text = "${course.startDateFormated} - ${course.endDateFormated}",
                        modifier = Modifier.padding(top = 4.dp),
                        color = colorResource(R.color.gray_text2),
                        fontFamily = comicNeue,
                        fontSize = bodyTextSize.sp
                    )
                }
            }
            Image(painter = painterResource(R.drawable.ic_arrow_next_grey), contentDescription = "arrow")
        }
    }
}

/** Shown when the course has no sub-courses. */
@Composable
fun renderDetailsNotFound(callback: CourseActionCallback) {
    Text(
        text = "No chapters found in this course",
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        color = colorResource(R.color.gray_text2),
        fontFamily = fontSemiBold,
        fontSize = 15.sp
    )
}

/** Top bar of the sub-course screen: back and the sub-course title. */
@Composable
fun SubCourseTopBar(viewModel: CourseViewModeln) {
    val title = viewModel.titleLiveData.observeAsState()
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_toolbar_back),
            contentDescription = "back",
            modifier = Modifier.size(36.dp).padding(6.dp).clickable { (context as? Activity)?.finish() }
        )
        Spacer(modifier = Modifier.padding(4.dp))
        // The title is empty until the LiveData has a value and wraps to at most two lines.
        Text(text = title.value ?: "", color = colorResource(R.color.almost_black), fontFamily = fontBold, fontSize = 18.sp, maxLines = 2)
    }
}
