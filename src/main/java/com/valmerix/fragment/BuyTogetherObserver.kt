/*
 * Takes the bundle response from an RxJava stream and rebuilds the Store tab's bundle row. onNext
 * replaces the fragment's extraCourses with the new items, builds one adapter over that same list
 * and installs it both as moreCoursesAdapter and on the list view. onSubscribe, onError and
 * onComplete do nothing, so a failed request leaves the previous row and adapter as they were.
 */
package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapter.BuyTogetherAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.datamodels.BundleBuyTogetherContent
import com.valmerix.datamodels.BundleItem
import com.valmerix.util.CommonUtil
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Fills the Store tab's "bought together" bundles: five show until "view all" is tapped, and a tap
 * opens the bundle's plans.
 */
class BuyTogetherObserver(private val fragment: PartnerFragment) : Observer<BundleBuyTogetherContent> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(content: BundleBuyTogetherContent) {
        // The response can arrive after the fragment has left its activity, and requireActivity
        // below would then throw.
        if (!fragment.isAdded) return
        // Null data becomes an empty list, so the old bundles are cleared and the view-all link is
        // hidden.
        val items: List<BundleItem> = content.data ?: ArrayList()
        fragment.extraCourses.clear()
        fragment.extraCourses.addAll(items)
        // The click callback indexes the same items list the adapter shows, so a row's position
        // maps straight to its bundle.
        val adapter = BuyTogetherAdapter(fragment.requireActivity(), items, ItemClickCallback { position, _ ->
            if (!CommonUtil.isNetworkAvailable(fragment.requireActivity())) {
                kotlin.jvm.internal.f0.showNoInternet(fragment.requireActivity())
                return@ItemClickCallback
            }
            val item = items[position]
            val bundle = Bundle()
            bundle.putString("catId", item.getCatId())
            bundle.putString("catName", item.getCatName())
            // A missing or non-numeric bundle id is sent as 0, for example "12a" gives 0.
            bundle.putInt("bundleId", item.getBundleId()?.toIntOrNull() ?: 0)
            bundle.putString("courseId", "0")
            bundle.putString("source", "Store Buy Together")
            fragment.startActivity(Intent(fragment.requireActivity(), PaymentBaseActivity::class.java).putExtras(bundle))
        })
        // With 8 items, displayCount is 5 and the link shows. With 5 items, displayCount is -1 and
        // the link stays hidden.
        adapter.displayCount = if (items.size > 5) 5 else -1
        fragment.binding.tvViewallBuyTogether.visibility = if (items.size > 5) View.VISIBLE else View.GONE
        fragment.moreCoursesAdapter = adapter
        fragment.binding.rvStudyPackages.adapter = adapter
    }

    /**
     * Errors are dropped, so no message is shown.
     */
    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
