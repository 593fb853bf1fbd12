package com.valmerix.Course

import com.valmerix.retrofit2.RestClient

/**
 * Reports the course screen visit once user data is available.
 */
class ScreenStartVisitCoroutine(val activity: CourseActivity) {

    fun run() {
        val userCacheManager = activity.courseViewModel
        // Without user data, nothing is sent and this method does not retry.
        if (userCacheManager.userData != null) {
            val builder = androidx.activity.b.h("YOUR_API_KEY", "apiKey")
            val user = activity.courseViewModel.userData
            builder.put(user?.token, "token")
            // sourceType is 2, and courseId is sent both as sourceId and as courseId.
            builder.put(2, "sourceType")
            builder.put(activity.courseViewModel.courseId, "sourceId")
            builder.put(activity.courseViewModel.courseId, "courseId")
            val params = androidx.browser.customtabs.b.f(builder, activity.sourceUrl, "sourceUrl", builder)
            params.map.toString()
            RestClient.getApiService().saveCourseScreenVisit(params.map).enqueue(
                androidx.activity.f0()
            )
        }
    }
}
