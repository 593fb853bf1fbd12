package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.datamodels.Test
import com.valmerix.fragment.AttemptedViewMoreFragment
import com.valmerix.fragment.OneTimeAttemptResolver
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil

/**
 * "Attempt" in the options sheet of a test in AttemptedViewMoreFragment (CallbackDispatcher). The R8
 * lambda's name collided with fragment.AttemptClickListener; its behaviour is the attempted-tests tab's
 * TestOptionClickListener: premium users go through CheckOneTimeAttempt to the test (first attempt) or
 * the mode chooser, others to the payment screen (request code 200).
 */
class AttemptClickListener2(
    private val dialog: BottomSheetDialog,
    private val test: Test,
    private val fragment: AttemptedViewMoreFragment,
    private val catId: String?,
    private val catName: String?
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        val activity = fragment.activity ?: return
        if (fragment.isPremiumUser) {
            val quizId = test.getId()
            val builder = CommonParams.Builder()
            androidx.appcompat.widget.f1.putTokenAndApiKey(fragment.userCacheManager!!, builder, "token", "YOUR_API_KEY", "apiKey")
            builder.put(quizId, "quizId")
            val params = CommonParams(builder)
            RestClient.getApi().checkForOneTimeAttempt(params.getMap()).enqueue(
                OneTimeAttemptResolver(fragment, activity, params.toString(), quizId, test.getQuizGuid(), test.getCourseId(), test.getSubCourseId()))
        } else {
            CommonUtil.trackScreen(activity, "Attempted Tests attempt again")
            val bundle = Bundle()
            bundle.putString("courseId", test.getCourseId())
            bundle.putString("catId", catId)
            bundle.putString("catName", catName)
            bundle.putString("source", "Attempted Tests")
            bundle.putString("id", "qid=" + test.getId())
            bundle.putInt("bundleId", test.getBundleId())
            bundle.putBoolean("loader_icon_Invisible", true)
            activity.startActivityForResult(Intent(activity, PaymentBaseActivity::class.java).putExtras(bundle), 200)
        }
    }
}
