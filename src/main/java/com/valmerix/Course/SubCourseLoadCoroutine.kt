/*
 * Runs the activity view model's loadCourses from a suspend call.
 */
package com.valmerix.Course

class SubCourseLoadCoroutine(private val activity: SubCourseActivity) {

    suspend fun load() {
        activity.viewModel.loadCourses()
    }
}
