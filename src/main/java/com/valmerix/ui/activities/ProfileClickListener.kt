/*
 * Shared click handler for the other-user profile screen, chosen by clickType. A value of 0 closes
 * the screen. Any other value opens PaymentBaseActivity with a fixed bundle and logs the click
 * twice, once through CommonUtil and once through Firebase.
 */
package com.valmerix.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.R
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.util.CommonUtil

class ProfileClickListener(
    private val activity: NewCompProfileActivity,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Every non-zero clickType, including negatives, takes the payment branch.
        when (clickType) {
            0 -> {
                // Closes the screen
                activity.finish()
            }

            else -> {
                // Infinity membership text clicked
                CommonUtil.trackEvent(activity, "Other Profile Infinity Text")

                val bundle = Bundle().apply {
                    // No category is sent; only courseId "0", the source label and the ad text
                    // string reach the payment screen.
                    putString("catId", null)
                    putString("catName", null)
                    putString("courseId", "0")
                    putString("source", "Other User Profile")
                    putString("ad_text", activity.getString(R.string.valmerix_infinity_member))
                }

                val intent = Intent(activity, PaymentBaseActivity::class.java).apply {
                    putExtras(bundle)
                }

                activity.startActivity(intent)
                // The analytics event carries no parameters.
                activity.firebaseAnalytics.logEvent("OtherProfile_infinity_user_text", null)
            }
        }
    }
}
