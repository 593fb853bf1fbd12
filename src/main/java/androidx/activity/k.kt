/*
 * Runs one of three deferred actions chosen by a: invoking a stored function, handing a bottom
 * sheet to ContentDisplayActivity, or showing the coupon-unlocked sheet on HomeActivity. Any other
 * a does nothing. The coupon path reads and writes default preferences, and it is gated by the
 * static couponUnlockState.
 */
package androidx.activity

import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.Course.ActionClickListener3
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.databinding.BottomSheetCouponUnlockedBinding
import com.valmerix.fragment.ClickActions
import com.valmerix.activity.HomeActivity
import com.valmerix.util.AdvertiserIdHolder
import com.google.android.material.bottomsheet.BottomSheetDialog

// a selects which deferred action runs on b
class k(@JvmField val b: Any?, @JvmField val a: Int) : Runnable {

    override fun run() {
        val thisRef = b
        when (a) {
            2 -> {
                val fun0 = thisRef as Function0<*>
                fun0()
            }

            3 -> {
                thisRef as BottomSheetDialog
                ContentDisplayActivity.handleBottomSheet(thisRef)
            }

            6 -> {

                thisRef as HomeActivity
                // While couponUnlockState is non-null, this block is skipped.
                if (HomeActivity.couponUnlockState == null) {
                    val bind: BottomSheetCouponUnlockedBinding =
                        BottomSheetCouponUnlockedBinding.inflate(thisRef.layoutInflater)
                    val dialog = BottomSheetDialog(thisRef)
                    dialog.setContentView(bind.rootLayout as ConstraintLayout)
                    dialog.setCancelable(true)
                    val defaultPrefB = thisRef.defaultPreferences
                    // getString defaults to the empty string, so a missing key and an empty stored
                    // value both fall back to the fixed code.
                    val value = defaultPrefB!!.getString("COUPON_DATA", "")
                    if (value!!.isEmpty()) {
                        bind.tvCouponCode.text = "STUDY200"
                    } else {
                        val defaultPrefC = thisRef.defaultPreferences
                        bind.tvCouponCode.text = defaultPrefC!!.getString("COUPON_DATA", "")
                    }
                    thisRef.firebaseAnalytics.logEvent("half_screen_pop_coupon_unlock_view", null)
                    bind.couponButton.setOnClickListener(ClickActions(thisRef, bind, dialog, 1))
                    bind.actionButton.setOnClickListener(ActionClickListener3(bind, 4))
                    try {
                        // The state is set and the sheet shown only for a live activity, so a run
                        // on a finishing one leaves the state null. Any exception here is printed
                        // and swallowed.
                        if (!thisRef.isFinishing && !thisRef
                                .isDestroyed
                        ) {
                            HomeActivity.couponUnlockState = AdvertiserIdHolder.INFINITY
                            // Each of the three edits is a separate editor applied asynchronously.
                            thisRef.defaultPreferences!!.edit()
                                .putBoolean("fullBAnnerOneViewed", false).apply()
                            thisRef.defaultPreferences!!.edit()
                                .putBoolean("banner_special_offer", true).apply()
                            thisRef.defaultPreferences!!.edit()
                                .putBoolean("banner_coupon_unlock", false).apply()
                            dialog.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }

    }
}
