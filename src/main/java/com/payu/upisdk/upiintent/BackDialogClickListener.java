/*
 * Reacts to the two buttons of a back-press confirmation dialog shown over
 * PaymentResponseUpiSdkActivity: the positive button fires a background POST, tells the shared
 * PayUUPICallback the user approved leaving and finishes the activity, while the negative button
 * only dismisses the dialog and reports the dismissal.
 */
package com.payu.upisdk.upiintent;

import android.content.DialogInterface;

import com.payu.upisdk.UpiSdkState;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.util.UpiLogger;

public final class BackDialogClickListener implements DialogInterface.OnClickListener {
    public final PaymentResponseUpiSdkActivity activity;

    public BackDialogClickListener(PaymentResponseUpiSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; the POST runs on its own thread so this UI-thread
        // callback does not wait on the network.
        if (which == -1) {
            UpiLogger.log("Class Name: " + BackDialogClickListener.class.getCanonicalName() + "getPayUUpiSdkCallback  used when doing through Upi Sdk  " + UpiSdkState.SINGLETON.upiCallback);
            Thread paytxnpost = new Thread(new PaytxnBackPostTask());
            paytxnpost.setPriority(Thread.MAX_PRIORITY);
            paytxnpost.start();

            PayUUPICallback payUUpiSdkCallback = UpiSdkState.SINGLETON.upiCallback;
            if (payUUpiSdkCallback != null) {
                payUUpiSdkCallback.onBackApprove();
            }
            // Finishing is skipped when the activity is already finishing or destroyed.
            if (!activity.isFinishing() && !activity.isDestroyed())
                activity.finish();
        } else if (which == -2) {
            // -2 is DialogInterface.BUTTON_NEGATIVE; any other button value does nothing.
            dialog.dismiss();
            PayUUPICallback payUUpiSdkCallback = UpiSdkState.SINGLETON.upiCallback;
            if (payUUpiSdkCallback != null) {
                payUUpiSdkCallback.onBackDismiss();
            }
        }
    }
}
