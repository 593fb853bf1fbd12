package com.valmerix.callback;

/**
 * Steps of the payment options sheet. Senders call onTxnIdReceived, onPhonePeIntent and onDismiss;
 * implementers that use the older names (onPaymentRequested, openPhonePeIntent) are reached through
 * the defaults.
 */
public interface PaymentCallback {
    default void onTxnIdReceived(String transactionId) {
        onPaymentRequested(transactionId);
    }

    default void onPaymentRequested(String transactionId) {
    }

    default void onPhonePeIntent(String transactionId, String intentUrl) {
        openPhonePeIntent(intentUrl);
    }

    default void openPhonePeIntent(String intentUrl) {
    }

    /** The PhonePe app's intent for the transaction; its link goes to onPhonePeIntent. */
    default void onPhonePeIntent(String transactionId, android.content.Intent intent) {
        onPhonePeIntent(transactionId, intent.getDataString());
    }

    default void onDismiss() {
    }
}
