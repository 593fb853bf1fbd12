/*
 * Builds the request parameters for loading all details of the current course and hands the
 * resulting map to the view model's getAllCourseDetails. It runs only when the view model holds
 * user data.
 */
package com.valmerix.Course

import com.valmerix.retrofit2.CommonParams
import java.util.Objects

class AllCourseDetailsFetcher(private val activity: SubCourseActivity) {
    suspend fun fetch() {
        if (activity.viewModel.userData != null) {
            // An absent course details value or update time becomes an empty string, so the
            // request still carries the lastUpdateDateTime key.
            val latestCarouselId = activity.viewModel.courseDetails.value?.lastUpdateDateTime ?: ""
            val builder = CommonParams.Builder()
            builder.add("YOUR_API_KEY", "apiKey")
            builder.add(activity.viewModel.userData?.token, "token")
            builder.add(activity.viewModel.courseId, "courseId")
            builder.add(latestCarouselId, "lastUpdateDateTime")
            builder.add(true, "userTriggered")
            builder.add(activity.sourceUrl, "sourceUrl")
            val params = builder.build()
            Objects.toString(params.map)
            activity.viewModel.getAllCourseDetails(params.map)
        }
    }
}
