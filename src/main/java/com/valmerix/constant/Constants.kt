package com.valmerix.constant

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** Shared preference keys and device values used by the login and learn screens. */
object Constants {
    const val VIEWED_COURSE_IDS = "viewed_course_ids"
    const val COURSES_NOT_VIEWED = "courses_not_viewed"
    const val RECENT_COURSE_IDS = "recent_course_ids"

    @JvmField val DATE_FORMAT: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    @JvmField var carrierName: String? = ""
    @JvmField var countryCode: String? = ""
    @JvmField var exitPopupCount: Int = 0
}
