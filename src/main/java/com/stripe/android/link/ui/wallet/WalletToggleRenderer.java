package com.stripe.android.link.ui.wallet;

/**
 * Captures a flag and an action so that E.i can be called again with the same values.
 */
public final class WalletToggleRenderer implements kotlin.jvm.functions.o {

    public final boolean flag;
    public final kotlin.jvm.functions.a action;
    public final int changedFlags;

    public WalletToggleRenderer(boolean flag, kotlin.jvm.functions.a action, int changedFlags) {
        this.flag = flag;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        androidx.compose.runtime.j composer = (androidx.compose.runtime.j) composerArg;
        ((Integer) flagsArg).intValue();
        // Bit 0 is set before c.B, so stored 10 becomes 11.
        int updatedFlags = androidx.compose.ui.input.key.c.B(this.changedFlags | 1);
        E.i(this.flag, this.action, composer, updatedFlags);
        return kotlin.C.a;
    }
}
