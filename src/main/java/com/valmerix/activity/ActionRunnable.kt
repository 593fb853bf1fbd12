package com.valmerix.activity

import android.graphics.Paint
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.Course.ActionClickListener2
import com.valmerix.databinding.SpecialOfferDialogBinding
import com.valmerix.home.HomeActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * i picks the task. The second constructor always sets 2. The else branch casts activity to that
 * constructor's task type, so any first-constructor value other than 0 or 1 throws there.
 */
class ActionRunnable : Runnable {
    private val activity: Any
    private val i: Int

    constructor(activity: AppCompatActivity, i: Int) {
        this.i = i
        this.activity = activity
    }

    /**
     * caller is accepted but never stored.
     */
    constructor(task: com.facebook.internal.s.b, caller: com.facebook.internal.r?) {
        this.i = 2
        this.activity = task
    }

    override fun run() {
        when (i) {
            0 -> ContentDisplayActivity.handleDelayedTask(activity as ContentDisplayActivity?)
            1 -> {
                val activity = activity as HomeActivity?
                val dialog: BottomSheetDialog
                // If either stored price is empty, no offer is built, but the banner flags are
                // still written as if the offer had been viewed.
                if (TextUtils.isEmpty(activity!!.getSessionManager().getDefaultPreferences()!!.getString("showingprice", ""))
                    || TextUtils.isEmpty(activity.getSessionManager().getDefaultPreferences()!!.getString(
                        "priceAfterEmoneyApply",
                        ""
                    ))){
                    activity.getSessionManager().getDefaultPreferences()!!.edit().putBoolean("fullBAnnerOneViewed", true).apply()
                    activity.getSessionManager().getDefaultPreferences()!!.edit().putBoolean("banner_special_offer", false).apply()
                    activity.getSessionManager().getDefaultPreferences()!!.edit().putBoolean("banner_coupon_unlock", false).apply()
                }else if (HomeActivity.specialOfferState == null) {
                    val specialOfferDialogBinding = SpecialOfferDialogBinding.inflate(activity.layoutInflater)
                    dialog = BottomSheetDialog(activity)
                    dialog.setContentView(specialOfferDialogBinding.getRoot())
                    dialog.setCancelable(true)

                    activity.getSessionManager().getFirebaseAnalytics()!!.logEvent("half_screen_pop_Special_offer_view", null)
                    // Category names longer than 8 characters get a line break before the name in
                    // the title.
                    if(activity.getSessionManager().getCatNameEnrolled()!!.length > 8)
                    specialOfferDialogBinding.tvTitle.text = String.format(
                        "Unlock %s+ courses of\n %s at",
                        activity.getSessionManager().getIncludedCourseSize(),
                        activity.getSessionManager().getCatNameEnrolled()
                    )
                    else
                        specialOfferDialogBinding.tvTitle.text = String.format(
                            "Unlock %s+ courses of %s at",
                            activity.getSessionManager().getIncludedCourseSize(),
                            activity.getSessionManager().getCatNameEnrolled()
                        )

                    val actutalPrice = activity.getSessionManager().getDefaultPreferences()!!.getString("showingprice", "")
                    specialOfferDialogBinding.tvActualPrice.text = actutalPrice
                    val offerPrice = activity.getSessionManager().getDefaultPreferences()!!.getString("priceAfterEmoneyApply", "")
                    specialOfferDialogBinding.tvOfferPrice.text = offerPrice
                    // The strike-through marks the actual price as the price before the offer.
                    specialOfferDialogBinding.tvActualPrice.paintFlags = specialOfferDialogBinding.tvActualPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    specialOfferDialogBinding.btnUnlock.setOnClickListener(ActionClickListener2(9, activity, dialog))
                    try {
                        // State and flags are written only when the host is alive and the dialog
                        // will show. Any exception is printed instead of escaping the runnable.
                        if (!activity.hostActivity!!.isFinishing() && !activity.hostActivity!!.isDestroyed) {
                            HomeActivity.specialOfferState = com.valmerix.util.AdvertiserIdHolder.INFINITY
                            activity.getSessionManager().getDefaultPreferences()!!.edit().putBoolean("fullBAnnerOneViewed", true).apply()
                            activity.getSessionManager().getDefaultPreferences()!!.edit().putBoolean("banner_special_offer", false).apply()
                            activity.getSessionManager().getDefaultPreferences()!!.edit().putBoolean("banner_coupon_unlock", false).apply()
                            dialog.show()
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }
            else -> (activity as com.facebook.internal.s.b).b()
        }
    }
}
