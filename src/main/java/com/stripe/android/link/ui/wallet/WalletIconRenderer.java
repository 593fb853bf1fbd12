/*
 * Replays E.j, which takes no value arguments, so only the original change flags are kept; each
 * invoke calls E.j with the given Composer and those flags with bit 0 forced on.
 */
package com.stripe.android.link.ui.wallet;

public final class WalletIconRenderer implements kotlin.jvm.functions.Function2 {

    public final int changedFlags;

    public WalletIconRenderer(int changedFlags) {
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) flagsArg).intValue();
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        E.j(composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
