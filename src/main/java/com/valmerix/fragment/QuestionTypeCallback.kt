package com.valmerix.fragment

import android.app.Activity
import android.view.View
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.ResponseResolver

/**
 * TestFragment's question level counts (getQuestionTypeCount): the easy, medium and hard icons it hid
 * before the request show again for each level that has questions.
 */
class QuestionTypeCallback(
    private val fragment: TestFragment,
    activity: Activity?,
    params: String
) : ResponseResolver<CommonResponse?>(activity, "getQuestionTypeCount", params) {
    override fun success(response: CommonResponse?) {
        if (response == null || !fragment.isAdded) return
        val levels = fragment.viewBinding.easyMediumHard
        levels.ivEasy.visibility = if (response.easy > 0) View.VISIBLE else View.GONE
        levels.ivMedium.visibility = if (response.medium > 0) View.VISIBLE else View.GONE
        levels.ivHard.visibility = if (response.hard > 0) View.VISIBLE else View.GONE
    }
}
