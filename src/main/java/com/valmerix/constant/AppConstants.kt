/*
 * Holds payment option codes, preference keys, date formats, exit popup texts and mutable values
 * that screens write and read as process-wide state. The option codes are Int constants, and the
 * @JvmField aliases give Java callers the same numbers under the names they use, so changing a
 * code constant changes every alias built from it. Each var lives only in this object and starts
 * from the value shown in each new process.
 */
package com.valmerix.constant

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * App-wide constants and a few values shared between screens.
 * Payment option codes are the ones PaymentOptionActivity.startRazorpaySubscription switches on:
 * 0 card, 1 net banking, 2 UPI, 3 Google Pay, 4 PhonePe, 5 wallets.
 */
object AppConstants {
    const val CARD = 0
    const val NET_BANKING = 1
    const val UPI = 2
    const val GPAY = 3
    const val PHONEPE = 4
    const val WALLETS = 5

    /**
     * Both are CARD under other names, so each reads 0 and stays equal to CARD.
     */
    @JvmField val cardPaymentType: Int = CARD
    @JvmField val CARD_INT_OPTION: Int = CARD
    @JvmField val UPI_OPTION: Int = UPI
    @JvmField val GPAY_OPTION: Int = GPAY
    @JvmField val PHONEPE_OPTION: Int = PHONEPE
    @JvmField val PAYMENT_MODE_PAYPAL: Int = 7

    @JvmField val PAYMENT_OPTION_GPAY: Int = GPAY
    /**
     * Nullable copies of NET_BANKING and UPI for callers that take Int?; they hold the same
     * numbers, boxed.
     */
    @JvmField val PAYMENT_OPTION_PAYU_SDK: Int? = NET_BANKING
    @JvmField val PAYMENT_OPTION_UPI: Int? = UPI

    /**
     * Whichever screen wrote it last decides what every reader sees; it starts empty.
     */
    @JvmField var PAYMENT_SOURCE: String = ""

    const val CHANGE_CLASS_VISIT_COUNT = "change_class_visit_count"
    const val NOT_VIEWED_COURSES = "not_viewed_courses"
    const val PREF_PAYMENT_AMOUNT_DISCOUNT = "payment_amount_discount"
    const val PREF_PAYMENT_SAVINGS = "payment_savings"
    const val TOTAL_SCORE = "total_score"

    /**
     * Three formats share the date-only pattern; Locale.US keeps the digits and separators the
     * same whatever the device language is.
     */
    @JvmField val API_DATE_FORMAT: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    @JvmField val DB_DATE_FORMAT: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    @JvmField val DATE_FORMAT: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    @JvmField val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    @JvmField val dateFormatDay: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Indexes pair with exitPopupMessages: option i goes with message i, so both arrays must keep
     * the same order and length.
     */
    @JvmField val exitPopupOptions: Array<String> = arrayOf(
        "I am not able to afford this",
        "I will buy later",
        "Show me the payment options",
        "I have a question"
    )
    @JvmField val exitPopupMessages: Array<String> = arrayOf(
        "Tell us what would make it affordable for you.",
        "Our Sale  is ending soon. Are you sure you want to buy later?",
        "Tell us which payment option you were looking for.",
        "Tell us your question and we will get back to you."
    )
    /**
     * The same array object as exitPopupOptions, not a copy, so writing an element through either
     * name changes both.
     */
    @JvmField val exitOptions: Array<String> = exitPopupOptions

    @JvmField var simOperatorName: String? = ""
    @JvmField var networkCountryIso: String? = ""
    @JvmField var phoneSkipSource: String = ""
    @JvmField var reportSource: String = ""
    @JvmField var whiteLabelName: String? = ""
    @JvmField var contentPageOpened: Boolean = false
    @JvmField var freePracticeTestCount: Int = -1
    @JvmField var practiceAttemptCount: Int = 0
    @JvmField var practiceCount: Int = 0
    @JvmField var subCourseOpenTime: Long = 0L
    @JvmField var timeEl: Long = 0L

    /** Stores the chosen rating and shows it on the feedback sheet, as CommonUtil does for the rating view. */
    fun handleRating(rating: Int, activity: android.app.Activity, binding: androidx.viewbinding.ViewBinding) {
        // The Int is stored as a Float in CommonUtil first, and the same value is then passed to
        // applyRating; for example, rating 4 becomes 4.0f in both places.
        com.valmerix.util.CommonUtil.rating = rating.toFloat()
        com.valmerix.util.CommonUtil.applyRating(rating.toFloat(), binding, activity)
    }
}
