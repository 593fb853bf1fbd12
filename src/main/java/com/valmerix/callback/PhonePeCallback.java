package com.valmerix.callback;

/**
 * PhonePe payment steps. Implementers name each step differently; senders call the first name of
 * each chain (onTransactionCreated, onOpenIntent), which falls through to the other names.
 */
public interface PhonePeCallback {
    default void onTransactionCreated(String transactionId) {
        onTransactionId(transactionId);
    }

    default void onTransactionId(String transactionId) {
        onTxnId(transactionId);
    }

    default void onTxnId(String transactionId) {
    }

    default void onOpenIntent(String intentUrl) {
        openPhonePe(intentUrl);
    }

    default void openPhonePe(String intentUrl) {
        onPhonePeLink(intentUrl);
    }

    default void onPhonePeLink(String intentUrl) {
    }

    default void onFailure() {
    }
}
