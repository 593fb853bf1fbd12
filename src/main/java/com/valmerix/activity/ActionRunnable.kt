/*
 * Runs one of two deferred actions on a stored activity, picked by the task code given at
 * construction. Task 0 passes a ContentDisplayActivity to its static handleDelayedTask. Task 1
 * reads a HomeActivity's default preferences. If no prices are stored, it marks the special-offer
 * banners as done. Otherwise it builds and shows a special-offer bottom sheet. The static
 * HomeActivity.specialOfferState acts as a shared guard: the sheet is built only while it is null,
 * and it is set just before showing, so a later run with the field still set skips the sheet.
 */
package com.valmerix.activity

import android.graphics.Paint
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.valmerix.Course.ActionClickListener2
import com.valmerix.databinding.SpecialOfferDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * task picks what runs. Any value other than 0 or 1 throws in the else branch (R8 had merged a Facebook
 * SDK runnable in here as task 2; that SDK is not in the build).
 */
class ActionRunnable : Runnable {
    /**
     * Held as Any and cast per task in run, so the activity's type must match the task code or the
     * cast throws.
     */
    private val activity: Any
    private val task: Int

    constructor(activity: AppCompatActivity, task: Int) {
        this.task = task
        this.activity = activity
    }

    override fun run() {
        when (task) {
            0 -> ContentDisplayActivity.handleDelayedTask(activity as ContentDisplayActivity?)
            1 -> {
                val activity = activity as HomeActivity?
                val dialog: BottomSheetDialog
                // Both stored prices must be non-empty for the sheet. If either is missing, the
                // same three banner flags are written as when the sheet is shown, and nothing is
                // displayed.
                if (TextUtils.isEmpty(activity!!.homeViewModel.defaultPreferences.getString("showingprice", ""))
                    || TextUtils.isEmpty(activity.homeViewModel.defaultPreferences.getString(
                        "priceAfterEmoneyApply",
                        ""
                    ))){
                    activity.homeViewModel.defaultPreferences.edit().putBoolean("fullBAnnerOneViewed", true).apply()
                    activity.homeViewModel.defaultPreferences.edit().putBoolean("banner_special_offer", false).apply()
                    activity.homeViewModel.defaultPreferences.edit().putBoolean("banner_coupon_unlock", false).apply()
                }else if (HomeActivity.specialOfferState == null) {
                    val specialOfferDialogBinding = SpecialOfferDialogBinding.inflate(activity.layoutInflater)
                    dialog = BottomSheetDialog(activity)
                    dialog.setContentView(specialOfferDialogBinding.getRoot())
                    dialog.setCancelable(true)

                    activity.homeViewModel.firebaseAnalytics.logEvent("half_screen_pop_Special_offer_view", null)
                    // Names longer than 8 characters put the category name on a second line. For
                    // example, a 10-character name gives "Unlock 5+ courses of\n <name> at", while
                    // a 6-character name stays on one line.
                    if(activity.homeViewModel.catNameEnrolled!!.length > 8)
                    specialOfferDialogBinding.tvTitle.text = String.format(
                        "Unlock %s+ courses of\n %s at",
                        activity.homeViewModel.includedCourseSize,
                        activity.homeViewModel.catNameEnrolled
                    )
                    else
                        specialOfferDialogBinding.tvTitle.text = String.format(
                            "Unlock %s+ courses of %s at",
                            activity.homeViewModel.includedCourseSize,
                            activity.homeViewModel.catNameEnrolled
                        )

                    val actutalPrice = activity.homeViewModel.defaultPreferences.getString("showingprice", "")
                    specialOfferDialogBinding.tvActualPrice.text = actutalPrice
                    val offerPrice = activity.homeViewModel.defaultPreferences.getString("priceAfterEmoneyApply", "")
                    specialOfferDialogBinding.tvOfferPrice.text = offerPrice
                    // The OR keeps the existing paint flags and adds strike-through, so the actual
                    // price appears crossed out next to the offer price.
                    specialOfferDialogBinding.tvActualPrice.paintFlags = specialOfferDialogBinding.tvActualPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    specialOfferDialogBinding.btnUnlock.setOnClickListener(ActionClickListener2(9, activity, dialog))
                    try {
                        // The guard and flags are written only when the sheet is about to be
                        // shown. If the activity is finishing or destroyed, nothing is recorded
                        // and specialOfferState stays null, so a later run can try again.
                        if (!activity.isFinishing() && !activity.isDestroyed) {
                            HomeActivity.specialOfferState = com.valmerix.util.AdvertiserIdHolder.INFINITY
                            activity.homeViewModel.defaultPreferences.edit().putBoolean("fullBAnnerOneViewed", true).apply()
                            activity.homeViewModel.defaultPreferences.edit().putBoolean("banner_special_offer", false).apply()
                            activity.homeViewModel.defaultPreferences.edit().putBoolean("banner_coupon_unlock", false).apply()
                            dialog.show()
                        }
                    }catch (e: Exception){
                        // An exception from the writes or from show is printed and swallowed, and
                        // specialOfferState may already be set by then.
                        e.printStackTrace()
                    }
                }
            }
            else -> throw ClassCastException(activity.javaClass.name)
        }
    }
}
