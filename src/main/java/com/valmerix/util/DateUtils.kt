package com.valmerix.util

import java.text.SimpleDateFormat
import java.util.Locale

/** Dates as the profile screens show them. */
object DateUtils {
    /** "2023-04-05..." (or "04/05/2023") becomes "05 Apr 2023"; text it cannot read comes back as it is. */
    @JvmStatic
    fun formatDate(date: String?): String {
        if (date.isNullOrEmpty()) return ""
        val out = SimpleDateFormat("dd MMM yyyy", Locale.US)
        for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy")) {
            try {
                val parsed = SimpleDateFormat(pattern, Locale.US).parse(date) ?: continue
                return out.format(parsed)
            } catch (e: Exception) {
            }
        }
        return date
    }
}
