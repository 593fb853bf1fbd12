/*
 * Lays out the course page in Compose, along with the rows that report taps back to the course
 * screen. courseScaffold observes the view model's course details and purchase state and keeps the
 * selected tab in remembered state. It passes share, search and section taps to the
 * CourseClickCallback. The option rows and rating prompts instead cast the current context to
 * CourseActivity and call onCourseAction with a tag. The functions at the end only forward to the
 * rows and prompts defined above them.
 */
package com.valmerix.Course.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmerix.Course.CourseActivity
import com.valmerix.Course.CourseClickCallback
import com.valmerix.Course.CourseViewModeln
import com.valmerix.R

/**
 * The course page: top bar (back, share, search), the course header, then two tabs: the chapters
 * and the course (options, about, analysis, plan banner).
 */
@Composable
fun courseScaffold(viewModel: CourseViewModeln, callback: CourseClickCallback) {
    // observeAsState yields null until the LiveData holds a value, so the code below falls back to
    // 0L for the enrolled count and treats only an explicit false as not purchased.
    val details = viewModel.courseDetails.observeAsState()
    val purchased = viewModel.isPurchased.observeAsState()
    // remember keeps the tab index across recompositions but not once the page leaves composition;
    // it starts on Chapters (0).
    val selectedTab = remember { mutableIntStateOf(0) }
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxSize().background(colorResource(R.color.screen_bg_white))) {
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Back finishes the host only when the context is an Activity; in any other context
            // the tap does nothing.
            Image(
                painter = painterResource(R.drawable.ic_toolbar_back),
                contentDescription = "back",
                modifier = Modifier.size(40.dp).padding(8.dp).clickable { (context as? Activity)?.finish() }
            )
            Spacer(modifier = Modifier.weight(1f))
            // Share and search both report position 0 and parent position -1, so the tag alone
            // tells the callback which action was tapped.
            Image(
                painter = painterResource(R.drawable.ic_share_with_background_new),
                contentDescription = "share",
                modifier = Modifier.size(40.dp).padding(8.dp).clickable { callback.onClick(0, -1, "tvShareCourse") }
            )
            Image(
                painter = painterResource(R.drawable.ic_search_black_new),
                contentDescription = "search",
                modifier = Modifier.size(40.dp).padding(8.dp).clickable { callback.onClick(0, -1, "tvSearchCourse") }
            )
        }
        // Below the top bar the page scrolls: the header goes up and the tabs with their list fill the screen.
        BoxWithConstraints(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // maxHeight is the space left below the top bar, and the tab page is sized from it.
            val pageHeight = maxHeight
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                Column(modifier = Modifier.padding(start = 12.dp, end = 12.dp)) {
                    CourseHeader(viewModel, callback, details.value?.getEnrolledCount() ?: 0L)
                }
                TabRow(selectedTabIndex = selectedTab.intValue, modifier = Modifier.padding(top = 12.dp)) {
                    Tab(selected = selectedTab.intValue == 0, onClick = { selectedTab.intValue = 0 }, text = { Text("Chapters") })
                    Tab(selected = selectedTab.intValue == 1, onClick = { selectedTab.intValue = 1 }, text = { Text("Course") })
                }
                // Giving the tab page a fixed height bounds the scrolling content nested inside
                // the outer vertical scroll. With 600 dp below the top bar the page is 552 dp
                // tall, so once the header scrolls away the tabs and their page fill the screen.
                Box(modifier = Modifier.height(pageHeight - 48.dp).fillMaxWidth()) {
                    if (selectedTab.intValue == 0) {
                        renderCourseSections(viewModel)
                    } else {
                        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp)) {
                            // The plan banner shows only when the purchase state is known to be
                            // false; while that state is still null, no banner is drawn.
                            if (purchased.value == false) InfinityAdBanner(viewModel, callback)
                            CourseOptions(viewModel, 1, callback)
                            CourseDetailsSection(viewModel, details.value?.getEnrolledCount() ?: 0L, callback)
                            AnalysisBanner(viewModel, callback)
                            // Spacer padding applies to every side, so this adds 80 dp of height
                            // below the analysis banner.
                            Spacer(modifier = Modifier.padding(40.dp))
                        }
                    }
                }
            }
        }
    }
}

/** A row of the course options: icon and title; a tap reports the row's tag to the course page. */
@Composable
fun CourseOptionItem(title: String, tag: String, icon: Painter) {
    val context = LocalContext.current
    // The click reaches the course page only when the context is a CourseActivity; the row always
    // reports position 0 along with its own tag.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { (context as? CourseActivity)?.onCourseAction(0, tag) }.padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = icon, contentDescription = tag, modifier = Modifier.size(28.dp))
        Spacer(modifier = Modifier.padding(6.dp))
        Text(text = title, fontSize = 15.sp, color = colorResource(R.color.almost_black), fontFamily = bodyFontFamily)
    }
}

/** The certificate row; without a purchase it leads to the plans. */
@Composable
fun CertificateOptionItem(purchased: Boolean, title: String, tag: String, icon: Painter) {
    // When purchased, the title is unchanged and the tag becomes tvDownloadCertificat. Otherwise "
    // (plan)" is appended and the caller's tag is kept, so "Certificate" becomes "Certificate
    // (plan)".
    CourseOptionItem(title + if (purchased) "" else " (plan)", if (purchased) "tvDownloadCertificat" else tag, icon)
}

/** The rating prompt in its three looks (banner, card, row); a tap opens the rating sheet. */
@Composable
fun RateCourseBanner() = RatePrompt(R.string.rate_this_course, 16)

/**
 * The three looks differ only in text size: 16 sp for the banner, 15 sp for the card and 14 sp for
 * the row.
 */
@Composable
fun RateCourseCard() = RatePrompt(R.string.rate_this_course, 15)

@Composable
fun RateCourseRow() = RatePrompt(R.string.rate_this_course, 14)

/**
 * text is a string resource id and size is a font size in sp. A tap reports the tag "rate" at
 * position 0 to CourseActivity, if the context is one.
 */
@Composable
private fun RatePrompt(text: Int, size: Int) {
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth().clickable { (context as? CourseActivity)?.onCourseAction(0, "rate") }.padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(R.drawable.ic_review_rating_2), contentDescription = "rate", modifier = Modifier.size(28.dp))
        Spacer(modifier = Modifier.padding(6.dp))
        Text(text = stringResource(text), fontSize = size.sp, color = colorResource(R.color.almost_black), fontFamily = bodyFontFamily)
    }
}

// The same rows and prompts under the names of the earlier course page (CourseUiKt)
@Composable
fun RatingPromptRow(title: String, tag: String, icon: Painter) = CourseOptionItem(title, tag, icon)

/**
 * Each of these names draws exactly what it forwards to; FeedbackDialog draws the rating row, not
 * a dialog.
 */
@Composable
fun RatingItem() = RateCourseBanner()

@Composable
fun RatingSelector() = RateCourseCard()

@Composable
fun FeedbackDialog() = RateCourseRow()
