/*
 * Replays one of two composable calls, chosen by a variant fixed at construction. Each constructor
 * pins the variant and the runtime types stored in the shared content and callback fields. invoke
 * switches on the variant and casts those fields back to the types that constructor accepted. With
 * either constructor, the casts match and the stored values reach E.m or X1.a together with the
 * Composer and force-flagged change bits.
 */
package com.stripe.android.link.ui.wallet;

import com.stripe.android.paymentsheet.ui.X1;

import kotlin.jvm.functions.Function1;

public final class WalletDialogRenderer implements kotlin.jvm.functions.Function2 {

    // 0 restarts E.m, 1 restarts X1.a
    public final int variant;
    public final Object content;
    public final kotlin.f callback;
    public final kotlin.jvm.functions.Function0 action;
    public final int changedFlags;

    /**
     * Sets variant 0: content is a K and callback a Function1, which are the types the case 0
     * branch casts them back to.
     */
    public WalletDialogRenderer(K content, Function1 callback, kotlin.jvm.functions.Function0 action, int changedFlags) {
        this.variant = 0;
        this.content = content;
        this.callback = callback;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int currentVariant = this.variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Any variant other than 0 takes the X1.a path, though the two constructors only ever set
        // 0 or 1.
        switch (currentVariant) {
            case 0:
                // Both branches set bit 0 before updateChangedFlags so the restarted call does not
                // skip.
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                E.m((K) this.content, (Function1) this.callback, this.action, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                int otherUpdatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                X1.a((String) this.content, this.action, (kotlin.jvm.functions.Function0) this.callback, composer, otherUpdatedFlags);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Sets variant 1: content is a String and callback a Function0, which are the types the
     * default branch casts them back to.
     */
    public WalletDialogRenderer(String content, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 callback, int changedFlags) {
        this.variant = 1;
        this.content = content;
        this.action = action;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }
}
