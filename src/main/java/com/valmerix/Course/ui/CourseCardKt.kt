/*
 * Draws one clickable content card for a course list from a QuizItem, and reports taps through the
 * callback with the item's position and its parent position. On the left a 68dp slot shows a fixed
 * quiz icon, or an async thumbnail with a play overlay for video types. In the middle are the
 * title and an info row. Each segment of that row (type label, question count, duration, price
 * lock, viewed or score) appears or hides based on contentType, attempt state, scheduled date,
 * price and isSubCourse, with vertical dividers between segments. The helper functions below
 * supply the placeholder icon, the scheduled-date text and the duration text.
 */
package com.valmerix.Course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valmerix.R
import com.valmerix.Course.callbacks.CourseActionCallback
import com.valmerix.datamodels.QuizItem
import java.text.SimpleDateFormat
import java.util.Locale
import org.apache.http.util.TextUtils

// Scheduled dates arrive in the first format and are shown in the second one
val dateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
/**
 * Both formatters are shared top-level instances used only by formatScheduledDate. Locale.US keeps
 * AM/PM parsing and month abbreviations in English whatever the device locale is.
 */
val dateFormat2 = SimpleDateFormat("MMM dd", Locale.US)

/**
 * Card for a single course content entry: thumbnail, title, a row of
 * type / question / duration / price / progress labels and a trailing arrow.
 */
