/*
 * Starts an AsyncLauncher for the course that follows the given position, using the host activity
 * and its cached user id.
 */
package com.valmerix.Course

import com.valmerix.asynctask.AsyncLauncher
import com.valmerix.util.UserCacheManager

class SubcourseClickCoroutine(val position: Int, val activity: SubCourseActivity) {

    fun execute() {
        val courses = activity.getViewModel().courseDetails.value
            ?.courses!!
        val chapters = ArrayList<String>()
        // With 3 courses, position 1 sends the id of courses[2], while position 2 sends an empty
        // list. A null course entry sends "0".
        if (position + 1 < courses.size) {
            chapters.add(courses[position + 1]?.id ?: "0")
        }
        val userId = UserCacheManager.getInstance(activity.getHostActivity()).getUserId()
        val hostActivity = activity.getHostActivity()

        AsyncLauncher(hostActivity, userId).launch(chapters)

    }

}
