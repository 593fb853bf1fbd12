package com.valmerix.callback;

/**
 * Delivers a payment transaction id. Implementers name the method onTransactionCreated or onToken;
 * senders call onTransactionCreated, which falls through to onToken.
 */
public interface TokenCallback {
    default void onTransactionCreated(String transactionId) {
        onToken(transactionId);
    }

    default void onToken(String token) {
    }
}
