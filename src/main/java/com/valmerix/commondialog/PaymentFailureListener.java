/*
 * A callback interface whose implementer receives onRetry calls.
 */
package com.valmerix.commondialog;

public interface PaymentFailureListener {
    void onRetry();
}
