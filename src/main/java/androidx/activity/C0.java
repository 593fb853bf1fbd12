/*
 * Replays G0.h with its stored layout value and state on each invoke, using the supplied Composer
 * and ignoring the second argument's value.
 */
package androidx.activity;

import kotlin.jvm.functions.Function2;

public final class C0 implements Function2 {
    public final com.stripe.android.paymentsheet.state.m b;
    public final androidx.compose.foundation.layout.l a;
    public final int c_3;

    public C0(androidx.compose.foundation.layout.l layout, com.stripe.android.paymentsheet.state.m state, int changedFlags) {
        this.a = layout;
        this.b = state;
        this.c_3 = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // c_3 holds the mask in this class; it gets the force bit through | 1 before
        // updateChangedFlags.
        G0.h(this.a, this.b, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.c_3 | 1));
        return kotlin.Unit.INSTANCE;
    }
}
