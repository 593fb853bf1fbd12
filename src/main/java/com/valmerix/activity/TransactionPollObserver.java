/*
 * Observes the transaction status stream for a subscription payment and polls while the status
 * stays pending. Each reply clears the view model's loading flag. A pending status is retried
 * after 13 seconds through DelayedRetryRunnable while the activity's transactionRetryCount is
 * below 2; after that it goes to handleTransactionDetails, like any other status. Errors are
 * logged to analytics and fetched again while that shared count is below 1, after which
 * onTransactionCheckFailed is called.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.PaymentResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class TransactionPollObserver implements Observer {

    public final SubscriptionPaymentBaseClass activity;
    public final String catId;
    public final String courseId;
    public final boolean forceRefresh;
    public final String transactionId;

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    public TransactionPollObserver(
      SubscriptionPaymentBaseClass subscriptionPaymentBaseClass,
      String catId,
      String courseId,
      String transactionId,
      boolean forceRefresh
    ) {
        this.activity = subscriptionPaymentBaseClass;
        this.catId = catId;
        this.courseId = courseId;
        this.forceRefresh = forceRefresh;
        this.transactionId = transactionId;
    }

    @Override
    public final void onNext(Object obj) {
        PaymentResponse paymentResponse = (PaymentResponse) obj;
        paymentResponse.getStatus();
        this.activity.viewModel.isLoading.setValue(Boolean.FALSE);
        // The status comparison ignores case, so "pending" and "PENDING" both keep polling.
        if (paymentResponse.getStatus().equalsIgnoreCase("pending")) {
            if (this.activity.transactionRetryCount < 2) {
                // Posting to the main looper runs the retry on the UI thread whatever thread
                // delivered onNext.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRetryRunnable(this), 13000);
            } else {
                // The count is reset to 1 before handing over. A later error then fails the check
                // at once, because onError retries only below 1.
                this.activity.transactionRetryCount = 1;
                this.activity.handleTransactionDetails(this.catId, this.courseId, this.forceRefresh, this.transactionId, paymentResponse);
            }
        } else {
            this.activity.handleTransactionDetails(this.catId, this.courseId, this.forceRefresh, this.transactionId, paymentResponse);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        Bundle bundle = new Bundle();
        // The message is prefixed with an underscore, so a null message is logged as "_null".
        bundle.putString("exc", "_" + throwable.getMessage());
        this.activity.firebaseAnalytics.logEvent("apical_etTransactionDetailsAfterPayment", bundle);
        if (this.activity.transactionRetryCount < 1) {
            this.activity.transactionRetryCount++;
            this.activity.fetchTransactionDetails(this.catId, this.courseId, this.transactionId, this.forceRefresh);
        } else {
            // An exception from dismiss is caught so that onTransactionCheckFailed still runs.
            try {
                ProgressDialogHelper.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.activity.onTransactionCheckFailed(this.forceRefresh);
        }
        throwable.getMessage();
    }
}
