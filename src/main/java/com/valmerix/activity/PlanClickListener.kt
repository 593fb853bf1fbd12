/*
 * Applies a tapped subscription plan to PlansPurchaseFragment by copying that plan's prices, names
 * and type into the fragment's fields and updating its bound views. Choosing a new index stores it
 * and reloads course info; choosing the same plan again reloads only when no courses are loaded,
 * and it can also fire the buy button. It then sets the course-count text, logs an analytics event
 * for the plan type, saves the page event, shows the price, and sets up the coupon and discount
 * views. Those views depend on whether an invite code is applied and whether the plan is monthly.
 * refreshPlanViews runs last, after every field has been set.
 */
package com.valmerix.activity

import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.adapter.OfferAdapter
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.ViewMorePlansModel

class PlanClickListener(private val fragment: PlansPurchaseFragment, private val plansList: List<ViewMorePlansModel.PlanItem>) : OfferAdapter.OnPlanClickListener {
    /**
     * autoclick matters only when the already selected plan is tapped again; in that case it
     * clicks the buy button.
     */
    override fun onPlanClick(v: LinearLayout, position: Int, filterforcourse: MutableList<Course?>, autoclick: Boolean) {
        // pageEvent stays empty unless the plan type is 1, 2, 4, 7, 8 or 9. For example, plantype
        // 3 saves an empty page event.
        var pageEvent = ""
        // Out-of-range positions, such as -1 or plansList.size, leave the fragment untouched.
        if (position > -1 && position < plansList.size) {
            Log.e("planClicked", "onPricingPlanClick" + fragment.selectedPlanIndex + "__" + position)
            // The index is stored before updatePlanCourseInfo runs, so any read of
            // selectedPlanIndex inside that call sees the new plan.
            if (fragment.selectedPlanIndex != position) {
                fragment.selectedPlanIndex = position
                Log.e("planClicked", "Topplan")
                Log.e("plan", "setdataOnclick called 6771")
                fragment.updatePlanCourseInfo()
            } else {
                // A repeat tap reloads course info only when the view model's course list is
                // empty.
                if (fragment.subscriptionViewModel.courses.size == 0) fragment.updatePlanCourseInfo()
                if (autoclick) fragment.binding.btnBuy.performClick()
            }
            Log.e("plan", "setDataOnClickingOnPlan___" + fragment.selectedPlanIndex)
            // By this point selectedPlanIndex has been set to position, or already equalled it, so
            // the unchecked plansList reads further down stay in range.
            if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plansList.size) {
                // bankName takes the plan's usedEmoney value; the discount steps below parse it as
                // a number.
                fragment.bankName = plansList[fragment.selectedPlanIndex].usedEmoney
            }
            val drawingRectangle = Rect()
            fragment.binding.scrollView.getHitRect(drawingRectangle)

            if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plansList.size) {
                // The course texts change only when the plan has non-empty courseInfo. With
                // exactly one course the list is hidden, and with zero courses no text is touched.
                if (!TextUtils.isEmpty(plansList[fragment.selectedPlanIndex].courseInfo)) {
                    Log.e("helloPlans", "hello")
                    if (fragment.subscriptionViewModel.courses.size == 1) {
                        Log.e("helloPlanstvName11", "hello")
                        fragment.binding.planInfo.tvCoursesIncluded.text = "Includes 1 Course"
                        fragment.binding.coursesSection.tvCoursesFor.text = String.format("Includes 1 Course for %s", fragment.categoryTitle())
                        fragment.binding.tvUnlockText.text = "Unlock all tests, videos & notes"
                        (fragment.binding.coursesSection.coursesList as RecyclerView).visibility = View.GONE
                    } else if (fragment.subscriptionViewModel.courses.size > 1) {
                        (fragment.binding.coursesSection.coursesList as RecyclerView).visibility = View.VISIBLE
                        // For example, coursesCount 12 shows "Includes 12+ Courses" and 9 shows
                        // "Includes 9 Courses", while tvCoursesFor and tvUnlockText add "+" at
                        // every count.
                        if (plansList[fragment.selectedPlanIndex].coursesCount > 9) {
                            fragment.binding.planInfo.tvCoursesIncluded.text = String.format(
                                "Includes %d+ Courses",
                                plansList[fragment.selectedPlanIndex].coursesCount
                            )
                        } else {
                            fragment.binding.planInfo.tvCoursesIncluded.text = String.format(
                                "Includes %d Courses",
                                plansList[fragment.selectedPlanIndex].coursesCount
                            )
                        }
                        fragment.binding.coursesSection.tvCoursesFor.text = String.format(
                            "Includes %d+ Courses for %s",
                            plansList[fragment.selectedPlanIndex].coursesCount,
                            fragment.categoryTitle()
                        )
                        fragment.binding.tvUnlockText.text = String.format(
                            "Includes %d+ Courses",
                            plansList[fragment.selectedPlanIndex].coursesCount
                        )
                    }
                }
            }

