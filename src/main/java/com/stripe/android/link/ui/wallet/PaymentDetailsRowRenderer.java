/*
 * Captures a payment details object, a boolean and a no-argument callback, and on invoke replays
 * E.f with them plus the Composer and refreshed change flags. The second argument must be an
 * Integer for the unboxing to succeed, though its value is discarded.
 */
package com.stripe.android.link.ui.wallet;

import com.stripe.android.model.ConsumerPaymentDetails;

public final class PaymentDetailsRowRenderer implements kotlin.jvm.functions.Function2 {

    public final ConsumerPaymentDetails.PaymentDetails paymentDetails;
    public final boolean flag;
    public final kotlin.jvm.functions.Function0 action;
    public final int changedFlags;

    public PaymentDetailsRowRenderer(
            ConsumerPaymentDetails.PaymentDetails paymentDetails,
            boolean flag,
            kotlin.jvm.functions.Function0 action,
            int changedFlags) {
        this.paymentDetails = paymentDetails;
        this.flag = flag;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // OR-ing in 1 sets the force bit so the replay of E.f runs instead of skipping; for
        // example, captured flags of 6 become 7 before updateChangedFlags runs.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        E.f(this.paymentDetails, this.flag, this.action, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
