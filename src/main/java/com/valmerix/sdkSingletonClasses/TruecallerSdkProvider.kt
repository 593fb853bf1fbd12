package com.valmerix.sdkSingletonClasses

import android.content.Context
import com.truecaller.android.sdk.oAuth.TcSdk

/** The app's Truecaller sign-in client (the SDK's single instance). */
object TruecallerSdkProvider {
    @JvmStatic
    fun getSdk(context: Context): TcSdk = TcSdk.getInstance()
}
