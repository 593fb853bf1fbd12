/*
 * Handles the coupon response for LearnFragmentNew. On HTTP 200 while the fragment is still added,
 * it saves the coupon code in default preferences and opens a share chooser whose message ends
 * with the code. If the code is empty, it shows an error toast instead.
 */
package com.valmerix.fragment

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.valmerix.R
import com.valmerix.datamodels.ReportResponse
import java.net.HttpURLConnection
import retrofit2.Response

class ShareCouponResponseHandler(val fragment: LearnFragmentNew) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val response = it as Response<*>
        // Any other status, or a fragment that is no longer added, is ignored with no toast and no
        // write.
        if (response.code() == HttpURLConnection.HTTP_OK && fragment.isAdded) {
            // The body is cast with as?, so a body of another type or a null body counts as an
            // empty code and shows the toast.
            if (TextUtils.isEmpty((response.body() as? ReportResponse)?.getCouponCode())) {
                Toast.makeText(fragment.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT)
                    .show()
            } else {
                fragment.learnViewModel.defaultPreferences.edit().putString("user_coupon_code", (response.body() as? ReportResponse)?.getCouponCode())
                    .apply()
                val share =
                    "Hey, I am using the ValmeRix app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out:" + ((response.body() as? ReportResponse)?.getCouponCode()
                        ?: null)
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, share)
                fragment.startActivity(Intent.createChooser(sendIntent, "Share using"))
            }
        }
    }
}
