/*
 * Closes the options sheet and opens TestResultActivity with the test's course, sub-course, quiz
 * id, name and guid, but only when the test has both a quiz id and a quiz name. Otherwise a long
 * toast reports an error. Nothing opens if the fragment has no activity.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.R
import com.valmerix.activity.TestResultActivity
import com.valmerix.datamodels.Test

/** "View result" in an attempted test's options sheet: closes the sheet and opens the test's result screen. */
class TestOptionsDismissListener(
    private val fragment: androidx.fragment.app.Fragment,
    private val dialog: BottomSheetDialog,
    private val test: Test
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        val activity = fragment.activity ?: return
        if (!TextUtils.isEmpty(test.getQuizId()) && !TextUtils.isEmpty(test.getQuizName())) {
            val bundle = Bundle()
            // An empty or null course id is sent as "-1", so the result screen always receives a
            // course id value.
            bundle.putString("courseId", if (!TextUtils.isEmpty(test.getCourseId())) test.getCourseId() else "-1")
            bundle.putString("subCourseId", test.getSubCourseId())
            bundle.putString("quizId", test.getQuizId())
            bundle.putString("quizName", test.getQuizName())
            bundle.putString("quizGuid", test.getQuizGuid())
            activity.startActivity(Intent(activity, TestResultActivity::class.java).putExtras(bundle))
        } else {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        }
    }
}
