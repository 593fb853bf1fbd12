package com.valmerix.util

import android.util.Base64

/** Encodes a request value (phone number, country code) as Base64 for the OTP request. */
object StringEncoder {
    @JvmStatic
    fun encode(value: String?): String =
        Base64.encodeToString((value ?: "").toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
