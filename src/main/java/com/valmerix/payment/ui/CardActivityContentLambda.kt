/*
 * Wraps CardActivity.CheckoutScreen as a two-argument Compose content lambda, rerunning it with
 * the captured change flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.valmerix.payment.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class CardActivityContentLambda(
    private val activity: CardActivity,
    private val changedFlags: Int
) : Lambda<kotlin.Unit>(2), Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // The incoming Int is ignored, and the lowest bit is set on the captured flags.
        val flags = updateChangedFlags(changedFlags or 1)
        activity.CheckoutScreen(composer, flags)
    }
}
