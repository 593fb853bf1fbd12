/*
 * Captures the arguments of one G0.e call so the call can be repeated: invoke takes a Composer,
 * ignores the second argument's value, and calls G0.e again with the stored view model, scroll
 * state, content and a recomputed changed mask.
 */
package androidx.activity;

import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import kotlin.jvm.functions.Function2;

public final class A0 implements Function2 {
    public final BaseSheetViewModel a;
    public final androidx.compose.foundation.E0 b;
    public final Function2 c_3;
    public final int d;

    public A0(BaseSheetViewModel viewModel, androidx.compose.foundation.E0 scrollState, Function2 content, int changedFlags) {
        this.a = viewModel;
        this.b = scrollState;
        this.c_3 = content;
        this.d = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // OR-ing 1 into the stored mask sets the force bit before updateChangedFlags recomputes
        // the mask for the repeat.
        G0.e(this.a, this.b, this.c_3, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.d | 1));
        return kotlin.Unit.INSTANCE;
    }
}
