package com.valmerix.fragment

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * Reply to a test rating (updateTestRating): the feedback block closes and the user is thanked;
 * the comment, if any, is kept as the last feedback.
 */
class RatingResponseResolver(
    private val fragment: QuizScoreFragment,
    activity: Activity?,
    params: String,
    private val message: String?
) : ResponseResolver<ApiResponse>(activity, "updateTestRating", params) {
    override fun success(response: ApiResponse) {
        if (!fragment.isAdded) return
        fragment.lastFeedback = message
        fragment.binding.llFeedback.visibility = View.GONE
        Toast.makeText(fragment.requireActivity(), "Thank you for your feedback!", Toast.LENGTH_SHORT).show()
    }

    override fun onError(error: APIError) {}
}
