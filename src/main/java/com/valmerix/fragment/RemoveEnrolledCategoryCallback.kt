package com.valmerix.fragment

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.valmerix.activity.HomeActivity
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply to the Learn tab's "remove category" request. The progress dialog opened before the
 * request closes either way; on success the category-dependent caches are dropped and Home opens
 * in a fresh task, as after leaving categories on LeaveCategoryActivity.
 */
class RemoveEnrolledCategoryCallback(private val fragment: LearnFragmentNew) : Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        ProgressDialogHelper.dismiss()
        val activity = fragment.activity ?: return
        if (response.isSuccessful) {
            fragment.preferences.edit()
                .remove("RECOMMENDED_CONTENT_API_CALL")
                .remove("banner_list_api_hit")
                .remove("GET_CAT_COURSE_FOR_USER_API_CALL_DATE")
                .apply()
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("showInfinityPopup", false)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        Log.e("lllll", t.localizedMessage + "")
        ProgressDialogHelper.dismiss()
        fragment.activity?.let { Toast.makeText(it, "Failed to leave category, Try again!", Toast.LENGTH_SHORT).show() }
    }
}
