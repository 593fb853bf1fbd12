/*
 * Handles the reply to an apply-referral or coupon request for PlansPurchaseFragment. On success
 * it hides the coupon input and spinner and marks a code as applied. It then takes one of three
 * paths: apply a bundle offer; for a valid coupon, store the codes and swap in the returned plans;
 * or for an invalid coupon, clear a matching saved code or reopen the coupon dialog. Exceptions in
 * that logic become a generic error dialog, and a referral code of "0000" sends a
 * content_purchased broadcast.
 */
package com.valmerix.payment.ui

import com.valmerix.activity.PlansPurchaseFragment
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.R
import com.valmerix.datamodels.BundleDetails
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

class ApplyReferralResolver(private val fragment: PlansPurchaseFragment, private val couponCode:String?, private val referralCode:String?,  activity: FragmentActivity, path: String?) : ResponseResolver<BundleDetails?>(activity, true,true, "ApplyReferral", path) {
    override fun onError(apiError: APIError) {
        Log.e("apicalled referl",apiError.message.toString()+"")
        // Failure only hides the spinner; no applied-code flags or plans are changed.
        fragment.requireBinding().referralProgress.visibility = View.GONE
    }

    override fun success(response: BundleDetails?) {
        // The reply can arrive after the fragment is detached, and requireActivity throws in that
        // state, so everything is skipped then.
        if(fragment.isAdded) {
            Log.e("applyReferral","success: ,,,,,,,"+response?.isCouponValid+"shc_"+response?.subsPaymentPlans?.size)
            fragment.requireBinding().layoutCoupon.couponContainer.visibility = View.GONE
            fragment.requireBinding().referralProgress.visibility = View.GONE
            // These flags are set before validity is checked, so they stay set even when the
            // coupon is rejected below.
            fragment.isCodeApplied = true
            fragment.appliedCouponCode = couponCode ?: ""
            fragment.bundleName = response?.bundleName ?: ""
            if(!TextUtils.isEmpty(couponCode))fragment.isCouponApplied = true
            try {
                // A bundle offer takes precedence over isCouponValid.
                if(response != null && response.isBundleOffer) {
                    fragment.applyBundle(response.bundleName)
                    // Plans are replaced only when the reply has at least one plan; an empty list
                    // keeps the current plans.
                    if(response.subsPaymentPlans.size>0){
                        fragment.plans?.clear()
                        fragment.plans?.addAll(response.subsPaymentPlans)
                        fragment.applyCouponToPlans(response.subsPaymentPlans)
                    }
                }else{
                    if(response?.isCouponValid!!) {
                        fragment.getPaymentBase().couponCode.value = couponCode
                        fragment.isCouponValid = true
                        fragment.inviteCode = referralCode
                        if(response!!.subsPaymentPlans.size>0){
                            fragment.plans?.clear()
                            fragment.plans?.addAll(response.subsPaymentPlans)
                            fragment.applyCouponToPlans(response.subsPaymentPlans)
                        }
                    }else{
                        val prefCouponCode = fragment.getPaymentBase().
                        getDefaultPreferences().getString("valid_coupon_code", "")
                        // The saved code is compared case-insensitively, so a saved "SAVE10"
                        // matches an entered "save10".
                        if (prefCouponCode != null && prefCouponCode
                                .equals(couponCode, ignoreCase = true)) {
                            Log.d("PaymentBase_", "VALID_COUPON_CODE==-removerrrrr4013")
                            fragment.getPaymentBase().getDefaultPreferences().edit().remove(
                                "valid_coupon_code").apply()
                            // A match removes the saved code and returns early. This skips the
                            // failure analytics, the coupon dialog and the "0000" broadcast.
                            return
                        }
                        fragment.firebaseAnalytics!!.logEvent("Sub_offer_applied_popup_failure", null)
                        Log.e("llllll", "VALID_COUPON_CODE==-removerrrrr4013$prefCouponCode"+ "__" +couponCode)
                        // A rejected referral with no coupon code logs the failure but opens no
                        // dialog.
                        if (!TextUtils.isEmpty(couponCode))fragment.openApplyCouponDialog(true)

                    }
                }
            } catch (e: Exception) {
                Log.e("exception11",e.message.toString()+"")
                val builder = AlertDialog.Builder(fragment.requireActivity())
                builder.setTitle(R.string.error)
                builder.setMessage(R.string.something_went_wrong).setPositiveButton(
                    R.string.okay, ErrorDialogOkListener()
                )
                fragment.alertDialog = builder.create()
                try {
                    // Showing a dialog on a finishing or destroyed activity fails, so that state
                    // is checked first; any remaining exception is only printed.
                    if (fragment.isAdded && !fragment.requireActivity().isFinishing && !fragment.requireActivity().isDestroyed) {
                        fragment.alertDialog!!.show()
                    }
                }catch (ee:Exception){
                    ee.printStackTrace()
                }
            }
            // This runs after the valid or invalid branches and after a caught exception. It does
            // not run after the early return above.
            if (referralCode == "0000") {
                if (fragment.isAdded) {
                    val intent1 = Intent("content_purchased")
                    LocalBroadcastManager.getInstance(fragment.requireActivity()).sendBroadcast(intent1)
                }
            }
        }
    }
}
