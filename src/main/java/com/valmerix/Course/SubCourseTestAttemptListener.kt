/*
 * Handles the attempt action for a quiz offered in a bottom sheet on the sub-course screen. The
 * sheet is closed first, and the outcome then depends on connectivity and subscription. Offline
 * shows the no-internet message. An active subscription asks the server about a one-time attempt
 * and hands the answer to SubCourseOneTimeAttemptResolver. Otherwise the user is sent to the
 * payment screen with the quiz and course context.
 */
package com.valmerix.Course

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.datamodels.QuizItem
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class SubCourseTestAttemptListener(
    val bottomSheet: BottomSheetDialog,
    val subCourseActivity: SubCourseActivity,
    val quiz: QuizItem,
    val catId: String,
    val catName: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        bottomSheet.dismiss()

        val context = subCourseActivity.getActivity()
        if (!CommonUtil.isNetworkConnected(context)) {
            androidx.appcompat.widget.j.showNoInternet(subCourseActivity.getActivity())
        } else if (subCourseActivity.subCourseViewModel.isSubscriptionActive.value == true) {
            val quizId = quiz.quizId
            val guid = quiz.guid
            val subCourseId = subCourseActivity.subCourseViewModel.courseId
            val courseId = subCourseActivity.subCourseViewModel.getMainCourseId()
            val builder = CommonParams.Builder()
            androidx.privacysandbox.ads.adservices.java.internal.a.putTokenAndValue(
                subCourseActivity.userCacheManager,
                builder,
                "token",
                "apiKey",
                "YOUR_API_KEY"
            )
            val params = androidx.appcompat.view.menu.d.addAndBuild(builder, "quizId", quizId, builder)
            val call = RestClient.getApi().checkForOneTimeAttempt(params.getMap())
            val paramsString = params.toString()
            // The resolver runs when the asynchronous call completes. It receives the main course
            // id and the sub-course id, the quiz guid and id, and the request parameters as text.
            call.enqueue(SubCourseOneTimeAttemptResolver(subCourseActivity, guid, courseId, subCourseId, quizId, paramsString))
        } else {
            CommonUtil.trackEvent(
                subCourseActivity.getActivity(),
                "Attempted Tests attempt again"
            )
            val bundle = Bundle()
            bundle.putString("courseId", subCourseActivity.subCourseViewModel.courseId)
            bundle.putString("catId", catId)
            bundle.putString("catName", catName)
            bundle.putString("source", "Attempted Tests")
            // The quiz is passed with a "qid=" prefix, so quiz id 42 becomes "qid=42".
            bundle.putString("id", "qid=" + quiz.quizId)
            bundle.putInt(
                "bundleId",
                subCourseActivity.subCourseViewModel.courseDetails.value?.course?.bundleId ?: 0
            )
            bundle.putBoolean(
                "isInfinity",
                subCourseActivity.subCourseViewModel.isInfinity.value!!
            )
            bundle.putString(
                "loader",
                "Attempt Again \nFeature of ValmeRix Infinity Package"
            )
            bundle.putBoolean("loader_icon_Invisible", true)
            val intent = Intent(subCourseActivity.getActivity(), PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            // Started for a result with request code 200, so the payment outcome returns to this
            // activity's onActivityResult.
            subCourseActivity.getActivity().startActivityForResult(intent, 200)
        }
    }
}
