/*
 * Keeps the arguments of an L1.f call, a B value, a float, three booleans, a Function0, two
 * Function1 callbacks, a Modifier and two int masks, and replays that call on invoke with the
 * given Composer.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class F1 implements Function2 {
    public final com.stripe.android.paymentsheet.B a;
    public final float b;
    public final androidx.compose.ui.Modifier i;
    public final boolean c_3;
    public final boolean d;
    public final boolean e;
    public final Function0 f;
    public final Function1 g;
    public final Function1 h;
    public final int j;
    public final int k;

    /**
     * The Modifier in field i is passed ninth, after h and right before the Composer; j gets the
     * force bit and updateChangedFlags, while k is passed raw.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        L1.f(this.a, this.b, this.c_3, this.d, this.e, this.f, this.g, this.h, this.i, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.j | 1), this.k);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Fields are assigned a to k in parameter order; only their declaration order above differs.
     */
    public F1(com.stripe.android.paymentsheet.B selection, float weight, boolean enabled, boolean expanded, boolean selected, Function0 onClick, Function1 onChange, Function1 onDismiss, androidx.compose.ui.Modifier modifier, int changedFlags, int defaultFlags) {
        this.a = selection;
        this.b = weight;
        this.c_3 = enabled;
        this.d = expanded;
        this.e = selected;
        this.f = onClick;
        this.g = onChange;
        this.h = onDismiss;
        this.i = modifier;
        this.j = changedFlags;
        this.k = defaultFlags;
    }
}
