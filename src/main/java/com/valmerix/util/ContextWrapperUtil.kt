package com.valmerix.util

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import androidx.preference.PreferenceManager
import java.util.Locale

/** Gives a context whose resources use the language the user picked. */
object ContextWrapperUtil {
    /** Wraps context so its configuration uses language (e.g. "en"); null or empty keeps "en". */
    @JvmStatic
    fun wrapContext(context: Context, language: String?): ContextWrapper {
        val locale = Locale(if (language.isNullOrEmpty()) "en" else language)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return ContextWrapper(context.createConfigurationContext(config))
    }

    /** Wraps context with the language saved under "Locale.Helper.Selected.Language". */
    @JvmStatic
    fun wrap(context: Context): ContextWrapper {
        val language = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("Locale.Helper.Selected.Language", "en")
        return wrapContext(context, language)
    }
}
