/*
 * Keeps one application Context for the analytics code: set stores the context it receives, and
 * getContext falls back to the current application, found by reflection, and caches it.
 */
package com.payu.payuanalytics.analytics.manager

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
internal object AppContextProvider2 {

    private var context: Context? = null

    // Called from AppContextProvider.onCreate with the provider's context.
    fun set(context: Context?) {
        this.context = context
    }

    fun getContext(): Context {
        var appContext = context
        if (appContext == null) {
            // A null result fails the cast to the non-null Context and throws.
            appContext = Class.forName("android.app.ActivityThread")
                .getDeclaredMethod("currentApplication").invoke(null) as Context
            context = appContext
        }
        return appContext
    }
}
