/*
 * Item-click callback for the course filter list on the subscription payment screen. A click on a
 * valid position logs an event and builds request parameters from the user's token and API key,
 * the clicked bundle's id, and the screen's main bundle and category ids. It then fetches that
 * bundle's course list on a new thread and hands the result to a CourseListObserver on the main
 * thread. The clicked position is also marked as selected in the filter adapter, which is redrawn.
 */
package com.valmerix.activity;

import android.view.View;

import com.valmerix.adapter.PlanCourseFilterAdapter;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class BundleItemClickListener implements ItemClickCallback {
    public final SubscriptionPaymentActivity_Depricated activity;

    public BundleItemClickListener(SubscriptionPaymentActivity_Depricated subscriptionActivity) {
        this.activity = subscriptionActivity;
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Position -1 is ignored; any other value indexes courseFilterList directly, so it must be
        // a valid index into that list.
        if (i != -1) {
            SubscriptionPaymentActivity_Depricated subscriptionActivity = this.activity;
            subscriptionActivity.firebaseAnalytics.logEvent("Sub_include_courses_crs_click", null);
            int intValue = ((ViewMorePlansModel.Filterforcourse) subscriptionActivity.courseFilterList.get(i)).getBundleId();
            CommonParams.Builder builder = new CommonParams.Builder();
            androidx.appcompat.widget.f1.putTokenAndApiKey(subscriptionActivity.userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey");
            builder.put(intValue, "bundleId");
            builder.put(subscriptionActivity.mainBundleId, "bundleId_main");
            CommonParams params = androidx.browser.customtabs.b.addAndBuild(builder, subscriptionActivity.mainCategoryId, "cat_id_main", builder);
            RestClient.getClient().getCourseListWithBundleId(params.getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CourseListObserver(subscriptionActivity));
            PlanCourseFilterAdapter chapterAdapter = subscriptionActivity.courseFilterAdapter;
            // The highlight moves as soon as the request is sent, without waiting for the response
            // or for it to succeed.
            chapterAdapter.selectedPosition = i;
            chapterAdapter.notifyDataSetChanged();
        }
    }
}
