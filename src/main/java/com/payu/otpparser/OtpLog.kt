/*
 * Logs verbosely under PAYU-OTP, only if that tag passed the VERBOSE check when OtpLog loaded.
 */
package com.payu.otpparser

import android.util.Log

internal object OtpLog {
    private val DEBUG = Log.isLoggable("PAYU-OTP", Log.VERBOSE)

    @JvmStatic
    fun log(message: String) {
        if (DEBUG) {
            Log.v("PAYU-OTP",message)
        }
    }
}
