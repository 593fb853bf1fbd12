package com.valmerix.util

/** Which offer the home screen shows; INFINITY is the Infinity plan offer. */
enum class AdvertiserIdHolder {
    INFINITY
}
