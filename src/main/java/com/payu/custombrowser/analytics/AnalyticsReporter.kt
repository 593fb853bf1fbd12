/*
 * Builds one analytics event from the caller's map plus device, SDK, amount and transaction
 * fields. It then queues the event as JSON through a CLEVERTAP-typed analytics object that is
 * created on each call.
 */
package com.payu.custombrowser.analytics

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.payu.custombrowser.Bank
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory
import com.payu.payuanalytics.analytics.model.AnalyticsConfig
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.BaseAnalytics

internal object AnalyticsReporter {
    @JvmStatic
    fun sendEvent(context: Context, eventName: String, eventData: MutableMap<String, String?>, amount: String) {
        val eventRequest = HashMap<String, Any>()
        eventRequest["evtName"] = eventName

        // payload is the caller's own map, so every entry added below also appears in eventData as
        // the caller holds it.
        val payload = eventData

        payload["Device"] = "Android"
        payload["Device id"] = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        payload["Device name"] =
            android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
        payload["Device version"] = Build.VERSION.RELEASE
        payload["SDK version"] = "7.11.7"
        payload["Amount"] = amount
        payload["Transaction identifier"] = Bank.transactionID
        payload["Merchant Identifier"] = Bank.keyAnalytics


        eventRequest["evtData"] = payload

        // identity is the transaction ID followed directly by the merchant key, so txn123 and key9
        // give txn123key9; if either is null, it is the fixed no_txnid.
        if (Bank.transactionID != null && Bank.keyAnalytics != null) {
            eventRequest["identity"] = Bank.transactionID + Bank.keyAnalytics
        } else {
            eventRequest["identity"] = "no_txnid"
        }

        eventRequest["type"] = "event"

        val config = AnalyticsConfig()
        config.identifier = "com.payu.custombrowser" + AnalyticsType.CLEVERTAP.name
        config.accountId = "YOUR_CLEVERTAP_ACCOUNT_ID"
        config.accountToken = "YOUR_CLEVERTAP_ACCOUNT_TOKEN"
        // A new factory and analytics object are built on every call; nothing here keeps them.
        val analyticsFactory = AnalyticsFactory(context,config )
        val analytics = analyticsFactory.createAnalytics(AnalyticsType.CLEVERTAP)

        val data = BaseAnalytics.toJsonObject(eventRequest).toString()
        analytics.enqueueEvent(data)
    }
}
