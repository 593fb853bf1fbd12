/*
 * Applies the currency a user taps in the payment option bottom sheet. It records the chosen
 * conversion on the activity, moves the selected mark to that row and copies its RazorPay and
 * PayPal support flags. It then refreshes the list, closes the sheet and asks the activity to
 * convert finalAmount into the new currency.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

public final class PaymentOptionClickListener implements View.OnClickListener {

    public final PaymentOptionActivity.ConversionListAdapter.ConversionViewHolder viewHolder;
    public final PaymentOptionActivity.ConversionListAdapter adapter;

    @Override
    public final void onClick(View v) {
        PaymentOptionActivity.ConversionListAdapter adapter = this.adapter;
        // The tapped row is looked up in conversionList by its current adapter position.
        adapter.activity.newCurrencyType = adapter.conversionList.get(viewHolder.getAdapterPosition()).getCurrency();
        adapter.activity.selectedConversion = adapter.conversionList.get(viewHolder.getAdapterPosition());
        String cryncyType = adapter.activity.newCurrencyType;
        double amount2 = adapter.activity.finalAmount;
        // Every flag is cleared before the chosen entry is set, so exactly one row stays marked.
        for (int j = 0; j < adapter.conversionList.size(); j++) {
            if (adapter.conversionList.get(j).isSelected()) {
                adapter.conversionList.get(j).setSelected(false);
            }
        }
        Bundle params = new Bundle();
        params.putString("currency_name", adapter.activity.newCurrencyType);
        adapter.activity.firebaseAnalytics.logEvent("Sub_curr_popup_option_click", params);
        adapter.activity.selectedConversion.setSelected(true);
        adapter.activity.isRazorPaySupport = adapter.activity.selectedConversion.isRazorPaySupport();
        adapter.activity.isPaypalSupport = adapter.activity.selectedConversion.isPaypalSupport();
        adapter.notifyDataSetChanged();
        if (adapter.activity.bottomSheet != null) {
            adapter.activity.bottomSheet.dismiss();
        }
        adapter.activity.fetchConvertedAmount(adapter.activity.finalAmount);
    }

    public PaymentOptionClickListener(PaymentOptionActivity.ConversionListAdapter adapter,
            PaymentOptionActivity.ConversionListAdapter.ConversionViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }
}
