/*
 * Handles a tap on an also-purchased item in a feed by opening PaymentBaseActivity for the bundle
 * at the tapped position, with category and bundle ids in the intent extras. Everything it reads
 * comes from the FeedAdapter behind the holder.
 */
package com.valmerix.adapter

import android.content.Intent
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.BundleItem
import com.valmerix.util.CommonUtil

class PurchasedCourseClickListener(private val holder: FeedAdapter.FeedItemHolder) :
    ItemClickCallback {

    override fun onItemClick(position: Int, view: View?) {
        val feedAdapter = holder.feedAdapter

        // The payment screen opens only when online. Otherwise the activity is passed to f0.showNoInternet.
        if (CommonUtil.isOnline(feedAdapter.activity)) {
            // The Bundle returned here carries the extras, and the values put below are added to
            // it.
            val bundle = androidx.browser.customtabs.b.logEvent(
                feedAdapter.firebaseAnalytics,
                "Discuss_also_purchased_click", null
            )

            // Missing category arguments become "0".
            bundle.putString("catId", feedAdapter.arguments.getString("catId", "0"))
            bundle.putString("catName", feedAdapter.arguments.getString("catName", "0"))
            // The item at this position must be a BundleItem, or the cast throws
            // ClassCastException.
            val bundleItem = feedAdapter.bundleItems[position] as BundleItem
            bundle.putInt("bundleId", bundleItem.getBundleId().toInt())
            bundle.putString("courseId", "0")

            val intent = Intent(feedAdapter.activity, PaymentBaseActivity::class.java)
            intent.putExtras(bundle)
            feedAdapter.activity.startActivity(intent)
        } else {
            kotlin.jvm.internal.f0.showNoInternet(feedAdapter.activity)
        }
    }
}
