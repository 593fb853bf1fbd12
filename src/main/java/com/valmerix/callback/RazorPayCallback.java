/*
 * Pairs three steps, card payment, order creation and validation, so a sender can reach either
 * screen's method name; onPaymentError and onPaymentSuccess stand alone and do nothing unless
 * overridden.
 */
package com.valmerix.callback;

import com.razorpay.Razorpay;
import com.valmerix.datamodels.PackageListResponse;

/**
 * Razorpay payment steps. The two screens that use it name the steps differently; senders call the
 * first name of each pair, which falls through to the other.
 */
public interface RazorPayCallback {
    default void onCardPaymentReady(Razorpay razorpay, String amount, String razorPayKey, String email,
                                    String phone, String transactionId, String orderId,
                                    PackageListResponse response) {
        // The package response is dropped here, and razorPayKey arrives in the parameter named
        // currency; a screen that needs the response must override onCardPaymentReady itself.
        onRazorpayCardPayment(razorpay, amount, razorPayKey, email, phone, transactionId, orderId);
    }

    default void onRazorpayCardPayment(Razorpay razorpay, String amount, String currency, String email,
                                       String phone, String transactionId, String orderId) {
    }

    default void onPaymentInitialized(Razorpay razorpay, String phone, String email, String transactionId,
                                      String orderId) {
        onRazorpayOrderCreated(razorpay, phone, email, transactionId, orderId);
    }

    default void onRazorpayOrderCreated(Razorpay razorpay, String phone, String email, String transactionId,
                                        String orderId) {
    }

    default void onWebPaymentStarted(String transactionId, String orderId, boolean isVisible) {
        // isVisible is handed on unchanged as isValid.
        onSuccessRazorPayValidation(transactionId, orderId, isVisible);
    }

    default void onSuccessRazorPayValidation(String transactionId, String orderId, boolean isValid) {
    }

    /**
     * These two have no second name, so a screen that needs them must override them directly.
     */
    default void onPaymentError(int code, String description) {
    }

    default void onPaymentSuccess(String razorpayPaymentId) {
    }
}
