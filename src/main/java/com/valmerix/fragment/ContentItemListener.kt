package com.valmerix.fragment

import android.view.View
import com.valmerix.adapter.ContentAdapter
import com.valmerix.callback.ItemClickCallback

/** A doc or video tapped in the All search tab opens it. */
class ContentItemListener(private val fragment: CourseListFragment) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        val activity = fragment.activity ?: return
        val content = fragment.searchContents[position]
        fragment.analytics?.logEvent("SearchScr_all_tab_content_click", null)
        ContentAdapter.openContent(activity, content.getConId(), content.getContentType(), "Search Results")
    }
}
