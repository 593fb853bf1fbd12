package com.valmerix.util

import android.content.Context

/** Opens a URL; the same as CourseNavigator.openLink. */
object CommonNavigator {
    @JvmStatic
    fun openUrl(context: Context?, url: String?, inApp: Boolean, source: String?) =
        CourseNavigator.openLink(context, url, inApp, source)
}
