/*
 * Observes one load of bundle content for the purchases screen. Each emitted item hides the
 * loading shimmer, keeps the bundles that pass the category check, gives them colours in turn and
 * binds them to a new BuyTogetherAdapter on the activity's recycler. Kept items are appended to
 * the activity's purchases list, and the adapter then shows that list. An error, empty content or
 * an empty kept list hides the section.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.R;
import com.valmerix.adapter.BuyTogetherAdapter;
import com.valmerix.datamodels.BundleBuyTogetherContent;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.datamodels.CatIdItem;

import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Fills the purchases list from the loaded bundle content.
 */
public final class PurchasesObserver implements Observer<BundleBuyTogetherContent> {
    public final MyPurchasesActivity activity;

    public PurchasesObserver(final MyPurchasesActivity activity) {this.activity = activity;}

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(final Throwable th) {
        // On error the loading view is hidden and the section is hidden, as with empty content.
        activity.binding.lrShimmer.setVisibility(View.GONE);
        activity.binding.llBuyTogether.setVisibility(View.GONE);
    }

    @Override
    public final void onNext(final BundleBuyTogetherContent bundleBuyTogetherContent) {
        final MyPurchasesActivity activity = this.activity;
        activity.binding.lrShimmer.setVisibility(View.GONE);
        BundleBuyTogetherContent bundleBuyTogetherContent2 = bundleBuyTogetherContent;
        ArrayList<Integer> arrayList = new ArrayList<>();
        // This palette is cycled over the kept items by the index i below.
        arrayList.add(Integer.valueOf(R.color.infinityColor1));
        arrayList.add(Integer.valueOf(R.color.infinityColor2));
        arrayList.add(Integer.valueOf(R.color.infinityColor3));
        if (bundleBuyTogetherContent2 != null && bundleBuyTogetherContent2.data != null && bundleBuyTogetherContent2.data.size() != 0) {
            android.support.v4.media.a.setLinearLayout(1, activity.binding.rvBuyTogether);
            Iterator<BundleItem> it = bundleBuyTogetherContent2.data.iterator();
            int i = 0;
            ArrayList<BundleItem> arrayList2;
            while (true) {
                boolean flag = it.hasNext();
                arrayList2 = activity.purchases;
                if (!flag) {
                    break;
                }
                BundleItem bundleItem = it.next();
                String title = bundleItem.getTitle();
                // When the cached profile has a null or empty category list, the iterator is null
                // and hasMismatch stays false, so no bundle from this emission is added.
                Iterator<CatIdItem> it1 = activity.userCacheManager.getUserProfile().getCatIds() != null && activity.userCacheManager.getUserProfile().getCatIds().size() > 0 ? activity.userCacheManager.getUserProfile().getCatIds().iterator() : null;
                // The item is kept when some category name does not contain its title.
                boolean hasMismatch = false;
                if (it1 != null) {
                    while (it1.hasNext()) {
                        CatIdItem catIdItem = it1.next();
                        if (!catIdItem.getName().contains(title)) {
                            hasMismatch = true;
                            break;
                        }
                    }
                }
                // i counts kept items only and wraps after the third colour. Kept items four and
                // five reset i to 0 and then 1, so five kept items get colours 1, 2, 3, 1, 2.
                if (hasMismatch) {
                    if (i > 2)
                        i = 0;
                    bundleItem.setColor(arrayList.get(i));
                    i++;
                    arrayList2.add(bundleItem);
                }
            }
            activity.adapter = new BuyTogetherAdapter(activity, arrayList2, new PurchaseItemCallback(this));
            // With more than five items, the view-all link shows and the adapter is capped at five
            // in limited mode. Otherwise the limit is the whole list size, so seven items show
            // five and three items show three.
            if (arrayList2.size() > 5) {
                activity.binding.tvViewallBuyTogether.setVisibility(View.VISIBLE);
                activity.adapter.setItemLimit(5);
                activity.adapter.setShowLimited(true);
            } else {
                activity.binding.tvViewallBuyTogether.setVisibility(View.GONE);
                activity.adapter.setItemLimit(arrayList2.size());
            }
            activity.binding.rvBuyTogether.setAdapter(activity.adapter);
            // The adapter is set before this check, so an empty list leaves an empty adapter on
            // the hidden recycler.
            if (arrayList2.size() == 0)
                activity.binding.llBuyTogether.setVisibility(View.GONE);
        } else {
            activity.binding.llBuyTogether.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSubscribe(final Disposable disposable) {

    }
}
