/*
 * Receives the user's enrolled categories and shows them in the analysis fragment's profile
 * section. A non-empty list is copied into fragment.examBundles as BundleItem entries, and
 * examCategoryAdapter draws them up to its displayCount. An empty list or an error hides the
 * section. For logged-in users the section is also moved within profileContentLayout. A list
 * longer than two gets a view-all button backed by UserEnrolledClickListener.
 */
package com.valmerix.fragment

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.valmerix.model.UserEnrolledData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.datamodels.BundleItem

class UserEnrolledResolver(
    val fragment: AnalysisFragment,
    activity: FragmentActivity?,
    token: String?
) : ResponseResolver<List<UserEnrolledData>>(activity, "User_EnrolledCategory", token) {
    override fun success(data: List<UserEnrolledData>?) {
        // A null list throws here through `!!`, while an empty one skips the block and reaches the
        // hide call at the end.
        if (data!!.size != 0) {
            this.fragment.binding.enrolledCategoriesLayout.setVisibility(View.VISIBLE)
            if (fragment.userCache.isLoggedIn()) {
                // For logged-in users the section is moved once. The child at index 2 is removed first,
                // so index 8 below counts positions after that removal.
                if (this.fragment.binding.profileContentLayout.indexOfChild(this.fragment.binding.enrolledCategoriesLayout) != 8) {
                    this.fragment.binding.profileContentLayout.removeViewAt(2)
                    // addView throws IllegalStateException for a view that still has a parent, so
                    // the section is detached first.
                    if (this.fragment.binding.enrolledCategoriesLayout.getParent() != null) {
                        (this.fragment.binding.enrolledCategoriesLayout.getParent() as ViewGroup).removeView(this.fragment.binding.enrolledCategoriesLayout)
                    }
                    this.fragment.binding.profileContentLayout
                        .addView(this.fragment.binding.enrolledCategoriesLayout, 8)
                }
                this.fragment.binding.categoryDivider.setVisibility(View.GONE)
            }
            val bundleDetail = this.fragment.examBundles
            // Clearing first keeps a repeated response from appending duplicates to the shared
            // list the adapter reads.
            bundleDetail.clear()
            val enrolledDataList = data
            for (modelEnrolledData in enrolledDataList) {
                bundleDetail.add(
                    BundleItem(
                        modelEnrolledData.categoryName,
                        "" + modelEnrolledData.categoryId,
                        modelEnrolledData.categoryImage,
                        modelEnrolledData.categoryType
                    )
                )
            }
            // Only the first two categories are shown until the list is expanded
            if (bundleDetail.size <= 2) {
                this.fragment.binding.viewAllCategories.setVisibility(View.GONE)
                this.fragment.examCategoryAdapter.displayCount = bundleDetail.size
            } else {
                // For example, 5 categories give displayCount 2 with the button visible, and a
                // click on the button later raises displayCount to 5.
                this.fragment.examCategoryAdapter.displayCount = 2
                this.fragment.binding.viewAllCategories.setVisibility(View.VISIBLE)
            }
            this.fragment.binding.viewAllCategories.setOnClickListener(UserEnrolledClickListener(this))
            this.fragment.examCategoryAdapter.notifyDataSetChanged()
            return
        }
        this.fragment.binding.enrolledCategoriesLayout.setVisibility(View.GONE)
    }

    override fun onError(error: APIError?) {
        // An error hides the section just like an empty response.
        this.fragment.binding.enrolledCategoriesLayout.setVisibility(View.GONE)
    }
}
