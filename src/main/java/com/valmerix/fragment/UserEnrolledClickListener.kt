/*
 * Expands the enrolled categories list: the adapter's displayCount becomes the full bundle count,
 * the view-all button is hidden and the adapter redraws.
 */
package com.valmerix.fragment

import android.view.View

class UserEnrolledClickListener(private val resolver: UserEnrolledResolver) : View.OnClickListener {
    override fun onClick(view: View?) {
        val analysisFragment = resolver.fragment
        analysisFragment.examCategoryAdapter.displayCount = analysisFragment.examBundles.size
        resolver.fragment.binding.viewAllCategories.visibility = View.GONE
        resolver.fragment.examCategoryAdapter.notifyDataSetChanged()
    }
}
