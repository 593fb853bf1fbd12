/*
 * Leaves FAQ search mode. It hides the search results, title, input and clear icon, shows the
 * categories, and restores the full list from the backup before refreshing the adapter.
 */
package com.valmerix.payment.ui

import android.view.View

import com.valmerix.databinding.ExpandableListBinding

class FaqResetClickListener(private val faqAdapter: ExpandableAdapter, private val infinityFaqBinding: ExpandableListBinding, private val bundleFAQArrayList: MutableList<Any>, private val backUpFAQArrayList: java.util.ArrayList<Any>): View.OnClickListener {
    override fun onClick(v: View?) {
        infinityFaqBinding.lvSearchResults.visibility = View.GONE
        infinityFaqBinding.tvSearchTitle.visibility = View.GONE
        infinityFaqBinding.etSearch.setText("")
        infinityFaqBinding.etSearch.visibility = View.GONE
        infinityFaqBinding.ivClearSearch.visibility = View.GONE
        infinityFaqBinding.llCategories.visibility = View.VISIBLE
        // The list is refilled in place, not reassigned. If the backup were the same list object,
        // clear() would empty it before addAll.
        bundleFAQArrayList.clear()
        bundleFAQArrayList.addAll(backUpFAQArrayList)
        faqAdapter.notifyDataSetChanged()
    }
}
