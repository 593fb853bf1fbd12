package com.valmerix.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The Learn tab's banner row: when a swipe settles, the banner now in view is logged as viewed. */
class BannerScrollListener(private val fragment: LearnFragmentNew) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val position = manager.findFirstCompletelyVisibleItemPosition()
        if (position > -1 && position < fragment.bannerAds.size) {
            fragment.logBannerView(fragment.bannerAds[position].type ?: "")
        }
    }
}
