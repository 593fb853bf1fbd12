/*
 * Sets up the application process. attachBaseContext wraps the base context in the saved language.
 * onCreate then applies the saved night mode, installs a crash handler and the shared Picasso
 * instance on a background thread, and registers a URL stream handler factory. As a lifecycle
 * observer, the class keeps the companion flag inForeground true between onStart and onStop.
 * onStart also initializes PrefsHelper, logs analytics events and tries to register the class with
 * ProcessLifecycleOwner.
 */
package com.valmerix

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.preference.PreferenceManager
import com.valmerix.sharedpref.PrefsHelper
import com.valmerix.util.CommonUtil
import com.valmerix.util.ContextWrapperUtil
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso
import java.net.URL
import java.util.concurrent.Executors

open class MyApplication :
    BaseApplication(),
    DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * PrefsHelper.initialize runs only on API 23 and up, and any exception it throws is printed
     * and swallowed, so the logging calls below still run.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        inForeground = true
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PrefsHelper.initialize(applicationContext)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        FirebaseAnalytics.getInstance(applicationContext).logEvent("application_134", null)
        AppEventsLogger.activateApp(this, null)
        FirebaseAnalytics.getInstance(applicationContext).logEvent("application_136", null)
        try {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        } catch (e: Exception) {
            FirebaseAnalytics.getInstance(applicationContext).logEvent("application_catchexc", null)
            e.printStackTrace()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        inForeground = false
    }

    override fun onCreate() {
        super<BaseApplication>.onCreate()

        // Apply the night mode saved in the user's settings
        val darkMode = CommonUtil.getDarkModeSetting(this)
        // Only these two values, compared without case, change the mode; any other setting leaves
        // the default night mode as it is.
        when {
            darkMode.equals("dark_mode_no", true) -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            darkMode.equals("dark_mode_yes", true) -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }

        val startupExecutor = Executors.newSingleThreadExecutor()
        startupExecutor.submit {
            // Install the crash handler and the shared Picasso instance off the main thread
            val crashHandler = CrashHandler()
            crashHandler.crashlytics = FirebaseCrashlytics.getInstance()
            // This is read before crashHandler is installed; reading it afterwards would return
            // crashHandler itself.
            crashHandler.defaultUEH = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
            Picasso.setSingletonInstance(Picasso.Builder(this@MyApplication.applicationContext).build())
        }
        // shutdown lets the task already submitted finish but accepts no new ones, so the thread
        // ends once setup is done.
        startupExecutor.shutdown()

        // The JVM allows this factory to be set only once per process; a second call throws an
        // Error.
        URL.setURLStreamHandlerFactory(UrlStreamHandlerFactory())
    }

    companion object {
        var inForeground = false
    }

    override fun attachBaseContext(base: Context) {
        val sharePref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(base)
        val selectedlanguage = sharePref.getString("Locale.Helper.Selected.Language", "en")
        super.attachBaseContext(ContextWrapperUtil.wrapContext(base, selectedlanguage))
        // MultiDex.install runs after super.attachBaseContext because it needs the attached base
        // context.
        MultiDex.install(this)
    }
}
