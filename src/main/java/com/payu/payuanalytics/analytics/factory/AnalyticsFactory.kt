/*
 * Builds analytics instances for one config and a requested type, keeping each in a per-factory
 * map so a given config key and type is created at most once. Only the first call for a key
 * returns the new instance.
 */
package com.payu.payuanalytics.analytics.factory

import com.payu.payuanalytics.analytics.model.AnalyticsConfig
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.BaseAnalytics
import com.payu.payuanalytics.analytics.model.CleverTapAnalytics
import com.payu.payuanalytics.analytics.model.PayUAnalytics
import com.payu.payuanalytics.analytics.model.PayUDeviceAnalytics

internal class AnalyticsFactory {

    private lateinit var context: Any
    private lateinit var config: AnalyticsConfig
    private val analyticsCache = HashMap<String, BaseAnalytics>()

    /**
     * Starts from a default AnalyticsConfig; the two-argument constructor runs this first and then
     * replaces it.
     */
    constructor(context: Any) {
        this.context = context
        this.config = AnalyticsConfig()
    }

    constructor(context: Any, config: AnalyticsConfig) : this(context) {
        this.config = config
    }

    /**
     * Utility function to create analytics classes and cache them.
     *
     * @return the analytics instance for the given type
     * @return null if invalid config/type provided or an instance is already cached
     */
    fun createAnalytics(type: AnalyticsType): BaseAnalytics? {
        // The key is configKey followed by the type's string form, so types never collide under
        // one config, and separate factories keep separate maps.
        val cacheKey = "${this.config.configKey}$type"
        return if (analyticsCache[cacheKey] == null) {

            when (type) {
                AnalyticsType.CLEVERTAP -> {
                    // A rejected CleverTap request caches nothing, so each repeat call checks the
                    // credentials again and returns null again.
                    if (!this.config.cleverTapAccountId.isNullOrEmpty() && !this.config.cleverTapToken.isNullOrEmpty()) {
                        val analytics = CleverTapAnalytics(this.config)
                        analyticsCache[cacheKey] = analytics
                        analytics
                    } else {
                        // either account id or token null or empty
                        null
                    }
                }
                AnalyticsType.PAYU_ANALYTICS -> {
                    val analytics = PayUAnalytics(this.config)
                    analyticsCache[cacheKey] = analytics
                    analytics
                }
                AnalyticsType.PAYU_DEVICE_ANALYTICS -> {
                    val analytics = PayUDeviceAnalytics(this.config)
                    analyticsCache[cacheKey] = analytics
                    analytics
                }
                else -> { null }
            }
        } else {
            null
        }
    }
}
