/*
 * Initializes WorkManager with a default Configuration during androidx.startup and returns the
 * instance. It depends on no other initializer, and WorkManager.initialize throws if WorkManager
 * is already initialized.
 */
package com.valmerix

import android.content.Context
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager

class WorkManagerInitializer : Initializer<Any> {
    override fun create(context: Context): Any {
        val config = Configuration.Builder().build()
        WorkManager.initialize(context, config)
        return WorkManager.getInstance(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
