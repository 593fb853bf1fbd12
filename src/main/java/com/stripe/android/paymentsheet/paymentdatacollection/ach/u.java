/*
 * Replays v.b with a stored boolean, a uicore c value, an IdentifierSpec, a J0 value and a
 * Modifier whenever invoke gets a Composer; the second argument is unboxed and its value unused.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.ach;

import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.J0;

import kotlin.jvm.functions.Function2;

public final class u implements Function2 {
    public final boolean a;
    public final com.stripe.android.uicore.elements.c b;
    public final IdentifierSpec c_3;
    public final J0 d;
    public final androidx.compose.ui.Modifier e;
    public final int f;
    public final int g;

    public u(boolean isVisible, com.stripe.android.uicore.elements.c controller, IdentifierSpec identifier, J0 fieldState, androidx.compose.ui.Modifier modifier, int changedFlags, int defaultFlags) {
        this.a = isVisible;
        this.b = controller;
        this.c_3 = identifier;
        this.d = fieldState;
        this.e = modifier;
        this.f = changedFlags;
        this.g = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // f is OR-ed with 1 to set the force bit, then updateChangedFlags recomputes it; g is not
        // adjusted.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.f | 1);
        // The Composer follows the five captured values and comes before both masks.
        v.b(this.a, this.b, this.c_3, this.d, this.e, composer, updatedFlags, this.g);
        return kotlin.Unit.INSTANCE;
    }
}
