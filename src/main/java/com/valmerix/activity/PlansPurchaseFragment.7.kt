package com.valmerix.activity

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.DrawableRes
import com.valmerix.StringRes
import com.valmerix.adapter.PurchasedCourseAdapter
import com.valmerix.datamodels.BundleCourseList
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.gson.Gson
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

/**
 * Pricing screen for the purchase plans; also listens for PayU and Razorpay payment callbacks.
 */
@AndroidEntryPoint
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : Hilt_PlansPurchaseFragment(), View.OnClickListener,
    com.payu.india.Interfaces.c, PaymentRelatedDetailsListener, PaymentResultListener {

    var actualAmount = 0.0
    var purchasedType: Int = -1
    var currencyType: String = ""

    var categoryName: String? = null

    var couponDiscount: String = ""
    var giftName: String? = null
    var giftEmail: String? = null

    var giftPhone: String? = null

    var bundleTitle: String? = null

    var finalAmount = 0.0
    var inviteCode: String? = null
    var bundleEndDate: String? = null

    /**
     * -1 means no plan is selected; the plan-specific rows below check for it.
     */
    var selectedPlanIndex: Int = -1

    var isCardPaymentEnabled = false
    var isCouponValid = false

    var showAllPlans = false
    var hasPendingUpdate = false

    var isBackPressed = false
    var currencySymbol: String? = null
    var courseAdapter: PurchasedCourseAdapter? = null

    var couponVisible: Boolean = false

    var isLoadingState = false

    var youTubePlayer: com.google.android.youtube.player.c? = null

    var isGift: Boolean = false
    var userCacheManager: UserCacheManager? = null

    var plans: ArrayList<ViewMorePlansModel.PlanItem>? = null

    /**
     * Up to two decimals with trailing zeros dropped: 499.50 shows as "499.5" and 1000.0 as
     * "1000".
     */
    val priceFormat = DecimalFormat("#.##")


    fun refreshPlanViews() {
        try {

            Log.e(
                "rrrrr" + getSubscriptionViewModel().getDefaultPreferences().getString(
                    "valid_coupon_code",
                    ""
                ),
                "__" + couponDiscount + "___" + plans!![selectedPlanIndex].usedEmoney + "___"
                        + plans!![selectedPlanIndex].appliedCoupon
            )
            if (plans!![selectedPlanIndex].appliedCoupon == null && getBinding().cachedLayout.container.visibility == View.GONE) {
                getBinding().couponLayout.visibility = View.VISIBLE
                getBinding().priceSummary.discountView.visibility = View.GONE
                Log.e("rrrrr", "___coupon___true")
            } else {
                Log.e("rrrrr", "__false")
                getBinding().priceSummary.discountView.visibility = View.VISIBLE
                getBinding().couponLayout.visibility = View.GONE
            }
            Log.e("rrrrr", "cached true_visibility" + getBinding().cachedLayout.container.visibility + "__" + couponVisible)
            // Runs after the coupon branch above, so a visible cached layout always hides both the
            // coupon entry and the discount view.
            if (getBinding().cachedLayout.container.visibility == View.VISIBLE) {
                Log.e("rrrrr", "cached true")
                getBinding().priceSummary.discountView.visibility = View.GONE
                getBinding().couponLayout.visibility = View.GONE
            }
            // Shown here but decided again below; the monthly-plan rule runs last and can hide it.
            getBinding().priceSummary.couponDiscountRow.visibility = View.VISIBLE
            // An empty discount or "0" counts as no coupon, so nothing is saved.
            if (!TextUtils.isEmpty(couponDiscount) && !couponDiscount.equals("0", ignoreCase = true)) {
                if (inviteCode != "") {
                    getSubscriptionViewModel().getDefaultPreferences().edit()
                        .putString("valid_coupon_code", inviteCode).apply()

                }

                getSubscriptionViewModel().getDefaultPreferences().edit()
                    .putString("valid_coupon_code_discount", couponDiscount).apply()
            }
            // A launch offer keeps the current price label
            if (TextUtils.isEmpty(getSubscriptionViewModel().getPaymentData()?.offerType) || !getSubscriptionViewModel().getPaymentData()?.offerType!!
                    .contains("LAUNCH")
            ) if (!TextUtils.isEmpty(getSubscriptionViewModel().getPaymentData()?.offerType) && getSubscriptionViewModel().getPaymentData()?.offerType!!
                    .contains("Lowest")
            ) {
                getBinding().priceSummary.tvSalePriceLabel.text = "Discounted Price"
            } else {
                getBinding().priceSummary.tvSalePriceLabel.text = "Flash Sale Price"
            }

            if (selectedPlanIndex != -1) {
                if (!TextUtils.isEmpty(plans!![selectedPlanIndex].usedEmoney)
                    && plans!![selectedPlanIndex].usedEmoney != "0"
                ) {
                    getBinding().priceSummary.emoneyRow.visibility = View.VISIBLE
                    getBinding().priceSummary.discountView.visibility = View.VISIBLE
                    getBinding().priceSummary.tvEmoneyDiscount.text = String.format(
                        "- %s%s", currencySymbol,
                        ceil(plans!![selectedPlanIndex].usedEmoney.toDouble()).toInt()
                    )
                } else {
                    getBinding().priceSummary.emoneyRow.visibility = View.GONE
                }
            } else {
                getBinding().priceSummary.emoneyRow.visibility = View.GONE
            }
            // Text is filled even when the row ends up hidden.
            getBinding().priceSummary.tvCouponDiscount.text = String.format("- %s%s", currencySymbol, getCouponDiscountValue())
            if (!TextUtils.isEmpty(couponDiscount) && !couponDiscount.equals("0", ignoreCase = true)
            ) {
                getBinding().priceSummary.couponDiscountRow.visibility = View.VISIBLE
            } else {
                if (plans!![selectedPlanIndex].appliedCoupon == null) getBinding().priceSummary.couponDiscountRow.visibility = View.GONE else {
                    getBinding().priceSummary.couponDiscountRow.visibility = View.VISIBLE
                }
            }

            getBinding().priceSummary.totalPriceRow.visibility = View.VISIBLE
            if (selectedPlanIndex != -1) {
                (getBinding().priceSummary.tvTotalPrice as TextView).text = String.format(
                    " %s%s",
                    currencySymbol, plans!![selectedPlanIndex].finalPriceAfterUseEmoney
                )

                // The struck-through price appears only when the display price is above the plan
                // price.
                if (plans!![selectedPlanIndex].showingprice != null && plans!![selectedPlanIndex].showingprice.toDouble() > plans!![selectedPlanIndex].price
                        .toDouble()
                ) {

                    // These locals shadow the fields of the same name, so the stored amounts are
                    // left unchanged.
                    val actualAmount =
                        currencySymbol + priceFormat.format(plans!![selectedPlanIndex].showingprice.toDouble())
                    val finalAmount =
                        currencySymbol + computeTotalPrice(
                            plans!![selectedPlanIndex].finalPriceAfterUseEmoney.toDouble()
                        )
                    val priceToStrike = SpannableString(actualAmount)

                    // The strike covers the whole string, currency symbol included.
                    priceToStrike.setSpan(StrikethroughSpan(), 0, actualAmount.length, 0)

                    getBinding().priceSummary.tvStrikePrice.text = priceToStrike


                    getBinding().priceSummary.tvSalePrice.text = finalAmount

                }


                // A monthly plan ("1") always shows the coupon area, but only with the notice that
                // coupons cannot be used. This overrides the visibility set earlier in this
                // method.
                if (plans!![selectedPlanIndex].monthlyPlan != null && plans!![selectedPlanIndex].monthlyPlan
                        .toInt() == 1
                ) {
                    getBinding().couponLayout.visibility = View.VISIBLE
                    getBinding().tvCouponCode.text = "Coupon codes can’t be applied on Monthly plans"
                    getBinding().tvCouponCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableRes.ic_info_outline_black_24dp, 0, 0, 0
                    )
                    getBinding().priceSummary.couponDiscountRow.visibility = View.GONE

                } else {
                    getBinding().tvCouponCode.text = getString(StringRes.have_referral_code)
                    getBinding().tvCouponCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableRes.ic_discount_small, 0, DrawableRes.next_arrow, 0
                    )
                }
            }
            onPlanViewsUpdated()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun fetchCoursesByBundle(bundleId: Int) {
        // Offline calls return silently, so the course list stays as it was.
        if (!CommonUtil.isNetworkAvailable(requireContext())) return
        Log.e("planpurch", "apiCallToGetCourseListWithBundleId called $bundleId")
        val params = CommonParams.Builder()
        // Requires userCacheManager to be set before this is called.
        params.put(userCacheManager!!.token, "token")
        params.put("YOUR_API_KEY", "apiKey")
        params.put(bundleId, "bundleId")
        // The requested bundle and the view model's main bundle are both sent, under separate
        // keys.
        params.put(getSubscriptionViewModel().bundleId, "bundleId_main")
        params.put(getSubscriptionViewModel().catId, "cat_id_main")
        val commonParams = CommonParams(params)
        Log.e("planpurch", "apiCallToGetCourseListWithBundleId called ${commonParams.map.keys}")
        // Results are observed on the main thread so the views can be updated in onNext.
        RestClient.getRxService().getCourseListWithBundleId(commonParams.map)
            .subscribeOn(io.reactivex.rxjava3.schedulers.a.e)
            .observeOn(AndroidSchedulers.mainThread())

            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(value: Any) {
                    val courseData: BundleCourseList = value as BundleCourseList
                    // The response can arrive after the fragment is detached; in that case it is
                    // dropped.
                    if (isAdded) {
                        Log.e(
                            "planpurch",
                            "apiCallToGetCourseL  listrespose " + courseData.courses.size
                        )
                        // Replaces the shared course list rather than appending to it.
                        getSubscriptionViewModel().courseList.clear()
                        getSubscriptionViewModel().courseList.addAll(courseData.courses)
                        this@PlansPurchaseFragment.updateCourseAdapter(getSubscriptionViewModel().courseList)
                    }
                }

                // Errors are ignored and the course card is left as it is.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Writes this purchase's state to default preferences under "failed_" keys. Each apply() makes
     * its own edit.
     */
    fun updateFailedPreferencesOnBackPress() {

        getSubscriptionViewModel().getDefaultPreferences().edit()
            .putBoolean("failed_payment_razor_pay", isCardPaymentEnabled).apply()
        getSubscriptionViewModel().getDefaultPreferences().edit()
            .putBoolean("failed_payment_paypal", isCouponValid).apply()
        getSubscriptionViewModel().getDefaultPreferences().edit()
            .putBoolean("failed_payment_ip", getSubscriptionViewModel().getPaymentData()?.ipPayment!!).apply()
        getSubscriptionViewModel().getDefaultPreferences().edit()
            .putString("failed_bundle_image", getSubscriptionViewModel().getPaymentData()?.bundleImage).apply()
        bundleTitle =
            if (getSubscriptionViewModel().getPaymentData()?.showBundleTitle!! == false) getString(StringRes.valmerix_infinity) else getSubscriptionViewModel().getPaymentData()?.packageTitle!!
        // For example, "ValmeRix Infinity Package for X" becomes "Package for X".
        if (bundleTitle!!.contains("ValmeRix Infinity Package for"))
            bundleTitle = bundleTitle!!.replace("ValmeRix Infinity ", "")
        // Removes every case-sensitive "For", e.g. "For Class 10" becomes " Class 10". The value
        // must not be null.
        if (categoryName!!.contains("For"))
            categoryName = categoryName!!.replace("For", "")
        // Categories that contain "Class" use the package wording; all others combine the bundle
        // title with the category.
        var bundleName =
            if (categoryName!!.contains("Class")) "Package for $categoryName" else "$bundleTitle for $categoryName"

        getSubscriptionViewModel().getDefaultPreferences().edit()
            .putString("failed_bundle_title", bundleName).apply()
        Log.d(
            "PaymentBase_",
            "updateFailedPreferencesOnBackPress: .ddcdcdcd" + currencyType + "........." + currencySymbol
        )
        getSubscriptionViewModel().getDefaultPreferences().edit().putInt(
            "failed_default_payment_gateway_phonepe",
            getSubscriptionViewModel().getPaymentData()?.defaultPaymentGateway?.phonepe!!
        ).apply()
        getSubscriptionViewModel().getDefaultPreferences().edit().putInt(
            "failed_default_payment_gateway_gpay",
            getSubscriptionViewModel().getPaymentData()?.defaultPaymentGateway?.gpay!!
        ).apply()
        with(getSubscriptionViewModel().getDefaultPreferences().edit()) {
            putString("failed_courseid", getSubscriptionViewModel().courseId)
            putString("failed_catid", getSubscriptionViewModel().catId)
            putString("failed_cat_name", getSubscriptionViewModel().catName)
            putInt("failed_purchased_type", purchasedType)
            apply()
        }
        with(getSubscriptionViewModel().getDefaultPreferences().edit()) {
            putString("failed_currency_type", currencyType)
            putString("failed_bundle_end_date", bundleEndDate)
            // Stored as text, e.g. 499.0 becomes "499.0".
            putString("failed_actual_amount", "" + actualAmount)
            apply()
        }
        with(getSubscriptionViewModel().getDefaultPreferences().edit()) {
            putString("failed_invite_token", inviteCode)
            putString("failed_final_amount", "" + finalAmount)
            apply()
        }
        with(getSubscriptionViewModel().getDefaultPreferences().edit()) {
            putString("failed_gift_name", giftName)
            putString("failed_gift_email", giftEmail)
            putString("failed_gift_phone", giftPhone)
            putString("failed_currency_symbol", currencySymbol)
            apply()
        }

        Log.d(
            "PaymentBase_",
            "updateFailedPreferencesOnBackPress: .ddcdcdcd......" + getSubscriptionViewModel().getDefaultPreferences()
                .getString("failed_currency_symbol", "_")
        )

        getSubscriptionViewModel().getDefaultPreferences().edit()
            .putString("support_contact_number", getSubscriptionViewModel().getPaymentData()?.supportContactNumber).apply()

        var gson = Gson();
        getSubscriptionViewModel().getDefaultPreferences().edit().putString(
            "failed_sahred_pref_gateway",
            gson.toJson(getSubscriptionViewModel().getPaymentData()?.defaultPaymentGateway ?: null)
        ).apply()

        getSubscriptionViewModel().getDefaultPreferences().edit()
            .putInt("failed_bundle_id", getSubscriptionViewModel().bundleId).apply()
    }

    /**
     * Needs network; offline events are dropped, not queued.
     */
    fun savePageEvent(action_text: String, action_type: String) {
        if (!CommonUtil.isNetworkAvailable(requireContext()))
            return
        // lastRefreshTime is shared by all instances; it stays 0 until something sets it.
        val date = Date(lastRefreshTime)
        // 12-hour clock with an AM/PM marker. Locale.US keeps the marker in English on every
        // device.
        val sdf: SimpleDateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
        val pageOpenDateTime = sdf.format(date)
        val paramsBuilder = CommonParams.Builder()
        paramsBuilder.put(userCacheManager!!.token, "token")
        paramsBuilder.put("YOUR_API_KEY", "apiKey")
        paramsBuilder.put(action_text, "actionText")
        paramsBuilder.put(action_type, "actionType")
        // Falls back to "0" when no category is stored.
        paramsBuilder.put(
            getSubscriptionViewModel().getDefaultPreferences().getString("catId", "0"),
            "catId"
        )

        paramsBuilder.put(pageOpenDateTime, "pageOpenDateTime")

        val params = CommonParams(paramsBuilder)

        val call = RestClient.getService().saveSubscriptionPageEvents(params.getMap())
        call.enqueue(SavePageEventCallback(requireActivity(), params.toString()))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCourseAdapter(list: ArrayList<Course>) {
        if (isAdded) {
            // Each RecyclerView needs its own layout manager, because one instance cannot be
            // attached to two views.
            val gridLayoutManager = GridLayoutManager(requireContext(), 3)
            val courseList = GridLayoutManager(requireContext(), 3)
            getBinding().coursesLayout.rvCourses.layoutManager = gridLayoutManager

            getBinding().coursesCard.container.visibility = View.VISIBLE

            // The count is always shown, even for an empty list ("Includes 0+ Courses").
            getBinding().coursesCard.tvCoursesCount.text = String.format(
                "Includes %d+ Courses for %s",
                list.size, getCategoryTitle()
            )
            (getBinding().coursesCard.rvCourses as RecyclerView).layoutManager = courseList
            var count = list.size
            // At most 9 courses show at first, three rows of three. For example, 14 courses show
            // "View 5 more".
            if (list.size > 9) {
                count = 9
                getBinding().coursesLayout.tvViewMore.text = String.format(
                    "View %s more",
                    list.size - count
                )
                getBinding().coursesLayout.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, DrawableRes.ic_keyboard_arrow_down_10dp, 0
                )
                getBinding().coursesLayout.viewMoreLayout.visibility = View.VISIBLE
                getBinding().coursesLayout.viewLessLayout.visibility = View.GONE
                getBinding().coursesCard.tvViewMore.text = String.format(
                    "View %s more",
                    list.size - count
                )
                getBinding().coursesCard.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    DrawableRes.ic_keyboard_arrow_down_10dp,
                    0
                )
                getBinding().coursesCard.cvViewMore.visibility = View.VISIBLE
            } else {
                getBinding().coursesLayout.viewMoreLayout.visibility = View.GONE
                getBinding().coursesLayout.viewLessLayout.visibility = View.GONE
                getBinding().coursesCard.cvViewMore.visibility = View.GONE
            }
            // With an empty list no adapter is attached, so both grids keep any earlier content.
            if (list.isNotEmpty()) {
                // The adapter is built only on the first call. Later calls change only
                // displayCount, so it keeps the list it was built with.
                if (courseAdapter == null) {
                    courseAdapter = PurchasedCourseAdapter(
                        requireActivity(),
                        {},
                        list, isBackPressed
                    )
                }
                courseAdapter!!.displayCount = count
                // The same adapter instance drives both grids.
                getBinding().coursesLayout.rvCourses.adapter = courseAdapter

                (getBinding().coursesCard.rvCourses as RecyclerView).adapter = courseAdapter
                courseAdapter?.notifyDataSetChanged()
                Log.e("plan  ", "updateVerticalCourseAdapter" + list.size + "___" + count)
            }
        }
    }

    companion object {
        /**
         * Shared by every instance of this fragment for as long as the process lives.
         */
        var lastRefreshTime: Long = 0

    }
}
