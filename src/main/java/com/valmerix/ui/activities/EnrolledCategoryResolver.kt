/*
 * Handles the enrolled-categories response for the purchases screen, registered under
 * "User_EnrolledCategory" with the caller's apiName. Both outcomes first swap the loading
 * placeholder for the main layout. An error or an empty list hides the enrolled section. A
 * non-empty list rebuilds activity.enrolledCategories and caps the adapter at two visible rows. It
 * also shows "view more" only when more categories exist than are shown.
 */
package com.valmerix.ui.activities

import com.valmerix.activity.MyPurchasesActivity
import android.view.View
import com.valmerix.activity.ActivityClickListener2
import com.valmerix.datamodels.BundleItem
import com.valmerix.databinding.ActivityMyPurchasesBinding
import com.valmerix.model.UserEnrolledData
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class EnrolledCategoryResolver(
    private val activity: MyPurchasesActivity,
    apiName: String
) : ResponseResolver<List<UserEnrolledData>>(
    activity,
    "User_EnrolledCategory",
    apiName
) {

    override fun onError(error: APIError) {
        showMainLayout()
        (activity.requireBinding() as ActivityMyPurchasesBinding).layoutEnrolledCategories.visibility = View.GONE
    }

    /** The answer has come: the loading placeholder gives way to the screen's content. */
    private fun showMainLayout() {
        activity.binding.rlPlaceholder.visibility = View.GONE
        activity.binding.llMainLayout.visibility = View.VISIBLE
    }

    override fun success(responseData: List<UserEnrolledData>) {
        showMainLayout()
        val dataList = responseData

        dataList.size

        if (dataList.size != 0) {
            (activity.requireBinding() as ActivityMyPurchasesBinding).layoutEnrolledCategories.visibility = View.VISIBLE
            // Clearing first makes a repeated response replace the list rather than append to it.
            activity.enrolledCategories.clear()

            dataList.forEachIndexed { index, item ->
                val message = buildString {
                    append("index = ")
                    append(index)
                    append(", item = ")
                    append(item)
                    append(" ")
                }
                println(message)

                // Each entry becomes a BundleItem whose id is turned into a string; the adapter
                // reads from this shared list.
                activity.enrolledCategories.add(
                    BundleItem(
                        item.name,
                        "" + item.id,
                        item.image,
                        item.description
                    )
                )
            }

            activity.enrolledCategories.size

            // With 2 categories, both are visible and "view more" is hidden. With 5, only 2 are
            // visible and "view more" appears.
            if (activity.enrolledCategories.size <= 2) {
                (activity.requireBinding() as ActivityMyPurchasesBinding).tvViewMore.visibility = View.GONE
                // enrolledCategoryAdapter must be set before a non-empty response arrives; the !!
                // throws otherwise.
                activity.enrolledCategoryAdapter!!.visibleItemCount = activity.enrolledCategories.size
            } else {
                activity.enrolledCategoryAdapter!!.visibleItemCount = 2
                (activity.requireBinding() as ActivityMyPurchasesBinding).tvViewMore.visibility = View.VISIBLE
            }

            (activity.requireBinding() as ActivityMyPurchasesBinding).tvViewMore.setOnClickListener(
                ActivityClickListener2(activity, 14)
            )
            // The flag and the new visibleItemCount are set before notifyDataSetChanged so the
            // redraw uses them.
            activity.enrolledCategoryAdapter!!.isLoaded = true
            activity.enrolledCategoryAdapter!!.notifyDataSetChanged()
        } else {
            (activity.requireBinding() as ActivityMyPurchasesBinding).layoutEnrolledCategories.visibility = View.GONE
        }
    }
}
