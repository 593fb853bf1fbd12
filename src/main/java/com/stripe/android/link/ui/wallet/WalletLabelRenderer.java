/*
 * Holds a ResolvableString and the original change flags. On invoke it calls E.g again with that
 * text, the supplied Composer, and flags whose bit 0 is set to force the restart.
 */
package com.stripe.android.link.ui.wallet;

import com.stripe.android.core.strings.ResolvableString;

public final class WalletLabelRenderer implements kotlin.jvm.functions.Function2 {

    public final ResolvableString text;
    public final int changedFlags;

    public WalletLabelRenderer(ResolvableString text, int changedFlags) {
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The runtime's int argument is unboxed above but not used; only the captured flags feed
        // this update.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        E.g(this.text, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
