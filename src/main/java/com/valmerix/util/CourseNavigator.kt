/*
 * Starts app screens and opens links for callers whose context may be null or not an Activity.
 * Each screen intent comes from CommonUtil.screenIntent, gets its extras, and is launched through
 * start, which does nothing when the context is null.
 */
package com.valmerix.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/** Opens the course, profile, upgrade and link screens. */
object CourseNavigator {
    private fun start(context: Context?, intent: Intent) {
        if (context == null) return
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application; without it startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openCourse(context: Context?, courseId: String?) {
        // Checked here as well because screenIntent receives the context before start can test it.
        if (context == null) return
        start(context, CommonUtil.screenIntent(context, "Course.CourseActivity").putExtra("courseId", courseId))
    }

    @JvmStatic
    fun openUserProfile(context: Context?, userId: Any?) {
        if (context == null) return
        start(context, CommonUtil.screenIntent(context, "ui.activities.NewCompProfileActivity").putExtra("user_id", userId?.toString()))
    }

    /** The plans screen for the course and its category. */
    @JvmStatic
    fun openUpgradeScreen(context: Context?, courseId: String?, catId: String?, subCatId: String?, courseType: Any?, upgrade: Boolean) {
        if (context == null) return
        val bundle = Bundle()
        bundle.putString("courseId", courseId)
        bundle.putString("catId", catId)
        // subCatId travels under the key "subCourseId", and source is always the same fixed text.
        bundle.putString("subCourseId", subCatId)
        bundle.putString("source", "Course Screen Upgrade")
        start(context, CommonUtil.screenIntent(context, "activity.PaymentBaseActivity").putExtras(bundle))
    }

    @JvmStatic
    fun openLink(context: Context?, link: String?) = CommonUtil.openHtmlLink(context, link)

    @JvmStatic
    fun openLink(context: Context?, link: String?, inApp: Boolean, source: String?) {
        if (!link.isNullOrEmpty()) CommonUtil.openLink(Uri.parse(link.trim()), context, source)
    }

    @JvmStatic
    fun openLinkWithParams(context: Context?, title: String?, params: String?, link: String?) {
        if (link.isNullOrEmpty()) return
        // E.g. link "site/p?x=1" with params "y=2" gives "site/p?x=1&y=2"; a link with no "?"
        // gives "site/p?y=2". Empty params leave link unchanged.
        val url = if (params.isNullOrEmpty()) link else link + (if (link.contains("?")) "&" else "?") + params
        CommonUtil.openLink(Uri.parse(url.trim()), context, title)
    }
}
