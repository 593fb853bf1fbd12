package com.valmerix.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertController
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.valmerix.R
import com.valmerix.adapter.CourseAdapter
import com.valmerix.adapter.OfferAdapter
import com.valmerix.adapter.PurchasedCourseAdapter
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

// This part holds the plan list, the coupon-applied dialog and the included-courses
// display of the purchase screen. Members used here but declared elsewhere in the class:
//   val binding: PlansPurchaseBinding
//   val subscriptionViewModel: SubscriptionViewModel
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {

    /**
     * This format prints at most two decimals and drops trailing zeros. For example, 499.5 prints
     * "499.5", 499.0 prints "499" and 12.345 prints "12.34" under the default half-even rounding.
     */
    val priceFormat = DecimalFormat("#.##").apply {}

    var courseAdapter: PurchasedCourseAdapter? = null
    var plans: ArrayList<ViewMorePlansModel.PlanItem>? = null
    var youTubePlayer: com.google.android.youtube.player.c? = null
    var discountAmount: Double = 0.0
    var includedCoursesAdapter: OfferAdapter? = null
    var categoryName2: String = ""
    var couponCode3: String = ""
    var couponDiscount: String = ""
    var couponMessage: String = ""
    var facebookLogger: com.facebook.appevents.k? = null
    var selectedPlanIndex = -1
    var pendingPlanIndex = 0
    var showAllPlans = false
    var isPaymentInProgress2 = false
    var payUtilUseCases: PayUtilUseCases? = null
    var currencySymbol: String? = null
    var activeDialog: androidx.appcompat.app.g? = null
    var isCouponSuccess = false
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isGift = false
    var isLoggedIn = false
    var inviteCode: String? = null
    var couponApplied = false
    var additionalDiscount: String? = null
    var bankName: String? = null

    fun setMorePlansAdapter(size: Int, plans: List<ViewMorePlansModel.PlanItem>?) {
        Log.e("plan", "setMorePlansAdapter---$size")
        Log.e("plans", "selected pos=setmoreplanadptr$selectedPlanIndex")
        if (isAdded()) {
            if (plans != null && plans.isNotEmpty()) {

                (binding.plansLayout.rvPlans as RecyclerView).setLayoutManager(LinearLayoutManager(requireActivity()))
                (binding.plansLayout.rvPlans as RecyclerView).setNestedScrollingEnabled(false)
                // If no currency symbol is set yet, the stored one is used, falling back to the
                // rupee sign.
                if (TextUtils.isEmpty(currencySymbol)) {
                    currencySymbol = subscriptionViewModel.defaultPreferences.getString(
                        "total_emoney_currency", "\u20b9"
                    )
                }
                includedCoursesAdapter = OfferAdapter(
                    requireActivity(),
                    plans,
                    currencySymbol,
                    PlanClickListener(this, plans)
                )

                // The bound check keeps a stale index from a longer earlier list from indexing
                // past the end. Only the first plan already marked is cleared before the new one
                // is marked.
                if (selectedPlanIndex != -1 && selectedPlanIndex < plans.size) {
                    Log.e("planClicked77", "Topplan")
                    for (i in plans.indices) {
                        if (plans[i].isSelected()) {
                            plans[i].setSelected(false)
                            break
                        }
                    }

                    plans[selectedPlanIndex].setSelected(true)

                    Log.e("couponOffAmountEmoney22", "" + couponDiscount)
                    Log.e("plan", "setdataOnclick called 6787___$selectedPlanIndex")
                }

                // this is the position of selected plan
                includedCoursesAdapter?.selectedPosition = selectedPlanIndex
                // A selection past the third row would fall outside the collapsed list, so every
                // plan is made visible.
                if (selectedPlanIndex != -1 && selectedPlanIndex > 2 && isLoggedIn) {
                    includedCoursesAdapter?.updateVisibleCount(
                        plans.size
                    )

                    Log.e("bbbb", "_4799_" + isLoggedIn)
                } else if (selectedPlanIndex != -1 && isLoggedIn) {
                    Log.e("bbbb", "_4800_" + isLoggedIn)
                    binding.btnSubscribe.performClick()

                    includedCoursesAdapter?.updateVisibleCount(
                        size
                    )
                    selectedPlanIndex = -1
                } else {
                    includedCoursesAdapter?.updateVisibleCount(size)
                }
                // The adapter is attached only when it has rows to show. Otherwise the list keeps
                // whatever adapter it had.
                if ((includedCoursesAdapter?.visibleCount ?: 0) > 0) {
                    (binding.plansLayout.rvPlans as RecyclerView).setAdapter(includedCoursesAdapter)
                }
            }
        }
    }


    fun showTotalPrice(totalPrice: Double) {
        // Trailing zeros are stripped first, so 1299.50 is passed as 1299.5 and prints "1299.5".
        val bigDecimal: BigDecimal = BigDecimal.valueOf(totalPrice).stripTrailingZeros()
        val plainString: String = priceFormat.format(bigDecimal)
        Log.e("ppppp22", "__" + plainString + "___" + totalPrice)
        binding.tvTotalPrice.setText(CommonUtil.toPriceSpannable((currencySymbol + plainString)))
    }


    fun setupPlans() {
        (binding.plansLayout.rvPlans as RecyclerView).setVisibility(View.VISIBLE)
        // plans must be set before this is called, or the call throws.
        val sortedPlans = plans!!

        Log.e("plan", "setupPlans called" + sortedPlans.size)
        // The progress dialog is closed once the plan list is ready to draw.
        if (ProgressDialogHelper.isShowing()) ProgressDialogHelper.dismiss()
        if (showAllPlans) {
            setMorePlansAdapter(sortedPlans.size, sortedPlans)
        } else {
            // The collapsed view shows three plans and reveals the view-more card. showAllPlans
            // lists every plan.
            if (sortedPlans.size > 3) {
                setMorePlansAdapter(3, plans)
                (binding.plansLayout.cvViewMore as CardView).setVisibility(View.VISIBLE)
            } else {
                setMorePlansAdapter(sortedPlans.size, sortedPlans)
            }
        }
    }

    fun showCouponAppliedDialog(message: String) {
        val df = priceFormat
        val inflate =
            LayoutInflater.from(requireContext()).inflate(R.layout.dialog_coupon_applied, null, false)
        // Looks up each view of the dialog; the first one missing ends in the exception below
        var missingViewId = R.id.congratulationsView
        if ((androidx.compose.ui.input.key.c.E(missingViewId, inflate) as LottieAnimationView?) != null) {
            missingViewId = R.id.discountView
            if ((androidx.compose.ui.input.key.c.E(missingViewId, inflate) as LottieAnimationView?) != null) {
                missingViewId = R.id.tvCouponDiscount
                val tvCouponDiscount = androidx.compose.ui.input.key.c.E(missingViewId, inflate) as TextView?
                if (tvCouponDiscount != null) {
                    missingViewId = R.id.tvCouponName
                    val tvCouponName = androidx.compose.ui.input.key.c.E(missingViewId, inflate) as TextView?
                    if (tvCouponName != null) {
                        missingViewId = R.id.tvMessage
                        val tvMessage = androidx.compose.ui.input.key.c.E(missingViewId, inflate) as TextView?
                        if (tvMessage != null) {
                            missingViewId = R.id.tvSavings
                            val tvSavings = androidx.compose.ui.input.key.c.E(missingViewId, inflate) as TextView?
                            if (tvSavings != null) {
                                missingViewId = R.id.tvThanks
                                val tvThanks = androidx.compose.ui.input.key.c.E(missingViewId, inflate) as TextView?
                                if (tvThanks != null) {
                                    val layout = inflate as RelativeLayout

                                    /**This is plan price after discount*/
                                    try {
                                        // couponMessage is shown only when it parses as a whole
                                        // number. Any other value, such as "12.5", leaves the
                                        // amount text as the layout has it, and the exception is
                                        // ignored.
                                        if (!TextUtils.isEmpty(couponMessage)) {
                                            tvCouponDiscount.setText(
                                                String.format(
                                                    "%s%s", currencySymbol, df.format(
                                                        java.lang.Long.parseLong(couponMessage)
                                                    )
                                                )
                                            )
                                        }
                                    } catch (e: Exception) {
                                    }

                                    // inviteCode must be non-null before this dialog is built, or
                                    // the call throws. The code is upper-cased with the default
                                    // locale.
                                    tvCouponName.setText(
                                        String.format(
                                            "Code %s applied!",
                                            inviteCode!!.uppercase(Locale.getDefault())
                                        )
                                    )

                                    // A non-empty message takes precedence over the price
                                    // branches. It hides the savings and amount and shows the
                                    // multiple-offers text instead.
                                    if (!TextUtils.isEmpty(message)) {
                                        tvSavings.setVisibility(View.GONE)
                                        tvCouponName.setVisibility(View.VISIBLE)
                                        tvCouponName.setText(R.string.multiple_offers_applied)
                                        tvCouponDiscount.setVisibility(View.GONE)
                                    } else if (selectedPlanIndex != -1 && (discountAmount <= 5.0 ||
                                                plans?.get(selectedPlanIndex)?.getOriginalPrice() ==
                                                plans?.get(selectedPlanIndex)?.getOfferPrice())
                                    ) {
                                        tvSavings.setVisibility(View.GONE)
                                        tvCouponName.setVisibility(View.VISIBLE)
                                        tvCouponName.setText(R.string.multiple_offers_applied)
                                        tvCouponDiscount.setVisibility(View.GONE)
                                    } else if (selectedPlanIndex != -1) {
                                        // The savings figure is the plan's total price minus
                                        // discountAmount, never below zero. For example, 999.0 −
                                        // 200.0 gives 799. When the result is 0, the amount and
                                        // savings texts keep their layout defaults.
                                        var tvSavingsText =
                                            plans?.get(selectedPlanIndex)?.getTotalPlanPrice()!! - discountAmount
                                        if (tvSavingsText < 0.0) {
                                            tvSavingsText = 0.0
                                        }
                                        if (tvSavingsText != 0.0) {
                                            val total = plans?.get(selectedPlanIndex)?.getTotalPlanPrice()
                                            var couponOffAmountInt = 0.0
                                            try {
                                                // bankName must parse as a number. For example, a
                                                // total of 999.0 and bankName "749" give
                                                // couponDiscount "250". If the text is not numeric,
                                                // the difference stays 0.0, so couponDiscount
                                                // becomes "0".
                                                couponOffAmountInt = total!! - java.lang.Double.parseDouble(bankName)
                                            } catch (e: NumberFormatException) {
                                            }
                                            couponDiscount = df.format(couponOffAmountInt)
                                            Log.e("couponOffAmount2", "" + couponDiscount)
                                            // additionalDiscount holds the formatted plan total,
                                            // not a difference.
                                            additionalDiscount = df.format(total)

                                            tvCouponDiscount.setText(
                                                CommonUtil.toPriceSpannable(
                                                    String.format(
                                                        "%s%s",
                                                        currencySymbol,
                                                        df.format(total)
                                                    )
                                                )
                                            )

                                            tvSavings.setText(
                                                String.format(
                                                    "Total Savings with this  coupon\n(includes %s%s ValmeRix money)",
                                                    currencySymbol,
                                                    df.format(tvSavingsText)
                                                )
                                            )
                                        }
                                    }

                                    // The Handler binds to the calling thread's looper. The task
                                    // runs 5 s later whether or not the dialog is still open.
                                    Handler().postDelayed(androidx.compose.ui.viewinterop.b(this, 6), 5000L)
                                    tvThanks.setOnClickListener(ReferralClickListener(this, 1))
                                    if (!TextUtils.isEmpty(message)) {
                                        tvMessage.setVisibility(View.VISIBLE)
                                        tvMessage.setText(
                                            CommonUtil.fromHtml(
                                                message
                                            )
                                        )
                                    } else {
                                        tvMessage.setVisibility(View.GONE)
                                    }
                                    // Any earlier dialog is closed first, so activeDialog always
                                    // refers to the one being built.
                                    if (activeDialog != null && activeDialog!!.isShowing()) {
                                        activeDialog!!.dismiss()
                                        activeDialog = null
                                    }
                                    val builder = androidx.appcompat.app.g.a(requireActivity())
                                    val alertController: AlertController.b = builder.a
                                    alertController.l = true
                                    alertController.r = layout
                                    activeDialog = builder.a()
                                    try {
                                        // The dialog is shown and the view events are logged only
                                        // while the fragment is attached and the activity is
                                        // alive. Otherwise the dialog is built but never shown.
                                        if (isAdded() && !requireActivity().isFinishing() &&
                                            !requireActivity().isDestroyed()
                                        ) {
                                            if (firebaseAnalytics != null) firebaseAnalytics!!.logEvent(
                                                "Sub_offer_applied_conf_popup_view",
                                                null
                                            )
                                            facebookLogger?.a(
                                                "Sub_offer_applied_conf_popup_view",
                                            )
                                            activeDialog?.show()
                                            // The dismiss listener is set right after show, on the
                                            // same dialog instance.
                                            activeDialog?.setOnDismissListener(CouponDialogDismissListener(this))
                                            if (activeDialog?.getWindow() != null) {
                                                // A transparent background inset by 20 px on each
                                                // side lets the layout's own shape show with a
                                                // margin.
                                                val inset = 20
                                                val backgroundDrawable =
                                                    InsetDrawable(
                                                        ColorDrawable(Color.TRANSPARENT),
                                                        inset,
                                                    )
                                                activeDialog?.getWindow()!!.setBackgroundDrawable(backgroundDrawable)
                                            }
                                        }
                                    } catch (e2: Exception) {
                                        e2.printStackTrace()
                                    }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // The lookup chain reaches this line only when a view is absent, because a complete lookup
        // returns earlier. missingViewId then holds the first absent ID, and getResourceName turns
        // it into the "package:type/entry" form for the message.
        val resourceName = inflate.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    fun showIncludedCourses(
        purchasedName: String?,
        coursesArray: ArrayList<*>?,
        viewCourse: Boolean,
        isInfinity: Boolean,
        valid: Boolean,
        isForGift: Boolean
    ) {
        Log.e("subs", "isinfinity$isInfinity")
        if (isAdded()) {
            // An invalid purchase always gets the infinity title, whatever name is passed.
            if (!valid) {
                binding.purchaseSuccessLayout.tvTitle.setText(R.string.valmerix_infinity)

            } else {
                if (!purchasedName.isNullOrEmpty()) {
                    binding.purchaseSuccessLayout.tvTitle.setText(purchasedName)
                }

            }
            // The success message is written only for a non-empty name. Otherwise the layout's
            // text stays.
            if (!purchasedName.isNullOrEmpty()) {
                binding.purchaseSuccessLayout.tvMessage
                    .setText(
                        CommonUtil.fromHtml(
                            String.format("You have successfully purchased<br><b>\u201c%s\u201d</b>", purchasedName)
                        )
                    )
            }
            // Only the valid, non-infinity case reaches this branch. viewCourse, a null list or an
            // empty list hides the included courses.
            if (!isInfinity && valid) {
                if (viewCourse || coursesArray == null || coursesArray.isEmpty()
                ) {
                    binding.purchaseSuccessLayout.llIncludedCourses.setVisibility(View.GONE)
                } else {
                    binding.purchaseSuccessLayout.llIncludedCourses.setVisibility(View.VISIBLE)
                    (binding.purchaseSuccessLayout.rvIncludedCourses as RecyclerView).setNestedScrollingEnabled(false)
                    (binding.purchaseSuccessLayout.rvIncludedCourses as RecyclerView).setLayoutManager(
                        LinearLayoutManager(
                            requireActivity()
                        )
                    )
                    (binding.purchaseSuccessLayout.rvIncludedCourses as RecyclerView).setAdapter(
                        CourseAdapter(
                            requireActivity(), coursesArray, ListItemClickListener(
                                coursesArray, this@PlansPurchaseFragment, 0
                            )
                        )
                    )
                }
                if (isInfinity) {
                    com.google.android.play.core.appupdate.d.m(this).launch {
                        PartnerPurchaseBroadcastCoroutine(this@PlansPurchaseFragment).invoke()
                    }
                }
            } else {
                Log.d("PaymentBase_", "showIncludedCourses: Gift....")
                // With no courses, the gift panel is revealed only for a gift purchase. The course
                // list is hidden either way.
                if (coursesArray == null || coursesArray.isEmpty()) {
                    if(isForGift) {
                        Log.e("sssssss", "___4470")
                        Log.d("PaymentBase_", "showIncludedCourses: ,,,,isForGift....Gidt_else")
                        (binding.purchaseSuccessLayout.nsvGift as NestedScrollView).setVisibility(View.VISIBLE)
                        binding.purchaseSuccessLayout.llIncludedCourses.setVisibility(View.GONE)
                    }
                    else{
                        binding.purchaseSuccessLayout.llIncludedCourses.setVisibility(View.GONE)
                    }
                } else {
                    binding.purchaseSuccessLayout.llIncludedCourses.setVisibility(View.VISIBLE)
                    (binding.purchaseSuccessLayout.rvIncludedCourses as RecyclerView).setNestedScrollingEnabled(false)
                    (binding.purchaseSuccessLayout.rvIncludedCourses as RecyclerView).setLayoutManager(
                        LinearLayoutManager(
                            requireActivity()
                        )
                    )
                    (binding.purchaseSuccessLayout.rvIncludedCourses as RecyclerView).setAdapter(
                        CourseAdapter(
                            requireActivity(),
                            coursesArray,
                            ItemClickListener(this, coursesArray)
                        )
                    )
                }
            }
        }
    }

}
