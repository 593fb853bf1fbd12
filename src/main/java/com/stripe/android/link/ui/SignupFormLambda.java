/*
 * A restart lambda for SignupForm. It keeps the enabled flag, the value-change and action
 * callbacks and the caller's changed flags, and passes them back to SignupForm when the form
 * recomposes by itself.
 */
package com.stripe.android.link.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SignupFormLambda implements Function2 {
    public final boolean $enabled;
    public final int $$changed;
    public final Function0 $onAction;
    public final Function1 $onValueChange;

    /**
     * The constructor takes onValueChange before onAction, matching the order SignupForm receives
     * them, although the fields are declared the other way round.
     */
    public SignupFormLambda(boolean enabled, Function1 onValueChange, Function0 onAction, int changed) {
        this.$enabled = enabled;
        this.$onValueChange = onValueChange;
        this.$onAction = onAction;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        SignupFormKt.SignupForm(this.$enabled, this.$onValueChange, this.$onAction, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
