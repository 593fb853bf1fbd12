/*
 * Stores a view model, two ResolvableString values, n and m state values, a navigation value, a
 * model value, a Modifier and a changed mask. On invoke it hands all but the mask to G0.b,
 * followed by the Composer and a recomputed mask.
 */
package androidx.activity;

import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import kotlin.jvm.functions.Function2;

public final class F0 implements Function2 {
    public final BaseSheetViewModel a;
    public final ResolvableString b;
    public final com.stripe.android.paymentsheet.state.n c_3;
    public final com.stripe.android.paymentsheet.state.m d;
    public final ResolvableString e;
    public final com.stripe.android.paymentsheet.navigation.f f;
    public final com.stripe.android.paymentsheet.model.b g;
    public final androidx.compose.ui.Modifier h;
    public final int i;

    /**
     * Each parameter lands in the field of the same position, and invoke reads a through h in that
     * order, so reordering either side changes which value G0.b receives where.
     */
    public F0(BaseSheetViewModel viewModel, ResolvableString title, com.stripe.android.paymentsheet.state.n state, com.stripe.android.paymentsheet.state.m stateHolder, ResolvableString message, com.stripe.android.paymentsheet.navigation.f navigator, com.stripe.android.paymentsheet.model.b model, androidx.compose.ui.Modifier modifier, int changedFlags) {
        this.a = viewModel;
        this.b = title;
        this.c_3 = state;
        this.d = stateHolder;
        this.e = message;
        this.f = navigator;
        this.g = model;
        this.h = modifier;
        this.i = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only i is adjusted: | 1 sets the force bit before updateChangedFlags, and no separate
        // second mask is passed.
        G0.b(this.a, this.b, this.c_3, this.d, this.e, this.f, this.g, this.h, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.i | 1));
        return kotlin.Unit.INSTANCE;
    }
}
