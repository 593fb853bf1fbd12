package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback

/** A tap on a page of the Learn tab's banner pager: the banner is logged as clicked by its type. */
class BannerClickListener(private val fragment: LearnFragmentNew) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        if (position > -1 && position < fragment.bannerAds.size) {
            fragment.logBannerClick(fragment.bannerAds[position].type ?: "")
        }
    }
}
