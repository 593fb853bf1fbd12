/*
 * Stores a J value, two one-argument callbacks, two no-argument callbacks and the original change
 * flags so that E.h can be called again with exactly those values. Each invoke casts its first
 * argument to a Composer and ignores the value of the second. It then passes the stored arguments
 * in constructor order, followed by the Composer and the refreshed flags, and returns Unit.
 */
package com.stripe.android.link.ui.wallet;

import kotlin.jvm.functions.Function1;

public final class WalletActionsRenderer implements kotlin.jvm.functions.Function2 {

    public final J state;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final kotlin.jvm.functions.Function0 firstAction;
    public final kotlin.jvm.functions.Function0 secondAction;
    /**
     * Change bits from the call being replayed; the field is final, so every replay starts from
     * the same value.
     */
    public final int changedFlags;

    public WalletActionsRenderer(
            J state,
            Function1 firstCallback,
            Function1 secondCallback,
            kotlin.jvm.functions.Function0 firstAction,
            kotlin.jvm.functions.Function0 secondAction,
            int changedFlags) {
        this.state = state;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Bit 0 forces the replay not to skip. Five parameters at three bits each fit in this one
        // word, so unlike the fifteen-argument renderers no second word is built.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        E.h(this.state, this.firstCallback, this.secondCallback, this.firstAction, this.secondAction, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
