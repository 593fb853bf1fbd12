/*
 * Adds Razorpay, PayU and payment-result steps to the PaymentCallback steps; each added method
 * does nothing by default, so an implementer overrides only the steps its screen handles.
 */
package com.valmerix.callback;

import android.content.Intent;

import com.razorpay.Razorpay;

/** Payment options sheet steps for the course screens, on top of PaymentCallback. */
public interface PaymentOptionsInterface extends PaymentCallback {
    /**
     * Here amount and razorPayKey come before the contact fields, with email before phone;
     * onStartRazorpayGateway takes phone before email.
     */
    default void onStartRazorpayCheckout(Razorpay razorpay, String amount, String razorPayKey, String email,
                                         String phone, String transactionId, String orderId) {
    }

    default void onStartRazorpayGateway(Razorpay razorpay, String phone, String email, String transactionId,
                                        String orderId) {
    }

    default void onTransactionIdUpdated(String transactionId) {
    }

    default void onStartPayuGateway(Intent payWithPayu, String transactionId) {
    }

    default void onPaymentInitiated(String transactionId, String orderId, boolean isBestPlan) {
    }

    default void onPaymentSuccess(String razorpayPaymentId) {
    }

    default void onPaymentError(int errorCode, String errorDescription) {
    }
}
