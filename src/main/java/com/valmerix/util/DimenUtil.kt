package com.valmerix.util

import android.content.Context

/** dp to pixels for the given context. */
object DimenUtil {
    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int = InputFilters.dpToPixels(context, dp)
}
