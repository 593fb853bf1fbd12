package com.valmerix.fragment

import android.view.View
import com.valmerix.callback.ItemClickCallback

/** A tap on a category chip of the Learn tab: the tab switches to that category's courses. */
class CategoryClickListener(private val fragment: LearnFragmentNew, private val mode: Int) : ItemClickCallback {
    override fun onItemClick(position: Int, view: View?) {
        val categories = fragment.categoriesOfInterest ?: return
        if (position > -1 && position < categories.size) {
            fragment.selectCategory(categories[position].categoryName, false)
        }
    }
}
