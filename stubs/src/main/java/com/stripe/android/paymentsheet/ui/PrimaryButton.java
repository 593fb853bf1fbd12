// Stand-in for Stripe's PrimaryButton (stripe-android is not served): the payment sheet's pay
// button. Its click state b holds the action a click runs.
package com.stripe.android.paymentsheet.ui;

import kotlin.jvm.functions.Function0;

public final class PrimaryButton {
    public static final class b {
        public final Function0<?> b;

        public b(Function0<?> onClick) {
            this.b = onClick;
        }
    }
}
