/*
 * Replays an L1.c call with a stored float, two booleans, a Function1 and a Modifier whenever
 * invoke is given a Composer; the second argument is unboxed and discarded.
 */
package androidx.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class G1 implements Function2 {
    public final float a;
    public final androidx.compose.ui.Modifier e;
    public final boolean b;
    public final boolean c_3;
    public final Function1 d;
    public final int f;
    public final int g;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // f gets the force bit and updateChangedFlags; g follows it unchanged.
        L1.c(this.a, this.b, this.c_3, this.d, this.e, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.f | 1), this.g);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The Modifier is stored in e, matching its fifth place in the L1.c call.
     */
    public G1(float alpha, boolean enabled, boolean visible, Function1 onClick, androidx.compose.ui.Modifier modifier, int changedFlags, int defaultFlags) {
        this.a = alpha;
        this.b = enabled;
        this.c_3 = visible;
        this.d = onClick;
        this.e = modifier;
        this.f = changedFlags;
        this.g = defaultFlags;
    }
}
