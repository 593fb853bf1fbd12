/*
 * Observes the transaction-details request made after a payment and decides whether to poll again,
 * pass the result on, or give up. A pending status is rechecked after 13 seconds through
 * PaymentRetryRunnable while transactionRetryCount is below 2; otherwise it is handed to
 * handleTransactionDetails, as is any other status. Errors are logged to analytics. With the count
 * at 0, an error repeats the request once; later errors dismiss the progress dialog and report
 * failure.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.PaymentResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class PaymentStatusObserver implements Observer {
    public final SubscriptionPaymentBaseClass activity;
    public final String paymentId, planId;
    public final boolean isRetry;
    public final String source;

    public PaymentStatusObserver(SubscriptionPaymentBaseClass activity, String paymentId,
                          String planId, boolean isRetry, String source) {
        this.activity = activity;
        this.paymentId = paymentId;
        this.planId = planId;
        this.isRetry = isRetry;
        this.source = source;
    }

    @Override public void onSubscribe(Disposable d) {}

    @Override
    public void onNext(Object responseRaw) {
        PaymentResponse response = (PaymentResponse) responseRaw;
        activity.viewModel.showLoader.setValue(false);
        if (response.getStatus().equalsIgnoreCase("pending")) {
            // This branch does not raise transactionRetryCount itself, so with a count of 0 or 1
            // every pending reply schedules another check.
            if (activity.transactionRetryCount < 2) {
                // ask again later while the payment is still pending
                new Handler(Looper.getMainLooper())
                    .postDelayed(new PaymentRetryRunnable(this, 0), 13000L);
            } else {
                // Giving up on a pending status sets the counter to 1 and passes the still-pending
                // response on.
                activity.transactionRetryCount = 1;
                activity.handleTransactionDetails(planId, isRetry, response);
            }
        } else {
            activity.handleTransactionDetails(planId, isRetry, response);
        }
    }

    @Override
    public void onError(Throwable t) {
        Bundle bundle = new Bundle();
        bundle.putString("exc", "_" + t.getMessage());
        activity.firebaseAnalytics.logEvent("apical_etTransactionDetailsAfterPayment", bundle);
        // Allows one automatic retry: the count goes from 0 to 1 and the request is repeated with
        // the same arguments. At 1 or more, the failure is reported instead.
        if (activity.transactionRetryCount < 1) {
            activity.transactionRetryCount++;
            activity.getTransactionDetailsAfterPayment(paymentId, planId, source, isRetry);
        } else {
            try {
                ProgressDialogHelper.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.onTransactionDetailsFailed(isRetry);
        }
        t.getMessage();
    }

    @Override public void onComplete() {}
}
