/*
 * Paytm SDK callback set that reports to the PaymentOptionActivity held by its PaytmSubscriber.
 * Four methods show a toast, d forwards a non-null response bundle to
 * PaymentOptionActivity.sendPaytmSdkResponse, and e shows an error dialog asking for a retry with
 * valid parameters.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;

public final class PaytmCallbackListener implements com.paytm.pgsdk.h {
    public final PaytmSubscriber holder;

    public PaytmCallbackListener(PaytmSubscriber holder) {
        this.holder = holder;
    }

    @Override
    public final void a(String description, String failingUrl) {
        // Only description reaches the message; failingUrl is not used.
        Toast.makeText(holder.activity, "Unable to load webpage " + description, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void b() {
        Toast.makeText(holder.activity, "UI Error Some error occured while initializing UI of Payment Gateway Activity", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void c() {
        Toast.makeText(holder.activity, "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void d(Bundle inResponse) {
        // A null bundle is dropped without any message to the user.
        if(inResponse!=null) {
            PaymentOptionActivity.sendPaytmSdkResponse(holder.activity, inResponse);
        }
    }

    @Override
    public final void e() {
        PaytmSubscriber holder2 = holder;
        PaymentOptionActivity paymentActivity = holder2.activity;

        CommonDialog commonDialog = new CommonDialog(paymentActivity);
        Context context = holder2.activity;
        // The title and button labels are resolved from the payment activity, which also hosts the
        // dialog.
        commonDialog.showDialog(context.getString(R.string.error), "Please retry with valid parameters", context.getString(R.string.okay), false, new MultiTypeCallback(2));
    }

    @Override
    public final void f(String inErrorMessage) {
        // The SDK's message is shown verbatim as a long toast.
        Toast.makeText(holder.activity, inErrorMessage, Toast.LENGTH_LONG).show();
    }
}
