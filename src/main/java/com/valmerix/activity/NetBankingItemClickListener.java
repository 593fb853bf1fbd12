/*
 * Handles a click on a bank in the net-banking list on the payment options screen. The clicked
 * bank's name is combined with the email, contact and order id fixed at construction. These go
 * into a JSON payment request along with currency and amount taken from the activity, and the
 * request is passed to validateAndSubmitPayment.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

public final class NetBankingItemClickListener implements AdapterView.OnItemClickListener {
    public final PaymentOptionActivity activity;
    public final String email;
    public final String contact;
    public final String orderId;

    public NetBankingItemClickListener(PaymentOptionActivity paymentOptionActivity, String email, String contact, String orderId) {
        this.activity = paymentOptionActivity;
        this.email = email;
        this.contact = contact;
        this.orderId = orderId;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        PaymentOptionActivity paymentOptionActivity = this.activity;
        // The row position indexes bankNames directly, so the list must show banks in the same
        // order as that list.
        String bank = paymentOptionActivity.bankNames.get(i);
        String email = this.email;
        String contact = this.contact;
        String orderId = this.orderId;
        // The content hides while the progress dialog shows.
        paymentOptionActivity.binding.netBankingAvailableOptionsList.setVisibility(View.GONE);
        com.valmerix.customViews.ProgressDialogHelper.show(paymentOptionActivity);
        JSONObject jsonObject = new JSONObject();
        try {
            // The object is rebuilt inside the try. If one of the first puts throws, the second
            // try still adds method, bank and order_id to whatever fields were set, and submits.
            jsonObject = new JSONObject();
            jsonObject.put("currency", paymentOptionActivity.currencyType);
            // The amount goes in the smallest currency unit, rounded: 499.75 gives 49975.
            jsonObject.put("amount", (int) Math.round(paymentOptionActivity.finalAmount * 100));
            jsonObject.put("contact", contact);
            jsonObject.put("email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("method", "netbanking");
            jsonObject.put("bank", bank);
            jsonObject.put("order_id", orderId);
            // The submit call sits inside the try, so an exception from it is printed rather than
            // thrown to the list.
            paymentOptionActivity.validateAndSubmitPayment(jsonObject);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
