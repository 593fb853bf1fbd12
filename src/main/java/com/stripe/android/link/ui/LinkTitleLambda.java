/*
 * A restart lambda for LinkTitle, which takes no arguments. It stores only the caller's changed
 * flags and replays them with bit 0 set.
 */
package com.stripe.android.link.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinkTitleLambda implements Function2 {
    public final int $$changed;

    public LinkTitleLambda(int changed) {
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        LinkButtonKt.LinkTitle((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
