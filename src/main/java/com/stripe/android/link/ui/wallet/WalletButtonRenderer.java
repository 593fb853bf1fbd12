/*
 * Replays E.b with a captured boolean and no-argument callback each time the Compose runtime
 * invokes it with a Composer.
 */
package com.stripe.android.link.ui.wallet;

public final class WalletButtonRenderer implements kotlin.jvm.functions.Function2 {

    public final boolean flag;
    public final kotlin.jvm.functions.Function0 action;
    public final int changedFlags;

    public WalletButtonRenderer(boolean flag, kotlin.jvm.functions.Function0 action, int changedFlags) {
        this.flag = flag;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The captured flags get bit 0 set so the restart is forced, then pass through
        // updateChangedFlags. The int the runtime supplies is unboxed but unused.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        E.b(this.flag, this.action, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
