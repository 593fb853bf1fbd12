/*
 * Runs Hilt member injection for PaymentBaseActivity once its context becomes available, casting
 * the component from generatedComponent to its injector; the injected flag is set before
 * injecting, so any later callback does nothing.
 */
package com.valmerix.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAwareCallback implements OnContextAvailableListener {

    public final Hilt_PaymentBaseActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_PaymentBaseActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((PaymentBaseActivity_GeneratedInjector) activity.generatedComponent()).injectPaymentBaseActivity((PaymentBaseActivity) activity);
        }
    }

    public ContextAwareCallback(Hilt_PaymentBaseActivity activity) {
        this.activity = activity;
    }
}
