/*
 * Adapts the static N.c to a three-argument function: the arguments are cast and handed on, and
 * N.c's result is returned unchanged.
 */
package androidx.activity;

import com.stripe.android.model.PaymentMethod;
import com.stripe.android.paymentsheet.model.PaymentSelection;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class H implements Function3 {
    public final N a;

    public H(N owner) {
        this.a = owner;
    }

    @Override
    public final Object invoke(Object selectionArg, Object methodArg, Object listArg) {
        // A wrong argument type throws ClassCastException here; null values pass the casts and
        // reach N.c.
        PaymentSelection selection = (PaymentSelection) selectionArg;
        PaymentMethod method = (PaymentMethod) methodArg;
        List list = (List) listArg;
        // Null check on the captured receiver before the static call.
        this.a.getClass();
        return N.c(selection, method, list);
    }
}
