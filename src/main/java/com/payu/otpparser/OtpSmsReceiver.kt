/*
 * Handles two kinds of SMS broadcasts and reports through the listener, which each handling branch
 * casts to OtpHandler. On a SMS Retriever broadcast, success opens the Google Play services
 * consent prompt with request code 101, and timeout calls onUserDenied on c1.e_3, logs and
 * unregisters. Any other broadcast is read as raw PDUs, and the first 6 to 8 digit run is passed
 * to onOtpReceived before unregistering.
 */
package com.payu.otpparser

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.SmsMessage
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.play.core.assetpacks.c1
import java.util.regex.Pattern

internal class OtpSmsReceiver(smsBroadcastReceiverListener: SmsReceiverListener) : BroadcastReceiver() {
    /**
     * Typed as the member-less SmsReceiverListener, but every branch that acts on a message casts
     * it to OtpHandler, so any other implementation throws ClassCastException.
     */
    val listener: SmsReceiverListener = smsBroadcastReceiverListener

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent?.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            OtpLog.log("smsRetrieverStatus -" + smsRetrieverStatus.statusCode)
            // Status codes other than SUCCESS and TIMEOUT do nothing and leave the receiver
            // registered.
            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val messageIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    val otpHandler = listener as OtpHandler
                    val activity = otpHandler.activity
                    OtpLog.log("onsuccess")
                    try {
                        if (null != messageIntent) {
                            val componentName = messageIntent.resolveActivity(activity.packageManager)
                            // The consent intent is started only when it resolves to this exact
                            // package and activity class; any other resolution, or none, is
                            // ignored.
                            if (componentName?.packageName == "com.google.android.gms" &&
                                componentName?.className == "com.google.android.gms.auth.api.phone.ui.UserConsentPromptActivity"
                            ) {
                                // The user's choice comes back to the activity's onActivityResult
                                // under request code 101, so that handler has to check the same
                                // number.
                                activity.startActivityForResult(messageIntent, 101)
                            }
                        }
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    val otpHandler = listener as OtpHandler
                    OtpLog.log("onFailure")
                    c1.e_3?.onUserDenied()
                    otpHandler.logEvent("otp_fetch_failed_receiver")
                    otpHandler.unregisterSmsReceiver()
                }
            }
        } else {
            // Any broadcast without the SMS Retriever action is read as a raw SMS delivery whose
            // "pdus" extra holds one byte array per message part.
            val pdus: Array<Any> = intent?.extras?.get("pdus") as Array<Any>
            val messages: Array<SmsMessage?> = arrayOfNulls(pdus.size)
            var message = ""
            // Parse the SMS pdu with format and return SmsMessage.
            for (i in messages.indices) {
                messages[i] =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The overload taking the broadcast's "format" exists only from API 23;
                        // older releases use the single-argument form.
                        SmsMessage.createFromPdu(pdus[i] as ByteArray, intent?.extras?.getString("format"))
                    } else {
                        SmsMessage.createFromPdu(pdus[i] as ByteArray)
                    }
                // Parts are joined in order, so a long SMS split across PDUs is scanned as one
                // text; a part with a null body adds the text "null".
                message += messages[i]?.messageBody.toString()
            }
            val otpHandler = listener as OtpHandler
            OtpLog.log("onSuccess sms permission")
            // The word boundary is only at the start: "OTP 482913 valid" yields 482913, while
            // "1234567890" yields 12345678; with no match the empty otp is still passed on.
            val pattern = Pattern.compile("\\b(\\d{6,8})")
            val matcher = pattern.matcher(message)
            var otp = ""
            if (matcher.find()) {
                otp = matcher.group()
            }
            otpHandler.logEvent("otp_fetched_receiver")
            c1.e_3?.onOtpReceived(otp)
            otpHandler.unregisterSmsReceiver()
        }
    }

    interface SmsReceiverListener
}
