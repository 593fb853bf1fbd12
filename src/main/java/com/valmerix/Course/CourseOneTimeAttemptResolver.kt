/*
 * Handles the response of the one-time attempt check for a quiz started from the course screen and
 * opens the next screen. A first attempt opens TestActivity, and any other result opens
 * TestModeChooseActivity. The quiz, course and sub-course ids given at construction are copied
 * into the launch extras. The base class receives the activity, two true flags, the request name
 * and the request id.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestModeChooseActivity
import com.valmerix.datamodels.OneTimeAttemptResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class CourseOneTimeAttemptResolver(
    private val activity: CourseActivity,
    private val quizGuid: String,
    private val courseId: String,
    private val subCourseId: String,
    private val quizId: String,
    requestId: String
) :
    ResponseResolver<OneTimeAttemptResponse?>(activity, true, true, "CheckOneTimeAttempt", requestId) {
    override fun success(response: OneTimeAttemptResponse?) {
        val subCourseId = subCourseId
        val courseId = courseId
        val quizGuid = quizGuid
        val activity = activity
        // A null response counts as not a first attempt, so it leads to the mode chooser with
        // secondAttempt set to true.
        if (response?.isFirstAttempt ?: false) {
            val bundle = Bundle()
            bundle.putString("quizGuid", quizGuid)
            bundle.putString("courseId", courseId)
            bundle.putString("subCourseId", subCourseId)
            bundle.putBoolean("secondAttempt", false)
            val intent = Intent(activity, TestActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        } else {
            val bundle2 = Bundle()
            bundle2.putString("quizGuid", quizGuid)
            // Only this branch passes quizId. The first-attempt branch leaves it out.
            bundle2.putString("quizId", quizId)
            bundle2.putString("courseId", courseId)
            bundle2.putString("subCourseId", subCourseId)
            bundle2.putBoolean("secondAttempt", true)
            val intent2 = Intent(activity, TestModeChooseActivity::class.java)
            intent2.putExtras(bundle2)
            activity.startActivity(intent2)
        }
    }

    /**
     * Failures are ignored, so no screen opens when the check fails.
     */
    override fun onFailure(error: APIError) {
    }
}
