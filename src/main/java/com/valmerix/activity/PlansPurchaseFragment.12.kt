package com.valmerix.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.ActionClickListener2
import com.valmerix.Course.ClickDispatcher3
import com.valmerix.R
import com.valmerix.adapter.CouponAdapter2
import com.valmerix.datamodels.ApplyReferralResponse
import com.valmerix.datamodels.AvailableCoupon
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.google.android.material.textview.MaterialTextView
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

/**
 * Plan purchase screen that also receives payment callbacks. DefaultLocale is suppressed because
 * dates are parsed and strings formatted with the device locale.
 */
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : BaseFragment(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener{

    var activeDialog: AlertDialog? = null
    @Inject
    lateinit var userCacheManager: UserCacheManager
    var inviteCode: String? = null
    var couponCode2: String? = null
    var isCardPaymentEnabled = false
    var isTruecallerEnabled: Boolean = false
    var couponDiscount: String = ""
    var isCouponValid = false
    var currencyType: String = ""
    var appliedCouponCode: String = ""
    var countdownTimer: CountDownTimer? = null
    var currencySymbol: String? = null
    var additionalDiscount: String? = null
    var bankName: String? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var facebookLogger: com.facebook.appevents.k? = null
    var hasExpiry = false
    var isCodeApplied = false
    var isCouponCached = false
    var isPlanCardShown = false
    var isPlanPaused = false
    var youTubePlayer: YouTubePlayer? = null
    var bannerUrl: String? = null
    var isCourseBundle = false
    var plans: ArrayList<ViewMorePlansModel.PaymentPlan>? = null

    /**
     * Sends a referral or coupon code and applies the result. It returns silently when detached or
     * offline, and leaves any progress views as they were.
     */
    fun applyReferral2(referralCode: String, discount: String) {
        if (!isAdded) return
        if (!CommonUtil.isNetworkAvailable(requireContext())) {return}
        val params = CommonParams.Builder()
        params.add(userCacheManager.getToken(), "token")
        params.add("YOUR_API_KEY", "apiKey")
        params.add(referralCode, "ReferralCode")
        params.add(subscriptionViewModel.categoryIdAna, "categoryId")
        params.add(subscriptionViewModel.courseSlug, "bundleId")
        params.add(currencyType, "currencyType")
        Log.e("apicalled referl", inviteCode+"___"+couponCode2)
        // build() runs twice: the map is the request body and the string is handed to the
        // resolver.
        RestClient.getInstance().applyReferral(params.build().map).enqueue(
            object :
                ResponseResolver<ApplyReferralResponse?>(requireActivity(), true, true, "ApplyReferral",params.build().toString()) {
                override fun success(apiResponse: ApplyReferralResponse?) {
                    // The response can arrive after the fragment is detached, and binding or
                    // requireActivity() would fail then.
                    if (!isAdded) return
                    Log.e(
                        "applyReferral",
                        "success: ,,,,,,," + (apiResponse?.isApplied() ?: null) + "shc_" + apiResponse
                    )

                    // These run on every success response, so the referral layout is hidden and
                    // appliedCouponCode is set even when the code was rejected.
                    isPlanCardShown = true
                    binding.layoutReferral.root.visibility = View.GONE
                    appliedCouponCode = referralCode
                    binding.referralProgress.visibility = View.GONE
                    binding.layoutReferralProgress.root.visibility = View.GONE
                    if (!TextUtils.isEmpty(referralCode)) {
                        // Only a non-empty code sets isPlanPaused.
                        isPlanPaused = true
                    }

                    // There are three outcomes: gift code, applied code, or rejected code. Any
                    // exception here, including a null response hitting the !! below, shows the
                    // generic error dialog.
                    try {
                        if (apiResponse?.isGiftCode() == true) {
                            // Plans are reloaded before the dialog so the new membership is
                            // reflected behind it.
                            loadViewMorePlans(this@PlansPurchaseFragment)
                            val view = LayoutInflater.from(requireActivity())
                                .inflate(R.layout.layout_gift_coupon_success, null)
                            val messageTextView = view.findViewById<MaterialTextView>(R.id.message)
                            messageTextView.text = String.format(
                                "Gift code applied! You are now a member of %s",
                                apiResponse.getMembershipName()
                            )
                            val btnPositive = view.findViewById<TextView>(R.id.btnPositive)

                            val dialogBuilder =
                                AlertDialog.Builder(requireActivity())
                            dialogBuilder.setCancelable(false)
                            dialogBuilder.setView(view)
                            activeDialog = dialogBuilder.create()


                            try {
                                // The dialog is shown only while the activity is alive. Otherwise
                                // it stays unshown and its button gets no listener.
                                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                                    activeDialog!!.getWindow()?.apply {
                                        setBackgroundDrawable(
                                            InsetDrawable(
                                                ColorDrawable(
                                                    Color.TRANSPARENT
                                                ), 20
                                            )
                                        )
                                    }
                                    activeDialog!!.show()
                                    facebookLogger!!.a("Sub_offer_applied_popup_view")
                                    firebaseAnalytics!!.logEvent(
                                        "Sub_offer_applied_popup_view",
                                        null
                                    )
                                    btnPositive.setOnClickListener(
                                        MultiActionClickListener2(
                                            4,
                                            this@PlansPurchaseFragment,
                                            apiResponse
                                        )
                                    )
                                }
                            } catch (e: Exception) {
                            }
                        } else if (apiResponse!!.isApplied()) {
                            inviteCode = referralCode
                            isCodeApplied = true
                            couponDiscount = discount
                            // The server's plan list replaces the current one in place, then the
                            // coupon discount is applied to it.
                            plans?.clear()
                            plans?.addAll(apiResponse.subsPaymentPlans)
                            applyCouponToPlans(apiResponse.subsPaymentPlans)

                        } else {
                            Log.d("PaymentBase_", "success: .......else ---code_ref")
                            loadViewMorePlans(this@PlansPurchaseFragment)
                            // A rejected code that matches the stored valid_coupon_code is treated
                            // as stale. It is removed from preferences with no failure dialog.
                            val validCouponCode = subscriptionViewModel.defaultPreferences
                                .getString("valid_coupon_code", "")
                            if (validCouponCode?.equals(referralCode, ignoreCase = true) == true) {
                                Log.d("PaymentBase_", "VALID_COUPON_CODE==-removerrrrr4013")
                                subscriptionViewModel.defaultPreferences.edit().remove("valid_coupon_code")
                                    .apply()
                                // Returning here also skips the "0000" purchase broadcast below.
                                return
                            } else {
                                firebaseAnalytics!!.logEvent(
                                    "Sub_offer_applied_popup_failure",
                                    null
                                )
                                Log.e(
                                    "llllll",
                                    "VALID_COUPON_CODE==-removerrrrr4013$validCouponCode" + "__" + referralCode
                                )
                                // The failure dialog opens only for a non-empty code, so an empty
                                // code fails silently.
                                if (!TextUtils.isEmpty(referralCode)) {
                                    openApplyCouponDialog(true)
                                }

                            }
                        }
                    } catch (e: Exception) {
                        Log.e("exception11", "" + e.message)
                        val dialogBuilder = AlertDialog.Builder(requireActivity())
                        dialogBuilder.setTitle(R.string.error)
                        dialogBuilder.setMessage(R.string.something_went_wrong)
                        dialogBuilder.setPositiveButton(
                            R.string.okay,
                            DialogDismissListener(1)
                        )
                        activeDialog = dialogBuilder.create()
                        try {
                            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                                activeDialog!!.show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Code "0000" means the content is now purchased; notify listeners
                    if (discount == "0000") {
                        if (isAdded) {
                            requireActivity().let {
                                val intent =
                                    Intent("content_purchased")
                                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                            }

                        }
                    }
                }

                override fun failure(error: APIError) {
                    Log.e("apicalled referl", "" + error.getMessage())
                    binding.referralProgress.visibility = View.GONE
                    binding.layoutReferralProgress.root.visibility = View.GONE
                }
            })
    }

    fun initYouTubePlayer() {
        // The player fragment must already exist in fragmentManager. A null or different fragment
        // makes this cast throw.
        val youTubePlayerFragment: YouTubePlayerFragment = fragmentManager?.findFragmentById(
            R.id.youtube_player_fragment1) as YouTubePlayerFragment
        youTubePlayerFragment.initialize(
            "YOUR_YOUTUBE_API_KEY",
            object : YouTubePlayer.OnInitializedListener {
                override fun onInitializationFailure(
                    arg0: YouTubePlayer.Provider,
                    arg1: YouTubeInitializationResult) {
                }

                override fun onInitializationSuccess(
                    provider: YouTubePlayer.Provider,
                    player: YouTubePlayer,
                    wasRestored: Boolean) {
                    // A restored player keeps its own state. youTubePlayer is set and the video
                    // loaded only on a fresh initialization.
                    if (!wasRestored) {
                        this@PlansPurchaseFragment.youTubePlayer = player
                        try {
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL)
                            // Course bundles and single courses use different calls with the same
                            // bannerUrl. Any failure is ignored and the player stays blank.
                            if (!isCourseBundle) (youTubePlayer!! as com.google.android.youtube.player.internal.r).d(0, bannerUrl) else (youTubePlayer!! as com.google.android.youtube.player.internal.r).b(
                                bannerUrl
                            )
                        } catch (ignored: Exception) {
                        }
                    }
                }
            })
    }

    /**
     * The response must not be null, because the first line dereferences it with !!.
     */
    fun bindSubscriptionData(response: SubscriptionPaymentData?) {
    Log.e(TAG, "loadSubscriptionPag_" + response!!.getPlanName())
        isCardPaymentEnabled = response.isCardPaymentEnabled()
        isCouponValid = response.isCouponValid()
        // An empty currency type falls back to INR, and an empty symbol falls back to the rupee
        // sign.
        this.currencyType =
            if (!TextUtils.isEmpty(response.getCurrencyType())) response.getCurrencyType() else "INR"
        this.currencySymbol =
            if (!TextUtils.isEmpty(response.getCurrencySymbol())) response.getCurrencySymbol() else "\u20b9"
        // E-money is stored only when the amount is non-empty, not "0", and numeric.
        if ((!TextUtils.isEmpty(response.getTotalEmoney())) && (!response.getTotalEmoney()
                .equals("0", ignoreCase = true))
        ) {
            if (CommonUtil.isValidNumber(response.getTotalEmoney())) {
                // This stores the symbol from the response, not the defaulted currencySymbol, so
                // it can be empty.
                subscriptionViewModel.defaultPreferences.edit().putString("total_emoney_currency" ,response.getCurrencySymbol()).apply()
                subscriptionViewModel.defaultPreferences.edit().putString("total_emoney" ,response.getTotalEmoney()).apply()
                Log.e("EmoneyCurrency13",""+response.getTotalEmoney())
                Log.e("curencySymbol3300", "" + currencySymbol)
                additionalDiscount = bankName
                // This throws if activeSubscription is null.
                if (subscriptionViewModel.activeSubscription?.isEmoneyEnabled()!!) {
                    additionalDiscount = bankName
                }
            }
        }
        if (hasExpiry) {
            isCouponCached = true
            Log.e(TAG, "setExpiryTimerPost" + subscriptionViewModel.activeSubscription?.isCourse())
            if (subscriptionViewModel.activeSubscription?.isCourse()!!) {
                binding.tvAccessTill.text = "You currently have access to this course till " + subscriptionViewModel.activeSubscription?.getExpiryDate()
            } else {
                binding.tvAccessTill.text = "You currently have access to this package till " + subscriptionViewModel.activeSubscription?.getExpiryDate()
            }
            binding.tvAccessTill.visibility = View.VISIBLE
            binding.tvPlanValidity.visibility = View.GONE
            if (!TextUtils.isEmpty(subscriptionViewModel.activeSubscription?.getExpiryDate())) {
                try {
                    // The pattern is a month abbreviation, a two-digit day and a four-digit year.
                    // With no Locale given, the month names must match the device language or
                    // parse() throws.
                    val sdf = SimpleDateFormat("MMM dd, yyyy")
                    val d: Date = sdf.parse(subscriptionViewModel.activeSubscription?.getExpiryDate())
                    val currentTime: Long = System.currentTimeMillis()
                    val delta: Long = d.time - currentTime
                    // Whole days left until the plan expires
                    val dayDifference = (delta / (1000 * 60 * 60 * 24)).toInt()
                    if (dayDifference < 21) {
                        Log.e(TAG, "setExpiryTimerPost" + dayDifference)
                        binding.tvAccessTill.visibility = View.GONE
                        binding.tvPlanValidity.visibility = View.GONE
                        binding.llExpiryTimer.visibility = View.VISIBLE
                        val topLayout: LinearLayout = binding.llPricingPlanComplete
                        val bottomLayout: LinearLayout = binding.llBuyTogether
                        binding.bannerLayout.visibility = View.GONE
                        // Both layouts are removed first so their insert indices count only the
                        // remaining children. If llContainer has fewer than 4 other children,
                        // addView throws and the catch hides the timer.
                        binding.llContainer.removeView(topLayout)
                        binding.llContainer.removeView(bottomLayout)
                        // topLayout goes in before bottomLayout so they end up at positions 4 and
                        // 5 in that order.
                        binding.llContainer.addView(topLayout, 4)
                        binding.llContainer.addView(bottomLayout, 5)
                        // The previous timer is cancelled first so two countdowns never update the
                        // same views.
                        if (countdownTimer != null) countdownTimer!!.cancel()
                        countdownTimer = PlanExpiryTimer(delta, this)
                        countdownTimer!!.start()
                        binding.llExpiryTimer.setOnClickListener(ActionClickListener2(2, this ,"Your Plan expires in "))
                    } else {
                        // This stops any countdown left from an earlier bind when more than 21
                        // days remain.
                        if (countdownTimer != null) countdownTimer!!.cancel()
                        binding.llExpiryTimer.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.llExpiryTimer.visibility = View.GONE
                }
            }
        }
        // With Truecaller enabled, the coupon dialog opens right after binding, without the
        // failure message.
        if (isTruecallerEnabled) {
            openApplyCouponDialog(false)
        }
    }

    /**
     * failure controls only the visibility of the failure message in the dialog.
     */
    fun openApplyCouponDialog(failure: Boolean) {
        Log.e("llll", "openApplyCouponDialog__$failure")
        savePageEvent(binding.tvHaveReferralCode.text.toString(), "Sub_input_have_a_referral_code")
        val view = View.inflate(requireActivity() ,R.layout.dialog_apply_coupon , null)
        val failCoup = view.findViewById<TextView>(R.id.tvCouponFailMsg)
        if (failure) {
            failCoup.visibility = View.VISIBLE
        } else {
            failCoup.visibility = View.GONE
        }
        val etCoupon = view.findViewById<EditText>(R.id.etCoupon)
        val tvOR = view.findViewById<TextView>(R.id.tvOR)
        val rvCoupons = view.findViewById<RecyclerView>(R.id.rvCoupons)
        val progressWheel = view.findViewById<ProgressWheel>(R.id.progress_wheel)
        rvCoupons.layoutManager = LinearLayoutManager(requireActivity())
        //apply coupon api
        var params = CommonParams.Builder()
        params.apply {
            add(userCacheManager.getToken(), "token")
            add("YOUR_API_KEY", "apiKey")
            add("inr", "currentCurrencyType")
            params = this
        }
            progressWheel.visibility = View.VISIBLE
            progressWheel.spin()
            // The coupon list is requested before the dialog is shown. The callbacks update views
            // of the inflated layout, so they work whether or not the dialog is visible yet.
            RestClient.getInstance().getAvailableCoupons(params.build().map).enqueue(object :
                    ResponseResolver<ArrayList<AvailableCoupon>>(
                        requireActivity(),
                        true,
                        "getAvailableCouponsDetails",
                        params.build().toString()
                    ) {
                    override fun success(apiResponse: ArrayList<AvailableCoupon>?) {
                    // The failure callback skips this check because it touches only dialog views,
                    // not binding.
                    if (isAdded) {
                        Log.e("bbresponse b", "-api" + apiResponse?.size)
                        progressWheel.stopSpinning()
                        progressWheel.visibility = View.GONE
                        // A null response does not count as empty. The list is then shown and the
                        // adapter receives null.
                        val isEmptyCoupons = apiResponse != null && apiResponse.size == 0
                        if (isEmptyCoupons) {
                            tvOR.visibility = View.GONE
                            rvCoupons.visibility = View.GONE
                        } else {
                            tvOR.visibility = View.VISIBLE
                            rvCoupons.visibility = View.VISIBLE
                            rvCoupons.adapter = CouponAdapter2(requireActivity(), apiResponse, CouponSelectListener(this@PlansPurchaseFragment ,apiResponse))
                        }
                    }
                }

                override fun failure(error: APIError) {
                    progressWheel.stopSpinning()
                    progressWheel.visibility = View.GONE
                    tvOR.visibility = View.GONE
                    rvCoupons.visibility = View.GONE
                }
            })

        val applyButton = view.findViewById<TextView>(R.id.tvApplyCoupon)
        applyButton.setOnClickListener(ClickDispatcher3(5,etCoupon ,this))
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.setView(view)
        builder.setCancelable(true)
        activeDialog = builder.create()
        // The transparent window lets the layout draw its own background. create() has already
        // attached the window, so getWindow() is non-null.
        activeDialog!!.getWindow()!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is shown only while the activity is alive. Otherwise it is created but never
        // displayed.
        try {
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed
            ) {
                Log.e("bbb", "showing")
                activeDialog!!.show()
            }
        } catch (e: java.lang.Exception) {
            Log.e("bbb", "crashhh")
            e.printStackTrace()
        }
    }
}
