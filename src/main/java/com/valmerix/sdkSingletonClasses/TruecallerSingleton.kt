/*
 * Gives callers the Truecaller SDK's shared instance through one static accessor.
 */
package com.valmerix.sdkSingletonClasses

import android.content.Context
import com.truecaller.android.sdk.TruecallerSDK

/** The app's one Truecaller client. */
object TruecallerSingleton {
    @JvmStatic
    fun getInstance(context: Context): TruecallerSDK = TruecallerSDK.getInstance()
}
