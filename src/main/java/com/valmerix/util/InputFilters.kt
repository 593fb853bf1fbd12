package com.valmerix.util

import android.content.Context
import android.content.res.Resources
import android.text.InputFilter

/** Input filters of the login and search fields, and dp-to-pixel sizes. */
object InputFilters {
    /** Drops spaces and line breaks. */
    @JvmField
    val commonFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = StringBuilder()
        for (i in start until end) if (!Character.isWhitespace(source[i])) kept.append(source[i])
        if (kept.length == end - start) null else kept
    }

    /** Keeps only characters that can appear in an e-mail address. */
    @JvmField
    val emailFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c.isLetterOrDigit() || "@._-+".indexOf(c) >= 0) kept.append(c)
        }
        if (kept.length == end - start) null else kept
    }

    /** Keeps letters, digits, spaces and common punctuation of search text. */
    @JvmField
    val searchFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c.isLetterOrDigit() || c == ' ' || "-.,&'()+/".indexOf(c) >= 0) kept.append(c)
        }
        if (kept.length == end - start) null else kept
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

    @JvmStatic
    fun dpToPixels(context: Context?, dp: Int): Int =
        Math.round(dp * (context?.resources ?: Resources.getSystem()).displayMetrics.density)
}
