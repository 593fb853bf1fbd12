/*
 * Public entry point for OTP capture, with one shared instance bound to the activity it was first
 * created with. startListening stores the OTP callback in c1.e and starts OtpHandler's permission
 * or consent flow. The host forwards onActivityResult and onRequestPermissionsResult here so that
 * consent results and permission answers reach the handler. On activity destroy, the handler calls
 * lifeCycleOnDestroy, which clears the instance so the next getInstance builds a new one.
 */
package com.payu.otpparser

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.play.core.assetpacks.c1
import java.util.regex.Pattern

class OtpParser private constructor(activity: ComponentActivity) : OtpHandlerCallback {

    @Keep
    companion object {
        @Volatile
        private var instance: OtpParser? = null

        @JvmStatic
        fun getInstance(activity: ComponentActivity): OtpParser {
            // A later call with a different activity still returns the instance bound to the first
            // activity until that activity is destroyed.
            return instance ?: synchronized(this) {
                instance ?: OtpParser(activity).also { instance = it }
            }
        }
    }

    private val handler: OtpHandler

    init {
        handler = OtpHandler(activity, this)
        // Observing the lifecycle is what lets onDestroy reset the singleton.
        activity.lifecycle.addObserver(handler)
    }

    override fun lifeCycleOnDestroy() {
        instance = null
    }

    fun startListening(otpCallback: OtpCallback) {
        c1.e = otpCallback
        handler.requestSmsPermission()
    }


    fun startListening(otpCallback: OtpCallback, bundle: Bundle) {
        c1.e = otpCallback
        // Only non-null values overwrite the handler's fields; a value that is not a String fails
        // the cast with ClassCastException.
        if (bundle.get("merchant_key") != null) {
            handler.merchantKey = bundle.get("merchant_key") as String
        }
        if (bundle.get("txnid") != null) {
            handler.txnId = bundle.get("txnid") as String
        }
        handler.requestSmsPermission()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the consent prompt's result is handled; OtpSmsReceiver starts it with request code
        // 101, and a host may forward every other result here too.
        if (requestCode != 101) return
        if (resultCode == Activity.RESULT_OK && data != null) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            val otp = message?.let {
                // Takes the first run of 6 to 8 digits after a word boundary: "code 482913
                // expires" gives 482913, while a 5-digit code gives an empty string.
                val pattern = Pattern.compile("\\b(\\d{6,8})") // Match does not work as OTP is a part of the whole message.
                val matcher = pattern.matcher(message)
                if (matcher.find(0)) matcher.group() else ""
            }
            handler.logEvent("otp_fetched_consent")
            // otp is null only when the message extra is missing, and then the !! throws
            // NullPointerException.
            c1.e?.onOtpReceived(otp!!)
        } else if (resultCode == Activity.RESULT_CANCELED) {
            handler.logEvent("user_denied_consent")
            c1.e?.onUserDenied()
        }
        // The receiver is unregistered on every consent result, including codes other than OK and
        // CANCELED.
        handler.unregisterSmsReceiver()
    }

    /**
     * Relevant for Api 23 and greater
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Receive SMS permission check
        if (requestCode == handler.requestCode) {
            val activity = handler.activity
            // An empty results array, which Android delivers when the request is interrupted, is
            // treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Api 23 and above and on runtime permission allowed
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.RECEIVE_SMS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    OtpLog.log("Runtime Permission Granted")
                    handler.logEvent("permission_granted_receiver")
                    handler.registerSmsReceiver()
                }
            } else {
                OtpLog.log("Runtime Permission Denyied ")
                handler.logEvent("permission_denied_receiver")
                // The flag steers OtpHandler.requestSmsPermission toward the consent flow next
                // time; it is not written while the activity is finishing.
                if (!activity.isFinishing) {
                    val sharedPreferences = activity.getSharedPreferences(
                        "OTP_PARSER_PREF",
                        Context.MODE_PRIVATE
                    )
                    val sharedPreferenceEditor = sharedPreferences.edit()
                    sharedPreferenceEditor.putBoolean(Manifest.permission.RECEIVE_SMS, true)
                    sharedPreferenceEditor.commit()
                }

                // The denial is reported even when the activity is finishing.
                c1.e?.onUserDenied()
            }
        }
    }
}
