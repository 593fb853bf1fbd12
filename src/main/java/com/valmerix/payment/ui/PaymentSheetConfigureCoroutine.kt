/*
 * Configures the Stripe PaymentSheet for card checkout. It copies the activity's stripeIntent into
 * the Compose state and, if that value is non-null, uses it as a PaymentIntent client secret to
 * build a configuration and pass both to the sheet.
 */
package com.valmerix.payment.ui

import androidx.compose.runtime.MutableState
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.state.PaymentElementLoader

private fun configurePaymentSheet(activity: CardActivity,codeState: MutableState<String?>,paymentSheet: PaymentSheet) {
    codeState.value = activity.stripeIntent
    // A null stripeIntent still updates the state but skips configuration entirely.
    codeState.value?.let { clientSecret ->
        val billingDetails = com.stripe.android.common.configuration.a.b
        val appearance = com.stripe.android.common.configuration.a.a_4
        val configuration = PaymentSheet.Configuration(
            "Example, Inc.",
            null,
            null,
            null,
            billingDetails,
            null,
            false,
            false,
            appearance,
            null,
            com.stripe.android.common.configuration.a.c,
            com.stripe.android.common.configuration.a.e,
            true,
            com.stripe.android.common.configuration.a.d,
            com.stripe.android.common.configuration.a.f,
            com.stripe.android.common.configuration.a.g,
            com.stripe.android.common.configuration.a.h
        )
        paymentSheet.a_4.a(
            PaymentElementLoader.InitializationMode.PaymentIntent(clientSecret),
            configuration
        )
    }
}
