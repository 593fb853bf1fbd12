/*
 * Handles the submit tap of the exit-feedback dialog. Once the required input passes validation,
 * it sends the chosen option and the typed text, with device details, to the feedback API, then
 * closes the dialog and finishes the activity. If validation fails, nothing else runs. The request
 * is only enqueued, so the success toast, the dismissal and the finish all happen without waiting
 * for any server reply.
 */
package com.valmerix.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.DialogPurchaseBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.FieldValidator

class FeedbackSubmitListener(
    private val fragmentRef: PlansPurchaseFragment,
    private val dialogBinding: DialogPurchaseBinding,
    private val optIdx: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        val helper = FieldValidator(fragmentRef.requireActivity())
        val field = dialogBinding.etUserInput
        if (helper.validateRequired(field, "this field is required!")) {
            val labels = AppConstants.exitPopupOptions
            // optIdx must index into exitPopupOptions, or this throws.
            val optName = labels[optIdx]
            // For option "X" and input "  hi ", the message is "Infinity Back Button\n X hi".
            val feedbackText = "Infinity Back Button\n $optName ${field.getText().toString().trim()}"
            val tm = fragmentRef.requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val carrier = tm.getNetworkOperatorName()
            // These writes update shared AppConstants fields as a side effect of sending feedback.
            AppConstants.simOperatorName = tm.getSimOperatorName()
            AppConstants.networkCountryIso = tm.getNetworkCountryIso()
            val modeStr = CommonUtil.getNetworkMode(fragmentRef.requireActivity())
            val ds = "Model: " + Build.MODEL + " Manufacturer: " + Build.MANUFACTURER + " Brand: " + Build.BRAND +
                    " App Version: 7.4.2_learnapp Android Version: " + Build.VERSION.RELEASE +
                    " CarrierName: $carrier" + " Mode: $modeStr"
            val builder: CommonParams.Builder = androidx.activity.b.commonParamsOf("YOUR_API_KEY", "apiKey")
            builder.put(fragmentRef.userCacheManager!!.getToken(), "token")
            builder.put(feedbackText, "message")
            // Each put takes the value first and the key second, and rating is always 7.
            builder.put(7, "rating")
            val cp: CommonParams = androidx.compose.animation.core.f.putTwoAndBuild(builder, ds, "deviceInfo", 742, "appVersion", builder)
            val logBundle = Bundle(); logBundle.putString("Option_Name", optName); fragmentRef.firebaseAnalytics!!.logEvent("Sub_Exitpopup_click", logBundle)
            val call = RestClient.getApiInterface().sendFeedback(cp.getMap())
            call.enqueue(FeedbackResolver(fragmentRef.requireActivity(), cp.toString()))
            Toast.makeText(fragmentRef.requireActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG).show()
            // activeDialog must be set, or the !! throws before finish() runs.
            fragmentRef.activeDialog!!.dismiss()
            fragmentRef.requireActivity().finish()
        }
    }
}
