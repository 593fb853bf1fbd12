package com.valmerix.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The currency picker of the international layout: a bottom sheet listing the conversion options the
 * server sent (fetchConvertedAmount); a row tap (PaymentOptionClickListener) picks the currency and closes it.
 */
public final class CurrencyClickListener implements View.OnClickListener {
    public final PaymentOptionActivity activity;

    public CurrencyClickListener(PaymentOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(activity.new ConversionListAdapter(activity.conversionOptions));
        activity.bottomSheet = new BottomSheetDialog(activity);
        activity.bottomSheet.setContentView(list);
        activity.bottomSheet.show();
    }
}
