/*
 * Captures a B.d value, a float, three booleans, two Function1 callbacks, a Modifier and two int
 * masks. On invoke it calls L1.e with them and the given Composer, returning Unit.
 */
package androidx.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class H1 implements Function2 {
    public final com.stripe.android.paymentsheet.B.d a;
    public final float b;
    public final androidx.compose.ui.Modifier h;
    public final boolean c_3;
    public final boolean d;
    public final boolean e;
    public final Function1 f;
    public final Function1 g;
    public final int i;
    public final int j;

    /**
     * The second argument is only unboxed, so a null or non-Integer value throws before L1.e runs;
     * its value is not used.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Fields go in a through h order, so the Modifier in h comes eighth; i receives the force
        // bit and updateChangedFlags, and j passes unchanged.
        L1.e(this.a, this.b, this.c_3, this.d, this.e, this.f, this.g, this.h, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.i | 1), this.j);
        return kotlin.Unit.INSTANCE;
    }

    public H1(com.stripe.android.paymentsheet.B.d selection, float weight, boolean enabled, boolean expanded, boolean selected, Function1 onClick, Function1 onChange, androidx.compose.ui.Modifier modifier, int changedFlags, int defaultFlags) {
        this.a = selection;
        this.b = weight;
        this.c_3 = enabled;
        this.d = expanded;
        this.e = selected;
        this.f = onClick;
        this.g = onChange;
        this.h = modifier;
        this.i = changedFlags;
        this.j = defaultFlags;
    }
}
