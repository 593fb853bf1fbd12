/*
 * A restart lambda for two composables that take one argument each. Variant 0 re-runs LinkPadding
 * with the stored value cast to w0, and any other value re-runs VerticalModeScreen with it cast to
 * VerticalModeState.
 */
package com.stripe.android.link.ui;

import androidx.compose.foundation.layout.w0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.paymentsheet.verticalmode.VerticalModeScreenKt;
import com.stripe.android.paymentsheet.verticalmode.VerticalModeState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinkPaddingLambda implements Function2 {
    // Selects which composable is invoked.
    public final int variant;
    /**
     * Typed as Object so both variants can share it. The caller must store the type that the
     * chosen variant casts to, or invoke throws.
     */
    public final Object $padding;
    public final int $$changed;

    /**
     * changed sits between the argument and variant, so new LinkPaddingLambda(state, flags, 1)
     * selects VerticalModeScreen.
     */
    public LinkPaddingLambda(Object padding, int changed, int variant) {
        this.variant = variant;
        this.$padding = padding;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                LinkButtonKt.LinkPadding((w0) this.$padding, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                VerticalModeScreenKt.VerticalModeScreen((VerticalModeState) this.$padding, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
