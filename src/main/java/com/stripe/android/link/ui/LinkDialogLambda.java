/*
 * A restart lambda for the LinkDialog composable. It keeps the payment-method callback, the
 * account-selection callback, the dismiss callback and the caller's changed flags. On invocation
 * it calls LinkDialog again with them, so the dialog can recompose without its parent.
 */
package com.stripe.android.link.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LinkDialogLambda implements Function2 {
    public final Function1 $onPaymentMethodSelected;
    public final Function1 $onLinkAccountSelected;
    public final Function0 $onDismiss;
    public final int $$changed;

    public LinkDialogLambda(Function1 onPaymentMethodSelected, Function1 onLinkAccountSelected, Function0 onDismiss, int changed) {
        this.$onPaymentMethodSelected = onPaymentMethodSelected;
        this.$onLinkAccountSelected = onLinkAccountSelected;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The callbacks are forwarded in the order they were captured. Both Function1 fields are
        // raw types, so swapping them would still compile.
        LinkContentKt.LinkDialog(this.$onPaymentMethodSelected, this.$onLinkAccountSelected, this.$onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
