package com.valmerix.callback;

/** Result of a transaction-id request. */
public interface TransactionCallback {
    void onTransactionCreated(String transactionId);

    void onFailure();
}
