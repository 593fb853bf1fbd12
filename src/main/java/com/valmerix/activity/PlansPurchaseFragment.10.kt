package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import com.valmerix.R
import com.valmerix.adapter.CouponAdapter
import com.valmerix.adapter.PurchasedCourseAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.TitleBinding
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.util.CommonUtil
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener

// Handles clicks on the plans screen: coupons, referrals, sharing, payment options and section toggles.
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : BaseFragment(),
    View.OnClickListener,
    PaymentResultListener,
    PaymentRelatedDetailsListener, com.payu.india.Interfaces.c {
    /**
     * Holds the label of the payment method last tapped.
     */
    var paymentOption: String? = null
    var couponCode2: String? = null
    var couponMessage2: String? = null
    var isAskToPayEnabled: Boolean = false
    var plans: ArrayList<ViewMorePlansModel.PlanItem>? = null
    var isPlanPaused: Boolean = false
    var faqAdapter: CouponAdapter? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isGiftFlowOpen: Boolean = false
    var hasExpiry: Boolean = false
    var isCodeApplied: Boolean = false
    var bankName: String? = null
    var isCardPaymentEnabled:Boolean = false
    /**
     * Stays -1 until a plan type is set. The pay button checks finalAmount only when this is not
     * -1.
     */
    var purchasedType: Int = -1
    var couponDiscount: String = ""
    var discountAmount: Double = 0.0
    var appliedCouponCode: String = ""
    var isKeyboardVisible: Boolean = false
    /**
     * Becomes true once the full plan list is shown.
     */
    var showAllPlans: Boolean = false
    var isCouponValid: Boolean = false
    var isCouponApplied: Boolean = false
    /**
     * Set for Google Pay and UPI taps before their payment starts.
     */
    var paymentOptionId: Int = 0
    var courseAdapter: PurchasedCourseAdapter? = null
    var isCourseBundle: Boolean = false
    var isCouponSuccess: Boolean = false
    /**
     * Set when the coupon is removed, just before plans are reloaded.
     */
    var isCouponRemoved = false
    var showPreview: Boolean = false
    var userCacheManager: UserCacheManager?=null
    var inviteCode:String?=null
    /**
     * Kept between taps and rebuilt from the referral code only while payment data is present.
     */
    var inviteMessage: String = ""
    var finalAmount = 0.0

    /**
     * Dispatches every tap on the plans screen by view id, across two when blocks.
     */
    @SuppressLint("ResourceType")
    override fun onClick(view: View) {
        // No branch runs while offline; the activity is passed to f0.f0 instead.
        if (!CommonUtil.isNetworkAvailable(requireContext())) {
            kotlin.jvm.internal.f0.f0(requireActivity())
        } else {
            when (view.id) {
                R.id.tvWhyThisCourse ->{
                    if(binding.infinityLayout.llWhyThisCourseContent.isVisible) {
                        binding.infinityLayout.llWhyThisCourseContent.visibility = View.GONE
                        binding.infinityLayout.tvWhyThisCourse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bulb_infinity,0,R.drawable.ic_arrow_down_black_infinity,0)
                    } else {
                        binding.infinityLayout.tvWhyThisCourse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bulb_infinity,0,R.drawable.ic_arrow_up_infinity,0)
                        binding.infinityLayout.llWhyThisCourseContent.visibility = View.VISIBLE
                    }
                }
                R.id.btnOk -> {
                    fetchPlans()
                }

                R.id.btnContinue -> {
                    val redirectUrl: String? =
                        null
                    if (!TextUtils.isEmpty(redirectUrl)){
                        val intent = Intent(requireActivity(), HomeActivity::class.java)
                        startActivity(intent)
                        requireActivity().finish()
                    }else {
                        // The caller receives RESULT_OK, and overridePendingTransition(0, 0) right
                        // after finish() suppresses the closing animation.
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                        requireActivity().overridePendingTransition(0, 0)
                    }
                }

                R.id.btnRetry, R.id.clPay, R.id.tvContinuePayment, R.id.cvContinuePayment -> {
                    if (!CommonUtil.isNetworkAvailable(requireContext())) {
                        kotlin.jvm.internal.f0.f0(requireActivity())
                    } else {
                        // discountAmount is cleared before applyWalletBalance(false, false) runs,
                        // and finalAmount is read only after that call.
                        discountAmount = 0.0
                        Log.e(
                            "payen",
                            "final" + finalAmount + "__purchasetype=" + purchasedType
                        )
                        firebaseAnalytics!!.logEvent("Sub_bottom_join_for_floating_click", null)
                        savePageEvent(binding.tvJoinButton.text.toString(), "Sub_bottom_join_for_floating_click")
                        applyWalletBalance(false, false)
                        // Payment options open unless the total is exactly 0.0 while a plan type
                        // is set. Example: finalAmount 0.0 with purchasedType 2 shows the toast,
                        // and finalAmount 0.0 with purchasedType -1 still opens the options.
                        if (finalAmount != 0.0 || purchasedType == -1) {
                            openPaymentOption("", "", "")
                        } else {
                            Toast.makeText(
                                requireActivity(),
                                "Please select an option first",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

                R.id.llApplyReferral, R.id.tvApplyReferral -> {
                    // While the label mentions coupon codes, the tap does nothing. The check
                    // compares against the displayed text, so changing that wording changes this
                    // behaviour.
                    if (binding.tvReferralLabel.text.toString().contains("Coupon codes")) {
                        return
                    }
                    // For purchasedType 1 only an informational dialog opens, with no coupon
                    // entry. tvOk dismisses it, and it can also be cancelled.
                    if (purchasedType == 1) {
                        val dialog = Dialog(requireActivity())
                        val bind = TitleBinding.inflate(layoutInflater)
                        val v = bind.root
                        dialog.setCancelable(true)
                        dialog.setContentView(v)
                        (bind.tvOk as TextView).setOnClickListener {
                            dialog.dismiss()
                        }
                        // The transparent window background lets the dialog's own layout show
                        // without the default window background.
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.show()
                    } else {
                        // Both views open the same dialog; only the analytics event name tells
                        // them apart.
                        if (view.id == R.id.tvApplyReferral) {
                            firebaseAnalytics!!.logEvent("Sub_input_have_a_referral_code", null)
                        } else {
                            firebaseAnalytics!!.logEvent("Sub_input_have_a_referral_code_end", null)
                        }
                        openApplyCouponDialog(false)
                    }
                }

                R.id.llRefer -> {
                    // Sharing needs a stored user_coupon_code. Without one, only an error toast is
                    // shown.
                    if (!TextUtils.isEmpty(
                            subscriptionViewModel.defaultPreferences.getString(
                                "user_coupon_code",
                                ""
                            )
                        )
                    ) {
                        // Without payment data the message is not rebuilt, so inviteMessage keeps
                        // its last value, which is empty on first use.
                        if (subscriptionViewModel.paymentData != null) {
                            inviteMessage = "I just joined StudyHub Infinity! You should try it too. You can also use my code " + subscriptionViewModel.paymentData?.referralCode + " for a sweet discount as well. https://studyhub.example/Subscription?invite=" + subscriptionViewModel.paymentData?.referralCode
                        }
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(Intent.EXTRA_TEXT, inviteMessage)
                        startActivity(Intent.createChooser(shareIntent, "Share using"))
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            R.string.something_went_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                R.id.tvApplyWallet -> {
                    applyWalletBalance(true, false)
                }

                R.id.tvCall2, R.id.tvCall -> {
                    val intent = Intent(Intent.ACTION_DIAL)
                    val phone =
                        if (!TextUtils.isEmpty(subscriptionViewModel.paymentData?.contactNumber)) {
                            subscriptionViewModel.paymentData?.contactNumber
                        } else "5550100199"
                    intent.data = Uri.parse("tel:$phone")
                    // Dialing starts only if some activity can handle ACTION_DIAL; otherwise the
                    // tap does nothing.
                    if (intent.resolveActivity(requireActivity().packageManager) != null) {
                        startActivity(intent)
                    }
                }

                R.id.tvMail -> {
                }

                R.id.tvWhatsApp2, R.id.tvWhatsApp -> {
                }

                R.id.llShare1, R.id.llShareInviteCode ->{
                    if (subscriptionViewModel.paymentData != null) {
                        val message = "I just joined StudyHub Infinity! You should try it too. You can also use my code " + subscriptionViewModel.paymentData?.referralCode + " for a sweet discount as well. https://studyhub.example/Subscription?invite=" + subscriptionViewModel.paymentData?.referralCode
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                        startActivity(Intent.createChooser(shareIntent, "Share using"))
                    }
                }

                R.id.llWhatsApp1 ->{
                    if (subscriptionViewModel.paymentData != null) {
                        val message =
                            "I just joined StudyHub Infinity! You should try it too. You can also use my code " + subscriptionViewModel.paymentData?.referralCode + " for a sweet discount as well. https://studyhub.example/Subscription?invite=" + subscriptionViewModel.paymentData?.referralCode
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                        // setPackage limits the share to that one app. If it is not installed,
                        // resolveActivity returns null and a toast is shown instead.
                        shareIntent.setPackage("com.whatsapp")
                        if (shareIntent.resolveActivity(requireActivity().packageManager) != null) {
                            startActivity(shareIntent)
                        } else {
                            Toast.makeText(
                                requireActivity(),
                                "Please install WhatsApp to use this",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

                R.id.cvViewAll ->{
                    // The expanded or collapsed state is read from the label text, compared
                    // case-insensitively with view_less on either label, so changing that string
                    // changes which branch runs.
                    if(binding.infinityLayout.tvViewAll.text.toString().equals(resources.getString(R.string.view_less), true) || binding.viewAllFooter.tvViewAll.text.toString().equals(resources.getString(R.string.view_less), true)){
                        firebaseAnalytics!!.logEvent("Sub_courses_viewless_click", null)
                        // With more than 9 courses the label reads "View N more" with N = size -
                        // 9, so 14 courses give "View 5 more". With 6 to 9 courses both view-all
                        // controls are hidden, and with 5 or fewer the labels are left as they
                        // are.
                        if (subscriptionViewModel.courses.size > 5) {
                            if (subscriptionViewModel.courses.size <= 9) {
                                binding.infinityLayout.llViewAll.visibility = View.GONE
                                binding.viewAllFooter.cvViewAll.visibility = View.GONE
                            } else {
                                binding.infinityLayout.tvViewAll.text = String.format(
                                    "View %s more",
                                    subscriptionViewModel.courses.size - 9
                                )
                                binding.viewAllFooter.tvViewAll.text = String.format(
                                    "View %s more",
                                    subscriptionViewModel.courses.size - 9
                                )
                            }
                        }
                        binding.infinityLayout.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_keyboard_arrow_down_10dp, 0
                        )
                        binding.viewAllFooter.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_keyboard_arrow_down_10dp, 0
                        )
                        // The adapter is set to 9 items whatever the course count.
                        courseAdapter!!.setItemCount(9)
                        courseAdapter!!.notifyDataSetChanged()
                        firebaseAnalytics!!.logEvent("Sub_view_less_btn", null)
                        savePageEvent(getString(R.string.view_less), "Sub_view_more_btn")
                    }else {
                        firebaseAnalytics!!.logEvent("Sub_courses_viewmore_click", null)
                        binding.infinityLayout.tvViewAll.text = resources.getString(R.string.view_less)
                        binding.viewAllFooter.tvViewAll.text = resources.getString(R.string.view_less)
                        // Expanding lists every course, for example all 14.
                        courseAdapter!!.setItemCount(subscriptionViewModel.courses.size)
                        binding.infinityLayout.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_arrow_up_gray, 0
                        )
                        binding.viewAllFooter.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_arrow_up_gray, 0
                        )
                        courseAdapter!!.notifyDataSetChanged()
                        firebaseAnalytics!!.logEvent("Sub_view_more_btn", null)
                        savePageEvent(getString(R.string.view_more), "Sub_view_more_btn")
                    }
                }

                R.id.llViewAll -> {
                    firebaseAnalytics!!.logEvent("Sub_courses_viewmore_click", null)
                    binding.infinityLayout.llViewAll.visibility = View.GONE
                    binding.infinityLayout.cvViewLessCourses.visibility = View.VISIBLE
                    binding.infinityLayout.tvViewAll.text = resources.getString(R.string.view_less)
                    binding.viewAllFooter.tvViewAll.text = resources.getString(R.string.view_less)
                    courseAdapter!!.setItemCount(subscriptionViewModel.courses.size)
                    binding.infinityLayout.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        R.drawable.ic_arrow_up_gray, 0
                    )
                    binding.viewAllFooter.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        R.drawable.ic_arrow_up_gray, 0
                    )
                    courseAdapter!!.notifyDataSetChanged()
                    firebaseAnalytics!!.logEvent("Sub_view_more_btn", null)
                    savePageEvent(getString(R.string.view_more), "Sub_view_more_btn")
                }

                R.id.cvViewLesssCourses -> {
                    firebaseAnalytics!!.logEvent("Sub_courses_viewless_click", null)
                    // llViewAll is made visible first, then hidden again for 6 to 9 courses
                    // because nothing more is left to reveal.
                    binding.infinityLayout.llViewAll.visibility = View.VISIBLE
                    binding.infinityLayout.cvViewLessCourses.visibility = View.GONE
                    // Stays 0 unless there are more than 5 courses. Seven courses give 7, and 12
                    // give 9 with the label "View 3 more".
                    var viewMoreCount = 0
                    if (subscriptionViewModel.courses.size > 5) {
                        if (subscriptionViewModel.courses.size <= 9) {
                            viewMoreCount = subscriptionViewModel.courses.size
                            binding.infinityLayout.llViewAll.visibility = View.GONE
                            binding.viewAllFooter.cvViewAll.visibility = View.GONE
                        } else {
                            viewMoreCount = 9
                            binding.infinityLayout.tvViewAll.text = String.format(
                                "View %s more",
                                subscriptionViewModel.courses.size - 9
                            )
                            binding.viewAllFooter.tvViewAll.text = String.format(
                                "View %s more",
                                subscriptionViewModel.courses.size - 9
                            )
                        }
                    }
                    binding.infinityLayout.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0
                    )
                    binding.viewAllFooter.tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        R.drawable.ic_keyboard_arrow_down_10dp, 0
                    )
                    courseAdapter!!.setItemCount(viewMoreCount)
                    courseAdapter!!.notifyDataSetChanged()
                    firebaseAnalytics!!.logEvent("Sub_view_less_btn", null)
                    savePageEvent(getString(R.string.view_less), "Sub_view_more_btn")
                }

                R.id.llNeedHelp -> {
                    openNeedHelp()
                }

                R.id.cvViewMore1 -> {
                    // The FAQ list state is read from the tvViewMoreFaq text. If it matches
                    // neither view_more nor view_less, only the adapter refresh below runs.
                    if (binding.infinityLayout.tvViewMoreFaq.text.toString().equals(
                            resources.getString(R.string.view_more), true)
                    ) {
                        binding.infinityLayout.tvViewMoreFaq.text =
                            resources.getString(R.string.view_less)
                        binding.infinityLayout.tvViewMoreFaq.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            R.drawable.ic_arrow_up_blue, 0
                        )
                        isCourseBundle = true
                        if (subscriptionViewModel.paymentData != null)
                            // When expanded, every bundle FAQ is shown. A null list or missing
                            // payment data gives 0 groups.
                            faqAdapter?.setGroupCount(subscriptionViewModel.bundleFaqs.value?.size ?: 0)
                        else faqAdapter?.setGroupCount(0)
                    } else if (binding.infinityLayout.tvViewMoreFaq.text.toString().equals(
                            resources.getString(R.string.view_less), true)
                    ) {
                        binding.infinityLayout.tvViewMoreFaq
                            .setCompoundDrawablesWithIntrinsicBounds(
                                0, 0,
                                R.drawable.ic_arrow_down_blue, 0
                            )
                        binding.infinityLayout.tvViewMoreFaq.text = resources.getString(R.string.view_more)
                        isCourseBundle = true
                        // When collapsed, the list is capped at 6 groups.
                        faqAdapter?.setGroupCount(6)
                    }
                    faqAdapter?.notifyDataSetChanged()
                }

                R.id.llAskToPay -> {
                    isAskToPayEnabled = false
                    firebaseAnalytics!!.logEvent("Sub_ask_to_pay", null)
                    // A bundleId of 0 is treated as unset and is filled from the stored
                    // preference, which also defaults to 0.
                    if (subscriptionViewModel.bundleId == 0) {
                        subscriptionViewModel.bundleId = subscriptionViewModel.defaultPreferences.getInt(
                            "bundleId_id_subscription",
                            0
                        )
                    }
                    requestPaymentLink()
                }

                R.id.llGiftBanner, R.id.llGiftToSomeone -> {
                    isGiftFlowOpen = false
                    firebaseAnalytics!!.logEvent("Sub_gift_infinity", null)
                        val bundle = Bundle()
                        bundle.putString("catId", subscriptionViewModel.catId)
                        bundle.putString("catName", subscriptionViewModel.catName)
                        bundle.putBoolean("shouldOpenGiftDialog", true)
                        bundle.putString("courseId", subscriptionViewModel.courseId)
                        bundle.putString("source", "Test limit popup")
                        bundle.putString("ad_text", "Maximum test attempt limit reached")
                        bundle.putInt("bundleId", subscriptionViewModel.bundleId)
                        bundle.putBoolean("isInfinity", hasExpiry)
                        bundle.putString("source", "StudyHub Pricing Learn Tab")
                        val intent = Intent(requireActivity(), SubscriptionInfinityScreen::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)

                }

                R.id.tvRemoveCoupon -> {
                    isPlanPaused = false
                    firebaseAnalytics!!.logEvent("Sub_coupon_remove", null)
                    isCodeApplied = false
                    inviteCode = ""
                    appliedCouponCode = ""
                    Log.e("couponOffAmount3300", "hello")
                    // Coupon state is cleared before fetchPlans() is called, so the reload sees no
                    // invite or applied code and a discount of "0".
                    ProgressDialogHelper.show(requireActivity())
                    couponDiscount="0"
                    isCouponRemoved=true
                    fetchPlans()
                    binding.llReferral.visibility = View.VISIBLE
                    binding.tvReferralLabel.setText(R.string.have_referral_code)
                    binding.couponAppliedLayout.rlCouponApplied.visibility = View.GONE
                    // The wallet row is shown only when payment data is present and bankName is
                    // non-empty, not "0" and numeric.
                    if (subscriptionViewModel.paymentData != null && !TextUtils.isEmpty(bankName) && !(bankName.equals("0",
                            true)) && CommonUtil.isNumeric(bankName)
                    ) {
                        binding.llWalletBalance.visibility = View.VISIBLE
                    }
                    couponCode2 = ""
                    // commit() writes the cleared code synchronously, while the discount uses
                    // apply(), which writes in the background.
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("valid_coupon_code", couponCode2).commit()
                    subscriptionViewModel.defaultPreferences.edit().putString("valid_coupon_code_discount", "0").apply()
                }

                R.id.ivPreview -> {
                    showPreview = false
                    binding.previewLayout.rlPreview.visibility = View.GONE
                    // The preview is hidden first, so it stays hidden even if the player throws
                    // IllegalStateException, which is only logged.
                    try {
                        initYouTubePlayer()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }

                R.id.tvShareWithFriends -> {
                    shareInviteCode()
                }

                R.id.cvViewMore2 -> {
                    // One-way reveal: the extra content stays visible and the button is removed.
                    binding.cvViewMore2.visibility = View.GONE
                    binding.llMoreContent.visibility = View.VISIBLE
                }

                R.id.cvViewAllPlans -> {
                    firebaseAnalytics!!.logEvent("Sub_viewAllPlans_click", null)
                    // The button is hidden so the full list is built only once per tap.
                    binding.allPlansLayout.cvViewAllPlans.visibility = View.GONE
                    Log.e("couponOffAmountEmoney33", "hello")
                    // plans must be set before this control is tapped; a null list throws here.
                    val plans = this.plans!!
                    // Passing the full size makes the adapter list every plan.
                    setMorePlansAdapter(plans.size, plans)
                    showAllPlans = true
                }
                R.id.llPhonePe->{
                    // The tapped row is marked before its payment flow starts.
                    markPaymentOptionSelected(view)
                    firebaseAnalytics!!.logEvent("Sub_PayWith_PhonePe", null)
                    firebaseAnalytics!!.logEvent("PayScr_view", null)
                    paymentOption = "PhonePe"
                    startPhonePePayment2()
                }
                R.id.llGpay->{
                    markPaymentOptionSelected(view)
                    firebaseAnalytics!!.logEvent("Sub_PayWith_Gpay", null)
                    firebaseAnalytics!!.logEvent("PayScr_view", null)
                    paymentOption = "Google Pay"
                    paymentOptionId = AppConstants.GPAY_OPTION
                    startGPayPayment()
                }
                R.id.llUpi->{
                    markPaymentOptionSelected(view)
                    firebaseAnalytics!!.logEvent("Sub_PayWith_UPI", null)
                    firebaseAnalytics!!.logEvent("PayScr_view", null)
                    paymentOption = "UPI"
                    paymentOptionId = AppConstants.UPI_OPTION
                    selectUpiPayment()
                }

            }
            // This second when is checked on every online click after the first one. Its ids must
            // stay distinct from those of the first block, or a single tap would run two branches.
            when (view.id) {
                R.id.tvOtherOptions->{
                    firebaseAnalytics!!.logEvent("Sub_PayWith_Others", null)
                    openPaymentOption("", "", "")
                }
                R.id.llPaypal ->{
                    paymentOption = "PayPal"
                    firebaseAnalytics!!.logEvent("Sub_paywith_paypal_click", null)
                    firebaseAnalytics!!.logEvent("PayScr_view", null)
                    // A valid coupon routes to PayPal. Otherwise card payment through Razorpay
                    // runs only if card payment is enabled, and with neither the tap only logs
                    // events.
                    if(isCouponValid) {
                        startPayPalPayment()
                    }
                    else{
                        if (isCardPaymentEnabled)
                            startRazorpayPayment(AppConstants.CARD_INT_OPTION)
                    }
                }
                R.id.llCardInternational ->{
                    paymentOption = "pay via card"
                    firebaseAnalytics!!.logEvent("Sub_paywith_card_click", null)
                    firebaseAnalytics!!.logEvent("PayScr_view", null)
                    userCacheManager!!.getUserData()
                    // This row uses the reverse priority of the PayPal row: card through Razorpay
                    // when enabled, with a progress dialog shown first, and PayPal otherwise.
                    if(isCardPaymentEnabled) {
                        ProgressDialogHelper.show(requireActivity())
                        startRazorpayPayment(AppConstants.CARD_INT_OPTION)
                    }
                    else{
                        startPayPalPayment()
                    }
                }
                R.id.llOtherInternational -> {
                    firebaseAnalytics!!.logEvent("Sub_PayWith_Others", null)
                    openPaymentOption("", "", "")
                }
                R.id.tvChangeCurrency ->
                {
                    firebaseAnalytics!!.logEvent("Sub_otherOptions_changeCurrency_click", null)
                    fetchConvertedAmount(finalAmount, true)
                }
                R.id.tvCategoryTitle -> {
                    firebaseAnalytics!!.logEvent("Sub_include_courses_card_click", null)
                    // isCouponSuccess holds whether the courses section is open in this handler.
                    // The package and FAQ branches set it to true before clicking this title so
                    // that it closes.
                    if (isCouponSuccess) {
                        isCouponSuccess = false
                        binding.infinityLayout.tvCategoryTitle.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_include_courses_infinity, 0, 0, 0
                        )
                        binding.infinityLayout.ivCategoryArrow.setImageResource(
                            R.drawable.ic_arrow_down_black_infinity
                        )
                        binding.infinityLayout.llCourses.visibility = View.GONE
                        binding.infinityLayout.llActiveUsers.visibility = View.GONE
                    } else {
                        // Courses are fetched only when none are cached. With no categories the
                        // screen's bundleId is used, otherwise the first category's bundleId; if
                        // courses are cached, that list is reused.
                        if (subscriptionViewModel.courses.size == 0) {
                            if (subscriptionViewModel.courseCategories.size == 0) {
                                fetchCoursesByBundle(subscriptionViewModel.bundleId)
                            } else {
                                val value = (subscriptionViewModel.courseCategories[0].bundleId)
                                fetchCoursesByBundle(value)
                            }
                        } else {
                            updateCourseAdapter(subscriptionViewModel.courses)
                        }
                        isCouponSuccess = true
                        binding.infinityLayout.tvCategoryTitle.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_include_courses_infinity, 0, 0, 0
                        )
                        binding.infinityLayout.ivCategoryArrow.setImageResource(R.drawable.ic_arrow_up_infinity)
                        binding.infinityLayout.llCourses.visibility = View.VISIBLE
                        // Posted with a short delay so the scroll runs after the newly visible
                        // section has been laid out.
                        Handler().postDelayed({
                            binding.svScroll.fullScroll(View.FOCUS_DOWN)
                        }, 20)
                        if (subscriptionViewModel.paymentData != null) {
                            // A count of 0 hides the active-users row.
                            if (subscriptionViewModel.paymentData?.activeUserCount == 0) {
                                binding.infinityLayout.llActiveUsers.visibility = View.GONE
                            } else {
                                binding.infinityLayout.llActiveUsers.visibility = View.VISIBLE
                                // A catName of "0" is treated like an empty one, so the sentence
                                // leaves out the category.
                                if (!TextUtils.isEmpty(subscriptionViewModel.catName) && !subscriptionViewModel.catName
                                        .equals("0", true)
                                ) {
                                    binding.infinityLayout.tvActiveUsers.text = String.format(
                                        "%s+ %s students are actively using StudyHub Infinity",
                                        CommonUtil.formatCount(subscriptionViewModel.paymentData?.activeUserCount!!),
                                        subscriptionViewModel.catName
                                    )
                                } else {
                                    binding.infinityLayout.tvActiveUsers.text = String.format(
                                        "%s+ students are actively using StudyHub Infinity",
                                        CommonUtil.formatCount(subscriptionViewModel.paymentData?.activeUserCount!!)
                                    )
                                }
                            }
                        } else {
                            binding.infinityLayout.llActiveUsers.visibility = View.GONE
                        }

                        // Opening courses closes the FAQ and package sections, so only one section
                        // is open at a time.
                        if (binding.infinityLayout.llFaqContent.isVisible) {
                            binding.infinityLayout.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_faq_infinity, 0,
                                R.drawable.ic_arrow_down_black_infinity, 0
                            )
                            binding.infinityLayout.llFaqContent.visibility = View.GONE
                        }
                        if (binding.infinityLayout.llPackageContent.isVisible) {
                            binding.infinityLayout.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_bulb_infinity,
                                0,
                                R.drawable.ic_arrow_down_black_infinity, 0
                            )
                            binding.infinityLayout.llPackageContent.visibility = View.GONE
                        }
                    }
                }
                R.id.tvGetWithPackage->{
                    firebaseAnalytics!!.logEvent("Sub_all_you_get_package_card_click", null)
                    // isKeyboardVisible holds whether the package section is open; it flips on
                    // each tap.
                    if (isKeyboardVisible) {
                        isKeyboardVisible = false
                        binding.infinityLayout.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_bulb_infinity,
                            0,
                            R.drawable.ic_arrow_down_black_infinity, 0
                        )
                        binding.infinityLayout.llPackageContent.visibility = View.GONE
                    } else {
                        isKeyboardVisible = true
                        binding.infinityLayout.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_bulb_infinity,
                            0,
                            R.drawable.ic_arrow_up_infinity, 0
                        )
                        binding.infinityLayout.llPackageContent.visibility = View.VISIBLE
                        // Delayed like the courses scroll, so the newly opened package content is
                        // laid out before scrolling.
                        Handler().postDelayed({
                            binding.svScroll.fullScroll(View.FOCUS_DOWN)
                        }, 20)

                        if (binding.infinityLayout.llFaqContent.isVisible) {
                            binding.infinityLayout.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_faq_infinity, 0,
                                R.drawable.ic_arrow_down_black_infinity, 0
                            )
                            binding.infinityLayout.llFaqContent.visibility = View.GONE
                        }
                        if (binding.infinityLayout.llCourses.isVisible) {
                            binding.infinityLayout.tvCategoryTitle.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_include_courses_infinity, 0,
                                R.drawable.ic_arrow_down_black_infinity, 0
                            )
                            binding.infinityLayout.llCourses.visibility = View.GONE
                        }
                    }
                    // Marks the courses section as open so the click below collapses it
                    isCouponSuccess = true
                    // performClick re-enters onClick with the tvCategoryTitle id, so the courses
                    // branch runs with isCouponSuccess true and takes its collapsing path, logging
                    // its own analytics event as well. This holds only while that view's click
                    // listener is this fragment.
                    binding.infinityLayout.tvCategoryTitle.performClick()
                }
                R.id.llFAQTitle -> {
                    firebaseAnalytics?.logEvent("Sub_FAQs_card_click", null)
                    // isCouponApplied holds whether the FAQ section is open; it flips on each tap.
                    if (isCouponApplied) {
                        isCouponApplied = false
                        binding.infinityLayout.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_faq_infinity, 0,
                            R.drawable.ic_arrow_down_black_infinity, 0
                        )
                        binding.infinityLayout.llFaqContent.visibility = View.GONE
                    } else {
                        isCouponApplied = true
                        binding.infinityLayout.tvFaqTitle.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_faq_infinity, 0,
                            R.drawable.ic_arrow_up_infinity, 0
                        )
                        binding.infinityLayout.llFaqContent.visibility = View.VISIBLE
                        // Delayed so the FAQ content is laid out before the scroll to the bottom.
                        Handler().postDelayed({
                            binding.svScroll.fullScroll(View.FOCUS_DOWN)
                        }, 20)
                        if (binding.infinityLayout.llPackageContent.isVisible) {
                            binding.infinityLayout.tvGetWithPackage.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_bulb_infinity,
                                0,
                                R.drawable.ic_arrow_down_black_infinity, 0
                            )
                            binding.infinityLayout.llPackageContent.visibility = View.GONE
                        }

                        if (binding.infinityLayout.llCourses.isVisible) {
                            binding.infinityLayout.tvCategoryTitle.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_include_courses_infinity, 0,
                                R.drawable.ic_arrow_down_black_infinity, 0
                            )
                            binding.infinityLayout.llCourses.visibility = View.GONE
                        }
                    }
                    isCouponSuccess = true
                    // Same pattern as the package toggle: forcing the flag true makes the courses
                    // branch collapse its section, so FAQ and courses are never left open
                    // together.
                    binding.infinityLayout.tvCategoryTitle.performClick()
                }
            }
        }
    }
}
