/*
 * Captures ten arguments for a v.a call: a Modifier, two booleans, two strings, a
 * BankFormScreenState.b, a D0, a Function0 and two int masks. It replays that call on invoke using
 * the given Composer.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.ach;

import com.stripe.android.ui.core.elements.D0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class t implements Function2 {
    public final androidx.compose.ui.Modifier a;
    public final boolean b;
    public final boolean c_3;
    public final String d;
    public final String e;
    public final BankFormScreenState.b f;
    public final D0 g;
    public final Function0 h;
    public final int i;
    public final int j;

    public t(androidx.compose.ui.Modifier modifier, boolean enabled, boolean showSubmitButton, String name, String email, BankFormScreenState.b screenState, D0 formController, Function0 onSubmit, int changedFlags, int defaultFlags) {
        this.a = modifier;
        this.b = enabled;
        this.c_3 = showSubmitButton;
        this.d = name;
        this.e = email;
        this.f = screenState;
        this.g = formController;
        this.h = onSubmit;
        this.i = changedFlags;
        this.j = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The mask i gets the force bit through | 1 before updateChangedFlags recomputes it for
        // the repeat.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.i | 1);
        // Fields a through h go first in stored order, then the Composer, then the adjusted mask
        // and the raw j.
        v.a(this.a, this.b, this.c_3, this.d, this.e, this.f, this.g, this.h, composer, updatedFlags, this.j);
        return kotlin.Unit.INSTANCE;
    }
}
