/*
 * Receives the result of a course rating update, but both its success and failure callbacks are
 * empty, so the outcome has no visible effect.
 */
package com.valmerix.Course

import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class CourseRatingResolver(activity: CourseActivity?, reqId: String?) :
    ResponseResolver<ApiResponse?>(activity, "UpdateCourseRating", reqId) {
    override fun success(responseBody: ApiResponse?) {
    }

    override fun onFailure(error: APIError) {
    }
}
