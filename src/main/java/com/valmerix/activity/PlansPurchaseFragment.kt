package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valmerix.StringRes
import com.valmerix.adapter.BuyTogetherAdapter
import com.valmerix.adapter.ChapterAdapter
import com.valmerix.adapter.CouponAdapter
import com.valmerix.adapter.CoursesAdapter
import com.valmerix.adapter.OfferAdapter
import com.valmerix.adapter.PlanListAdapter
import com.valmerix.adapter.PurchasedCourseAdapter
import com.valmerix.callback.RazorPayCallback
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.PlansPurchaseBinding
import com.valmerix.datamodels.CoursePackage
import com.valmerix.datamodels.SubscriptionResponse
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.SubscriptionViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PayuResponse
import com.razorpay.PaymentResultListener
import com.razorpay.Razorpay
import com.truecaller.android.sdk.TruecallerSDK
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.text.DecimalFormat
import java.util.ArrayList
import retrofit2.Call

@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {

    companion object {
        /**
         * A companion property, so one value is shared by every instance of this fragment in the
         * process.
         */
        var lastRefreshTime = 0L
        const val DEFAULT_RETRY_LIMIT = 0

        @JvmStatic
        fun apiCallToGetViewMorePlans(fragment: PlansPurchaseFragment) {
            val context = fragment.requireContext()
            // With no network nothing is requested and no observer is called.
            if (CommonUtil.isNetworkConnected(context)) {
                // A null currency falls back to "INR". An empty string is not null and is sent
                // unchanged.
                if (fragment.currencyType == null) {
                    fragment.currencyType = "INR"
                }
                Log.e("llll", "__apiCallToGetViewMorePlans _apicalled")
                val builder = CommonParams.Builder()
                builder.put(fragment.userCacheManager!!.getToken(), "token")
                builder.put("YOUR_API_KEY", "apiKey")
                builder.put(fragment.requireViewModel().bundleId, "bundleId")
                builder.put(fragment.requireViewModel().catId, "catId")
                // This request always sends an empty coupon code, whatever couponCode holds.
                builder.put("", "couponCode")
                builder.put(fragment.currencyType, "currencyType")
                val params = CommonParams(builder)
                Log.e("eee apicalled getvmore", "-1__" + params.getMap())
                RestClient.getRxService().getViewMorePurchasePlans(params.getMap())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.a.e)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ViewMorePlansObserver(fragment))
            }
        }

        @JvmStatic
        fun sendPayTmResponse(fragment: PlansPurchaseFragment, bundle: Bundle) {
            val builder = CommonParams.Builder()
            builder.put(fragment.userCacheManager!!.getToken(), "token")
            builder.put("YOUR_API_KEY", "apiKey")
            // Each Paytm field missing from the bundle is sent as an empty string, so the request
            // always carries all fourteen keys.
            builder.put(if (bundle.get("BANKNAME") == null) "" else bundle.get("BANKNAME"), "BANKNAME")
            builder.put(if (bundle.get("BANKTXNID") == null) "" else bundle.get("BANKTXNID"), "BANKTXNID")
            builder.put(if (bundle.get("CHECKSUMHASH") == null) "" else bundle.get("CHECKSUMHASH"), "CHECKSUMHASH")
            builder.put(if (bundle.get("CURRENCY") == null) "" else bundle.get("CURRENCY"), "CURRENCY")
            builder.put(if (bundle.get("GATEWAYNAME") == null) "" else bundle.get("GATEWAYNAME"), "GATEWAYNAME")
            builder.put(if (bundle.get("MID") == null) "" else bundle.get("MID"), "MID")
            builder.put(if (bundle.get("ORDERID") == null) "" else bundle.get("ORDERID"), "ORDERID")
            builder.put(if (bundle.get("PAYMENTMODE") == null) "" else bundle.get("PAYMENTMODE"), "PAYMENTMODE")
            builder.put(if (bundle.get("RESPCODE") == null) "" else bundle.get("RESPCODE"), "RESPCODE")
            builder.put(if (bundle.get("RESPMSG") == null) "" else bundle.get("RESPMSG"), "RESPMSG")
            builder.put(if (bundle.get("STATUS") == null) "" else bundle.get("STATUS"), "STATUS")
            builder.put(if (bundle.get("TXNAMOUNT") == null) "" else bundle.get("TXNAMOUNT"), "TXNAMOUNT")
            builder.put(if (bundle.get("TXNDATE") == null) "" else bundle.get("TXNDATE"), "TXNDATE")
            // Same null-to-empty rule as the fields above, with the condition written the other
            // way round.
            builder.put(if (bundle.get("TXNID") != null) bundle.get("TXNID") else "", "TXNID")
            val params = CommonParams(builder)
            val call: Call<SubscriptionResponse> = RestClient.getService().subscriptionResponseFromPayTmSDK(params.getMap())
            val activity: FragmentActivity = fragment.requireActivity()
            // The parameter text is captured now and handed to the callback along with the
            // fragment and activity.
            val paramsText = params.toString()
            call.enqueue(PayTmSubscriptionCallback(fragment, activity, paramsText))
        }
    }

    var mainRepository: MainRepository? = null
    var subscriptionViewModel: SubscriptionViewModel? = null
    var coursesAdapter: CoursesAdapter? = null
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros: 499.0 formats as "499", 12.50 as
     * "12.5", 33.333 as "33.33".
     */
    val priceFormat: DecimalFormat = DecimalFormat("#.##")
    var userCacheManager: UserCacheManager? = null
    var finalAmount = 0.0
    var actualAmount = 0.0
    var isCheckoutOpen: Boolean = false
    var alertDialog: androidx.appcompat.app.g? = null
    var confirmDialog: androidx.appcompat.app.g? = null
    var inviteCode: String? = null
    var bundleEndDate: String? = null
    var couponMessage: String? = null
    var bundleTitle: String? = null
    var couponCode: String = ""
    var membershipEndDate: String? = null
    var categoryName: String? = null
    var paymentOption = ""
    var couponDiscount = ""
    var purchasedType: Int = -1
    var pendingRequestCode: Int = 0
    var purchaseHelper: PlansPurchaseHelper? = null
    var countdownTimer: CountDownTimer? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isGift: Boolean = false
    var isCardPaymentEnabled = false
    var isAskToPayEnabled = false
    var isTruecallerEnabled = false
    var isCouponSuccess: Boolean = false
    var isCouponApplied = false
    var isCouponValid: Boolean = false
    var isAutoRenewEnabled: Boolean = false
    var isSubscriptionActive = false
    var couponApplied = false
    var hasMorePlans = false
    var faceBookAppEventLogger: com.facebook.appevents.k? = null
    var isGiftFlowOpen = false
    var contactUsFlag: String? = null
    var additionalDiscount = ""
    var currencyType: String? = ""
    var currencySymbol: String? = null
    var couponMessage2: String = ""
    var purchasedCourseAdapter: PurchasedCourseAdapter? = null
    var chapterAdapter: ChapterAdapter? = null
    var binding: PlansPurchaseBinding? = null
    var isFreeTrial: Boolean = false
    val courseList = ArrayList<CoursePackage.Item>()
    var offerAdapter: OfferAdapter? = null
    var youTubePlayer: com.google.android.youtube.player.c? = null
    var planDescription: String? = null
    var isBackPressed = false
    var appEventsLogger: com.facebook.appevents.k? = null
    var couponAdapter: CouponAdapter? = null
    var plans: ArrayList<ViewMorePlansModel.PlanItem>? = null
    var planListAdapter: PlanListAdapter? = null
    var selectedPlanIndex: Int = -1
    var planId: String = ""
    val isInternationalUser = true
    var isPayuReady: Boolean = false
    var payuResponse: PayuResponse? = null
    var giftPlanIndex: Int = -1
    var couponCode2 = ""
    var bottomSheetDialog: com.google.android.material.bottomsheet.h? = null
    val facebookParams = Bundle()
    val purchaseParams = Bundle()
    var couponMessage1: String? = null
    var giftEmail = ""
    var giftPhone = ""
    var giftName = ""
    var activePlanPosition = -1
    val paymentOptionItems = ArrayList<Any>()
    var buyTogetherAdapter: BuyTogetherAdapter? = null
    var appliedCouponCode: String = ""
    var bankName = ""
    var offerTitle = ""
    var isLoadingState = false
    var isCourseBundle = false
    var isPlanPaused = false
    var discountAmount = 0.0
    var isFirstLoad = false
    var couponVisible = false
    var isCouponCached = false
    var giftBottomSheet: com.google.android.material.bottomsheet.h? = null
    var razorpay: Razorpay? = null
    var bannerUrl = ""
    var showAllPlans = false
    var hasExpiry = false
    var isLoggedIn = false
    var isOfferApplied = false
    var paymentBottomSheet: com.google.android.material.bottomsheet.h? = null
    var payUtilUseCases: PayUtilUseCases? = null
    var isGiftEnabled = false

    // Shows a snackbar whenever the network connection goes away or comes back
    val connectivityChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("noConnectivity")) {
                // The extra is ConnectivityManager's no-connectivity flag. Its absence is already
                // ruled out above, so the default true is never used here.
                val noConnectivity = intent.getBooleanExtra("noConnectivity", true)
                if (!noConnectivity) {
                    onBackOnline()
                    Snackbar.make(
                        requireBinding().parentLayout,
                        getString(StringRes.back_online),
                        Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    // The offline snackbar stays until dismissed; the back-online one disappears
                    // after a short time.
                    Snackbar.make(
                        requireBinding().parentLayout,
                        getString(StringRes.error_internet_connection),
                        Snackbar.LENGTH_INDEFINITE
                    ).show()
                }
            }
        }
    }

    val logTag = "PlansPurch##"
    var retryCount = 0
    var isPaymentStarted = false
    var isPaymentCompleted = false
    var paymentMode = ""

    /**
     * Activity-result launchers have to be registered before the fragment is created, so this is
     * done in the initializer rather than in a lifecycle callback.
     */
    init {
        // Closes the host activity once the launched screen returns
        registerForActivityResult(androidx.activity.result.contract.d()) {
            requireActivity().finish()
        }
    }

    var scrollPosition = 0
    var isTimerRunning = false
    var isApiCalled = false
    var isViewCreated = false
    var selectedBank: String? = null
    var isCouponSheetOpen = false
    var offerDiscount: Double = 0.0
    var currentPrice: Double = 0.0
    var handler: Handler? = null
    var purchaseCallback: PlansPurchaseCallback? = null
    var lastResultCode: Int = 0
    var currentStep = 1
    var cancelDialog: AlertDialog? = null
    var isDialogShown = false
    var isTruecallerVerified = false
    var payuUiWidget: com.payu.payuui.Widget.a? = null
    val payuSuccessListener = PayuSuccessListener(this)
    var progressDialog: Dialog? = null
    var truecallerSDK: TruecallerSDK? = null

    ////////////// Razerpay

    fun startRazorpayPayment(amount: Int) {
        // Dismissed in the card-payment, error and success callbacks below.
        ProgressDialogHelper.show(requireActivity())
        // The payment channel sent to the server depends on the amount being charged.
        val paymentThrough = CommonUtil.getPaymentThrough(amount)
        val requestMap = CommonParams(CommonParams.Builder().apply {
            put(userCacheManager!!.getToken(), "token")
            put("YOUR_API_KEY", "apiKey")
            put(requireViewModel().courseId, "CourseId")
            put("", "contentType")
            put("", "ContentId")
            put(requireViewModel().catId, "CatId")
            put(requireViewModel().catName, "CatName")
            put(purchasedType, "PurchasedType")
            put(inviteCode, "ReferralCode")
            put(currencyType, "currencyType")
            // isInternationalUser is a constant true, so "US" is always sent.
            put(if (isInternationalUser) "US" else "IN", "counteryCode")
            put(giftName, "GiftName")
            put(giftEmail, "GiftEmail")
            put(giftPhone, "GiftPhn")
            put(requireViewModel().bundleId, "bundleId")
            put(paymentThrough, "PaymentThrough")
        }).getMap()

        payUtilUseCases!!.initRazorpayPayment(requestMap, amount, requireBinding().linearLayout5, currencyType, object : RazorPayCallback {
            // The transaction and order ids are stored before the isValid check, so the later
            // success and error callbacks can use them whichever way validation goes.
            override fun onSuccessRazorPayValidation(transactioId: String, orderId: String, isValid: Boolean) {
                Log.e("ddd", "onSuccessRazorPayValidation $isValid")
                requireViewModel().transactionId = transactioId
                planId = orderId
                // Valid: show linearLayout5, the container handed to initRazorpayPayment. Invalid:
                // hide it and return to the payment options and bottom bar.
                if (isValid) {
                    requireBinding().cardPaymentLayout.rootLayout.visibility = View.GONE
                    requireBinding().loaderLayout.progressLayout.visibility = View.GONE
                    requireBinding().linearLayout5.visibility = View.VISIBLE
                } else {
                    requireBinding().cardPaymentLayout.rootLayout.visibility = View.GONE
                    requireBinding().linearLayout5.visibility = View.GONE
                    requireBinding().loaderLayout.progressLayout.visibility = View.GONE
                    requireBinding().paymentOptionsLayout.visibility = View.VISIBLE
                    requireBinding().bottomLayout.visibility = View.VISIBLE
                }
            }

            override fun onRazorpayCardPayment(
                razorpay__: Razorpay,
                amount: String,
                currency: String,
                email: String,
                phone: String,
                transaction: String,
                orderId: String
            ) {
                // The Razorpay instance and ids are kept on the fragment for the Pay button and
                // for submitPaymentResult.
                razorpay = razorpay__
                requireViewModel().transactionId = transaction
                planId = orderId
                // Closes the progress dialog opened in startRazorpayPayment. The validation and
                // order-created callbacks leave it open.
                ProgressDialogHelper.dismiss()
                firebaseAnalytics!!.logEvent("Sub_razorpay_cardScr_view", null)

                requireBinding().cardPaymentLayout.tvMembershipTill.text =
                    String.format("Infinity membership\ntill %s", membershipEndDate)

                // purchasedType selects the discount text: type 1 shows only a percentage, all
                // other types show the saved amount and the percentage.
                when (purchasedType) {
                    1 -> {
                        // A zero list price hides the discount row, so the percentage below never
                        // divides by zero in this branch.
                        if (actualAmount == 0.0) {
                            requireBinding().cardPaymentLayout.tvDiscount.text = "0%"
                            requireBinding().cardPaymentLayout.tvDiscount.visibility = View.GONE
                            requireBinding().cardPaymentLayout.tvDiscountLabel.visibility = View.GONE
                        } else {
                            val original = String.format(
                                "%s%s",
                                currencySymbol,
                                priceFormat.format(actualAmount)
                            )
                            SpannableStringBuilder(original).apply {
                                setSpan(
                                    StrikethroughSpan(),
                                    0,
                                    original.length,
                                    0
                                )
                            }
                            // Percentage off the list price, e.g. actualAmount 500 and finalAmount
                            // 400 give 20.0, shown as "20%"; 499 and 333 give 33.266…, shown as
                            // "33.27%".
                            val discountPercentage = (actualAmount - finalAmount) / actualAmount * 100
                            // Equal list and final prices give 0.0, and the discount row is hidden
                            // rather than showing "0%".
                            if (discountPercentage != 0.0) {
                                requireBinding().cardPaymentLayout.tvDiscount.text =
                                    String.format("%s%%", priceFormat.format(discountPercentage))
                            } else {
                                requireBinding().cardPaymentLayout.tvDiscount.visibility = View.GONE
                                requireBinding().cardPaymentLayout.tvDiscountLabel.visibility = View.GONE
                            }
                        }
                    }

                    2, 4 -> {
                        Log.e("actualAmountSubcourse33", "" + actualAmount)
                        val original = String.format(
                            "%s%s",
                            currencySymbol,
                            priceFormat.format(actualAmount)
                        )
                        SpannableStringBuilder(original).apply {
                            setSpan(
                                StrikethroughSpan(),
                                0,
                                original.length,
                                0
                            )
                        }
                        // Types 2 and 4 show the saving as an amount plus a percentage, e.g. 500
                        // and 400 with symbol "$" give "$100 (20%)".
                        val discount = actualAmount - finalAmount
                        val percentage = (discount / actualAmount) * 100
                        requireBinding().cardPaymentLayout.tvDiscount.text = String.format(
                            "%s%s",
                            currencySymbol,
                            "${priceFormat.format(discount)} (${
                                String.format("%s%%", priceFormat.format(percentage))
                            })"
                        )
                    }

                    else -> {
                        Log.e("actualAmountSubcourse33", "" + actualAmount)

                        val original = String.format(
                            "%s%s",
                            currencySymbol,
                            priceFormat.format(actualAmount)
                        )
                        SpannableStringBuilder(original).apply {
                            setSpan(
                                StrikethroughSpan(),
                                0,
                                original.length,
                                0
                            )
                        }
                        // Same amount-plus-percentage text as types 2 and 4, used for every other
                        // purchasedType, including the initial -1.
                        val discount = actualAmount - finalAmount
                        val percentage = (discount / actualAmount) * 100
                        requireBinding().cardPaymentLayout.tvDiscount.text = String.format(
                            "%s%s",
                            currencySymbol,
                            "${priceFormat.format(discount)} (${
                                String.format("%s%%", priceFormat.format(percentage))
                            })"
                        )
                    }
                }

                // A zero final amount leaves tvFinalAmount with whatever text it already had.
                if (finalAmount != 0.0) {
                    requireBinding().cardPaymentLayout.tvFinalAmount.text =
                        String.format("%s%s", currencySymbol, priceFormat.format(finalAmount))
                }

                // A fresh widget is created, with the success listener attached, each time the
                // card screen opens.
                payuUiWidget = com.payu.payuui.Widget.a().apply { r1 = payuSuccessListener }
                requireBinding().cardPaymentLayout.rootLayout.visibility = View.VISIBLE
                requireBinding().paymentOptionsLayout.visibility = View.GONE
                requireBinding().bottomLayout.visibility = View.GONE
                // Card fields are cleared so entries from an earlier attempt don't reappear.
                requireBinding().cardPaymentLayout.etCardName.text?.clear()
                requireBinding().cardPaymentLayout.etExpiry.text?.clear()
                requireBinding().cardPaymentLayout.etCardNumber.text?.clear()
                requireBinding().cardPaymentLayout.etCvv.text?.clear()
                requireBinding().cardPaymentLayout.etExpiry.setOnKeyListener(null)
                requireBinding().cardPaymentLayout.etExpiry.onFocusChangeListener =
                    CouponFocusListener(this@PlansPurchaseFragment)
                requireBinding().cardPaymentLayout.etExpiry.setOnClickListener(
                    PlansClickListener(this@PlansPurchaseFragment, 1)
                )

                requireBinding().cardPaymentLayout.etCardNumber.addTextChangedListener(
                    CouponTextWatcher(this@PlansPurchaseFragment)
                )
                // The Pay button takes the integer amount passed to startRazorpayPayment, not
                // finalAmount.
                requireBinding().cardPaymentLayout.btnPay.setOnClickListener(
                    OnOptionDClickListener(
                        this@PlansPurchaseFragment,
                        amount,
                        phone,
                        email,
                        0
                    )
                )
            }

            // Order creation only stores state; the UI is left unchanged.
            override fun onRazorpayOrderCreated(
                razorpay__: Razorpay,
                phone: String,
                email: String,
                transaction: String,
                orderId: String
            ) {
                razorpay = razorpay__
                requireViewModel().transactionId = transaction
                planId = orderId
            }

            override fun onPaymentError(code: Int, s: String) {
                // isAdded is checked first so requireActivity() is never called on a detached
                // fragment, where it would throw.
                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed && ProgressDialogHelper.isShowing()) {
                    ProgressDialogHelper.dismiss()
                }
                requireBinding().linearLayout5.visibility = View.GONE
                requireBinding().paymentOptionsLayout.visibility = View.VISIBLE
                requireBinding().bottomLayout.visibility = View.VISIBLE
                requireBinding().cardPaymentLayout.rootLayout.visibility = View.GONE
                // Failures while reporting are only logged, so the payment-options layout restored
                // above stays visible even if reporting throws.
                try {
                    if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed && ProgressDialogHelper.isShowing()) {
                        ProgressDialogHelper.dismiss()
                    }
                    handlePaymentFailure("Transaction Failed")
                    // A failed payment is reported with an empty payment id and the order id kept
                    // in planId.
                    submitPaymentResult("", planId, false)
                } catch (e: Exception) {
                    Log.e("OnPaymentError", "Exception in onPaymentError$e")
                }
            }

            override fun onPaymentSuccess(razorpayPaymentId: String) {
                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed && ProgressDialogHelper.isShowing()) {
                    ProgressDialogHelper.dismiss()
                }
                // Hides the Razorpay container and brings back the payment options once the
                // payment returns.
                requireBinding().linearLayout5.visibility = View.GONE
                requireBinding().paymentOptionsLayout.visibility = View.VISIBLE
                // The success is submitted only when a transaction id was stored by an earlier
                // callback; otherwise nothing is sent and only the layouts change.
                if (!TextUtils.isEmpty(requireViewModel().transactionId)) {
                    submitPaymentResult(razorpayPaymentId, planId, true)
                }
            }
        })
    }
}
