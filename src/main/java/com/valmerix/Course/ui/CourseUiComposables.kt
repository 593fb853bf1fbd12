/*
 * Holds three composable lambdas, each an extension on ColumnScope, so a caller runs them inside
 * its own Column, such as a card body. Each one builds a fixed layout from Android resources
 * (strings, colors, drawables) and from font families read from CourseCards. None of them takes
 * parameters, keeps state or attaches click handling. The search bar and the countdown each split
 * their row's width by weight between content and an icon. The expired banner puts the same
 * text-column-plus-icon row over a gradient box that fills the space it is given.
 */
package com.valmerix.Course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmerix.R

/** Card contents: search bar, plan expiry countdown and expired plan banner. */
object CourseUiComposables {
    /**
     * Every chain in these lambdas starts from boxModifier, which is the plain Modifier. Chaining
     * returns a new value, so one child's padding or weight never reaches another. The icon and
     * prompt split the padded row width 0.08 to 0.55. That gives the icon 8/63 (about 13%) and the
     * text about 87%. The prompt is a plain Text, not an input field.
     */
    val searchBarContent: @Composable ColumnScope.() -> Unit = {
        val boxModifier = Modifier
        Row(
            modifier = boxModifier.padding(
                start = 10.dp,
                top = 14.dp,
                end = 13.dp,
                bottom = 14.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight here comes from the enclosing RowScope, so the drawable is fitted to its
            // share of the width rather than drawn at its own size.
            Image(
                painter = painterResource(R.drawable.ic_search_bigger),
                modifier = boxModifier.weight(0.08f),
                contentDescription = "icSearch"
            )
            Text(
                text = stringResource(R.string.search_any_topic),
                modifier = boxModifier.weight(0.55f),
                color = colorResource(R.color.brownishgreywhite),
                fontFamily = CourseCards.latoRegular,
                letterSpacing = 0.sp,
                fontSize = 14.sp
            )
        }
    }

    /**
     * The text column has weight 1.0 and the timer icon has 0.5, so the column takes two thirds of
     * the padded width and the icon one third. Children align to the top of the row, not its
     * centre.
     */
    val planExpiryTimerContent: @Composable ColumnScope.() -> Unit = {
        val boxModifier = Modifier
        Row(
            modifier = boxModifier.padding(
                start = 13.dp,
                top = 20.dp,
                end = 13.dp,
                bottom = 20.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = boxModifier.weight(1.0f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.your_plan_expire_in),
                    fontFamily = CourseCards.latoBold,
                    color = colorResource(R.color.red_title),
                    fontSize = 15.sp
                )
                // Four value/unit pairs, each passed to titleWithSubtitle with the value "00", are
                // joined by colon Texts padded 10 dp on each side, in days, hours, minutes,
                // seconds order.
                Row {
                    titleWithSubtitle("00", "Days")
                    Text(
                        text = ":",
                        modifier = boxModifier.padding(
                            start = 10.dp,
                            end = 10.dp
                        ),
                        color = colorResource(R.color.pure_black),
                        textAlign = TextAlign.Center,
                        fontFamily = CourseCards.latoBlack,
                        fontSize = 18.sp
                    )
                    titleWithSubtitle("00", "Hrs")
                    Text(
                        text = ":",
                        modifier = boxModifier.padding(
                            start = 10.dp,
                            end = 10.dp
                        ),
                        color = colorResource(R.color.pure_black),
                        textAlign = TextAlign.Center,
                        fontFamily = CourseCards.latoBlack,
                        fontSize = 18.sp
                    )
                    titleWithSubtitle("00", "Min")
                    Text(
                        text = ":",
                        modifier = boxModifier.padding(
                            start = 10.dp,
                            end = 10.dp
                        ),
                        color = colorResource(R.color.pure_black),
                        textAlign = TextAlign.Center,
                        fontFamily = CourseCards.latoBlack,
                        fontSize = 18.sp
                    )
                    titleWithSubtitle("00", "Sec")

                }
                // background comes before height, width and padding in this chain. So the black
                // rounded fill covers the whole 100 by 38 dp box, and the 26 dp top padding only
                // moves the label down inside that fill.
                Text(
                    text = "Extend",
                    modifier = boxModifier.background(
                            colorResource(R.color.pure_black_only),
                            RoundedCornerShape(4.dp)
                        ).height(38.dp).width(100.dp).padding(
                        top = 26.dp
                    ),
                    color = colorResource(R.color.white),
                    fontFamily = CourseCards.latoBold,
                    fontSize = 14.sp
                )
            }
            Image(
                painter = painterResource(R.drawable.ic_timer),
                modifier = boxModifier.weight(0.5f),
                contentDescription = "timer"
            )

        }
    }

