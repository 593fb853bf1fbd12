package com.stripe.android.link.ui.wallet;

/**
 * Keeps only the flag word, so that E.d can be called again.
 */
public final class WalletProgressRenderer implements kotlin.jvm.functions.o {

    public final int changedFlags;

    public WalletProgressRenderer(int changedFlags) {
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        androidx.compose.runtime.j composer = (androidx.compose.runtime.j) composerArg;
        ((Integer) flagsArg).intValue();
        // Bit 0 is set before c.B, so stored 2 is passed as c.B(3).
        E.d(composer, androidx.compose.ui.input.key.c.B(this.changedFlags | 1));
        return kotlin.C.a;
    }
}
