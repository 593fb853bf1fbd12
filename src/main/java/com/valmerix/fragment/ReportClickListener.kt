/*
 * Lets a user report a problem with a question from a test result solution item. A tap logs an
 * analytics event and opens a bottom sheet. Its submit button checks the typed explanation,
 * dismisses the sheet and posts the question id and explanation as a report, while cancel only
 * dismisses the sheet. A reply code of 200 shows a thank-you toast. Any other code shows a dialog
 * whose OK button performs a click on the item's lrReport view.
 */
package com.valmerix.fragment

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.ReportSheetBinding
import com.valmerix.databinding.SolutionChildItemBinding
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.ReportResponse
import com.valmerix.datamodels.Question
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

class ReportClickListener(
    private val fragment: TestResultFragment,
    private val question: Question,
    private val binding: SolutionChildItemBinding
) : View.OnClickListener {

    override fun onClick(v: View) {
        FirebaseAnalytics.getInstance(fragment.mContext).logEvent("TestResultScr_soln_T_report_click", null)
        val reportDialog = BottomSheetDialog(fragment.mContext)
        val reportSheetBinding = ReportSheetBinding.inflate(LayoutInflater.from(fragment.mContext))
        reportDialog.setContentView(reportSheetBinding.container)
        reportSheetBinding.submitView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val etVal = androidx.appcompat.graphics.drawable.d.trimmedText(reportSheetBinding.explanationEdit)
                // The trimmed explanation must be longer than 10 characters; for example "wrong
                // key" (9 characters) is rejected with a toast and the sheet stays open for
                // editing.
                if (TextUtils.isEmpty(etVal) || etVal.length <= 10) {
                    Toast.makeText(fragment.mContext, "Please give some more explanation", Toast.LENGTH_SHORT).show()
                    return
                }

                // The sheet is dismissed before the request is sent, so the result appears as a
                // toast or dialog over the screen rather than inside the sheet.
                reportDialog.dismiss()

                val builder = CommonParams.Builder()
                androidx.appcompat.widget.f1.putTokenAndApiKey(fragment.userManager, builder, "token", "YOUR_API_KEY", "apiKey")
                builder.add(question.questionId, "QuestionId")
                builder.add(etVal, "ErrorMessage")
                // The request map carries QuestionId and ErrorMessage next to the fields added
                // above, and its string form goes to the resolver under "Test_ReportQuestion".
                val params = CommonParams(builder)
                androidx.compose.animation.a.g(params).reportQuestion(params.map)
                    .enqueue(object :
                        ResponseResolver<ReportResponse?>(fragment.mContext as Activity, true, true, "Test_ReportQuestion", params.toString()) {
                        override fun success(apiResponse: ReportResponse?) {
                            if (apiResponse!!.code == 200) {
                                Toast.makeText(
                                    fragment.mContext,
                                    "Thank you for reporting. \nOur experts will review it.",
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                // A null or empty title from the server falls back to the app's
                                // error string, so the dialog never shows without a heading.
                                val title = if (TextUtils.isEmpty(apiResponse.title)) fragment.mContext
                                    .getString(R.string.error) else apiResponse.title
                                CommonDialog(fragment.mContext as Activity).show(title, apiResponse.message, fragment.mContext.getString(R.string.okay), false,
                                    object : CommonDialog.CommonDialogListener {
                                        override fun onOkClicked() {
                                            binding.lrReport.performClick()
                                        }
                                    })
                            }
                        }

                        override fun onError(error: APIError) {
                        }
                    })
            }
        })
        reportSheetBinding.cancelButton.setOnClickListener {
            reportDialog.dismiss()
        }
        try {
            // The sheet is shown only while the host activity is neither finishing nor destroyed.
            // Any exception from the cast or from show is caught and printed, so a tap that
            // arrives as the screen closes does not crash.
            if (!(fragment.mContext as Activity).isFinishing && !(fragment.mContext as Activity).isDestroyed) {
                reportDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
