package com.payu.payuanalytics.analytics.model

import android.content.Context
import com.payu.payuanalytics.analytics.manager.AppContextProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.ParametersBuilder
import io.ktor.http.t
import io.ktor.http.takeFrom
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

class PayUDeviceAnalytics(analyticsConfig: AnalyticsConfig) :
    BaseAnalytics("https://info.analytics.example/merchant/MobileAnalytics", analyticsConfig) {

    /**
     * This string names a preferences file that holds only the last submitted txn id.
     */
    private val prefsName = "analytics_buffer_key" + analyticsConfig.prefix

    init {
        this.className = PayUDeviceAnalytics::class.simpleName!!
    }

    override fun resetState() {
        eventBuffer.resetState()
    }

    /**
     * The request is built the same way as the event request, except the command is
     * DeviceAnalytics.
     */
    override fun configureRequest(builder: HttpRequestBuilder, postData: String): HttpRequestBuilder {
        val formParameters = ParametersBuilder().apply {
            append("command", "DeviceAnalytics")
            append("data", postData)
        }.build()
        val bodyStr = FormDataContent(formParameters)
        println(bodyStr.toString())
        val urlString = this@PayUDeviceAnalytics.url

        builder.url.takeFrom(urlString)
        builder.body = bodyStr
        return builder
    }

    override suspend fun handleResponse(response: HttpResponse) {
        if (response.status == t.d || response.status == t.e) {
            val responseBody = response.readText()
            onEventsLoggedSuccessful(responseBody)
        } else {
            resetState()
        }
    }

    /**
     * An event is forwarded only when its txnid differs from the last stored one. The new id is
     * saved before submitting, so a repeat of that id is dropped even if the first upload never
     * succeeds. If eventData is not a JSON object, the parse throws to the caller.
     */
    override fun enqueueEvent(eventData: String) {
        val txnId = extractTxnId(eventData)
        println(txnId)
        val context = AppContextProvider.getContext()
        val previousTxnId = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getString(KEY_MERCHANT_TXN_ID, "")!!
        if (previousTxnId != txnId) {
            val editor = AppContextProvider.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            val merchantTxnId = extractTxnId(eventData)
            editor.edit().putString(KEY_MERCHANT_TXN_ID, merchantTxnId).apply()
            eventBuffer.submitEvent(eventData)
        } else{
            println("Already logged.")
        }

    }

    override fun onEventsLoggedSuccessful(response: String) {
        val analyticsResponse = Json.decodeFromString<AnalyticsResponse>(response)
        eventBuffer.resetState()
    }

    companion object {
        private const val KEY_MERCHANT_TXN_ID = "payu_merchant_txnid"

        /**
         * The id is kept as JSON text, so string values keep their quotes. {"txnid":"T1"} yields
         * "\"T1\"", while {"txnid":42} yields "42".
         */
        fun extractTxnId(msg: String): String {
            val element = Json.parseToJsonElement(msg)
            return if (element.jsonObject.containsKey("txnid")) {
                element.jsonObject.getValue("txnid").toString()
            } else {
                ""
            }
        }
    }

}
