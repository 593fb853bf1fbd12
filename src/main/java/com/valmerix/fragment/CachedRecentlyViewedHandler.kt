package com.valmerix.fragment

import android.view.View
import com.valmerix.datamodels.Content

/** Shows the cached recently viewed content (key recently_viewed) in the learn tab's "continue" row. */
class CachedRecentlyViewedHandler(private val fragment: LearnFragmentNew) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = value as ArrayList<Content>?
        if (list != null && list.size != 0) {
            fragment.contentList!!.clear()
            fragment.contentList!!.addAll(list)
            fragment.binding.recentlyViewedLayout.clRecentlyViewed.visibility = View.VISIBLE
            fragment.bannerAdapter2?.notifyDataSetChanged()
        }
    }
}
