package androidx.activity

import androidx.compose.material.ripple.RippleHostView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.Course.ActionClickListener3
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.activity.RecommendedTestCallback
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
            0 -> {
                val executor = thisRef as ComponentActivity.f
                // The pending runnable is cleared only after it returns, so a throw leaves it set.
                // With nothing pending, nothing happens.
                val runnable = executor.b
                if (runnable != null) {
                    runnable.run()
                    executor.b = null
                }
            }

            1 -> {
                RippleHostView.a(thisRef as RippleHostView)
            }

            2 -> {
                val fun0 = thisRef as Function0<*>
                fun0()
            }

            3 -> {
                thisRef as BottomSheetDialog
                ContentDisplayActivity.handleBottomSheet(thisRef)
            }

            4 -> {
                thisRef as RecommendedDocActivity
                // The paging offset is passed as a string.
                thisRef.fetchDocs(thisRef.selectedId, thisRef.offset.toString())
            }

            5 -> {
                thisRef as RecommendedTestCallback
                thisRef.activity.fetchTests(
                    thisRef.activity.selectedId,
                    thisRef.activity.offset.toString()
                )
            }

            6 -> {

                thisRef as HomeActivity
                // The sheet is built only while couponUnlockState is null. It is set non-null just
                // before showing, so later runs do nothing.
                if (HomeActivity.couponUnlockState == null) {
                    val bind: BottomSheetCouponUnlockedBinding =
                        BottomSheetCouponUnlockedBinding.inflate(thisRef.layoutInflater)
                    val dialog = BottomSheetDialog(thisRef)
                    dialog.setContentView(bind.rootLayout as ConstraintLayout)
                    dialog.setCancelable(true)
                    val defaultPrefB = thisRef.getAppServices().defaultPreferences
                    val value = defaultPrefB!!.getString("COUPON_DATA", "")
                    // A missing or empty stored coupon falls back to a fixed code; the "" default
                    // keeps the result non-null.
                    if (value!!.isEmpty()) {
                        bind.tvCouponCode.text = "STUDY200"
                    } else {
                        val defaultPrefC = thisRef.getAppServices().defaultPreferences
                        bind.tvCouponCode.text = defaultPrefC!!.getString("COUPON_DATA", "")
                    }
                    thisRef.getAppServices().firebaseAnalytics.logEvent("half_screen_pop_coupon_unlock_view", null)
                    bind.couponButton.setOnClickListener(ClickActions(thisRef, bind, dialog, 1))
                    bind.actionButton.setOnClickListener(ActionClickListener3(bind, 4))
                    try {
                        // Showing a dialog on a finishing or destroyed activity is avoided. The
                        // state and the three flags are written only on the path that shows the
                        // sheet.
                        if (!thisRef.activity!!.isFinishing && !thisRef.activity!!
                                .isDestroyed
                        ) {
                            HomeActivity.couponUnlockState = AdvertiserIdHolder.INFINITY
                            thisRef.getAppServices().defaultPreferences!!.edit()
                                .putBoolean("fullBAnnerOneViewed", false).apply()
                            thisRef.getAppServices().defaultPreferences!!.edit()
                                .putBoolean("banner_special_offer", true).apply()
                            thisRef.getAppServices().defaultPreferences!!.edit()
                                .putBoolean("banner_coupon_unlock", false).apply()
                            dialog.show()
                        }
                    } catch (e: Exception) {
                        // Exceptions while showing are printed and swallowed, so run never throws
                        // from here.
                        e.printStackTrace()
                    }

                }
            }

            else -> {
                // Only casts b; a mismatched type throws ClassCastException.
                thisRef as com.facebook.internal.s.b
            }
        }

    }
}
