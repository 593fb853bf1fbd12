/*
 * Replays E.d with the supplied Composer and the captured change flags, setting bit 0 to force the
 * restart before updateChangedFlags; apart from the function it calls, it works like
 * WalletIconRenderer.
 */
package com.stripe.android.link.ui.wallet;

public final class WalletProgressRenderer implements kotlin.jvm.functions.Function2 {

    public final int changedFlags;

    public WalletProgressRenderer(int changedFlags) {
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) flagsArg).intValue();
        E.d(composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
