/*
 * RxJava observer that turns each emitted BundleBuyTogetherContent into coloured bundle items on
 * SubscriptionPaymentBaseClass. Each item in data gets one of three colour resources in rotation
 * and is appended to the activity's bundleItems. A new BundleOfferAdapter over that list, with a
 * BundlePlanClickListener on this observer, is then set on rvBundles. Null content, null data or
 * empty data is ignored, and completion, subscription and errors change nothing on screen.
 */
package com.valmerix.activity;

import com.valmerix.R;
import com.valmerix.adapter.BundleOfferAdapter;
import com.valmerix.datamodels.BundleBuyTogetherContent;
import com.valmerix.datamodels.BundleItem;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class PaymentPlansObserver implements Observer<BundleBuyTogetherContent> {
    public final SubscriptionPaymentBaseClass activity;

    public PaymentPlansObserver(SubscriptionPaymentBaseClass subscriptionPaymentBaseClass) {
        this.activity = subscriptionPaymentBaseClass;
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onComplete() {
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onError(Throwable th) {
        String.valueOf(th.getMessage());
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onNext(BundleBuyTogetherContent bundleBuyTogetherContent) {
        BundleBuyTogetherContent bundleBuyTogetherContent2 = bundleBuyTogetherContent;
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(R.color.infinityColor1));
        arrayList.add(Integer.valueOf(R.color.infinityColor2));
        arrayList.add(Integer.valueOf(R.color.infinityColor3));
        if (bundleBuyTogetherContent2 == null || bundleBuyTogetherContent2.data == null || bundleBuyTogetherContent2.data.size() == 0) {
            return;
        }
        // Cycle through the three colours for the items
        int colorIndex = 0;
        for (BundleItem bundleItem : bundleBuyTogetherContent2.data) {
            // Example: five items get colours 1, 2, 3, 1, 2, because the index wraps to 0 once it
            // passes 2.
            if (colorIndex > 2) {
                colorIndex = 0;
            }
            bundleItem.setColor(arrayList.get(colorIndex));
            colorIndex++;
            // bundleItems is not cleared here, so each emission adds to the items from earlier
            // ones.
            this.activity.bundleItems.add(bundleItem);
        }
        // The adapter is replaced on each emission rather than notified.
        this.activity.binding.rvBundles.setAdapter(new BundleOfferAdapter(this.activity, this.activity.bundleItems, new BundlePlanClickListener(this)));
    }

    @Override // io.reactivex.rxjava3.core.Observer
    public final void onSubscribe(Disposable disposable) {
    }
}
