/*
 * Serves as the base for analytics backends: it holds the endpoint url and config and owns one
 * AnalyticsEventBuffer built with this instance, and enqueueEvent passes events into that buffer.
 * Subclasses change configureRequest to shape the HTTP request and implement handleResponse to act
 * on the result. toJsonObject turns nested maps into kotlinx JSON.
 */
package com.payu.payuanalytics.analytics.model

import com.payu.payuanalytics.analytics.listener.AnalyticsListener
import com.payu.payuanalytics.analytics.manager.AnalyticsEventBuffer
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

abstract class BaseAnalytics(val url: String, val config: AnalyticsConfig) : AnalyticsListener {

    var className: String = BaseAnalytics::class.simpleName!!

    open fun configureRequest(builder: HttpRequestBuilder, postData: String): HttpRequestBuilder = builder

    abstract suspend fun handleResponse(response: HttpResponse)

    val timeoutMillis: Long = 5000
    /**
     * The buffer is created while this base constructor runs and gets this instance, from which it
     * reads className, config and timeoutMillis.
     */
    val eventBuffer = AnalyticsEventBuffer(this)

    companion object {
        fun toJsonObject(map: Map<*, *>): JsonObject {
            val jsonMap = mutableMapOf<String, JsonElement>()
            for ((key, value) in map) {
                // Any key that is not a String throws ClassCastException. For example, mapOf("n"
                // to 5, "m" to null, "o" to mapOf("x" to 1)) becomes
                // {"n":"5","m":"","o":{"x":"1"}}.
                val stringKey = key as String
                when (value) {
                    is Map<*, *> -> {
                        jsonMap[stringKey] = toJsonObject(value)
                    }

                    null -> {
                        jsonMap[stringKey] = JsonPrimitive("")
                    }

                    else -> {
                        jsonMap[stringKey] = JsonPrimitive(value.toString())
                    }
                }
            }
            return JsonObject(jsonMap)
        }
    }


    open fun enqueueEvent(eventData: String) {
        eventBuffer.submitEvent(eventData)
    }

}
