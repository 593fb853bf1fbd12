/*
 * Callback that, on request code 1, sends an unknown-error result to the configured result
 * listener and finishes the payment, reading all state from the owning PaymentFlowController.
 */
package branotia;

import com.drabedor.android.twofa.StringResourceIds;

public final class InternalErrorListener implements ResultCallback {
    public final PaymentFlowController owner;

    public InternalErrorListener(PaymentFlowController owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int requestCode, Object result) {
        if (requestCode == 1) {
            PaymentFlowController owner = this.owner;
            ErrorResult error = AppUtils.buildErrorResult(owner.paymentFlag, owner.sessionFlag, ErrorReason.UNKNOWN_ERROR,
                    owner.activityRef.get().getString(StringResourceIds.branotia_internal_server_error));
            PaymentConfig config = owner.config;
            AppUtils.sendResult(config.resultListener, error, config.inIframe, config.iframeIndex);
            // Any other request code is ignored. The retry flag is recomputed from the owner,
            // false only when paymentFlag and sessionFlag are both true.
            AppUtils.finishPayment(owner.activityRef.get(), owner.paymentId, !owner.paymentFlag ||
                            !owner.sessionFlag, "FAILED",
                    "SDK", 6501,
                    owner.activityRef.get().getString(StringResourceIds.branotia_payment_failed));
        }
    }
}