@Composable
fun CourseCardContent(
    parentPosition: Int,
    isSelected: Boolean,
    item: QuizItem,
    position: Int,
    isSubCourse: Boolean,
    clickCallbackSub: CourseActionCallback
) {
    // The 12dp bottom padding creates the gap between stacked cards. The card also fills whatever
    // size its parent offers.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 4.dp, end = 4.dp, bottom = 12.dp),
        shape = RoundedCornerShape(8.dp),
        color = colorResource(id = R.color.course_card),
        shadowElevation = 3.dp
    ) {
        // The whole card is one click target. The interaction source is remembered so it survives
        // recomposition. The callback receives position first and parentPosition second, so
        // callers must read the arguments in that order.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(bounded = true, color = Color.Gray),
                    onClick = { clickCallbackSub.invoke(position, parentPosition) }
                )
        ) {
            // ── Top row: thumbnail + title ────────────────────────────────────
            Row(
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.course_card),
                        RoundedCornerShape(7.dp)
                    )
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(start = 10.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Thumbnail
                val imageUrl = when {
                    // A non-empty thumbnailUrl always wins. Apache's TextUtils.isEmpty treats null
                    // as empty, so a null URL falls through to the next case.
                    !TextUtils.isEmpty(item.thumbnailUrl) -> item.thumbnailUrl
                    // Without a thumbnail, the image address is built from videoId using the video
                    // host's standard still-image path. If neither field is set, an empty string
                    // is passed to the image request.
                    !TextUtils.isEmpty(item.videoId) -> "https://img.youtube.com/vi/${item.videoId}/0.jpg"
                    else -> ""
                }

                // The fixed 68dp box keeps every title column at the same horizontal offset,
                // whether an icon or a photo is shown.
                Box(
                    modifier = Modifier.size(68.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Quiz items (contentType 2) ignore imageUrl and always show the bundled test
                    // icon. Every other content type goes through AsyncImage, with a type-based
                    // placeholder.
                    if (item.contentType == 2) {
                        // Quiz icon
                        Image(
                            painter = painterResource(id = R.drawable.ic_recom_tests),
                            contentDescription = "content icon",
                            modifier = Modifier
                                .size(50.dp)
                        )
                    } else {
                        // Video/note thumbnail
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(imageUrl)
                                .placeholder(iconResForType(item.type))
                                .crossfade(true)
                                .build(),
                            contentDescription = "content icon",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .clip(RoundedCornerShape(6.dp))
                                .fillMaxSize()
                        )

                        // Play icon overlay for video / course
                        if (item.type.equals("v", ignoreCase = true) ||
                            item.type.equals("c", ignoreCase = true)
                        ) {
                            // The scrim is declared after the image inside the same Box, so it
                            // draws on top. Its alpha byte of 0x80 darkens the thumbnail to about
                            // half. It only appears for type "v" or "c", matched
                            // case-insensitively.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        Color(0x80000000),
                                        RoundedCornerShape(7.dp)
                                    )
                                    .align(Alignment.Center)
                            ) {
                                // The play icon is centred inside the scrim and tinted opaque
                                // white so it stays visible on the darkened image.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_video_play),
                                    contentDescription = "Play video",
                                    modifier = Modifier
                                        .align(Alignment.Center),
                                    tint = Color(0xFFFFFFFF)
                                )
                            }
                        }
                    }
                }

                // Padding on an empty Spacer applies to both sides, so this yields a 20dp gap
                // between the thumbnail and the text column.
                Spacer(modifier = Modifier.padding(10.dp))

                // Title + info row column
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                        .padding(top = 8.dp, end = 4.dp, bottom = 8.dp)
                ) {
                    // Title
                    Text(
                        text = item.title ?: "title",
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        color = colorResource(id = R.color.almost_black),
                        fontFamily = comicNeueBold,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        fontSize = titleTextSize.sp,
                        lineHeight = 27.sp,
                        style = TextStyle(letterSpacing = 0.sp)
                    )

                    // ── Info row: type / questions / duration / price / progress ──
                    Row(
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label is computed once. It decides both whether the type text is
                        // drawn and whether the divider before the question count appears.
                        val label = when (item.contentType) {
                            // The type match here is exact and case-sensitive. A null type is
                            // treated as "t", and any unknown code, so "p", "t" and unknown codes
                            // all read "Doc".
                            1 -> when (item.type ?: "t") {
                                "p" -> "Doc"
                                "t" -> "Doc"
                                "f" -> "Flashcard"
                                "v" -> "Video"
                                "c" -> "Video"
                                else -> "Doc"
                            }
                            // Only quizzes with a non-zero question count and no scheduled date
                            // get an attempt status. A null count counts as "0", and such items
                            // with an empty scheduledDate show the plain test label instead of
                            // a scheduled date.
                            2 -> when {
                                !(item.questionCount ?: "0").equals("0") &&
                                        TextUtils.isEmpty(item.scheduledDate) -> {
                                    // The checks run in order, and low score takes precedence.
                                    // Example: count "10", empty scheduledDate, attempted,
                                    // isLowScore true gives re_attempt, whatever the score.
                                    if (item.isAttempted && item.isLowScore)
                                        stringResource(R.string.re_attempt)
                                    else if (item.isAttempted && !item.isLowScore && item.scorepercentage.toFloat() == 0F)
                                        // Example: attempted, not low score, scorepercentage "0"
                                        // gives 0F, so the result label is shown instead of
                                        // attempted.
                                        stringResource(R.string.result)
                                    else if (item.isAttempted && !item.isLowScore)
                                        // Any other attempted quiz with a non-zero score lands
                                        // here.
                                        stringResource(R.string.attempted)
                                    else stringResource(R.string.test)
                                }
                                // Reached by quizzes whose count is "0" or null and that have no
                                // scheduled date.
                                TextUtils.isEmpty(item.scheduledDate) -> stringResource(R.string.test)
                                else -> "Scheduled for ${formatScheduledDate(item.scheduledDate)}"
                            }
                            // contentType 3 always gets the dynamic-test label. Any other unknown
                            // contentType falls to "Doc".
                            3 -> stringResource(R.string.dynamic_test)
                            else -> "Doc"
                        }

                        // Type label; plain tests are only labelled inside a sub course
                        if (!label.equals("test", ignoreCase = true) || isSubCourse) {
                            // The label turns attemoted_clr only for an attempted quiz scoring 80
                            // or more. For example, 80 is highlighted and 79.5 stays gray_text2.
                            Text(
                                text = label,
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .wrapContentHeight(),
                                color = colorResource(
                                    id = if (item.contentType == 2 && item.isAttempted &&
                                        item.scorepercentage.toFloat() >= 80f
                                    ) R.color.attemoted_clr else R.color.gray_text2
                                ),
                                fontFamily = comicNeue,
                                fontSize = bodyTextSize.sp
                            )
                        }

                        // Questions count
                        if (TextUtils.isEmpty(item.scheduledDate)) {
                            // The count is hidden when null, when it is the literal text "null",
                            // or once attempted. A count of "0" still renders, as "0 ques".
                            if (item.questionCount != null && !item.questionCount.equals("null") && !item.isAttempted) {

                                // Divider
                                if (!label.equals("test", ignoreCase = true) || isSubCourse) {
                                    // The divider is drawn only when the type label was drawn, so
                                    // the row never starts with a stray divider.
                                    Box(modifier = Modifier.padding(start = 7.dp, end = 7.dp)) {
                                        VerticalDivider(
                                            modifier = Modifier
                                                .width(1.dp)
                                                .height(dividerHeight),
                                            color = colorResource(id = R.color.gray_text2)
                                        )
                                    }
                                }

                                // For example, questionCount "15" becomes "15 ques".
                                val questionLabel = String.format("%s ques", item.questionCount)
                                Text(
                                    text = questionLabel,
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .wrapContentHeight(),
                                    color = colorResource(id = R.color.gray_text2),
                                    fontFamily = comicNeue,
                                    fontSize = bodyTextSize.sp
                                )
                            }
                        }

                        // Duration
                        if (!item.isAttempted && TextUtils.isEmpty(item.scheduledDate)) {
                            // The padded Box is always composed, so a 14dp gap remains even when
                            // the divider inside it is skipped.
                            Box(modifier = Modifier.padding(start = 7.dp, end = 7.dp)) {
                                // The divider is dropped only for contentType 1 items without a
                                // duration. Quizzes always get it.
                                if (!hasNoDuration(item)) {
                                    VerticalDivider(
                                        modifier = Modifier
                                            .width(1.dp)
                                            .height(dividerHeight),
                                        color = colorResource(id = R.color.gray_text2)
                                    )
                                }
                            }

                            // The text can be empty for non-quiz items with no duration, or for
                            // unknown content types. It is still composed, at zero width.
                            Text(
                                text = durationText(item),
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .wrapContentHeight(),
                                color = colorResource(id = R.color.gray_text2),
                                fontFamily = comicNeue,
                                fontSize = bodyTextSize.sp
                            )
                        }

                        // Pricing
                        if (item.price.toInt() > 0 && !isSubCourse) {
                            // The lock segment appears only for priced items outside a sub course.
                            // It is the counterpart of the completion segment's price check below.
                            Box(modifier = Modifier.padding(start = 7.dp, end = 7.dp)) {
                                VerticalDivider(
                                    modifier = Modifier
                                        .width(1.dp)
                                        .height(dividerHeight),
                                    color = colorResource(id = R.color.gray_text2)
                                )
                            }
                            // The lock image has no size modifier, so it renders at the drawable's
                            // intrinsic size.
                            Image(
                                painter = painterResource(id = R.drawable.ic_lock),
                                contentDescription = "lock"
                            )
                            // The 2dp start padding separates the unlock text from the lock image
                            // just before it.
                            Text(
                                text = stringResource(R.string.unlock),
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(start = 2.dp)
                                    .wrapContentHeight(),
                                color = colorResource(id = R.color.golden_light),
                                fontFamily = comicNeue,
                                fontSize = bodyTextSize.sp
                            )
                        }

                        // Viewed / completion
                        if ((item.viewed != null && item.viewed.equals("1")) ||
                            (item.isAttempted && TextUtils.isEmpty(item.scheduledDate) && !(item.questionCount ?: "0").equals("0"))
                        ) {
                            // Priced items shown outside a sub course never show viewed or score
                            // status here. The lock segment takes that place.
                            if (item.price.toInt() == 0 || isSubCourse) {
                                // This divider always precedes the completion text, because at
                                // least one earlier segment is assumed to be visible.
                                Box(modifier = Modifier.padding(start = 7.dp, end = 7.dp)) {
                                    VerticalDivider(
                                        modifier = Modifier
                                            .width(1.dp)
                                            .height(dividerHeight),
                                        color = colorResource(id = R.color.gray_text2)
                                    )
                                }

                                // Attempted items show their score. Example: scorepercentage "75"
                                // with isLowScore false gives "75% Scored".
                                val viewedText = if (item.isAttempted) {
                                    // A low score replaces the number with fixed text, so the
                                    // exact percentage is hidden.
                                    if (item.isLowScore) "Low Score"
                                    else "${item.scorepercentage}% Scored"
                                } else {
                                    // Only reachable when viewed equals "1" and the item was not
                                    // attempted.
                                    stringResource(R.string.viewed)
                                }

                                Text(
                                    text = viewedText,
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .wrapContentHeight(),
                                    color = colorResource(
                                        id = if (item.contentType == 2) {
                                            // For quizzes the threshold here is strictly above 80,
                                            // so exactly 80 takes gray_divider. Non-quiz items
                                            // always use attemoted_clr.
                                            if (item.scorepercentage.toFloat() > 80f) R.color.attemoted_clr
                                            else R.color.gray_divider
                                        } else R.color.attemoted_clr
                                    ),
                                    fontFamily = comicNeue,
                                    fontSize = bodyTextSize.sp
                                )
                            }
                        }
                    }
                }

                // With weight 0.1f beside the column's 1f, the arrow gets about 1/11 of the width
                // left after the thumbnail and spacer. It is pinned to the end.
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_next_grey),
                    contentDescription = "arrow",
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(0.1f)
                        .padding(end = 10.dp),
                    alignment = Alignment.CenterEnd
                )
            }
        }
    }
}

