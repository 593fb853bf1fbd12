/*
 * Replays E.i with a captured boolean and no-argument callback whenever the Compose runtime
 * invokes it with a Composer.
 */
package com.stripe.android.link.ui.wallet;

public final class WalletToggleRenderer implements kotlin.jvm.functions.Function2 {

    public final boolean flag;
    public final kotlin.jvm.functions.Function0 action;
    public final int changedFlags;

    public WalletToggleRenderer(boolean flag, kotlin.jvm.functions.Function0 action, int changedFlags) {
        this.flag = flag;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Bit 0 is forced on so the replay of E.i does not skip; the runtime's own int is unboxed
        // but its value is not used.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        E.i(this.flag, this.action, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
