package com.valmerix.sdkSingletonClasses

import android.content.Context
import com.truecaller.android.sdk.TruecallerSDK

/** The Truecaller client, under the names the payment screens call it by. */
object TruecallerClient {
    @JvmStatic
    fun getInstance(context: Context): TruecallerSDK = TruecallerSDK.getInstance()

    @JvmStatic
    fun getSdk(context: Context): TruecallerSDK = TruecallerSDK.getInstance()

    @JvmStatic
    fun getClient(context: Context): TruecallerSDK = TruecallerSDK.getInstance()
}
