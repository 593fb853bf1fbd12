/*
 * Shared fonts, text sizes and number formatting of the course screens. Every font family is built
 * from the same regular font file, each declared under a different weight. Many of the names are
 * plain aliases of the same few families, so changing one family changes every alias that points
 * to it.
 */
package com.valmerix.Course.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmerix.R
import java.text.DecimalFormat

// Type and sizes of the course screens. The app's one font (Lato) in its weights.
val fontRegular = FontFamily(Font(R.font.lato_regular, FontWeight.Normal))
val fontSemiBold = FontFamily(Font(R.font.lato_regular, FontWeight.SemiBold))
val fontBold = FontFamily(Font(R.font.lato_regular, FontWeight.Bold))
val regularFontFamily = fontRegular
val bodyFontFamily = fontRegular
val labelFontFamily = FontFamily(Font(R.font.lato_regular, FontWeight.Medium))
val mediumFontFamily = labelFontFamily
val boldFontFamily = fontBold
val titleFontFamily = fontBold
val comicNeue = fontRegular
val comicNeueBold = fontBold

/**
 * Sizes are plain ints that are turned into sp where they are used, as titleTextSize.sp in the
 * sub-course card.
 */
const val titleTextSize = 16
const val bodyTextSize = 13
val dividerHeight = 12.dp

/** Student counts with thousands separators, e.g. 12,345. */
val studentCountFormatter = DecimalFormat("#,###")
/**
 * Same instance under a second name. The pattern #,### groups by thousands, turning 1234567 into
 * 1,234,567 where the default locale groups with commas.
 */
val studentCountFormat = studentCountFormatter

/** Fonts of the course cards. */
object CourseCards {
    val latoRegular = fontRegular
    val latoBold = fontBold
    /**
     * The Black weight is used only for the large number in titleWithSubtitle.
     */
    val latoBlack = FontFamily(Font(R.font.lato_regular, FontWeight.Black))
}

/** A number above its unit, as in the plan-expiry countdown. */
@Composable
fun titleWithSubtitle(title: String, subtitle: String) {
    // Centers the number, in black at 18 sp, over its grey 12 sp unit label.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = title, color = colorResource(R.color.pure_black), fontFamily = CourseCards.latoBlack, fontSize = 18.sp)
        Text(text = subtitle, color = colorResource(R.color.gray_text2), fontFamily = fontRegular, fontSize = 12.sp)
    }
}
