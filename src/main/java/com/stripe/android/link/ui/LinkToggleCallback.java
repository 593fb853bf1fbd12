/*
 * A callback with no arguments that passes one fixed value, chosen by variant, to a stored
 * callback. Variant 0 sends LinkEvent.Toggle, 1 sends Boolean.FALSE and any other value sends
 * PaymentSelection.GooglePay.
 */
package com.stripe.android.link.ui;

import com.stripe.android.link.LinkEvent;
import com.stripe.android.paymentsheet.model.PaymentSelection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LinkToggleCallback implements Function0 {
    // Selects which value is passed to the callback.
    public final int variant;
    /**
     * A raw type, so each caller must supply a callback that accepts the value its variant sends.
     * For example, variant 1 needs one that takes a Boolean.
     */
    public final Function1 $onResult;

    public LinkToggleCallback(int variant, Function1 onResult) {
        this.variant = variant;
        this.$onResult = onResult;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.$onResult.invoke(LinkEvent.Toggle.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.$onResult.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.$onResult.invoke(PaymentSelection.GooglePay.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
