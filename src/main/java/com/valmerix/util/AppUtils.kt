package com.valmerix.util

/** The card-payment screen's note of which plan length to choose; null when there is none. */
object AppUtils {
    @JvmField
    var daysRemainingForPaymentSubs: String? = null
}
