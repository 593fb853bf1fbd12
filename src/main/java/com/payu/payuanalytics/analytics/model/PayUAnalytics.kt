/*
 * Posts buffered events to the PayU analytics endpoint as form data. configureRequest sends
 * "command" set to "EventAnalytics" and "data" holding postData, and targets url. handleResponse
 * reads the body for a t.d or t.e status and passes it to onEventsLoggedSuccessful; any other
 * status goes to resetState, so both paths end by resetting the buffer.
 */
package com.payu.payuanalytics.analytics.model

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.ParametersBuilder
import io.ktor.http.t
import io.ktor.http.takeFrom
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class PayUAnalytics(analyticsConfig: AnalyticsConfig) : BaseAnalytics("https://info.analytics.example/merchant/MobileAnalytics", analyticsConfig) {

    init {
        this.className = PayUAnalytics::class.simpleName!!
    }

    override fun resetState() {
        eventBuffer.resetState()
    }

    override fun configureRequest(builder: HttpRequestBuilder, postData: String): HttpRequestBuilder {
        val formParameters = ParametersBuilder().apply {
            append("command", "EventAnalytics")
            // The buffered JSON string goes out unchanged as a single form field, and
            // FormDataContent form-URL-encodes it.
            append("data", postData)
        }.build()

        val formContent = FormDataContent(formParameters)
        val urlString = this@PayUAnalytics.url

        builder.url.takeFrom(urlString)
        builder.body = formContent
        return builder
    }

    override suspend fun handleResponse(response: HttpResponse) {
        // Only these two status values lead to reading and parsing the body.
        if (response.status == t.d || response.status == t.e) {
            val responseBody = response.readText()
            onEventsLoggedSuccessful(responseBody)
        } else {
            resetState()
        }
    }

    override fun onEventsLoggedSuccessful(response: String) {
        // If the body does not decode as AnalyticsResponse, decodeFromString throws and the
        // resetState call below is skipped.
        val analyticsResponse = Json.decodeFromString<AnalyticsResponse>(response)
        eventBuffer.resetState()
    }


}
