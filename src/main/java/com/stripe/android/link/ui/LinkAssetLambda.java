/*
 * A restart lambda shared by two composables that take no arguments. Variant 0 re-runs LinkAsset
 * and any other value calls c0.a, so only the caller's changed flags need to be stored.
 */
package com.stripe.android.link.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinkAssetLambda implements Function2 {
    // Selects which composable is invoked.
    public final int variant;
    public final int $$changed;

    /**
     * The parameter order is changed first and variant second, the reverse of the field
     * declarations. For example, new LinkAssetLambda(flags, 0) selects LinkAsset.
     */
    public LinkAssetLambda(int changed, int variant) {
        this.variant = variant;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                LinkButtonKt.LinkAsset((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                com.google.android.play.core.assetpacks.c0.a((Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
