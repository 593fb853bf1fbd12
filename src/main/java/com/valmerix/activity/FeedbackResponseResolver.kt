/*
 * Resolves the "AddFeedback" response for the given activity and string, but both the error and
 * success overrides are empty.
 */
package com.valmerix.activity

import androidx.fragment.app.FragmentActivity
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class FeedbackResponseResolver(
    activity: FragmentActivity,
    s: String
) : ResponseResolver<ApiResponse>(activity, "AddFeedback", s) {

    override fun onError(error: APIError) {
    }

    override fun success(apiResponse: ApiResponse) {
    }
}
