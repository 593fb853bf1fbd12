/*
 * Handles the banner-list reply for the learn screen. On a 200 reply while the fragment is
 * attached and the list is non-empty, it inserts a blank item at position 1, copies the list into
 * the fragment's banner list and adapter, saves a timestamp, coupon data and JSON copies, and
 * shows the banner container. It also posts one deferred action per banner to the main handler,
 * and all of them share one iterator and flag array. An empty or null list deletes the cached
 * entry and hides the container. Other status codes, or a detached fragment, change nothing.
 */
package com.valmerix.fragment

import android.content.ContentValues
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.datamodels.BannerItem
import com.valmerix.sqlite.CacheContract
import com.valmerix.viewPagerLooping.LoopingPagerAdapter
import com.google.gson.Gson
import java.net.HttpURLConnection
import retrofit2.Response

class BannerListResponseHandler(fragment: LearnFragmentNew) :
    Function1<Response<*>, Unit> {
    val fragment: LearnFragmentNew

    init {
        this.fragment = fragment
    }

    override fun invoke(response: Response<*>) {
        // Both conditions are needed, because the fragment's binding, preferences and activity are
        // read below and the fragment must still be attached.
        if (response.code() == HttpURLConnection.HTTP_OK && fragment.isAdded()) {
            val bannerList: ArrayList<BannerItem>? =
                response.body() as ArrayList<BannerItem>?
            if (bannerList != null && bannerList.size != 0) {
                // The timestamp is written only when the list has items, so it marks the last
                // non-empty reply.
                fragment.preferences!!.edit()
                    .putLong("banner_list_api_hit", System.currentTimeMillis())
                    .apply()
                val adsList = fragment.bannerAds
                adsList.clear()
                // Index 1 is valid even for a one-item list because it equals the size, so the
                // blank item is appended at the end. For example, items A, B, C become A, blank,
                // B, C.
                bannerList.add(1, BannerItem())
                adsList.addAll(bannerList)
                fragment.preferences!!.edit()
                    .putString("COUPON_DATA", bannerList[0].couponData).apply()
                val bannerAdapter: LoopingPagerAdapter = fragment.bannerAdapter!!
                bannerAdapter.setBannerList(adsList)
                // A one-element array lets every posted action set the same shared flag.
                val isListToRefresh: BooleanArray = booleanArrayOf(false)
                val bannerIterator: MutableIterator<BannerItem> =
                    bannerList.iterator()
                // This loop removes items with an empty image URL only from the local list, not
                // from the fragment's list. Each step overwrites the fragment's runnable field, so
                // that field ends up holding only the action for the last banner.
                while (bannerIterator.hasNext()) {
                    val bannerAd: BannerItem = bannerIterator.next()
                    if (TextUtils.isEmpty(bannerAd.imageUrl)) {
                        bannerIterator.remove()
                    }
                    fragment.refreshRunnable =
                        DeferredAction(
                            this.fragment,
                            bannerAd,
                            bannerIterator,
                            isListToRefresh,
                            0
                        )
                    fragment.mainHandler!!
                        .post(fragment.refreshRunnable!!)
                }
                bannerList.size
                val listBannerUpdate: String? = Gson().toJson(bannerList)
                fragment.preferences!!.edit()
                    .putString("banner_list_learn", Gson().toJson(adsList)).apply()
                val activity: FragmentActivity = fragment.requireActivity()
                val adsJson: String = Gson().toJson(adsList)
                // This key matches the one deleted through the content resolver when the list
                // comes back empty.
                androidx.activity.f0.putJsonPref(
                    activity,
                    "saved_banner_ad_learn",
                    adsJson
                )
                if (adsList.size == 0) {
                    val bannerBinding =
                        (fragment.binding as LearnFragmentBinding).layoutBanner
                    bannerBinding.bannerContainer.setVisibility(View.GONE)
                    fragment.preferences!!.edit()
                        .putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply()
                } else {
                    if (adsList.size == 1) {
                        val singleBannerBinding =
                            (fragment.binding as LearnFragmentBinding).layoutBanner
                        val bannerCard = singleBannerBinding.cardBanner
                        bannerCard.setVisibility(View.GONE)
                    }
                    // The container is hidden, the adapter is told the list changed, and the
                    // container is then shown again. It ends visible, and the stored flag records
                    // that for later reads.
                    val hiddenBannerBinding =
                        (fragment.binding as LearnFragmentBinding).layoutBanner
                    hiddenBannerBinding.bannerContainer.setVisibility(View.GONE)
                    val pagerAdapter: LoopingPagerAdapter = fragment.bannerAdapter!!
                    pagerAdapter.notifyDataSetChanged()
                    val shownBannerBinding =
                        (fragment.binding as LearnFragmentBinding).layoutBanner
                    shownBannerBinding.bannerContainer.setVisibility(View.VISIBLE)
                    fragment.preferences!!.edit()
                        .putBoolean("BANNER_VISIBLE_ON_LEARN", true).apply()
                }
            } else {
                // This path runs when the body is null or has no items.
                val deleteValues: ContentValues = ContentValues()
                deleteValues.put("list_name", "saved_banner_ad_learn")
                val deleteUri: Uri = Uri.withAppendedPath(
                    CacheContract.CacheTableContract.CONTENT_URI, "saved_banner_ad_learn"
                )
                // Any exception from the delete is printed and ignored, so the container is still
                // hidden afterwards.
                try {
                    fragment.requireActivity().getContentResolver()
                        .delete(deleteUri, null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val bannerBinding =
                    (fragment.binding as LearnFragmentBinding).layoutBanner
                bannerBinding.bannerContainer.setVisibility(View.GONE)
                fragment.preferences!!.edit()
                    .putBoolean("BANNER_VISIBLE_ON_LEARN", false).apply()
            }
        }
    }
}
