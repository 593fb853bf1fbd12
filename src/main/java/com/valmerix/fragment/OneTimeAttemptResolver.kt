package com.valmerix.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestModeChooseActivity
import com.valmerix.datamodels.OneTimeAttemptResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * "Attempt again" on the score card and "re-attempt" in the attempted tests' sheets
 * (CheckOneTimeAttempt): a first attempt opens the test, any later one the mode chooser
 * (reattempt or view the result), as the course screens do.
 */
class OneTimeAttemptResolver(
    private val fragment: Fragment,
    activity: Activity?,
    params: String,
    private val quizId: String?,
    private val quizGuid: String?,
    private val courseId: String?,
    private val subCourseId: String?
) : ResponseResolver<OneTimeAttemptResponse>(activity, true, true, "CheckOneTimeAttempt", params) {
    constructor(fragment: QuizScoreFragment, activity: Activity?, params: String) :
        this(fragment, activity, params, fragment.quizId, fragment.quizGuid, fragment.courseId, fragment.subCourseId)

    override fun success(response: OneTimeAttemptResponse) {
        if (!fragment.isAdded) return
        val bundle = Bundle()
        bundle.putString("quizGuid", quizGuid)
        bundle.putString("quizId", quizId)
        bundle.putString("courseId", courseId)
        bundle.putString("subCourseId", subCourseId)
        bundle.putBoolean("secondAttempt", !response.isFirstAttempt())
        val target = if (response.isFirstAttempt()) TestActivity::class.java else TestModeChooseActivity::class.java
        fragment.startActivity(Intent(fragment.requireActivity(), target).putExtras(bundle))
    }

    override fun onError(error: APIError) {}
}
