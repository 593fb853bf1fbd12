/*
 * Captures a view model, two ResolvableString values, n and m state values, a navigation value, a
 * model value and a changed mask. On invoke it passes them, with the given Composer, back into
 * G0.a.
 */
package androidx.activity;

import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import kotlin.jvm.functions.Function2;

public final class E0 implements Function2 {
    public final BaseSheetViewModel a;
    public final ResolvableString b;
    public final com.stripe.android.paymentsheet.state.n c_3;
    public final com.stripe.android.paymentsheet.state.m d;
    public final ResolvableString e;
    public final com.stripe.android.paymentsheet.navigation.f f;
    public final com.stripe.android.paymentsheet.model.b g;
    public final int h;

    /**
     * Constructor order matches field order, and invoke reads the fields in that same order, so
     * title reaches G0.a second and message fifth.
     */
    public E0(BaseSheetViewModel viewModel, ResolvableString title, com.stripe.android.paymentsheet.state.n state, com.stripe.android.paymentsheet.state.m stateHolder, ResolvableString message, com.stripe.android.paymentsheet.navigation.f navigator, com.stripe.android.paymentsheet.model.b model, int changedFlags) {
        this.a = viewModel;
        this.b = title;
        this.c_3 = state;
        this.d = stateHolder;
        this.e = message;
        this.f = navigator;
        this.g = model;
        this.h = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // h gets the force bit through | 1, then updateChangedFlags recomputes it; no second mask
        // is passed here.
        G0.a(this.a, this.b, this.c_3, this.d, this.e, this.f, this.g, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.h | 1));
        return kotlin.Unit.INSTANCE;
    }
}
