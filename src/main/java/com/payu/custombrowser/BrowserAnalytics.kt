/*
 * Lazily builds one PayU analytics instance and caches it in a companion field, so later calls
 * reuse it whatever context they pass.
 */
package com.payu.custombrowser

import android.content.Context
import com.payu.payuanalytics.analytics.factory.AnalyticsFactory
import com.payu.payuanalytics.analytics.model.AnalyticsConfig
import com.payu.payuanalytics.analytics.model.AnalyticsType
import com.payu.payuanalytics.analytics.model.PayUAnalytics

internal class BrowserAnalytics {
    companion object {
        private var analytics: PayUAnalytics? = null

        @JvmStatic
        fun getAnalytics(context: Context): PayUAnalytics? {

            if (analytics == null) {
                val analyticType = AnalyticsType.PAYU_ANALYTICS
                val config = AnalyticsConfig()
                // The package name and the enum name are joined with no separator, giving
                // com.payu.custombrowserPAYU_ANALYTICS.
                config.identifier = "com.payu.custombrowser" + analyticType.name

                val netceteraAnalyticFactory = AnalyticsFactory(context, config)
                val payuAnalytics = netceteraAnalyticFactory.createAnalytics(analyticType)

                // A null from the factory leaves the field null, so the next call builds again.
                analytics = payuAnalytics as PayUAnalytics?
            }
            return analytics
        }
    }
}
