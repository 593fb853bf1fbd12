/*
 * A restart lambda shared by two composables that take one argument each. Variant 0 re-runs
 * LinkField with the stored value as a String, and any other variant re-runs CvcRecollectionScreen
 * with it as a CvcRecollectionState.
 */
package com.stripe.android.link.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinkFieldLambda implements Function2 {
    // Selects which composable is invoked.
    public final int variant;
    /**
     * Holds the argument that the chosen variant needs. Its runtime type must match the cast in
     * invoke, or the call throws a ClassCastException.
     */
    public final Object $error;
    public final int $$changed;

    public LinkFieldLambda(Object error, int changed, int variant) {
        this.variant = variant;
        this.$error = error;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                // Like the other variants, this passes the stored changed flags with bit 0 set and
                // ignores the changed value supplied to invoke.
                LinkButtonKt.LinkField((String) this.$error, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                CvcRecollectionScreenKt.CvcRecollectionScreen((CvcRecollectionState) this.$error, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