// ── Helpers ───────────────────────────────────────────────────────────────────

fun iconResForType(type: String?): Int = when (type ?: "d") {
    "t" -> R.drawable.ic_doc_get_started
    "p" -> R.drawable.ic_doc_get_started
    "f" -> R.drawable.ic_flashcard_2
    else -> R.drawable.ic_doc_get_started
}

/**
 * Parses the month/day/year 12-hour source pattern and reformats it as a short month name plus a
 * two-digit day. A null input is replaced by a built-in fallback string before parsing.
 */
fun formatScheduledDate(date: String?): String {
    // Any parse failure, or a null result, is caught. The stack trace is logged and a fixed
    // fallback label is returned instead of an exception reaching the composable.
    return try {
        val parsed = dateFormat.parse(date ?: "09/01/2024 2:2:2 AM")
        // If parse returns null, the !! raises a NullPointerException, which the same catch block
        // handles.
        dateFormat2.format(parsed!!)
    } catch (e: Exception) {
        // A malformed date only prints a trace, so the card still renders with the fallback label.
        e.printStackTrace()
        "Jan 01"
    }
}

/**
 * This is composable because it reads a string resource, so it can only be called during
 * composition. Example: a timed quiz with timeLimit "30" gives "30 min". Content types other than
 * 1 and 2 always give an empty string.
 */
@Composable
fun durationText(item: QuizItem): String = when (item.contentType) {
    1 -> if (!TextUtils.isEmpty(item.duration)) item.duration else ""
    // 518400 is treated as "no time limit"
    2 -> if (item.isNoTimeLimit || item.timeLimit == "518400") stringResource(R.string.no_time_limit)
    else String.format("%s min", item.timeLimit)
    else -> ""
}

/**
 * True only for contentType 1 items whose duration is null or empty. The caller uses it just to
 * omit the divider before the duration text.
 */
@Composable
fun hasNoDuration(item: QuizItem): Boolean =
    item.contentType == 1 && TextUtils.isEmpty(item.duration)
