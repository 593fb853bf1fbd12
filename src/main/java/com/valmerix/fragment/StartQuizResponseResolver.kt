/*
 * Handles the start-quiz reply sent from SearchTestFragment's test list: on success an
 * unsubscribed user of a paid test is sent to PaymentBaseActivity and other tests go to
 * openTestInstructions, while both outcomes dismiss the progress dialog the fragment showed.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.customViews.CustomProgressDialog
import com.valmerix.datamodels.StartQuiz
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil

class StartQuizResponseResolver(
    private val fragment: SearchTestFragment,
    activity: FragmentActivity?,
    eventName: String,
    private val quizzId: String?,
    private val courseId: String?
) : ResponseResolver<StartQuiz>(activity, "Test_StartQuiz", eventName) {
    /**
     * The dialog is dismissed before the isAdded check, so it closes even when the fragment has
     * detached.
     */
    override fun success(data: StartQuiz) {
        CustomProgressDialog.dismiss()
        if (!fragment.isAdded) return

        val parentCatId = fragment.preferences.getString("catId", "0")
        val parentCatName = fragment.preferences.getString("catName", "0")
        // Only a paid test the user isn't subscribed to goes to payment, with request code 200 and
        // the category id and name read from preferences (default "0"); any other case needs an
        // attached activity.
        if (!data.isSubscribed() && data.isPaid()) {
            CommonUtil.Companion.logAnalyticsEvent(fragment.activity, "Test Instructions Screen paid test")
            val bundle = Bundle().apply {
                putString("courseId", data.getCourseId())
                putString("catId", parentCatId)
                putString("catName", parentCatName)
                putString("source", "Paid Test")
                putString("loader", "Locked Test \nPart of Paid Plan")
                putString("id", "qid=" + data.getQuizId())
                putInt("bundleId", data.getBundleId())
                putBoolean("isInfinity", data.isInfinity())
            }

            val intent = Intent(fragment.activity, PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            fragment.startActivityForResult(intent, 200)
        } else if (fragment.activity != null) {
            kotlin.jvm.internal.f0.openTestInstructions(fragment.activity, quizzId, courseId, 6, "")
        }
    }

    override fun failure(error: APIError?) {
        CustomProgressDialog.dismiss()
    }
}
