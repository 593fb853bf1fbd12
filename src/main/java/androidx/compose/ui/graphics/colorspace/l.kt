package androidx.compose.ui.graphics.colorspace

import android.view.View
import com.valmerix.activity.AllDocsOfCourses
import com.valmerix.callback.ItemClickCallback

/**
 * R8 outline of app code: a course-list click callback. Kind 1: AllDocsOfCourses' enrolled course
 * was picked, so its unread documents load from the first page.
 */
class l(private val target: Any, private val kind: Int) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        val fragment = target as AllDocsOfCourses
        val course = fragment.filteredCourses.getOrNull(position) ?: return
        fragment.firebaseAnalytics.logEvent("LearnScr_headerDocVid_course_click", null)
        fragment.selectedCourseId = course.getCourseId()
        fragment.courseTitle = course.getCourseName() ?: course.getTitle()
        fragment.lastChapterId = "0"
        fragment.hasMore = true
        fragment.docs?.clear()
        fragment.docsAdapter = null
        fragment.loadCourseDocs(course.getCourseId())
    }
}
