package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/** Injects PaymentOptionActivity (through its Hilt base) once its context is available, once only. */
public final class HiltContextAvailableListener implements OnContextAvailableListener {
    public final HiltInjectedActivity activity;

    public HiltContextAvailableListener(HiltInjectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            ((PaymentOptionActivity_GeneratedInjector) activity.generatedComponent()).injectPaymentOptionActivity((PaymentOptionActivity) activity);
        }
    }
}
