package com.valmerix.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.callback.ItemClickCallback

/**
 * A category picked in the Docs/Videos tab's sheet: the label shows it and the search runs again
 * in it ("All" searches every category).
 */
class CategoryFilterClickListener(private val fragment: SearchContentFragment, private val dialog: BottomSheetDialog) :
    ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        fragment.analytics.logEvent("SearchScr_content_tab_cat_filter_click", null)
        val name = fragment.categoryFilterList!![position].getName() ?: ""
        fragment.binding.tvCategoryFilter.text = name
        fragment.savedCatName = if (name.equals("All", true)) "" else name
        fragment.searchContent2(fragment.query)
        dialog.dismiss()
    }
}
