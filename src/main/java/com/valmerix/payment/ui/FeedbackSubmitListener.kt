/*
 * Submits exit feedback once the input field passes the required check. The comment text combines
 * the chosen exit option with the trimmed input. Device and carrier details are added as metadata,
 * an analytics event is logged, and the request is enqueued. The toast, dialog dismissal and
 * activity finish happen right away, without waiting for the network result.
 */
package com.valmerix.payment.ui

import com.valmerix.activity.PlansPurchaseFragment
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.e
import androidx.appcompat.graphics.drawable.d
import androidx.privacysandbox.ads.adservices.java.internal.a
import com.valmerix.R
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.HalfScreenBannerBinding
import com.valmerix.activity.FeedbackResolver
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.InputValidator
import retrofit2.Call

class FeedbackSubmitListener(private val fragment: PlansPurchaseFragment,private val dialogAnswerBinding: HalfScreenBannerBinding, private val selectedIndex: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        val inputValidator = InputValidator(fragment.requireActivity())
        val etMessage: EditText = dialogAnswerBinding.etUserInput
        // If the field is empty, nothing else runs and the dialog stays open.
        if (inputValidator.validateRequired(etMessage, "this field is required!")) {
            // selectedIndex must be a valid index into exitOptions, or this throws.
            val selectedOption =  AppConstants.exitOptions[selectedIndex]
            // For example, option "Too expensive" with input "  hi " gives "Infinity Back Button\n
            // Too expensive hi".
            val comments = "Infinity Back Button\n $selectedOption ${etMessage.text.toString().trim()}"
            val mTelephonyManager =
                fragment.requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val carrierName = mTelephonyManager.networkOperatorName
            // These values are written to shared AppConstants fields, so other code can see them
            // after this runs.
            AppConstants.simOperatorName = mTelephonyManager.simOperatorName
            AppConstants.networkCountryIso = mTelephonyManager.networkCountryIso
            val appVersion = " App Version: 8.2.5_example"
            val metaData = ("Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER
                    + " Brand: " + Build.BRAND + appVersion + " Android Version: " + Build.VERSION.RELEASE
                    + " CarrierName: " + carrierName + " Mode: " + CommonUtil.getNetworkMode(fragment.requireActivity()))

            val builder = e.commonParamsOf("apiKey", "YOUR_API_KEY")
            a.putTokenAndValue(fragment.userCacheManager, builder, "token", "message", comments)
            builder.add(7, "rating")
            builder.add(metaData, "deviceInfo")
            val params = d.addAndBuild(825, builder, "appVersion", builder)

            //region analytical Event
            val bundle = Bundle()
            bundle.putString("Option_Name", AppConstants.exitOptions[selectedIndex])
            fragment.firebaseAnalytics!!.logEvent("Sub_Exitpopup_click", bundle)
            //endregion

            val resolver: Call<ApiResponse> =
                RestClient.getApiService().sendFeedback(params.toMap())
            // enqueue is asynchronous. The resolver gets the parameters as a string, while the
            // call sends them as a map.
            resolver.enqueue(FeedbackResolver(fragment.requireActivity(), params.toString()))


            // The success toast is shown before the request finishes, whatever its outcome.
            Toast.makeText(fragment.requireActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG)
                .show()
            // alertDialog must already be set, or the !! throws.
            fragment.alertDialog!!.dismiss()
            fragment.requireActivity().finish()
        }
    }
}
