/*
 * Receives the server's answer for the sub-course's question-type counts. It copies the easy,
 * medium and hard counts into SubCourseActivity's view model, then has the view model rebuild its
 * dynamic tests on the main thread.
 */
package com.valmerix.Course

import android.app.Activity
import com.valmerix.retrofit2.CommonResponse
import com.valmerix.retrofit2.ResponseResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Easy, medium and hard question counts of the sub-course: they make its dynamic tests. */
class QuestionTypeCountCallback(
    private val subCourseActivity: SubCourseActivity,
    activity: Activity,
    params: String
) : ResponseResolver<CommonResponse?>(activity, "getQuestionTypeCount", params) {
    override fun success(response: CommonResponse?) {
        // A null response leaves questionTypeCountLoaded unset and the previous counts in place.
        if (response == null) return
        subCourseActivity.questionTypeCountLoaded = true
        val viewModel = subCourseActivity.viewModel
        viewModel.easyCount = response.easy
        viewModel.mediumCount = response.medium
        viewModel.hardCount = response.hard
        // A new main-thread scope is created for each response, so the rebuild runs after the
        // counts above are set.
        CoroutineScope(Dispatchers.Main).launch { viewModel.updateDynamicTests() }
    }
}
