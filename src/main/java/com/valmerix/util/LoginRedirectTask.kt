/*
 * When run, opens one of two screens based on whether the profile has joined courses: the
 * course-joining screen if not, the home screen if so. Both intents clear the existing task. On
 * the home path, a link saved under "clicked_link" in preferences is handled and then removed. The
 * calling activity finishes in both cases.
 */
package com.valmerix.util

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.datamodels.UserProfile

class LoginRedirectTask(@JvmField val userData: UserProfile?, @JvmField val activity: Activity, @JvmField val preferences : SharedPreferences,
                        @JvmField val userCacheManager: UserCacheManager) : Runnable {
    override fun run() {
        val profile = userData

        if (!profile?.hasJoinedCourses()!!) {
            val mainIntent = Intent(
                activity,
                JoinNewCourseActivity::class.java
            )
            // Passes the text before the first space, so "A B C" gives "A". A single-word name is
            // passed whole.
            val first_name = if (profile?.name?.split(" ")?.size!! >1) profile.name.split(" ").toTypedArray()[0] else profile.name
            mainIntent.putExtra("first_name", first_name)
            // These flags start the screen in a fresh task with earlier activities cleared, so
            // Back does not return to them.
            mainIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(mainIntent)
        } else {
            val clickedDownloadLink =
                preferences.getString("clicked_link", "")
            val mainIntent =
                Intent(activity, HomeActivity::class.java)
            mainIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(mainIntent)
            // The link is handled after the home screen starts. Removing the key afterwards keeps
            // a later run from replaying it.
            if (!TextUtils.isEmpty(clickedDownloadLink)) {
                val uri = Uri.parse(clickedDownloadLink)
                CommonUtil.handleClickedLink(activity, clickedDownloadLink, userCacheManager.getUserToken())
                CommonUtil.handleAppLink(uri, activity, activity.localClassName)
                preferences.edit()
                    .remove("clicked_link").apply()
            }
        }
        activity.finish()
    }
}
