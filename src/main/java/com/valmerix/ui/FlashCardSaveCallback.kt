/*
 * Handles a successful removeFromSavedList response. It clears the activity's isSaved and
 * isSavedToRevise, which FlashCardAddCallback sets, and shows a short toast.
 */
package com.valmerix.ui

import android.widget.Toast
import com.valmerix.R
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.ResponseResolver

/** The flash cards were removed from the saved list. */
class FlashCardSaveCallback(
    private val activity: FlashCardActivityNew,
    params: String
) : ResponseResolver<ApiResponse?>(activity, true, "removeFromSavedList", params) {
    override fun success(response: ApiResponse?) {
        activity.isSaved = false
        activity.isSavedToRevise = false
        Toast.makeText(activity, R.string.removed_from_my_list, Toast.LENGTH_SHORT).show()
    }
}
