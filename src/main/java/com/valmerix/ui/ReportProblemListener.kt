/*
 * Click handler of the report sheet. It trims the typed text, and an empty report gets a toast
 * while the sheet stays open. Otherwise it builds the request parameters, queues reportQuestion
 * and closes the sheet at once.
 */
package com.valmerix.ui

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valmerix.R
import com.valmerix.databinding.ReportProblemBinding
import com.valmerix.datamodels.ReportResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.BottomSheetHolder
import com.valmerix.util.UserCacheManager

/** Sends the problem typed in the report sheet about the flash cards, then closes the sheet. */
class ReportProblemListener(
    private val binding: ReportProblemBinding,
    private val activity: Activity,
    private val host: FlashCardActivityNew
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val message = (binding.etProblem as EditText).text.toString().trim()
        // A message of only spaces is empty after trim, so it is rejected as well.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(activity, R.string.please_share_your_feedback, Toast.LENGTH_SHORT).show()
            return
        }
        val builder = CommonParams.Builder()
        // CommonParams.Builder.add takes the value first and the key second.
        builder.add(UserCacheManager(activity).getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        // The id of the flash card content is sent as QuestionId.
        builder.add(host.contentId, "QuestionId")
        builder.add(message, "ErrorMessage")
        val params = CommonParams(builder)
        RestClient.getApiInterface().reportQuestion(params.getMap())
            .enqueue(object : ResponseResolver<ReportResponse?>(activity, true, "Test_ReportQuestion", params.toString()) {
                override fun success(response: ReportResponse?) {
                    Toast.makeText(activity, R.string.your_feedback_matters_to_us2, Toast.LENGTH_SHORT).show()
                }
            })
        // The sheet closes right after queueing, without waiting for the reply; the thanks toast
        // comes later, only on success.
        BottomSheetHolder.bottomSheetDialog?.dismiss()
    }
}
