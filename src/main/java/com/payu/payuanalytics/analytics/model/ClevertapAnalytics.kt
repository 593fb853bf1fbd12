/*
 * Uploads buffered events to the CleverTap upload API. configureRequest adds account-id and
 * passcode headers taken from config and wraps the posted JSON under a "d" key. handleResponse
 * reads the body only when the status equals t.d or t.e, and onEventsLoggedSuccessful parses that
 * body as CleverTapResponse. The parsed status then decides between the buffer's success path and
 * resetState.
 */
package com.payu.payuanalytics.analytics.model

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.t
import io.ktor.http.takeFrom
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class ClevertapAnalytics(analyticsConfig: AnalyticsConfig) : BaseAnalytics("https://in.api.clevertap.com/1/upload", analyticsConfig) {

    init {
        this.className = ClevertapAnalytics::class.simpleName!!
    }

    override fun resetState() {
        eventBuffer.resetState()
    }

    override fun configureRequest(builder: HttpRequestBuilder, postData: String): HttpRequestBuilder {
        builder.headers.apply {
            // The !! throws NullPointerException when config has no accountId or passcode, so the
            // request is never built.
            append("X-CleverTap-Account-Id", this@ClevertapAnalytics.config.accountId!!)
            append("X-CleverTap-Passcode", this@ClevertapAnalytics.config.passcode!!)
        }
        // postData has to be valid JSON or decodeFromString throws; a buffered "[{...}]" is sent
        // as {"d":[{...}]}.
        val clevertapRequest = JsonObject(hashMapOf("d" to Json.decodeFromString<JsonElement>(postData)))

        builder.body = clevertapRequest.toString()

        val urlString = this@ClevertapAnalytics.url

        builder.url.takeFrom(urlString)
        return builder
    }

    override suspend fun handleResponse(response: HttpResponse) {
        if (response.status == t.d || response.status == t.e) {
            val responseBody = response.readText()
            onEventsLoggedSuccessful(responseBody)
        } else {
            // For any other status the body is not read and only resetState runs.
            resetState()
        }
    }

    override fun onEventsLoggedSuccessful(response: String) {
        val cleverTapResponse = Json.decodeFromString<CleverTapResponse>(response)
        // Both "success" and "partial" lead to the buffer's success path, and any other status
        // string resets state; a body that does not decode as CleverTapResponse throws before this
        // check.
        if (cleverTapResponse.status == "success" || cleverTapResponse.status == "partial") {
            eventBuffer.onEventsLoggedSuccessful(response)
        } else {
            eventBuffer.resetState()
        }

    }

}
