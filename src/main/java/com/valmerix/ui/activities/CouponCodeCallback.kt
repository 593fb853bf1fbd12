package com.valmerix.ui.activities

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.valmerix.R
import com.valmerix.datamodels.ApiResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * The user's own coupon (referral) code from getUserSpecificCouponCode, asked for by the invite-a-friend action of
 * the profile screen: the code is stored as "user_coupon_code" and the invite is shared with it, as the action does
 * when the code is already stored. With no code, the "something went wrong" toast shows and the next tap asks again.
 */
class CouponCodeCallback(private val activity: NewCompProfileActivity) : ResponseResolver<ApiResponse>(activity) {

    override fun success(response: ApiResponse?) {
        if (response == null || activity.isFinishing) return
        activity.defaultSharedPref.edit().putString("user_coupon_code", response.getCouponCode()).apply()
        if (!TextUtils.isEmpty(activity.defaultSharedPref.getString("user_coupon_code", ""))) {
            val builder = StringBuilder(
                "Hey, I am using the LearnHub app for learning videos, tests & discussions. I am sure you would love it too! " +
                        "It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.learnhub&referrer="
            )
            val text = androidx.compose.ui.graphics.b0.appendPrefString(activity.defaultSharedPref, "user_coupon_code", "", builder)
            val share = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            activity.startActivity(Intent.createChooser(share, "Share using"))
        } else {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onError(error: APIError) {
        if (activity.isFinishing) return
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }
}
