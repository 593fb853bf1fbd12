/*
 * Chooses how to capture an OTP SMS for a host activity and reports each step as an analytics
 * event. requestSmsPermission creates the analytics sink, then either registers an SMS broadcast
 * receiver, asks for RECEIVE_SMS at runtime, or starts the SMS user consent flow. OtpParser feeds
 * permission answers back through registerSmsReceiver. As a lifecycle observer, it unregisters the
 * receiver, detaches itself and notifies its callback on destroy.
 */
package com.payu.otpparser

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.s
import androidx.compose.ui.graphics.colorspace.r
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valmerix.activity.SmsConsentFailureListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

internal class OtpHandler(
    internal val activity: ComponentActivity,
    private val callback: OtpHandlerCallback
) : DefaultLifecycleObserver, OtpSmsReceiver.SmsReceiverListener {

    /**
     * Non-null exactly while a receiver from registerSmsReceiver is registered; the null check
     * there prevents registering twice.
     */
    private var smsReceiver: OtpSmsReceiver? = null
    private var payuAnalytics: PayUAnalytics? = null

    /**
     * Passed to ActivityCompat.requestPermissions; OtpParser.onRequestPermissionsResult matches
     * results against it.
     */
    val requestCode: Int = 1003
    var merchantKey: String = ""
    var txnId: String = ""

    internal fun logEvent(event: String) {
        val analytics = payuAnalytics ?: return
        // Any exception while building the JSON falls back to the literal {}, so an event is still
        // queued.
        val eventData = try {
            val eventJson = JSONObject()
            eventJson.put("txnid", txnId)
            eventJson.put("merchant_key", merchantKey)
            eventJson.put("event_key", "otp_parser_sdk_event")
            // The event name is URL-encoded as UTF-8, so a space would become a plus sign.
            eventJson.put("event_value", URLEncoder.encode(event, "UTF-8"))
            eventJson.put("package_name", activity.packageName)
            val timestamp = try {
                // Uses the default locale and time zone; a formatting failure leaves the timestamp
                // empty instead of dropping the event.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
            } catch (ex: Exception) {
                ex.printStackTrace()
                ""
            }
            eventJson.put("ts", timestamp)
            var appVersion: String? = ""
            try {
                appVersion = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
            } catch (ex: PackageManager.NameNotFoundException) {
                ex.printStackTrace()
            }
            eventJson.put("application_version", appVersion)
            eventJson.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
            "{}"
        }
        analytics.enqueueEvent(eventData)
    }

    internal fun requestSmsPermission() {
        // Analytics exist only from here on, so logEvent returns early before the first listen
        // request; each call replaces the earlier instance.
        payuAnalytics =
            AnalyticsFactory(activity).createAnalytics(AnalyticsType.PAYU_ANALYTICS) as PayUAnalytics
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECEIVE_SMS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            OtpLog.log("registerSMSReceiver")
            logEvent("permission_granted_already")
            registerSmsReceiver()
        } else {
            // Whether RECEIVE_SMS is declared in the app's manifest
            val packageManager = activity.packageManager
            // True only when the manifest lists RECEIVE_SMS; a failed package lookup counts as not
            // declared.
            val hasPermission = try {
                val packageInfo: PackageInfo =
                    packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
                val requestedPermissions = packageInfo.requestedPermissions
                requestedPermissions != null && requestedPermissions.isNotEmpty() &&
                    requestedPermissions.contains(Manifest.permission.RECEIVE_SMS)
            } catch (ex: PackageManager.NameNotFoundException) {
                ex.printStackTrace()
                false
            }
            // An undeclared permission goes straight to the SMS user consent flow.
            if (!hasPermission) {
                OtpLog.log("startSmsUserConsent")
                logEvent("requested_consent_permission")
                requestUserConsent()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val sharedPreferences = activity.getSharedPreferences(
                    "OTP_PARSER_PREF",
                    Context.MODE_PRIVATE
                )
                // The flag is written by OtpParser after a runtime denial; when it is set and
                // s.m(activity) is false, the consent flow is used instead of prompting again.
                if (sharedPreferences.getBoolean(Manifest.permission.RECEIVE_SMS, false) && !s.m(
                        activity
                    )
                ) {
                    requestUserConsent()
                    logEvent("requested_consent_permission")
                    OtpLog.log("startSmsUserConsent after dont ask again")
                } else {
                    logEvent("requested_sms_permission")
                    OtpLog.log("requestPermissions")
                    // The answer comes back through OtpParser.onRequestPermissionsResult with
                    // request code 1003.
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.RECEIVE_SMS),
                        requestCode
                    )
                }
            }
        }
    }

    internal fun registerSmsReceiver() {
        if (smsReceiver == null) {
            smsReceiver = OtpSmsReceiver(this)
            // Priority 999 orders this receiver ahead of lower-priority receivers of the
            // SMS_RECEIVED broadcast.
            val intentFilter = IntentFilter("android.provider.Telephony.SMS_RECEIVED").apply {
                priority = 999
            }
            activity.registerReceiver(
                smsReceiver,
                intentFilter
            )
        }
    }

    internal fun requestUserConsent() {
        val client = SmsRetriever.getClient(activity)
        // A null sender lets the consent prompt accept a message from any sender.
        val task = client.startSmsUserConsent(null)
        task.addOnSuccessListener(r(this, 9))
        task.addOnFailureListener(SmsConsentFailureListener(this))
    }

    internal fun unregisterSmsReceiver() {
        // The null guard lets both onActivityResult and onDestroy call this without unregistering
        // the same receiver twice.
        if (smsReceiver != null) {
            activity.unregisterReceiver(smsReceiver)
            smsReceiver = null
            OtpLog.log("unregisterReceiver")
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}
    /**
     * Order matters: drop the receiver, stop observing so no further callbacks arrive, then let
     * the callback clear OtpParser's singleton.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        OtpLog.log("onDestroy")
        unregisterSmsReceiver()
        activity.lifecycle.removeObserver(this)
        callback.lifeCycleOnDestroy()
    }

    override fun onPause(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
}
