/*
 * Callback that asks the owning PaymentFlowController to retry when it receives request code 1;
 * every other code is ignored.
 */
package branotia;

public final class RetryListener implements ResultCallback {
    public final PaymentFlowController owner;

    public RetryListener(PaymentFlowController owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int requestCode, Object result) {
        if (requestCode == 1) {
            PaymentFlowController owner = this.owner;
            owner.retry();
        }
    }
}
