package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.util.CommonUtil;

/**
 * A tap on a bundle bought together opens its plans (PaymentBaseActivity) for the stored category,
 * and closes My purchases so that Back does not return to it. Offline, the no-internet message shows.
 */
public final class PurchaseItemCallback implements ItemClickCallback {
    public final PurchasesObserver observer;

    public PurchaseItemCallback(PurchasesObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onItemClick(int position, View view) {
        MyPurchasesActivity activity = observer.activity;
        if (!CommonUtil.Companion.isNetworkConnected(activity)) {
            kotlin.jvm.internal.f0.showNoInternet(activity);
            return;
        }
        BundleItem item = (BundleItem) activity.purchases.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("catId", activity.catId);
        bundle.putString("catName", activity.catName);
        bundle.putInt("bundleId", Integer.parseInt(item.getBundleId()));
        bundle.putString("courseId", "0");
        Intent intent = new Intent(activity, PaymentBaseActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
