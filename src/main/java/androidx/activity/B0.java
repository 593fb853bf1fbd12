/*
 * Replays a G0.f call with the view model, w0 value, Modifier and scroll state it was built with,
 * using the Composer passed to invoke and returning Unit.
 */
package androidx.activity;

import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import kotlin.jvm.functions.Function2;

public final class B0 implements Function2 {
    public final BaseSheetViewModel a;
    public final w0 b;
    public final androidx.compose.ui.Modifier c_3;
    public final androidx.compose.foundation.E0 d;
    public final int e;
    public final int f;

    public B0(BaseSheetViewModel viewModel, w0 action, androidx.compose.ui.Modifier modifier, androidx.compose.foundation.E0 scrollState, int changedFlags, int defaultFlags) {
        this.a = viewModel;
        this.b = action;
        this.c_3 = modifier;
        this.d = scrollState;
        this.e = changedFlags;
        this.f = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The stored mask e is OR-ed with 1 to set the force bit, then updateChangedFlags
        // recomputes it for the repeat call.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.e | 1);
        // f passes through as captured, so e is the only adjusted mask.
        G0.f(this.a, this.b, this.c_3, this.d, composer, updatedFlags, this.f);
        return kotlin.Unit.INSTANCE;
    }
}
