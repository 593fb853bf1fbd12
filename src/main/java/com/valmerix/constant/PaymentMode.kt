package com.valmerix.constant

/** Payment option codes of the UPI apps, the same codes as AppConstants.GPAY and PHONEPE. */
object PaymentMode {
    @JvmField val GOOGLE_PAY: Int? = AppConstants.GPAY
    @JvmField val PHONE_PE: Int? = AppConstants.PHONEPE
}
