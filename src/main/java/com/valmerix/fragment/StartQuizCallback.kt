/*
 * Handles the start-quiz reply by dismissing the progress dialog, then routing to payment or to
 * test instructions.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.StartQuiz
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil

class StartQuizCallback(
    val fragment: DiscussTabFragment,
    activity: FragmentActivity,
    key: String,
    val sourceId: String,
    val sourceName: String
) : ResponseResolver<StartQuiz>(activity, "Test_StartQuiz", key) {
    override fun success(startQuiz: StartQuiz) {
        ProgressDialogHelper.dismiss()
        // These default to "0" when the values were never stored.
        val catId = fragment.preferences.getString("catId", "0")
        val catName = fragment.preferences.getString("catName", "0")
        // Only a quiz that is paid and not purchased goes to payment. A free quiz, or one already
        // purchased, goes to the instructions.
        if (!startQuiz.isPurchased && startQuiz.isPaid) {
            CommonUtil.logScreenEvent(fragment.activity, "Test Instructions Screen paid test")
            val bundle = Bundle()
            bundle.putString("courseId", startQuiz.courseId)
            bundle.putString("catId", catId)
            bundle.putString("catName", catName)
            bundle.putString("source", "Paid Test")
            bundle.putString("id", "qid=" + startQuiz.quizId)
            bundle.putInt("bundleId", startQuiz.bundleId)
            bundle.putBoolean("isInfinity", startQuiz.isInfinity)
            val paymentbaseIntent = Intent(fragment.activity, PaymentBaseActivity::class.java)
            paymentbaseIntent.putExtras(bundle)
            // Request code 200 sends the payment result back to this fragment.
            fragment.startActivityForResult(paymentbaseIntent, 200)
        } else {
            // This passes the constructor's source id and name, not fields from the reply.
            kotlin.jvm.internal.f0.openTestInstructions(fragment.activity, sourceId, sourceName, 6, "")
        }
    }

    override fun onError(apiError: APIError) {
        // An error only closes the dialog and does not navigate anywhere.
        ProgressDialogHelper.dismiss()
    }
}
