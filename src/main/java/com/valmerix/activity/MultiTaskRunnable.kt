/*
 * Runs one of two deferred tasks chosen by caseIndex, casting target to the type that task needs.
 * Case 0 fades a test screen's overlay out and removes it from layout. Case 1 uses the app open
 * count to decide whether to show a coupon notification or offer to a user who has picked a
 * category but not bought it. That path reads the count once, builds text from the cached user
 * name and the stored category, writes the category into CommonUtil's shared fields and hands
 * everything to CommonUtil to display.
 */
package com.valmerix.activity

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.preference.PreferenceManager
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.util.AppState
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager

/**
 * A caseIndex other than 0 or 1 does nothing, and a target of the wrong type fails with
 * ClassCastException only when run.
 */
class MultiTaskRunnable(
    val target: Any,
    val caseIndex: Int
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                val view = (target as TestActivity).binding.overlayView
                // The overlay fades to transparent over 200 ms and is set to GONE in the end
                // action, so it stops taking space and touches once the fade finishes; the end
                // action runs only if the animation ends rather than being cancelled.
                view.animate().alpha(0f).setDuration(200).withEndAction {
                    view.visibility = View.GONE
                }.start()
            }
            1 -> {
                val fragment = target as LearnFragmentNew
                // isAdded is checked first because requireActivity throws on a detached fragment;
                // if the screen has gone by the time this runs, the task simply returns.
                if (!fragment.isAdded || fragment.requireActivity().isFinishing || fragment.requireActivity().isDestroyed) {
                    return
                }
                // The count is read once so every comparison below uses the same value; it is a
                // Long, hence the 0L literals.
                val appOpenCount = AppState.appOpenCount
                val context = fragment.requireActivity()
                Log.e("bbbb", "showNotificationForCoupon$appOpenCount")
                val userCacheManager = UserCacheManager(context)
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

                // Proceeds only when a category other than "0" is stored and that category is not
                // purchased; a missing catId reads as "0" and skips everything.
                if (sharedPref.getString("catId", "0") != "0" && !CommonUtil.isCategoryPurchased(
                        userCacheManager,
                        sharedPref.getString("catId", "0")
                    )
                ) {

                    // First batch: counts 2, 4, 6, 8 and 10 pass the even test and 3 passes its
                    // own test. A count of 0 or a negative even count also passes but hits the
                    // else branch of the when below and shows nothing.
                    if ((appOpenCount <= 10 && appOpenCount % 2 == 0L) || appOpenCount == 3L) {
                        Log.e("bbbb", "showNotificationFirstBacth")
                        var text = ""
                        var title = ""
                        var showPop = 0
                        val visit = appOpenCount.toInt()
                        val manager = UserCacheManager(context)
                        var dateFullName: String
                        // The first word of the full name is used; a null user record or name
                        // gives an empty string, and any exception falls back to getUserName.
                        try {
                            val userModel = manager.getUserData()
                            val userName = userModel?.getFullName()
                            val arr2 = userName?.split(" ")
                            dateFullName = if (arr2 != null && arr2.size > 0) {
                                arr2[0]
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            dateFullName = manager.getUserName()
                        }
                        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                        // CommonUtil's shared catId and catName are set before the texts are built
                        // because the count-6 text and the notification call both read them.
                        CommonUtil.catId = preferences.getString("catId", "0")
                        CommonUtil.catName = preferences.getString("catName", "")
                        var type = ""
                        val dialogHeight: Int
                        // Each listed count sets showPop, a title, a body, a dialogHeight passed
                        // on unchanged and a type tag naming the count; any other count only sets
                        // dialogHeight to 0, so showPop stays 0.
                        when (visit) {
                            8 -> {
                                showPop = 1
                                title = "1st Purchase Offer | ₹200 off\uD83D\uDD34"
                                text =
                                    "Make your first purchase on StudyNest and get a big discount of ₹200! Use coupon code FIRST200 code"
                                dialogHeight = 5292
                                type = "User_trgr_appOpen_8"
                            }
                            6 -> {
                                showPop = 1
                                title = "Your first gift from StudyNest! \uD83C\uDF81"
                                text =
                                    "FIRST200 coupon unlocked specially for you, " + dateFullName +
                                            ". Apply now & get ₹200 off on " + CommonUtil.catName + " Package"
                                dialogHeight = 5290
                                type = "User_trgr_appOpen_6"
                            }
                            3 -> {
                                showPop = 1
                                title = "Thank you for joining us!\uD83C\uDF89"
                                text =
                                    "Here's a special discount coupon in return. Apply FIRST200 & get 200 off now!"
                                dialogHeight = 5286
                                type = "User_trgr_appOpen_3"
                            }
                            10 -> {
                                showPop = 1
                                title = "Surprise Gift for $dateFullName\uD83C\uDF81"
                                text =
                                    "Tap to claim now! "
                                dialogHeight = 5294
                                type = "User_trgr_appOpen_10"
                            }
                            4 -> {
                                showPop = 1
                                title = "\uD83D\uDD34₹200 off on your first purchase\uD83D\uDD34"
                                text =
                                    "Get ₹200 off on your first purchase of StudyNest Infinity subscription. Use code: FIRST200 now to get this deal!"
                                dialogHeight = 5288
                                type = "User_trgr_appOpen_4"
                            }
                            2 -> {
                                showPop = 1
                                title = "Welcome offer for $dateFullName! \uD83E\uDD73"
                                text =
                                    "Use:FIRST200 & get ₹200 off on your first purchase"
                                dialogHeight = 5284
                                type = "User_trgr_appOpen_2"
                            }
                            else -> dialogHeight = 0
                        }
                        // Every offer in this batch uses the FIRST200 code with the category just
                        // stored on CommonUtil.
                        if (showPop == 1) {
                            CommonUtil.showCouponNotification(
                                "FIRST200",
                                CommonUtil.catId,
                                CommonUtil.catName,
                                context,
                                title,
                                text,
                                dialogHeight,
                                type
                            )
                        }
                    } else if (appOpenCount > 10 && appOpenCount % 5 == 0L && appOpenCount <= 25L) {
                        // Second batch: counts 15, 20 and 25 show the VALMERIX200 offer, and
                        // counts 11 to 24 that are not multiples of 5 show nothing.
                        Log.e("bbbb", "showNotificationSecondBacth")
                        CommonUtil.showCouponOffer(context, "VALMERIX200")
                    } else if (appOpenCount % 5 == 0L && appOpenCount > 25L) {
                        // From 30 on, every multiple of 5 shows the TRGD275 offer instead; counts
                        // 26 to 29 pass neither test and show nothing.
                        Log.e("bbbb", "showNotificationSecondBacth")
                        CommonUtil.showCouponOffer(context, "TRGD275")
                    }
                }
            }
            // (Any other case: the bundled Paytm easypay SDK's OTP-autofill internals merged here by R8; the SDK brings its own.)
        }
    }
}
