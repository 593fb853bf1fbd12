/*
 * Chooses the next screen after the one-time attempt check for a quiz started from the sub-course
 * screen. A first attempt opens TestActivity directly. Otherwise TestModeChooseActivity opens, and
 * it also receives the quiz id. The ids given at construction are copied into the launch extras,
 * and secondAttempt is derived from the response.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestModeChooseActivity
import com.valmerix.datamodels.OneTimeAttemptResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class SubCourseOneTimeAttemptResolver(
    private val activity: SubCourseActivity,
    private val quizGuid: String,
    private val courseId: String,
    private val subCourseId: String, private val quizId: String, requestId: String
) :
    ResponseResolver<OneTimeAttemptResponse?>(activity, true, true, "CheckOneTimeAttempt", requestId) {
    override fun success(response: OneTimeAttemptResponse?) {
        // A null response throws a NullPointerException here, so the rest of the method can read
        // the response as non-null.
        response!!
        val subCourseId = subCourseId
        val courseId = courseId
        val quizGuid = quizGuid
        val activity = activity
        if (response.isFirstAttempt) {
            val bundle = Bundle()
            bundle.putString("quizGuid", quizGuid)
            bundle.putString("courseId", courseId)
            bundle.putString("subCourseId", subCourseId)
            // Because the flag is the negation of isFirstAttempt, it is always false in this
            // branch and always true in the else branch.
            bundle.putBoolean(
                "secondAttempt",
                !response.isFirstAttempt
            )
            val intent = Intent(activity, TestActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        } else {
            val bundle2 = Bundle()
            bundle2.putString("quizGuid", quizGuid)
            bundle2.putString("quizId", quizId)
            bundle2.putString("courseId", courseId)
            bundle2.putString("subCourseId", subCourseId)
            bundle2.putBoolean(
                "secondAttempt",
                !response.isFirstAttempt
            )
            val intent2 = Intent(activity, TestModeChooseActivity::class.java)
            intent2.putExtras(bundle2)
            activity.startActivity(intent2)
        }
    }

    /**
     * Failures are ignored, so no screen opens.
     */
    override fun onFailure(error: APIError) {
    }
}
