package com.valmerix

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The process's default uncaught-exception handler: records the exception with Crashlytics, then
 * hands it to the handler that was the default before (defaultUEH), which ends the process.
 */
class CrashHandler : Thread.UncaughtExceptionHandler {
    var crashlytics: FirebaseCrashlytics? = null
    var defaultUEH: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        crashlytics?.recordException(throwable)
        defaultUEH?.uncaughtException(thread, throwable)
    }
}
