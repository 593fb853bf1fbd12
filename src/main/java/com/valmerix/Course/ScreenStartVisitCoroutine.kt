/*
 * Sends one fire-and-forget request that records a visit to the course screen. The request is
 * built from the view model's user token and course id and the activity's sourceUrl. run does
 * nothing when no user data is loaded, and both callbacks ignore the outcome, so a failed call is
 * neither retried nor reported.
 */
package com.valmerix.Course

import com.valmerix.retrofit2.RestClient

/**
 * Reports the course screen visit once user data is available.
 */
class ScreenStartVisitCoroutine(val activity: CourseActivity) {

    fun run() {
        val userCacheManager = activity.courseViewModel
        if (userCacheManager.userData != null) {
            val builder = com.valmerix.retrofit2.CommonParams.Builder()
            builder.put("YOUR_API_KEY", "apiKey")
            val user = activity.courseViewModel.userData
            builder.put(user?.token, "token")
            // courseId is sent twice, as sourceId and as courseId, next to the fixed sourceType 2.
            builder.put(2, "sourceType")
            builder.put(activity.courseViewModel.courseId, "sourceId")
            builder.put(activity.courseViewModel.courseId, "courseId")
            builder.put(activity.sourceUrl, "sourceUrl")
            val params = builder.build()
            params.map.toString()
            RestClient.getApiService().saveCourseScreenVisit(params.map).enqueue(
                object : retrofit2.Callback<com.valmerix.datamodels.ApiResponse> {
                    override fun onResponse(call: retrofit2.Call<com.valmerix.datamodels.ApiResponse>, response: retrofit2.Response<com.valmerix.datamodels.ApiResponse>) {}
                    override fun onFailure(call: retrofit2.Call<com.valmerix.datamodels.ApiResponse>, t: Throwable) {}
                }
            )
        }
    }
}