    /**
     * The three gradient colours get evenly spaced stops, so gr2 fades into gr1 over the first
     * half and the second half is plain gr1. An end x of Float.POSITIVE_INFINITY makes Compose
     * stretch the gradient to the full drawn width. fillMaxHeight fills only the height the
     * caller's Column allows.
     */
    val expiredPlanContent: @Composable ColumnScope.() -> Unit = {
        val boxModifier = Modifier
        Box(
            modifier = boxModifier.fillMaxWidth(1.0f).fillMaxHeight(1.0f).background(
                Brush.linearGradient(
                    colors = listOf(
                        colorResource(R.color.gr2),
                        colorResource(R.color.gr1),
                        colorResource(R.color.gr1)
                    ),
                    start = Offset(0.0f, 0.0f),
                    end = Offset(Float.POSITIVE_INFINITY, 0.0f)
                ),
                RoundedCornerShape(4.dp)
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // This padding sits inside the gradient Box, so the background still reaches the box
            // edges. The content is inset 15 dp at start, top and bottom and 13 dp at the end.
            Row(
                modifier = boxModifier.padding(
                    start = 15.dp,
                    top = 15.dp,
                    end = 13.dp,
                    bottom = 15.dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1.0 against the image's 0.5 gives this column two thirds of the row, and
                // the image takes the rest.
                Column(
                    modifier = boxModifier.weight(1.0f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.your_plan_has_expire),
                        color = colorResource(R.color.red_title2),
                        fontSize = 17.sp,
                        fontFamily = CourseCards.latoBlack
                    )
                    // lineHeight 18 sp keeps wrapped lines of this 14 sp subtitle evenly spaced,
                    // and 7 dp of top padding separates it from the heading.
                    Text(
                        text = stringResource(R.string.renew_today_for_best_learning),
                        modifier = boxModifier.padding(
                            top = 7.dp
                        ),
                        color = colorResource(R.color.other_option_color),
                        fontSize = 14.sp,
                        fontFamily = CourseCards.latoRegular,
                        letterSpacing = 0.1.sp,
                        lineHeight = 18.sp
                    )
                    // Here padding comes before background, the reverse of the Extend label. So
                    // the 20 dp gap above stays outside the black rounded fill, which is 36 dp
                    // tall. contentAlignment centres the label inside those 36 dp.
                    Box(
                        modifier = boxModifier.padding(
                                top = 20.dp
                            ).background(
                                colorResource(R.color.pure_black_only),
                                RoundedCornerShape(5.dp)
                            ).height(36.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The Box has no width modifier, so the 26 dp padding on each side of the
                        // label sets the button's width around the text.
                        Text(
                            text = stringResource(R.string.renew_now),
                            modifier = boxModifier.padding(
                                start = 26.dp,
                                end = 26.dp
                            ),
                            color = colorResource(R.color.white_white),
                            fontSize = 14.sp,
                            fontFamily = CourseCards.latoBold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // fillMaxWidth after weight makes the icon fill its full one-third share of the
                // row.
                Image(
                    painter = painterResource(R.drawable.ic_plan_expire),
                    modifier = boxModifier.weight(0.5f).fillMaxWidth(1.0f),
                    contentDescription = "timer"
                )
            }
        }
    }
}
