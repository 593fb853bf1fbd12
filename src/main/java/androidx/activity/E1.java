/*
 * Replays L1.b with a stored X flow, a boolean and two ints each time invoke gets a Composer,
 * returning Unit and ignoring the second argument's value.
 */
package androidx.activity;

import kotlin.jvm.functions.Function2;

public final class E1 implements Function2 {
    public final int c_3;
    public final int d;
    public final kotlinx.coroutines.flow.X a;
    public final boolean b;
    public final int e;
    public final int f;

    public E1(kotlinx.coroutines.flow.X flow, boolean visible, int primaryValue, int secondaryValue, int changedFlags, int defaultFlags) {
        this.a = flow;
        this.b = visible;
        this.c_3 = primaryValue;
        this.d = secondaryValue;
        this.e = changedFlags;
        this.f = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // c_3 and d are plain arguments; e is the changed mask that gets the force bit and
        // updateChangedFlags, and f is forwarded unchanged.
        L1.b(this.a, this.b, this.c_3, this.d, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.e | 1), this.f);
        return kotlin.Unit.INSTANCE;
    }
}
