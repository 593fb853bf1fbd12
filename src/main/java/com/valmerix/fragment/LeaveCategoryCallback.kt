/*
 * Handles the server reply to a leave-category request made from the learn fragment. A successful
 * status wipes cached content and three preference keys, then restarts HomeActivity in a fresh
 * task. An error status or a transport failure shows the same retry toast and closes the shared
 * progress dialog.
 */
package com.valmerix.fragment

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.valmerix.activity.HomeActivity
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.ApiResponse
import com.valmerix.sqlite.CacheContract
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only a successful HTTP status clears caches and restarts the home screen. An error status asks
 * the user to retry and closes the progress dialog.
 */
class LeaveCategoryCallback(val fragment: LearnFragmentNew) : Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            // Drop cached category data before restarting the home screen
            val contentResolver = fragment.requireActivity().contentResolver
            contentResolver.delete(CacheContract.CacheUris.CONTENT_URI, null, null)
            contentResolver.delete(CacheContract.CacheUris.CONTENT_URI, null, null)
            // Each key goes through its own editor and apply call, so the three removals are
            // written separately.
            fragment.preferences!!.edit().remove("subscription_cached_data").apply()
            fragment.preferences!!.edit().remove("valid_coupon_code_discount").apply()
            fragment.preferences!!.edit().remove("valid_coupon_code").apply()
            val intent = Intent(fragment.activity, HomeActivity::class.java)
            intent.putExtra("showInfinityPopup", false)
            // NEW_TASK with CLEAR_TASK finishes the existing task's activities before HomeActivity
            // starts, so back navigation cannot return to the category screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            fragment.startActivity(intent)
        } else {
            Toast.makeText(fragment.activity, "Failed to leave category, Try again!", Toast.LENGTH_SHORT)
                .show()
            ProgressDialogHelper.dismiss()
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        // Prepending the empty string turns a null message into the text null before it is logged.
        Log.e("lllll", "" + t.localizedMessage)
        Toast.makeText(fragment.activity, "Failed to leave category, Try again!", Toast.LENGTH_SHORT)
            .show()
        ProgressDialogHelper.dismiss()
    }
}
