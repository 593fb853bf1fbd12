/*
 * Handles a successful addToSavedList response. It sets the activity's isSaved and isSavedToRevise
 * to true and confirms with a short toast; ResponseResolver receives the call name and params.
 */
package com.valmerix.ui

import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.valmerix.R
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.ResponseResolver

/** The flash cards were added to the saved list ("revise later"). */
class FlashCardAddCallback(
    private val activity: FlashCardActivityNew,
    private val pager: ViewPager2,
    params: String
) : ResponseResolver<ApiResponse?>(activity, true, "addToSavedList", params) {
    override fun success(response: ApiResponse?) {
        activity.isSaved = true
        activity.isSavedToRevise = true
        Toast.makeText(activity, R.string.saved_to_my_list, Toast.LENGTH_SHORT).show()
    }
}
