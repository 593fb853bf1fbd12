/*
 * Stores the six arguments of a B1.c call and replays it on invoke with the given Composer,
 * returning Unit; the second argument is unboxed, so it must be a non-null Integer, and its value
 * is otherwise unused.
 */
package androidx.activity;

import kotlin.jvm.functions.Function2;

public final class A1 implements Function2 {
    public final int b;
    public final androidx.compose.ui.Modifier d;
    public final androidx.compose.ui.graphics.O c_3;
    public final int e;
    public final int f;
    public final boolean a;

    public A1(boolean visible, int color, androidx.compose.ui.graphics.O brush, androidx.compose.ui.Modifier modifier, int changedFlags, int defaultFlags) {
        this.a = visible;
        this.b = color;
        this.c_3 = brush;
        this.d = modifier;
        this.e = changedFlags;
        this.f = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the first mask, e, gets the force bit and updateChangedFlags; f is forwarded
        // exactly as captured.
        B1.c(this.a, this.b, this.c_3, this.d, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.e | 1), this.f);
        return kotlin.Unit.INSTANCE;
    }
}
