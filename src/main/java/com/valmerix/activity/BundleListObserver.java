/*
 * Takes a bundle list from an RxJava stream and shows it on the subscription screen held in the
 * activity field. onNext hides the progress bar. If the list is missing or empty, it hides the
 * bundle section. Otherwise it gives each item one of three colors in turn, appends the items to
 * the activity's bundleItems, builds a CategoryAdapter3 over that list and sets it on the bundle
 * RecyclerView. onError hides both the progress bar and the bundle section, and onSubscribe and
 * onComplete do nothing.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.R;
import com.valmerix.adapter.CategoryAdapter3;
import com.valmerix.datamodels.BundleItem;
import com.valmerix.datamodels.BundleListResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;

public final class BundleListObserver implements Observer {

    /**
     * This observer reads and writes the screen through this field: its binding views, its
     * bundleItems list and its bundleAdapter.
     */
    public final SubscriptionPaymentActivity_Depricated activity;

    public BundleListObserver(SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity) {
        this.activity = subscriptionPaymentActivity;
    }


    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable throwable) {
        String.valueOf(throwable.getMessage());
        this.activity.binding.progressBar.setVisibility(View.GONE);
        this.activity.binding.llBundles.setVisibility(View.GONE);
    }

    @Override
    public final void onNext(Object value) {
        BundleListResponse bundleListModel = (BundleListResponse) value;
        SubscriptionPaymentActivity_Depricated subscriptionPaymentActivity = this.activity;
        subscriptionPaymentActivity.binding.progressBar.setVisibility(View.GONE);

        ArrayList colors = new ArrayList();
        colors.add(Integer.valueOf(R.color.infinityColor1));
        colors.add(Integer.valueOf(R.color.infinityColor2));
        colors.add(Integer.valueOf(R.color.infinityColor3));
        // A null response, null data and an empty list all end the same way: the bundle section is
        // hidden and no adapter is built.
        if (bundleListModel == null || bundleListModel.data == null || bundleListModel.data.size() == 0) {
            this.activity.binding.llBundles.setVisibility(View.GONE);
        } else {
            androidx.core.view.h.f(1, subscriptionPaymentActivity.binding.rvBundles);
            Iterator<BundleItem> it = bundleListModel.data.iterator();
            // i cycles 0, 1, 2, 0 and so on, because it resets to 0 once it passes 2, so five
            // items take color indexes 0, 1, 2, 0, 1.
            int i = 0;
            while (it.hasNext()) {
                BundleItem next = it.next();
                if (i > 2) {
                    i = 0;
                }
                next.setColor((Integer) colors.get(i));
                i++;
                // Items are appended, so bundleItems keeps any entries it already held before this
                // call, and the adapter is built over the combined list.
                this.activity.bundleItems.add(next);
            }
            this.activity.bundleAdapter = new CategoryAdapter3(this.activity, this.activity.bundleItems, new ClickCallback(this, 2));

            this.activity.binding.llBundles.setVisibility(View.VISIBLE);

            // More than five items shows the view-more label and caps the adapter's visibleCount
            // at 5. Otherwise visibleCount is the full size, so 3 items give 3.
            if (this.activity.bundleItems.size() > 5) {
                this.activity.binding.tvViewMore.setVisibility(View.VISIBLE);
                this.activity.binding.tvViewMore.setVisibility(View.VISIBLE);
                this.activity.bundleAdapter.visibleCount = 5;
            } else {
                this.activity.binding.tvViewMore.setVisibility(View.GONE);
                this.activity.bundleAdapter.visibleCount = this.activity.bundleItems.size();
            }
            this.activity.binding.rvBundles.setAdapter(this.activity.bundleAdapter);
            if (this.activity.bundleItems.size() == 0) {
                this.activity.binding.llBundles.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }


}
