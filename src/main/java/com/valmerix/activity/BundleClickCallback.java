/*
 * Turns a tap on a bundle row into navigation. It reads the category and the tapped bundle's id
 * from the observer's activity, passes them in a Bundle to SubscriptionPaymentBaseClass, and then
 * closes the current screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.callback.ItemClickCallback;

public final class BundleClickCallback implements ItemClickCallback {
    public final PaymentPlansObserver holder;

    public BundleClickCallback(PaymentPlansObserver holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemClick(int i, View view) {

        Bundle b = new Bundle();
        b.putString("catId", this.holder.activity.catId);
        b.putString("catName", this.holder.activity.catName);
        // The bundle id is held as a string in the list but sent as an int, so a non-numeric id
        // throws NumberFormatException before any navigation happens.
        b.putInt("bundleId", Integer.parseInt(this.holder.activity.bundleList.get(i).getBundleId()));
        b.putString("courseId", "0");

        Intent intent = new Intent(this.holder.activity, SubscriptionPaymentBaseClass.class);
        intent.putExtras(b);
        this.holder.activity.startActivity(intent);
        this.holder.activity.finish();
    }
}
