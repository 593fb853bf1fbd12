/*
 * A restart lambda for two composables with the same shape: a receiver, a select callback and a
 * dismiss callback. Variant 0 re-runs LinkMenu with the receiver as a LinkAccount, and any other
 * value re-runs PaymentMethodScreen with it as a PaymentMethodState.
 */
package com.stripe.android.link.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.model.LinkAccount;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodScreenKt;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LinkMenuLambda implements Function2 {
    // Selects which composable is invoked.
    public final int variant;
    /**
     * Typed as Object so one class can serve both variants. It must be a LinkAccount when variant
     * is 0 and a PaymentMethodState otherwise, or the cast in invoke fails.
     */
    public final Object $this_LinkMenu;
    public final Function1 $onSelect;
    public final Function0 $onDismiss;
    public final int $$changed;

    public LinkMenuLambda(Object receiver, Function1 onSelect, Function0 onDismiss, int changed, int variant) {
        this.variant = variant;
        this.$this_LinkMenu = receiver;
        this.$onSelect = onSelect;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                // The raw Function1 and Function0 callbacks are passed on without checks, so their
                // argument types must suit whichever composable the variant calls.
                LinkContentKt.LinkMenu((LinkAccount) this.$this_LinkMenu, this.$onSelect, this.$onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                PaymentMethodScreenKt.PaymentMethodScreen((PaymentMethodState) this.$this_LinkMenu, this.$onSelect, this.$onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
