/*
 * Provides one click listener whose action code chooses among three behaviours. In each behaviour,
 * the three untyped arguments are cast to the types that behaviour expects. Action 0 opens
 * PaymentBaseActivity from LearnFragmentNew's ad and logs the ad text. Action 1 opens
 * PaymentBaseActivity from HomeActivity's coupon bottom sheet, carrying the invite code, and then
 * cancels the sheet. Every other code handles an app-update prompt by opening a store page or
 * DownloadApkActivity and then finishing the activity. If an argument has the wrong type for the
 * chosen action, a ClassCastException is thrown only when the view is clicked.
 */
package com.valmerix.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.DownloadApkActivity
import com.valmerix.datamodels.PlayStoreVersionInfo
import com.valmerix.databinding.BottomSheetCouponUnlockedBinding
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

class ClickActions(val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Action 0 expects (LearnFragmentNew, category id, category name); both strings
                // may be null and are then stored as null extras.
                val fragment = firstArg as LearnFragmentNew
                val catId = secondArg as String?
                val catName = thirdArg as String?
                CommonUtil.logPaymentSource(fragment.activity, "Learn Tab Ad")
                val extras = Bundle()
                extras.putString("catId", catId)
                extras.putString("catName", catName)
                extras.putString("courseId", "0")
                extras.putString("source", "Learn Tab Ad")
                // The ad text is read from the view at click time, so it matches what is currently
                // shown; it is read again for the analytics bundle below.
                extras.putString("ad_text", fragment.binding.adLayout.tvAdText.text.toString())
                val intent = Intent(fragment.activity, PaymentBaseActivity::class.java)
                intent.putExtras(extras)
                fragment.startActivity(intent)
                val b = Bundle()
                b.putString("Ad_Text", fragment.binding.adLayout.tvAdText.text.toString())
                fragment.firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Click", b)
            }
            1 -> {
                val activity = firstArg as HomeActivity
                val binding = secondArg as BottomSheetCouponUnlockedBinding
                val bottomSheetDialog = thirdArg as BottomSheetDialog
                val extras = Bundle()
                // Category id and name come from default preferences, falling back to "0" when a
                // key is missing; the name is stored under the key exactly as spelled here.
                extras.putString("catId", activity.homeViewModel.defaultPreferences.getString("catId", "0"))
                extras.putString("homeViewModel.enrolledCatName", activity.homeViewModel.defaultPreferences.getString("catName", "0"))
                extras.putString("courseId", "0")
                extras.putString("inviteCode", binding.tvInviteCode.text.toString())
                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(extras)
                activity.startActivity(intent)
                activity.homeViewModel.firebaseAnalytics.logEvent("half_screen_pop_coupon_unlock_click", null)
                // The sheet is cancelled only after the payment screen is started and the event is
                // logged; cancel() also runs any cancel listener set on the dialog.
                bottomSheetDialog.cancel()
            }
            else -> {
                // The default branch expects (FirebaseAnalytics, PlayStoreVersionInfo or null,
                // Activity). The click is logged even when the version info is null, and in that
                // case nothing else happens.
                val firebaseAnalytics = firstArg as FirebaseAnalytics
                firebaseAnalytics.logEvent("App_update_popup_click", null)
                val playStoreVersionInfo = secondArg as PlayStoreVersionInfo?
                if (playStoreVersionInfo != null) {
                    val activity = thirdArg as Activity
                    // Three cases. An empty version URL opens the app's fixed store page. A URL
                    // containing the store host is opened with ACTION_VIEW. Any other URL sends
                    // the download URL, not the version URL, to DownloadApkActivity.
                    if (!TextUtils.isEmpty(playStoreVersionInfo.getPlayStoreVersionUrl())) {
                        if (playStoreVersionInfo.getPlayStoreVersionUrl().contains("play.google.com")) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            var str: String = playStoreVersionInfo.getPlayStoreVersionUrl()
                            // The referrer parameter is appended only when the URL equals the
                            // valmerix_play_store resource, ignoring case; any other store URL is
                            // opened exactly as given.
                            if (playStoreVersionInfo.getPlayStoreVersionUrl().equals(
                                    activity.getString(R.string.valmerix_play_store),
                                    ignoreCase = true
                                )
                            ) {
                                str = str + "&referrer=GOTIT"
                            }
                            intent.data = Uri.parse(str)
                            // resolveActivity checks that some installed app can handle the view
                            // intent before it is started; if none can, a toast is shown instead.
                            if (intent.resolveActivity(activity.packageManager) != null) {
                                activity.startActivity(intent)
                            } else {
                                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG)
                                    .show()
                            }
                            // The activity is finished in both outcomes, including when only the
                            // toast was shown.
                            activity.finish()
                        } else {
                            val intent = Intent(
                                activity,
                                DownloadApkActivity::class.java
                            )
                            // The extra carries getDownloadUrl(), which is a separate value from
                            // the version URL checked above.
                            intent.putExtra("url", playStoreVersionInfo.getDownloadUrl())
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    } else {
                        // With no version URL, a fixed store page for the app's package is opened,
                        // with the same resolve check and finish as above.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data =
                            Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix")
                        if (intent.resolveActivity(activity.packageManager) != null) {
                            activity.startActivity(intent)
                        } else {
                            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG)
                                .show()
                        }
                        activity.finish()
                    }
                }
            }
        }
    }
}
