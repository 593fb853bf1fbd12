package com.valmerix.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.valmerix.util.AppContextHolder
import com.valmerix.util.ContextWrapperUtil

/**
 * Base of the app's screens. Like the application, each screen's context uses the language the
 * user picked (default "en"), and a resumed screen becomes AppContextHolder's current activity.
 */
open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        val language = PreferenceManager.getDefaultSharedPreferences(newBase)
            .getString("Locale.Helper.Selected.Language", "en")
        super.attachBaseContext(ContextWrapperUtil.wrapContext(newBase, language))
    }

    override fun onResume() {
        super.onResume()
        AppContextHolder.currentActivity = this
    }
}
