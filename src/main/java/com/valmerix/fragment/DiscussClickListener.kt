/*
 * Handles a tap on a question's discuss control in a test result screen. It builds request
 * parameters that include the fragment's quiz id and the question id, logs an analytics event, and
 * sends a discuss request. The reply decides what the user sees. A successful reply with a plain
 * message is shown in a dialog, one whose message contains "href" is opened as an HTML link, and a
 * failed reply with a non-empty toastMessage is passed to openServerLink with false.
 */
package com.valmerix.fragment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.datamodels.ReportResponse
import com.valmerix.datamodels.Question
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.google.firebase.analytics.FirebaseAnalytics

class DiscussClickListener(
    private val fragment: TestResultFragment,
    private val question: Question
) : View.OnClickListener {

    override fun onClick(v: View) {
        val builder = CommonParams.Builder()
        androidx.appcompat.widget.f1.putTokenAndApiKey(fragment.userManager, builder, "token", "YOUR_API_KEY", "apiKey")
        builder.add(fragment.quizId, "QuizId")
        builder.add(question.questionId, "QuestionId")
        // The params object is built once and used twice: its map becomes the request body, and
        // its string form goes to the resolver together with the name "Forum_DiscussQuestion".
        val params = CommonParams(builder)
        FirebaseAnalytics.getInstance(fragment.mContext).logEvent("TestResultScr_discuss_question_click", null)
        RestClient.api().discussQuestion(params.map)
            .enqueue(object :
                ResponseResolver<ReportResponse?>(fragment.mContext as Activity, true, true, "Forum_DiscussQuestion", params.toString()) {
                override fun success(apiResponse: ReportResponse?) {
                    if (apiResponse!!.isSuccess) {
                        // The "href" substring picks the path: an empty message, or text without
                        // it, goes to a plain OK dialog and the method returns early, so only
                        // messages containing it reach the link opener below.
                        if (TextUtils.isEmpty(apiResponse.message) || !apiResponse.message!!
                                .contains("href")
                        ) {
                            CommonDialog(fragment.mContext as Activity)
                                .show(null, apiResponse.message, "OK", true, object : CommonDialog.CommonDialogListener {
                                    override fun onOkClicked() {}
                                })
                            return
                        }
                        // Any exception thrown while opening the link is caught and turned into a
                        // generic error toast, so a malformed message does not crash the click
                        // handler.
                        try {
                            CommonUtil.openHtmlLink(fragment.mContext as Activity, apiResponse.message)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(fragment.mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                        }
                    } else if (!TextUtils.isEmpty(apiResponse.toastMessage)) {
                        kotlin.jvm.internal.f0.openServerLink(fragment.mContext, apiResponse.toastMessage, false)
                    }
                }

                override fun onError(error: APIError) {
                }
            })
    }
}
