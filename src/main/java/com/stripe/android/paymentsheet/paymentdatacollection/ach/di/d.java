/*
 * Holds the component, SavedStateHandle and A.a arguments passed to its constructor in final
 * fields, with no other behavior.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.ach.di;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.A;

public final class d {
    public final A.a a;
    public final b c;
    public final SavedStateHandle b;

    public d(b component, SavedStateHandle savedStateHandle, A.a args) {
        this.c = component;
        this.a = args;
        this.b = savedStateHandle;
    }
}
