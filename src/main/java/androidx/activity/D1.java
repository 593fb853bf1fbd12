/*
 * Holds eleven values for an L1.h call: a List, a B value, two booleans, three callbacks, a
 * Modifier, a list state and two int masks. It repeats that call on invoke with the Composer it is
 * given.
 */
package androidx.activity;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class D1 implements Function2 {
    public final List a;
    public final com.stripe.android.paymentsheet.B b;
    public final boolean c_3;
    public final boolean d;
    public final Function0 e;
    public final Function1 f;
    public final Function1 g;
    public final androidx.compose.ui.Modifier h;
    public final androidx.compose.foundation.lazy.J i;
    public final int j;
    public final int k;

    /**
     * Arguments go to L1.h in field order a through i, then the Composer, the adjusted j and the
     * raw k; the second argument must be a non-null Integer because it is unboxed.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        L1.h(this.a, this.b, this.c_3, this.d, this.e, this.f, this.g, this.h, this.i, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.j | 1), this.k);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Each parameter is stored in the field of the same position, and invoke reads the fields in
     * that order, so reordering here shifts which value reaches which L1.h argument.
     */
    public D1(List methods, com.stripe.android.paymentsheet.B selectionState, boolean enabled, boolean showAddButton, Function0 onAdd, Function1 onSelect, Function1 onRemove, androidx.compose.ui.Modifier modifier, androidx.compose.foundation.lazy.J listState, int changedFlags, int defaultFlags) {
        this.a = methods;
        this.b = selectionState;
        this.c_3 = enabled;
        this.d = showAddButton;
        this.e = onAdd;
        this.f = onSelect;
        this.g = onRemove;
        this.h = modifier;
        this.i = listState;
        this.j = changedFlags;
        this.k = defaultFlags;
    }
}
