package com.valmerix.payment.ui

import androidx.compose.runtime.j
import androidx.compose.ui.input.key.c
import kotlin.jvm.internal.Lambda

class CardActivityContentLambda(
    private val activity: CardActivity,
    private val changedFlags: Int
) : Lambda<kotlin.Unit>(2), Function2<j, Int, kotlin.Unit> {
    override fun invoke(composer: j, unused: Int) {
        // changedFlags with its lowest bit set passes through c.B, and the result goes to
        // CheckoutScreen.
        val flags = c . B(changedFlags or 1)
        activity.CheckoutScreen(composer, flags)
    }
}
