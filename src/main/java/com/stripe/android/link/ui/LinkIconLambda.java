/*
 * A restart lambda for two composables that take no arguments: LinkIcon for variant 0 and
 * InlineSignup for any other value. Only the caller's changed flags are stored.
 */
package com.stripe.android.link.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.ui.inline.InlineSignupKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinkIconLambda implements Function2 {
    // Selects which composable is invoked.
    public final int variant;
    public final int $$changed;

    /**
     * changed comes before variant in the parameters, so new LinkIconLambda(flags, 0) selects
     * LinkIcon.
     */
    public LinkIconLambda(int changed, int variant) {
        this.variant = variant;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                LinkButtonKt.LinkIcon((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                InlineSignupKt.InlineSignup((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
