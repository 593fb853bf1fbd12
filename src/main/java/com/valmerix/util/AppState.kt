package com.valmerix.util

/** How many times the app was opened, as the coupon offers count it. */
object AppState {
    @JvmField
    var appOpenCount: Long = 0L
}
