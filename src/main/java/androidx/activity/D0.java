/*
 * Reruns G0.i with a stored scroll state and navigation value each time invoke receives a
 * Composer; the second argument is only unboxed and its value dropped.
 */
package androidx.activity;

import kotlin.jvm.functions.Function2;

public final class D0 implements Function2 {
    public final androidx.compose.foundation.E0 a;
    public final com.stripe.android.paymentsheet.navigation.f b;
    public final int c_3;

    public D0(androidx.compose.foundation.E0 scrollState, com.stripe.android.paymentsheet.navigation.f navigator, int changedFlags) {
        this.a = scrollState;
        this.b = navigator;
        this.c_3 = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // c_3 is the captured mask, given the force bit before updateChangedFlags.
        G0.i(this.a, this.b, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.c_3 | 1));
        return kotlin.Unit.INSTANCE;
    }
}
