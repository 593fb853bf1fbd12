/*
 * Click handler with two modes chosen by type. Type 0 passes the binding, activity, data and
 * clicked view to DocViewerActivity.handleButtonClick. Any other type closes a bottom sheet and
 * sends a sign-out request carrying device and network details. It then calls
 * CommonUtil.switchToPhoneNumber with the phone number held in data.
 */
package com.valmerix.activity

import android.app.Activity
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import androidx.preference.PreferenceManager
import com.valmerix.databinding.ContentBottomSheetBinding
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.SignOutCallback
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.Serializable

class ViewClickListener(
    private val target: Any,
    private val activity: Activity,
    private val data: Serializable,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                DocViewerActivity.handleButtonClick(target as ContentBottomSheetBinding, activity as DocViewerActivity, data as kotlin.jvm.internal.Ref.ObjectRef<*>, view)
            }
            else -> {
                val dialog = target as BottomSheetDialog
                val phoneNumber = data as String
                // The sheet closes before any network work, so it is gone even if the request
                // fails.
                dialog.dismiss()
                // "phone" is the telephony service name; networkOperatorName may be empty when no
                // operator is registered.
                val telephonyManager = activity.getSystemService("phone") as TelephonyManager
                val carrierName = telephonyManager.networkOperatorName
                val connectionMode = CommonUtil.getConnectionMode(activity)
                val userCacheManager = UserCacheManager(activity)
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
                val builder = CommonParams.Builder()
                androidx.appcompat.widget.f1.putTokenAndApiKey(userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey")
                builder.put(sharedPreferences?.getString("AndroidAdvertiserId", ""), "androidId")
                builder.put(Build.VERSION.RELEASE, "androidVersion")
                builder.put("7.4.2_valmerix", "appVersion")
                builder.put(carrierName, "carrierName")
                builder.put(connectionMode, "connectionMode")
                builder.put(Build.BRAND, "brand")
                builder.put(Build.MODEL, "model")
                val params = androidx.browser.customtabs.b.addAndBuild(builder, Build.MANUFACTURER, "manufacturer", builder)
                val call = RestClient.getInstance().signOut(params.map)
                val paramsText = params.toString()
                // The request is enqueued with the parameter text handed to SignOutCallback, and
                // switchToPhoneNumber runs right after without waiting for the reply.
                call.enqueue(SignOutCallback(activity, paramsText))
                CommonUtil.switchToPhoneNumber(activity, phoneNumber)
            }
        }
    }
}
