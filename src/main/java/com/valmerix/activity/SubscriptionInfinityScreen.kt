package com.valmerix.activity

/**
 * The Infinity plans screen the Learn tab opens (extras "catId", "catName", "courseId", "bundleId", "source",
 * "isInfinity", "shouldOpenGiftDialog") is the plans screen, PaymentBaseActivity: the plans screen's own gift banner
 * opens PaymentBaseActivity with the same extras.
 */
typealias SubscriptionInfinityScreen = PaymentBaseActivity
