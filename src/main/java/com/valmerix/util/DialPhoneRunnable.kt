/*
 * Runnable that passes the stored phone number and country code to CommonUtil.updateUserPhone on
 * whatever thread runs it.
 */
package com.valmerix.util

import android.app.Activity

internal class DialPhoneRunnable(
    private val activity: Activity,
    private val phoneNumber: String,
    private val countryCode: String
) : Runnable {
    override fun run() {
        CommonUtil.updateUserPhone(activity, phoneNumber, countryCode)
    }
}
