/*
 * Holds the arguments for one call of E.e and replays that call when the Compose runtime invokes
 * it as a two-argument function with a Composer and an int. The constructor captures the payment
 * details, both element objects, the boolean, the Modifier and both flag words. invoke rebuilds
 * the change flags and calls E.e again with the same captured values, so what every replay sees is
 * fixed when the object is built.
 */
package com.stripe.android.link.ui.wallet;

import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.ui.core.elements.X;
import com.stripe.android.uicore.elements.k1;

public final class PaymentDetailsCardRenderer implements kotlin.jvm.functions.Function2 {

    public final ConsumerPaymentDetails.PaymentDetails paymentDetails;
    public final k1 uiElement;
    public final X coreElement;
    public final boolean flag;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Per-parameter change bits from the call being replayed; bit 0 is set again on every replay.
     */
    public final int changedFlags;
    /**
     * Bitmask of parameters left at their default values; passed to E.e unchanged so the same
     * parameters keep their defaults on each replay.
     */
    public final int defaultFlags;

    public PaymentDetailsCardRenderer(
            ConsumerPaymentDetails.PaymentDetails paymentDetails,
            k1 uiElement,
            X coreElement,
            boolean flag,
            androidx.compose.ui.Modifier modifier,
            int changedFlags,
            int defaultFlags) {
        this.paymentDetails = paymentDetails;
        this.uiElement = uiElement;
        this.coreElement = coreElement;
        this.flag = flag;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Setting bit 0, the Compose force flag, keeps the replayed call from skipping, and
        // updateChangedFlags then adjusts the per-parameter bits for a restart. The runtime's int
        // is unboxed above but its value is not used.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        E.e(this.paymentDetails, this.uiElement, this.coreElement, this.flag, this.modifier, composer, updatedFlags, this.defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
