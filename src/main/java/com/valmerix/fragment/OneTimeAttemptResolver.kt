package com.valmerix.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.valmerix.activity.TestActivity
import com.valmerix.activity.TestModeChooseActivity
import com.valmerix.datamodels.OneTimeAttemptResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * "Attempt again" on the score card (CheckOneTimeAttempt): a first attempt opens the test, any
 * later one the mode chooser (reattempt or view the result), as the course screens do.
 */
class OneTimeAttemptResolver(
    private val fragment: QuizScoreFragment,
    activity: Activity?,
    params: String
) : ResponseResolver<OneTimeAttemptResponse>(activity, true, true, "CheckOneTimeAttempt", params) {
    override fun success(response: OneTimeAttemptResponse) {
        if (!fragment.isAdded) return
        val bundle = Bundle()
        bundle.putString("quizGuid", fragment.quizGuid)
        bundle.putString("quizId", fragment.quizId)
        bundle.putString("courseId", fragment.courseId)
        bundle.putString("subCourseId", fragment.subCourseId)
        bundle.putBoolean("secondAttempt", !response.isFirstAttempt())
        val target = if (response.isFirstAttempt()) TestActivity::class.java else TestModeChooseActivity::class.java
        fragment.startActivity(Intent(fragment.requireActivity(), target).putExtras(bundle))
    }

    override fun onError(error: APIError) {}
}
