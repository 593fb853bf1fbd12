/*
 * Keeps a float, a boolean, a Function0 and a Modifier for an L1.a call and reruns that call
 * whenever invoke is given a Composer, returning Unit.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class C1 implements Function2 {
    public final float a;
    public final androidx.compose.ui.Modifier d;
    public final boolean b;
    public final Function0 c_3;
    public final int e;
    public final int f;

    public C1(float progress, boolean visible, Function0 onCancel, androidx.compose.ui.Modifier modifier, int changedFlags, int defaultFlags) {
        this.a = progress;
        this.b = visible;
        this.c_3 = onCancel;
        this.d = modifier;
        this.e = changedFlags;
        this.f = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Setting bit 0 of e marks the rerun as forced; updateChangedFlags then recomputes the
        // rest of the mask.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.e | 1);
        // f is passed as stored.
        L1.a(this.a, this.b, this.c_3, this.d, composer, updatedFlags, this.f);
        return kotlin.Unit.INSTANCE;
    }
}
