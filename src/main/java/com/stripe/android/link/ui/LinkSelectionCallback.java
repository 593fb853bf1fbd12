/*
 * A callback with no arguments that passes a fixed event to a stored one-argument callback.
 * Variant 0 sends LinkEvent.Select and any other value sends BacsMandateAction.Cancel. It always
 * returns Unit, so whatever the stored callback returns is discarded.
 */
package com.stripe.android.link.ui;

import com.stripe.android.link.LinkEvent;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LinkSelectionCallback implements Function0 {
    // Selects which event is passed to the callback.
    public final int variant;
    /**
     * A raw Function1, so it must accept the event type that the chosen variant sends.
     */
    public final Function1 $onSelected;

    public LinkSelectionCallback(int variant, Function1 onSelected) {
        this.variant = variant;
        this.$onSelected = onSelected;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.$onSelected.invoke(LinkEvent.Select.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.$onSelected.invoke(BacsMandateAction.Cancel.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