            // The plan type picks both the analytics event and pageEvent: 1 is monthly, 2 yearly
            // and 4 biyearly. firebaseAnalytics!! throws if the fragment has none.
            if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plansList.size) {
                if (plansList[fragment.selectedPlanIndex].plantype == 1) {
                    Log.e("helloPlansMonthly", "hello")
                    fragment.firebaseAnalytics!!.logEvent("Sub_plan_monthly", null)
                    pageEvent = "Sub_plan_monthly"
                }
            }
            if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plansList.size) {
                if (plansList[fragment.selectedPlanIndex].plantype == 2) {
                    Log.e("helloPlansMonthly22", "hello")
                    fragment.firebaseAnalytics!!.logEvent(
                        "Sub_plan_yearly",
                        null
                    )
                    pageEvent = "Sub_plan_yearly"
                }
            }
            if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plansList.size) {
                if (plansList[fragment.selectedPlanIndex].plantype == 4) {
                    Log.e("helloPlansMonthly33", "hello")
                    fragment.firebaseAnalytics!!.logEvent(
                        "Sub_plan_biyearly",
                        null
                    )
                    pageEvent = "Sub_plan_biyearly"
                }
            }
            if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plansList.size) {
                // Types 7, 8 and 9 map to Year3, Year4 and Year5. These checks are separate ifs,
                // but plantype holds one value, so at most one of them matches.
                if (plansList[fragment.selectedPlanIndex].plantype == 7) {
                    Log.e("helloPlansMonthly44", "hello")
                    fragment.firebaseAnalytics!!.logEvent(
                        "Sub_plan_Year3",
                        null
                    )
                    pageEvent = "Sub_plan_Year3"
                }
            }
            if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plansList.size) {
                if (plansList[fragment.selectedPlanIndex].plantype == 8) {
                    Log.e("helloPlansMonthly55", "hello")
                    fragment.firebaseAnalytics!!.logEvent(
                        "Sub_plan_Year4",
                        null
                    )
                    pageEvent = "Sub_plan_Year4"
                }
            }
            if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plansList.size) {
                if (plansList[fragment.selectedPlanIndex].plantype == 9) {
                    Log.e("helloPlansMonthly66", "hello")
                    fragment.firebaseAnalytics!!.logEvent(
                        "Sub_plan_Year5",
                        null
                    )
                    pageEvent = "Sub_plan_Year5"
                }
            }
            Log.e("plan", "___5300" + fragment.selectedPlanIndex)
            if (fragment.selectedPlanIndex != -1 && fragment.selectedPlanIndex < plansList.size) {
                if (plansList[fragment.selectedPlanIndex].isEmoneyUsable) {
                    fragment.subscriptionViewModel
                    val oldAmount = plansList[fragment.selectedPlanIndex].amount!!.toDouble()
                    val newAmount = plansList[fragment.selectedPlanIndex].finalPriceAfterUseEmoney!!.toDouble()
                }
            }

            // The page event is saved with the plan's message and the event name chosen above; it
            // is empty for unmapped types.
            fragment.bundleEndDate = plansList[fragment.selectedPlanIndex].bundleEndDate
            fragment.savePageEvent(plansList[fragment.selectedPlanIndex].message, pageEvent)
            // finalAmount is the price after e-money and actualAmount the displayed price. Both
            // plan fields must be non-null, or the !! throws.
            fragment.finalAmount = plansList[fragment.selectedPlanIndex].finalPriceAfterUseEmoney!!.toDouble()
            fragment.actualAmount = plansList[fragment.selectedPlanIndex].showingprice!!.toDouble()

            // shortMessage serves as both categoryName and the plan name shown in tvPlanName.
            fragment.categoryName = plansList[fragment.selectedPlanIndex].shortMessage!!
            val planName = fragment.categoryName
            // For example, "For 6 Months" becomes "6 Months" and then "For 6 Months plan". Any
            // name containing "yearly", in any case, uses the one_year string instead.
            val planDuration = if(planName!!.contains("yearly", true)) fragment.getString(R.string.one_year) else planName!!.replace("For ", "")
            val planText = "For $planDuration plan"
            Log.e("plan price", "settingprice " + fragment.currencySymbol + fragment.priceFormat.format(fragment.finalAmount) + "__click__" + fragment.actualAmount)

            // While the plan is paused, the previously shown total stays on screen.
            if (!fragment.isPlanPaused) fragment.showTotalPrice(fragment.finalAmount)
            Log.e("plan helloPrice99", "hello")
            fragment.binding.tvPlanDuration.text = planText
            fragment.binding.tvPlanName.text = planName
            fragment.purchasedType = plansList[fragment.selectedPlanIndex].plantype

            // The placeholder is swapped for the detail card once a plan has been applied.
            fragment.binding.planPlaceholder.visibility = View.GONE
            fragment.binding.planDetails.root.visibility = View.VISIBLE
            val couponCode = fragment.couponCode2
            // allPlans is indexed with the same selectedPlanIndex, so it must be at least as long
            // as plansList. When couponCode2 contains inviteCode and the plan's amount equals its
            // originalAmount, the stored coupon code and discount are removed. Otherwise a
            // non-empty inviteCode is saved as valid_coupon_code.
            if (couponCode != null && couponCode.contains(fragment.inviteCode ?: "", ignoreCase = true) && fragment.allPlans!![fragment.selectedPlanIndex].amount == fragment.allPlans!![fragment.selectedPlanIndex].originalAmount) {
                // Each removal is a separate edit that apply() writes asynchronously.
                fragment.subscriptionViewModel.defaultPreferences.edit().remove("valid_coupon_code").apply()
                Log.d("PaymentBase_", "setDataOnClickingOnPlan=----rrrrr6413")
                fragment.subscriptionViewModel.defaultPreferences.edit().remove("valid_coupon_code_discount").apply()
            } else {
                Log.d("PaymentBase_", "setDataOnClickingOnPlan: else---")
                Log.d("PaymentBase_", "setDataOnClickingOnPlan:inviteCode " + fragment.inviteCode)
                if (!TextUtils.isEmpty(fragment.inviteCode)) fragment.subscriptionViewModel.defaultPreferences.edit().putString("valid_coupon_code", fragment.inviteCode).apply()
            }
            // With an invite code applied, a non-monthly plan hides the coupon entry row and fills
            // in the discount fields. A monthly plan (type 1) shows a notice instead.
            if (!TextUtils.isEmpty(fragment.inviteCode) && fragment.isCodeApplied) {
                if (plansList[fragment.selectedPlanIndex].plantype != 1) {
                    fragment.binding.couponLayout.root.visibility = View.GONE
                    val discount1 = plansList[fragment.selectedPlanIndex].couponDiscount.toDouble()
                    var couponDiscount = plansList[fragment.selectedPlanIndex].couponDiscount - discount1
                    if (couponDiscount < 0) couponDiscount = 0.0
                    var totalRoundDiscount = 0.0
                    if (couponDiscount != 0.0) {
                        val total = plansList[fragment.selectedPlanIndex].couponDiscount.toDouble()
                        try {
                            // If bankName is not numeric, the exception is swallowed and
                            // totalRoundDiscount stays 0.0.
                            totalRoundDiscount = total - fragment.bankName.toDouble()
                        } catch (ex: NumberFormatException) {
                        }

                        fragment.couponDiscount = totalRoundDiscount.toString()
                        fragment.binding.additionalDiscountLayout.visibility = View.VISIBLE
                        fragment.additionalDiscount = fragment.priceFormat.format(total)
                    } else {
                        fragment.couponDiscount = fragment.priceFormat.format(discount1)
                        Log.e("couponOffAmount255", "" + fragment.couponDiscount)

                        // E-money is added only when bankName is non-empty and has no "0"
                        // character. For example, a couponDiscount of "100.00" and a bankName of
                        // "25" give 125.0, formatted into couponMessage.
                        if (!TextUtils.isEmpty(fragment.bankName) && !fragment.bankName.contains("0", ignoreCase = true)) {
                            try {
                                totalRoundDiscount = fragment.couponDiscount!!.toDouble() + fragment.bankName.toDouble()
                            } catch (ex: NumberFormatException) {
                            }
                            fragment.couponMessage = fragment.priceFormat.format(totalRoundDiscount)
                            fragment.binding.additionalDiscountLayout.visibility = View.VISIBLE
                            fragment.additionalDiscount = fragment.couponMessage
                        } else {
                            // Without usable e-money, the message and additional discount show the
                            // coupon discount alone.
                            fragment.couponMessage = fragment.priceFormat.format(discount1)
                            fragment.additionalDiscount = fragment.couponMessage
                        }
                    }
                } else {
                    Log.e("helloPlansMonthly99", "hello")
                    // On a monthly plan the coupon row turns into an info notice, the
                    // cached-coupon card is hidden and no additional discount is shown.
                    fragment.binding.couponLayout.root.visibility = View.VISIBLE
                    fragment.additionalDiscount = ""
                    fragment.binding.tvCoupon.text = "Coupon codes can’t be applied on Monthly plans"
                    fragment.binding.cachedCoupon.rootLayout.visibility = View.GONE
                    fragment.binding.tvCoupon.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_info_outline_black_24dp, 0, 0, 0)
                }
            } else {
                if (plansList[fragment.selectedPlanIndex].plantype != 1) {
                    // With no code applied, a cached couponCode2 that has not yet been shown or
                    // cached hides the coupon row. The cached-coupon card is shown only when no
                    // inviteCode exists; in every other case the coupon row is shown.
                    if (!TextUtils.isEmpty(fragment.couponCode2) && !fragment.isCouponDialogShown && !fragment.isCouponCached) {
                        Log.d("PaymentBase_", "setupCachedCoupon: ....2.")
                        fragment.binding.couponLayout.root.visibility = View.GONE
                        if(TextUtils.isEmpty(fragment.inviteCode)){
                            fragment.binding.cachedCoupon.rootLayout.visibility = View.VISIBLE
                        }
                    } else {
                        fragment.binding.couponLayout.root.visibility = View.VISIBLE
                    }
                    // Both non-monthly paths reset tvCoupon to the referral prompt with its
                    // discount and arrow icons, which replaces the info icon left by an earlier
                    // monthly selection.
                    fragment.binding.tvCoupon.setText(R.string.have_referral_code)
                    fragment.binding.tvCoupon.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_discount_small, 0, R.drawable.next_arrow, 0)
                } else {
                    fragment.additionalDiscount = ""
                    fragment.binding.tvCoupon.text = "Coupon codes can’t be applied on Monthly plans"
                    // The monthly branch hides the cached-coupon card and leaves the coupon row's
                    // visibility as it was.
                    fragment.binding.cachedCoupon.rootLayout.visibility = View.GONE
                    fragment.binding.tvCoupon.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_info_outline_black_24dp,
                        0,
                        0,
                        0
                    )
                }
            }
            // While the gift flow is open, the gift option is clicked again so its handler runs
            // for the newly selected plan.
            if (fragment.isGiftFlowOpen) fragment.binding.planInfo.giftOption.performClick()
            // refreshPlanViews runs after every field above is set, so it sees the complete state
            // of this plan.
            fragment.refreshPlanViews()
        }
    }
}
