/*
 * Dispatches clicks from many unrelated screens through one View.OnClickListener. The creator
 * passes the object to act on as target, along with a caseIndex, and onClick casts target to the
 * type that case expects before running that screen's action. Most branches work only through
 * public members of the target, such as its binding, adapter, view model or preferences, and the
 * listener holds nothing beyond the pair given at construction. A target of the wrong type for its
 * caseIndex fails with ClassCastException when clicked, not when the listener is built.
 */
package com.valmerix.activity

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.valmerix.customViews.ProgressLoader
import com.valmerix.databinding.ExpandableTextBinding
import com.valmerix.databinding.HomeBottomSheetBinding
import com.valmerix.fragment.ContentFragment
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.utilsk.UiUtils
import com.stripe.android.stripe3ds2.views.InformationZoneView

/**
 * caseIndex values 0 to 9 pick a named branch, and any other value falls to the else branch, which
 * expects an InformationZoneView.
 */
class ActionClickListener(
    val target: Any,
    val caseIndex: Int
) : View.OnClickListener {

    /**
     * view may be null; case 4 dereferences it with !!, and case 6 passes it through unchanged.
     */
    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> {
                val instance = target as MySavedListActivity
                // The insert position is taken before addAll so the adapter is told where the new
                // rows start: with 5 shown and 7 remaining, rows 5 through 11 are reported as
                // inserted. Both lists must be non-null.
                val insertStart = instance.displayedItems!!.size
                instance.displayedItems!!.addAll(instance.remainingItems!!)
                instance.savedListAdapter?.notifyItemRangeInserted(insertStart, instance.remainingItems!!.size)
                instance.firebaseAnalytics.logEvent("MySavedlist_savedlist_viewall_click", null)
                // Hiding the button keeps a second tap from appending the remaining items again.
                instance.binding.viewAllButton.visibility = View.GONE
            }
            1 -> {
                (target as Dialog).dismiss()
            }
            2 -> {
                val instance = target as ContentFragment
                // Returns null when the service is unavailable, and the !! on the setPrimaryClip
                // line then throws.
                val clipboard = ContextCompat.getSystemService(
                    instance.requireActivity(),
                    ClipboardManager::class.java
                )
                // The copied text is whatever the referral TextView currently shows, and binding
                // must be non-null.
                val clip = ClipData.newPlainText(
                    "label",
                    (instance.binding!!.referralLayout.referralCodeText as TextView).text.toString()
                )
                clipboard!!.setPrimaryClip(clip)
                UiUtils.showToast(instance.requireActivity(), "Referral Code Copied")
            }
            // callOnClick runs only the attached listener, without the click sound or
            // accessibility event that performClick would add.
            3 -> {
                (target as HomeBottomSheetBinding).actionButton.callOnClick()
            }
            4 -> {
                // LazyPay (pay-later type -2) on the payment screen.
                val instance = target as PaymentOptionActivity
                // The clicked view goes to disableButtonClick before the subscription starts, so
                // view must be non-null here.
                instance.disableButtonClick(view!!)
                instance.startRazorpaySubscription(-2)
            }
            5 -> {
                val instance = target as PlansPurchaseFragment
                instance.planBottomSheet!!.dismiss()
                // planBottomSheet must be non-null. It is dismissed before the purchase click is
                // forwarded.
                instance.requireBinding().planLayout.buyNowBtn.performClick()
            }
            6 -> {
                // Delegates to a static handler on AnalysisFragNewKot with the fragment and the
                // possibly null view.
                AnalysisFragNewKot.onPrimaryActionClick(target as AnalysisFragNewKot, view)
            }
            7 -> {
                val instance = target as NewCompProfileActivity
                // A missing pref yields an empty string, and the elvis in the share text also
                // turns a null result into an empty string, so the referrer never reads null.
                val code = instance.defaultSharedPref.getString("user_coupon_code", "")
                val shareText = "Hey, I am using the StudyNest app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: https://play.google.com/store/apps/details?id=com.valmerix&referrer=${code ?: ""}"

                val systemService = instance.getSystemService(Context.CLIPBOARD_SERVICE)
                // A service of any other type yields null, and the safe call below then skips the
                // copy; the toast is shown in either case.
                val clipboard: ClipboardManager? = if (systemService is ClipboardManager) {
                    systemService
                } else {
                    null
                }
                val clip = ClipData.newPlainText("label", shareText)
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(instance, "Copied", Toast.LENGTH_SHORT)
                    .show()
            }
            8 -> {
                val instance = target as SelectPlanFragment
                ProgressLoader.show(instance.requireActivity())
                // add takes the value first and the parameter name second; couponCode is sent
                // empty, so the details are requested without a coupon.
                val builder = CommonParams.Builder()
                builder.add(instance.userCacheManager.token, "token")
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(instance.getSubscriptionViewModel().getPaymentData()?.getBundleId(), "bundleId")
                builder.add(instance.getDefaultPreferences().getString("catId", ""), "catId")
                builder.add("", "couponCode")
                builder.add(instance.getSubscriptionViewModel().getPaymentData()?.getCurrencyType(), "currencyType")
                val params = builder.build()
                // Only the parameter names are logged; the map holds the token and api key
                Log.e("eee", "removeeeee  ${params.map.keys}")
                // After the request, the coupon is cleared in the view model and in preferences,
                // and updateSelectedPlan redraws the current plan once the discount is 0.0.
                instance.getSubscriptionViewModel().loadPaymentDetails(params.map)
                instance.getSubscriptionViewModel().couponCode.value = ""
                instance.getSubscriptionViewModel().couponDiscount = 0.0
                // Each preference write opens its own edit and apply; the discount is stored as
                // the string "0", like the code entry beside it.
                instance.getDefaultPreferences().edit().putString("valid_coupon_code", "").apply()
                instance.getDefaultPreferences().edit().putString("valid_coupon_code_discount", "0").apply()
                instance.updateSelectedPlan(instance.getSubscriptionViewModel().selectedPlan)
            }
            9 -> {
                // The value named duration is the end value for maxLines, animated from the
                // current limit to 500 over 100 ms, so the text can grow to 500 lines before the
                // read-more button is hidden.
                val protopiaVM = target as ExpandableTextBinding
                val duration = 500
                ObjectAnimator.ofInt(protopiaVM.descriptionText, "maxLines", duration).setDuration(100).start()
                protopiaVM.readMoreButton.visibility = View.GONE
            }
            else -> {
                val instance = target as InformationZoneView
                instance.a(instance.d_3, instance.a, instance.b)
            }
        }
    }
}
