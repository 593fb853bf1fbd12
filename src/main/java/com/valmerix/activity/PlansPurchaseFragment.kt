package com.valmerix.activity

import android.annotation.SuppressLint
import androidx.appcompat.app.AlertDialog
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
import com.valmerix.R
import com.valmerix.adapter.BuyTogetherAdapter
import com.valmerix.adapter.PlanCourseFilterAdapter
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
import com.valmerix.payment.SubscriptionViewModel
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
import android.app.AlarmManager
import android.app.PendingIntent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.widget.Toast
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.DialogGiftSuccessBinding
import com.valmerix.datamodels.PaymentResponse
import com.valmerix.service.FailureStatusReceiver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Calendar
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.adapter.CourseAdapter
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.Locale
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.valmerix.Course.CallActionListener
import com.valmerix.Course.CourseActionListener
import com.valmerix.adapter.StringListAdapter
import com.valmerix.databinding.BottomSheetFailureBinding
import com.valmerix.databinding.ContactUsDialogBinding
import com.valmerix.databinding.CorrectQuestionsBinding
import com.valmerix.databinding.ExitPopup2Binding
import com.valmerix.databinding.PaymentFailureDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Arrays
import com.valmerix.datamodels.PaymentLinkResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.squareup.picasso.Picasso
import com.valmerix.datamodels.CatIdItem
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.UserProfile
import com.valmerix.databinding.EmptyStateBinding
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Currency
import androidx.recyclerview.widget.GridLayoutManager
import com.valmerix.datamodels.BundleCourseList
import com.valmerix.datamodels.Course
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ceil
import android.content.pm.PackageManager
import android.net.Uri
import com.valmerix.callback.PhonePeCallback
import com.valmerix.callback.TransactionCallback
import java.util.Objects
import kotlin.math.max
import android.os.Looper
import android.os.Parcelable
import android.view.Window
import android.view.WindowManager
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.ProgressWheel
import com.payu.paymentparamhelper.PostData
import com.payu.payuui.Activity.PaymentsActivity
import java.lang.reflect.Type
import java.util.LinkedHashMap
import android.app.Activity
import androidx.core.view.isVisible
import com.valmerix.databinding.TitleBinding
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.valmerix.sdkSingletonClasses.TruecallerClient
import com.valmerix.util.AlertUtil
import com.google.android.youtube.player.YouTubePlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valmerix.Course.ActionClickListener2
import com.valmerix.Course.ClickDispatcher3
import com.valmerix.Course.ViewClickHandler
import com.valmerix.adapter.CouponAdapter2
import com.valmerix.datamodels.ApplyReferralResponse
import com.valmerix.datamodels.AvailableCoupon
import com.google.android.material.textview.MaterialTextView
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayerFragment
import javax.inject.Inject
import com.valmerix.databinding.HeaderSingleViewBinding
import com.valmerix.util.PaymentUtil

/**
 * Implements View.OnClickListener, so every view given this fragment as its listener arrives in
 * onClick, which dispatches on the view id. PaymentResultListener provides onPaymentSuccess and
 * onPaymentError for Razorpay checkouts that report to this fragment.
 * PaymentRelatedDetailsListener provides onPaymentRelatedDetailsResponse, which stores the
 * PayuResponse that the override k then reads. The Razorpay callback object built in
 * startRazorpayPayment has its own onPaymentSuccess and onPaymentError with nearly the same steps,
 * so a change to one pair usually needs the same change in the other.
 */
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {

    /**
     * Companion members are shared by every instance of the fragment in the process. savePageEvent
     * reads lastRefreshTime as the page-open time. The two static helpers take the fragment as an
     * explicit argument because they have no receiver instance.
     */
    companion object {
        var lastRefreshTime = 0L
        var instanceCount = 0
        const val DEFAULT_RETRY_LIMIT = 0

        /**
         * Requests the purchase plans for the view model's bundle and category. Nothing is sent,
         * and no observer runs, while CommonUtil reports no network. A null currencyType becomes
         * INR before the request, but the field's empty-string default is not null and is sent
         * unchanged. couponCode is sent as an empty string on this call. The request runs on a new
         * thread and ViewMorePlansObserver gets the answer on the main thread. onViewCreated,
         * fetchPlans and applyReferral2 call it.
         */
        @JvmStatic
        fun apiCallToGetViewMorePlans(fragment: PlansPurchaseFragment) {
            val context = fragment.requireContext()
            if (CommonUtil.isNetworkConnected(context)) {
                if (fragment.currencyType == null) {
                    fragment.currencyType = "INR"
                }
                Log.e("llll", "__apiCallToGetViewMorePlans _apicalled")
                val builder = CommonParams.Builder()
                builder.put(fragment.userCacheManager!!.getToken(), "token")
                builder.put("YOUR_API_KEY", "apiKey")
                builder.put(fragment.requireViewModel().bundleId, "bundleId")
                builder.put(fragment.requireViewModel().catId, "catId")
                builder.put("", "couponCode")
                builder.put(fragment.currencyType, "currencyType")
                val params = CommonParams(builder)
                Log.e("eee apicalled getvmore", "-1__" + params.getMap())
                RestClient.getRxService().getViewMorePurchasePlans(params.getMap())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ViewMorePlansObserver(fragment))
            }
        }

        /**
         * Sends a Paytm SDK result bundle to the server. Each of the fourteen listed fields is
         * copied under its own key, with an empty string when the bundle lacks it, so the request
         * always carries all fourteen keys. requireActivity throws IllegalStateException once the
         * fragment is detached, so this must run while it is attached.
         * SubscriptionResponseResolver gets the response together with the activity and the
         * request's text.
         */
        @JvmStatic
        fun sendPayTmResponse(fragment: PlansPurchaseFragment, bundle: Bundle) {
            val builder = CommonParams.Builder()
            builder.put(fragment.userCacheManager!!.getToken(), "token")
            builder.put("YOUR_API_KEY", "apiKey")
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
            builder.put(if (bundle.get("TXNID") != null) bundle.get("TXNID") else "", "TXNID")
            val params = CommonParams(builder)
            val call: Call<com.valmerix.datamodels.ApiResponse> = RestClient.getService().subscriptionResponseFromPayTmSDK(params.getMap())
            val activity: FragmentActivity = fragment.requireActivity()
            val paramsText = params.toString()
            call.enqueue(SubscriptionResponseResolver(fragment, activity, paramsText))
        }
    }

    var mainRepository: MainRepository? = null

    /** Typed access to the view binding and to the view model shared with the host, under the names the screen's pieces use. */
    fun getBinding(): PlansPurchaseBinding = binding
    fun requireBinding(): PlansPurchaseBinding = binding
    fun getSubscriptionViewModel(): SubscriptionViewModel = subscriptionViewModel
    fun requireViewModel(): SubscriptionViewModel = subscriptionViewModel
    val viewModel: SubscriptionViewModel
        get() = subscriptionViewModel

    /**
     * Only inflates the layout. binding is a lateinit field, so anything that reads it before this
     * runs throws UninitializedPropertyAccessException. The view is not attached to container here
     * because the fragment manager attaches it itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PlansPurchaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires the screen: the view model of the host PaymentBaseActivity (filled there from the start extras), the click
     * handlers, the connectivity receiver that onDestroy unregisters, and the first loads (payment details, package,
     * plans).
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the host activity rather than to this fragment, so it
        // survives fragment recreation and is the same instance that the host and the activity's
        // other fragments get from the same provider.
        subscriptionViewModel = androidx.lifecycle.ViewModelProvider(requireActivity(), SubscriptionViewModel.Factory)[SubscriptionViewModel::class.java]
        // userCacheManager is lateinit and must be set before the loads at the end of this method,
        // which all read its token.
        userCacheManager = UserCacheManager.getInstance(requireContext())
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        facebookLogger = AppEventsLogger.newLogger(requireContext())
        // PayUtilUseCases gets the shared view model and the view's lifecycle owner.
        // startPurchase, startPhonePePayment, startRazorpayPayment and submitTransactionUpdate all
        // dereference it with !!, so none of them may run before this line.
        payUtilUseCases = PayUtilUseCases(requireActivity(), subscriptionViewModel, viewLifecycleOwner)
        // With no arguments an empty Bundle is used, so inviteCode and contentType become null and
        // applyEmoney false. A non-empty contentType later makes fetchPaymentDetails show the
        // locked-content dialog on every call.
        val args = arguments ?: Bundle()
        inviteCode = args.getString("inviteCode")
        contentType = args.getString("contentType")
        applyEmoney = args.getBoolean("apply_emoney")
        categoryName = subscriptionViewModel.categoryName
        // A cached profile counts as logged in. setMorePlansAdapter restores the selected plan, or
        // clicks btnSubscribe, only when this is true.
        isLoggedIn = userCacheManager.getUserProfile() != null
        setClickListeners()
        // findViewById with ?. skips ids that are not in this layout instead of failing, so the
        // same list works with whichever views exist; every view found sends its clicks to onClick
        // below.
        for (id in intArrayOf(R.id.cvContinuePayment, R.id.tvApplyReferral, R.id.llPhonePe, R.id.llGpay, R.id.llUpi, R.id.llPaypal,
                R.id.llCardInternational, R.id.llOtherInternational, R.id.tvChangeCurrency, R.id.llGiftToSomeone, R.id.llAskToPay,
                R.id.llNeedHelp, R.id.cvViewAllPlans, R.id.tvCategoryTitle, R.id.llFAQTitle)) view.findViewById<View>(id)?.setOnClickListener(this)
        // Registered on the activity rather than on the view, so it stays registered past
        // onDestroyView. onDestroy unregisters it, and unregisterReceiver throws
        // IllegalArgumentException if this line never ran.
        requireActivity().registerReceiver(connectivityChangeReceiver, android.content.IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        // Each non-null payment-details value rebinds the screen and reloads the coupon list; null
        // values are skipped, including the null that an empty cached entry parses to in
        // fetchPaymentDetails.
        subscriptionViewModel.paymentDataLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            bindSubscriptionData(it)
            // The coupons of "I have a question" (showPlanDialog), with the apply-coupon dialog's params.
            subscriptionViewModel.getAvailableCoupons(CommonParams(CommonParams.Builder().put(userCacheManager.getToken(), "token")
                .put("YOUR_API_KEY", "apiKey").put("inr", "currentCurrencyType")).getMap())
        }
        // A new ExpandableAdapter is built for every FAQ list emitted; faqAdapter keeps the latest
        // one so the FAQ view-more toggle in onClick can change its group count.
        subscriptionViewModel.faqsLive.observe(viewLifecycleOwner) {
            val adapter = com.valmerix.payment.ui.ExpandableAdapter(requireActivity(), ArrayList<Any>(it))
            faqAdapter = adapter
            binding.elvFaq.setAdapter(adapter)
        }
        // FAQs are requested by bundleId; the resulting list arrives through faqsLive above.
        subscriptionViewModel.getFaqsForBundleId(CommonParams(CommonParams.Builder().put(userCacheManager.getToken(), "token")
            .put("YOUR_API_KEY", "apiKey").put(subscriptionViewModel.bundleId, "bundleId")).getMap())
        // The three first loads run independently and finish in any order: payment details, which
        // may come straight from the preference cache, the bundle's package details, and the plan
        // list.
        fetchPaymentDetails()
        fetchBundleDetails()
        apiCallToGetViewMorePlans(this)
    }

    // ---- Members the screen's pieces call under these names (the same steps as the named members they use).
    val payuSubmitListener: PlansExpiryDateListener
        get() = payuSuccessListener

    /** Closes the loaders of a finished request. */
    val mtag: String
        get() = logTag
    val allPlans: ArrayList<ViewMorePlansModel.PlanItem>?
        get() = plans
    var isCouponDialogShown = false
    var planAdapter: OfferAdapter? = null

    /** The view model, which holds the payment's transaction. */
    fun getPaymentBase(): SubscriptionViewModel = subscriptionViewModel
    val paidAmount: Double
        get() = finalAmount
    val price: Double
        get() = currentPrice

    /** The payment's outcome is asked from the server (GetTransactionDetailsAfterPayment). */
    fun openPaymentResult(txnId: String?, amount: String?, isPaymentDoneAtApp: String, isRetry: Boolean) =
        fetchTransactionDetails(txnId, amount, isPaymentDoneAtApp, isRetry)

    /**
     * Same as finishPaymentFlow: failed_status is cleared and both reminder alarms are cancelled.
     */
    fun onPurchaseCompleted() = finishPaymentFlow()

    /** The next step of the price animation (as PriceUpdateRunnable runs it). */
    fun showPriceViews(isIncrementing: Boolean) = animatePriceStep(isIncrementing)

    /** The payment is still pending: the loaders stay while the status is asked again. */
    fun handlePendingPayment() {
        // Only the loading animation is made visible; this method sends no request itself.
        binding.loadingAnimation.visibility = View.VISIBLE
    }

    /** The status could not be fetched: the loaders close and the failure sheet shows. */
    fun onTransactionDetailsFailed(isRetry: Boolean) {
        hideProgress()
        binding.loadingAnimation.visibility = View.GONE
        // false means the failure sheet opens without fetching payment details again; any loader
        // dialog and the animation are closed first.
        onPaymentFailed(false)
    }

    var purchaseDialog: Dialog? = null
    var offerDialog: Dialog? = null

    /**
     * isDialogShown holds the inverse of the flag passed in, so handleDialogDismissed(true) marks
     * no dialog as showing.
     */
    fun handleDialogDismissed(dismissed: Boolean) {
        isDialogShown = !dismissed
    }

    /** A gift code was applied by the server: it is kept as the screen's code and the user's profile is fetched again. */
    fun applyCode(code: String?, items: ArrayList<Any>, a: Boolean, b: Boolean, c: Boolean, d: Boolean) {
        // Only code is used; items and the four flags are ignored. refreshUserInfo then requests
        // GetUserInfo and saves the returned profile in the user cache.
        inviteCode = code
        refreshUserInfo(true, false)
    }

    /** The older payment screen's coupon and referral apply: the server call that takes either code. */
    fun applyCoupon(code: String?, discount: String) = applyReferral2(code ?: "", discount)
    fun applyReferralCode(code: String, discount: String) = applyReferral2(code, discount)
    /** "Join" on the referral offer dialog: the screen's referral code is applied. */
    fun onReferralCodeApplied() = applyReferral2(inviteCode ?: "", "0")
    /** A sheet over the plans was closed: the pay button shows the selected plan's price again. */
    fun updatePayButton(refresh: Boolean) {
        // payNowtext is lateinit and is assigned in applyCouponToPlans, so calling this with true
        // before any plan has had a coupon applied throws UninitializedPropertyAccessException.
        // false leaves the button text as it is.
        if (refresh) binding.tvPayNow.text = CommonUtil.styledPayNowText(payNowtext)
    }

    fun hideProgress() {
        // Closes two loaders: the global ProgressDialogHelper dialog if it is showing, and the
        // inline loaderLayout. loadingAnimation and the shimmer are not touched here.
        if (ProgressDialogHelper.isShowing()) ProgressDialogHelper.dismiss()
        binding.loaderLayout.progressLayout.visibility = View.GONE
    }

    /** A payment that did not complete: the failure sheet (onPaymentFailed). */
    fun updatePaymentStatus(fetchPaymentOptions: Boolean) = onPaymentFailed(fetchPaymentOptions)
    /**
     * isGift is ignored; the failure sheet always opens without fetching payment details again.
     */
    fun setPaymentFailed(isGift: Boolean) = onPaymentFailed(false)

    /**
     * The response model is not read. The purchase is logged from finalAmount, currencyType and
     * the two parameter bundles that buildPurchaseBundles fills.
     */
    fun trackPaymentSuccessEvent(transactionStatusModel: PaymentResponse) = trackPurchaseEvent()

    /** The connection is back: the payment details are loaded again. */
    fun onBackOnline() = fetchPaymentDetails()

    fun updateCheckoutState(open: Boolean) {
        // isCheckoutOpen is a one-shot flag: when applyWalletMoney finds it true, it clears it and
        // returns without applying wallet money. onTransactionFailed and handlePaymentFailure set
        // it for every non-PayPal payment.
        isCheckoutOpen = open
    }

    /**
     * Writes the failed_* preference keys that describe the failed purchase.
     * updateFailedPreferencesOnBackPress reads payment data with !!, so callers check
     * getPaymentData() first, as onTransactionFailed and handlePaymentFailure do.
     */
    fun saveFailedPaymentPreferences() = updateFailedPreferencesOnBackPress()

    /** The package's title as the payment details name it. */
    fun getPackageTitle(): String? = subscriptionViewModel.paymentData?.getPlanName() ?: ""

    /**
     * Category name straight from the view model, used in the course grid header.
     */
    fun getCategoryTitle(): String = subscriptionViewModel.catName
    fun categoryTitle(): String = getCategoryTitle()

    /** After the plan views are refreshed, the total of the selected plan is shown. */
    fun onPlanViewsUpdated() = showTotalPrice(finalAmount)

    fun markPaymentOptionSelected(view: View) {
        // Only sets the tapped view's selected state; other payment option views are not cleared
        // here, so several can appear selected after successive taps.
        view.isSelected = true
    }

    /** The offer's countdown has ended: its timer is hidden. */
    fun onOfferTimerFinished() {
        binding.tvOfferTimer.visibility = View.GONE
    }

    fun openNeedHelp() = showContactUsDialog()
    fun showAskQuestion(dismiss: Boolean) = showPlanDialog(dismiss)
    /**
     * Action 0 opens the system share chooser with the package text built by shareVia.
     */
    fun shareInviteCode() = shareVia(0)
    fun fetchPlans() = apiCallToGetViewMorePlans(this)

    /** Back from a payment screen: the payment web view is closed and the screen's content shown again. */
    fun refreshPaymentUi() {
        binding.paymentWebviewLay.visibility = View.GONE
        binding.maskedLayout.visibility = View.VISIBLE
    }

    /** A payment screen has answered; its outcome is being confirmed with the server. */
    fun updatePaymentState() {
        // isPaymentInProgress is also set by k, which sends it to PaymentsActivity as the
        // isStandAlonePhonePeAvailable extra.
        isPaymentInProgress = true
    }

    /** The payment flow is over: the failure reminders are cancelled. */
    fun finishPaymentFlow() = cancelFailureAlarms()

    /** The payment was cancelled: the cancellation is reported and the failure sheet shown. */
    fun handlePaymentCancelled(fromRedirect: Boolean) {
        // fromRedirect is not read. onTransactionFailed reports the cancellation to the server and
        // schedules the one-hour reminder; onPaymentFailed(false) then shows the failure sheet
        // without fetching payment details again.
        onTransactionFailed()
        onPaymentFailed(false)
    }

    /** PaymentBaseActivity hands on the results of the payment screens and apps started for a result. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first so the base Fragment handling happens; the routing by request code is
        // in handleActivityResult.
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode, data)
    }
    /**
     * The explicit getSubscriptionViewModel() function above would clash on the JVM with this
     * property's default getter, so the getter is renamed. binding below is renamed for the same
     * reason, because of getBinding().
     */
    @get:JvmName("subscriptionViewModelRef")
    lateinit var subscriptionViewModel: SubscriptionViewModel
    var coursesAdapter: CoursesAdapter? = null
    /**
     * Formats prices with at most two decimals and no trailing zeros: 499.0 becomes "499", 499.5
     * stays "499.5" and 10.0 / 3 becomes "3.33". The card screen, the coupon dialog,
     * showTotalPrice and refreshPlanViews share it.
     */
    val priceFormat: DecimalFormat = DecimalFormat("#.##")
    lateinit var userCacheManager: UserCacheManager
    /**
     * finalAmount is the amount charged. startPurchase and startPhonePePayment send it,
     * trackPurchaseEvent logs it, and the pay button refuses to continue while it is 0 and a plan
     * type is set. actualAmount is the price before discounts, used for the card screen's
     * strikethrough and discount percentage and sent as showingAmount when converting currency.
     */
    var finalAmount = 0.0
    var actualAmount = 0.0
    var isCheckoutOpen: Boolean = false
    var alertDialog: androidx.appcompat.app.AlertDialog? = null
    var confirmDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * The coupon or referral code in effect. It is sent as ReferralCode or invitecode in the
     * payment, plan and Razorpay requests, shown upper-cased in the coupon-applied dialog, and set
     * to an empty string when the coupon is removed.
     */
    var inviteCode: String? = null
    var bundleEndDate: String? = null
    var couponMessage: String? = null
    var bundleTitle: String? = null
    /**
     * Sent as the url parameter of fetchPaymentDetails, so it is part of the request text that
     * decides whether cached payment details are reused.
     */
    var couponCode: String = ""
    var membershipEndDate: String? = null
    var categoryName: String? = null
    /**
     * Label of the last tapped payment option, for example "PhonePe" or "UPI". The fallback
     * failure sheet compares it case-insensitively to reorder and label its payment methods, and
     * handleActivityResult can overwrite it from a result extra.
     */
    var paymentOption = ""
    /**
     * Coupon discount as text; empty or "0" means no coupon discount. resolveDiscountAmount
     * replaces it with a rounded whole number, and refreshPlanViews, computeTotalPrice and
     * updateSavingsText read it.
     */
    var couponDiscount = ""
    /**
     * -1 means no plan type has been chosen. 1, 2 and 3 become Monthly, Annual and Biennial in
     * buildPurchaseBundles, 1 makes the coupon entry show the monthly notice instead, and the
     * value is sent as PurchasedType in the payment requests.
     */
    var purchasedType: Int = -1
    /**
     * Retry counter for requestPaymentLink: a failure retries only while it is below 1, so the
     * first failure triggers one extra request and later failures none, unless the field is reset.
     */
    var pendingRequestCode: Int = 0
    var purchaseHelper: PlansPurchaseHelper? = null
    /**
     * The plan-expiry countdown; bindSubscriptionData cancels the previous timer before starting a
     * new one, so a rebind does not leave two running.
     */
    var countdownTimer: CountDownTimer? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isGift: Boolean = false
    var isCardPaymentEnabled = false
    var isAskToPayEnabled = false
    var isTruecallerEnabled = false
    /**
     * onClick uses isCouponSuccess as the open state of the included-courses section
     * (tvCategoryTitle) and isCouponApplied as the open state of the FAQ section (llFAQTitle).
     */
    var isCouponSuccess: Boolean = false
    var isCouponApplied = false
    var isCouponValid: Boolean = false
    /** Name of the bundle a bundle-offer code applied (ApplyReferralResolver). */
    var bundleName: String = ""
    fun applyBundle(name: String?) {
        // Only updates the bundle-name label; the bundleName field keeps its value.
        binding.layoutBundleInfo.tvBundleName.text = name
    }
    var isAutoRenewEnabled: Boolean = false
    var isSubscriptionActive = false
    var hasMorePlans = false
    var faceBookAppEventLogger: com.facebook.appevents.AppEventsLogger? = null
    var isGiftFlowOpen = false
    var contactUsFlag: String? = null
    /**
     * Extra discount text sent to PaymentOptionActivity and to the currency conversion request.
     * bindSubscriptionData sets it from bankName, and applyCouponToPlans and
     * showCouponAppliedDialog set it from the coupon figures.
     */
    var additionalDiscount: String? = ""
    /**
     * Currency code. It starts empty, becomes the server's currency or INR in
     * bindSubscriptionData, can be replaced by temporaryCurrency in onResume, and is upper-cased
     * in place by startPayPalPayment.
     */
    var currencyType: String? = ""
    /**
     * Symbol put before every shown price. It stays null until bindSubscriptionData, onResume or
     * setMorePlansAdapter sets it, and string templates print a null symbol as "null" in front of
     * the number.
     */
    var currencySymbol: String? = null
    var couponMessage2: String = ""
    var purchasedCourseAdapter: PurchasedCourseAdapter? = null
    var chapterAdapter: PlanCourseFilterAdapter? = null
    @get:JvmName("bindingRef")
    lateinit var binding: PlansPurchaseBinding
    var isFreeTrial: Boolean = false
    /**
     * The bundle's courses from fetchBundleDetails; CoursesAdapter shows a prefix of this list.
     */
    val courseList = ArrayList<CoursePackage.Item>()
    var offerAdapter: OfferAdapter? = null
    var youTubePlayer: com.google.android.youtube.player.YouTubePlayer? = null
    var planDescription: String? = null
    var isBackPressed = false
    var appEventsLogger: com.facebook.appevents.AppEventsLogger? = null
    var couponAdapter: CouponAdapter? = null
    /**
     * The plan list shown on the screen. applyReferral2 clears it and refills it in place with the
     * coupon-priced plans; many readers dereference it with !! and index it with
     * selectedPlanIndex.
     */
    var plans: ArrayList<ViewMorePlansModel.PlanItem>? = null
    var planListAdapter: PlanListAdapter? = null
    /**
     * Index of the chosen plan in plans, or -1. refreshPlanViews, updateSavingsText,
     * computeTotalPrice and updatePlanCourseInfo index plans with it directly, so they need a
     * valid index. applyCouponToPlans moves it to the matching plan's position in a new list, and
     * setMorePlansAdapter can reset it to -1.
     */
    var selectedPlanIndex: Int = -1
    var planId: String = ""
    /**
     * Always true, so startRazorpayPayment sends counteryCode US.
     */
    val isInternationalUser = true
    /**
     * Chooses the failure sheet: true shows the PayU sheet, false the fallback sheet with retry
     * and payment options. handlePaymentStatus sets it from a pending status, and
     * fetchTransactionDetails resets it to false before each status check.
     */
    var isPayuReady: Boolean = false
    /**
     * Set by onPaymentRelatedDetailsResponse; k acts only when it is non-null.
     */
    var payuResponse: PayuResponse? = null
    var giftPlanIndex: Int = -1
    var couponCode2 = ""
    var bottomSheetDialog: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    val facebookParams = Bundle()
    val purchaseParams = Bundle()
    var couponMessage1: String? = null
    /**
     * Gift recipient details sent as GiftName, GiftEmail and GiftPhn. handleActivityResult
     * overwrites them from non-empty result extras.
     */
    var giftEmail = ""
    var giftPhone = ""
    var giftName = ""
    var activePlanPosition = -1
    val paymentOptionItems = ArrayList<Any>()
    var buyTogetherAdapter: BuyTogetherAdapter? = null
    var appliedCouponCode: String = ""
    /**
     * Used as an amount: parsed as a number in the coupon calculations, shown in the wallet dialog
     * and compared with "0". Non-numeric text makes those parses fall back to 0, and an empty
     * value is treated as no amount.
     */
    var bankName = ""
    var offerTitle = ""
    /**
     * Set true when fetchBundleDetails starts. startPhonePePayment overwrites it with whether the
     * PhonePe app was found, and that value becomes part of the phonepe_ event name when the app
     * cannot be opened.
     */
    var isLoadingState = false
    var isCourseBundle = false
    var isPlanPaused = false
    /**
     * Discount in whole currency units. animatePriceStep counts it down by 5 per step,
     * applyCouponToPlans sets it from the coupon, showCouponAppliedDialog compares it with 5, and
     * the pay button resets it to 0.
     */
    var discountAmount = 0.0
    var isFirstLoad = false
    var couponVisible = false
    var isCouponCached = false
    var giftBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var razorpay: Razorpay? = null
    var bannerUrl: String? = ""
    /**
     * After the user opens all plans, setupPlans and applyCouponToPlans show every plan instead of
     * the first three.
     */
    var showAllPlans = false
    /**
     * When true, bindSubscriptionData shows the current access end date and, within 21 days of it,
     * the expiry countdown. The gift tap also sends it as isInfinity.
     */
    var hasExpiry = false
    var isLoggedIn = false
    var isOfferApplied = false
    var paymentBottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog? = null
    var payUtilUseCases: PayUtilUseCases? = null
    var isGiftEnabled = false

    // Shows a snackbar whenever the network connection goes away or comes back
    var connectivityChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only intents carrying the noConnectivity extra are handled, so the default true of
            // getBooleanExtra does not come into play. Coming back online also reloads payment
            // details through onBackOnline, and the short snackbar takes the place of the
            // indefinite offline one, because showing a new snackbar dismisses the one on screen.
            if (intent.hasExtra("noConnectivity")) {
                val noConnectivity = intent.getBooleanExtra("noConnectivity", true)
                if (!noConnectivity) {
                    onBackOnline()
                    Snackbar.make(
                        requireBinding().parentLayout,
                        getString(R.string.back_online),
                        Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    Snackbar.make(
                        requireBinding().parentLayout,
                        getString(R.string.error_internet_connection),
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

    init {
        // Closes the host activity once the launched screen returns
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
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
    /**
     * Created with the fragment and kept for its whole life; the card flow in startRazorpayPayment
     * attaches it on each card screen, and payuSubmitListener returns it.
     */
    val payuSuccessListener = PlansExpiryDateListener(this)
    var progressDialog: Dialog? = null
    var truecallerSDK: TruecallerSDK? = null

    ////////////// Razerpay

    fun startRazorpayPayment(amount: Int) {
        // Starts a Razorpay payment. amount is the payment-option code that the callers pass
        // (UPI_OPTION, PHONEPE_OPTION, CARD_INT_OPTION or GPAY_OPTION), which
        // CommonUtil.getPaymentThrough turns into the PaymentThrough value. The progress dialog
        // shown here is closed by the callbacks below. linearLayout5 is handed to
        // initRazorpayPayment, and the callbacks show or hide it.
        ProgressDialogHelper.show(requireActivity())
        val paymentThrough = CommonUtil.getPaymentThrough(amount)
        // The order request: user, course, category, plan type, referral code, currency, country,
        // any gift recipient and bundle; content type and content id are sent empty.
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
            put(if (isInternationalUser) "US" else "IN", "counteryCode")
            put(giftName, "GiftName")
            put(giftEmail, "GiftEmail")
            put(giftPhone, "GiftPhn")
            put(requireViewModel().bundleId, "bundleId")
            put(paymentThrough, "PaymentThrough")
        }).getMap()

        payUtilUseCases!!.initRazorpayPayment(requestMap, amount, requireBinding().linearLayout5, currencyType, object : RazorPayCallback {
            // Stores the transaction id and, in planId, the order id; razorPayComplete later sends
            // planId as orderId. A valid result keeps linearLayout5 on screen, while an invalid
            // one hides it and brings back the payment options and bottom bar.
            override fun onSuccessRazorPayValidation(transactioId: String, orderId: String, isValid: Boolean) {
                Log.e("ddd", "onSuccessRazorPayValidation $isValid")
                requireViewModel().transactionId = transactioId
                planId = orderId
                if (isValid) {
                    requireBinding().cardPaymentLayout.rootLayout.visibility = View.GONE
                    requireBinding().loaderLayout.progressLayout.visibility = View.GONE
                    requireBinding().linearLayout5.visibility = View.VISIBLE
                } else {
                    requireBinding().cardPaymentLayout.rootLayout.visibility = View.GONE
                    requireBinding().linearLayout5.visibility = View.GONE
                    requireBinding().loaderLayout.progressLayout.visibility = View.GONE
                    requireBinding().paymentOptionsLayout.root.visibility = View.VISIBLE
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
                // The Razorpay instance is kept so onRequestPermissionsResult can forward
                // permission results to it.
                razorpay = razorpay__
                requireViewModel().transactionId = transaction
                planId = orderId
                ProgressDialogHelper.dismiss()
                firebaseAnalytics!!.logEvent("Sub_razorpay_cardScr_view", null)

                // membershipEndDate can be null, which String.format prints as "null".
                requireBinding().cardPaymentLayout.tvMembershipTill.text =
                    String.format("Infinity membership\ntill %s", membershipEndDate)

                // purchasedType 1 shows only a percentage, hidden when actualAmount is 0 or equal
                // to finalAmount. Every other type shows the amount saved with the percentage:
                // actualAmount 1200 and finalAmount 900 give "₹300 (25%)" with a rupee symbol.
                when (purchasedType) {
                    1 -> {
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
                            // actualAmount 1000 and finalAmount 750 give (250 / 1000) * 100 = 25,
                            // shown as "25%"; equal prices give 0 and hide the discount row and
                            // its label.
                            val discountPercentage = (actualAmount - finalAmount) / actualAmount * 100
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

                // A finalAmount of 0 leaves the final-amount label with its previous text.
                if (finalAmount != 0.0) {
                    requireBinding().cardPaymentLayout.tvFinalAmount.text =
                        String.format("%s%s", currencySymbol, priceFormat.format(finalAmount))
                }

                payuUiWidget = com.payu.payuui.Widget.a().apply { r1 = payuSuccessListener }
                requireBinding().cardPaymentLayout.rootLayout.visibility = View.VISIBLE
                requireBinding().paymentOptionsLayout.root.visibility = View.GONE
                requireBinding().bottomLayout.visibility = View.GONE
                // Card fields are cleared so data typed for an earlier attempt is not reused; the
                // expiry key listener is removed and the focus and click listeners are set again.
                requireBinding().cardPaymentLayout.etCardName.text?.clear()
                requireBinding().cardPaymentLayout.etExpiry.text?.clear()
                requireBinding().cardPaymentLayout.etCardNumber.text?.clear()
                requireBinding().cardPaymentLayout.etCvv.text?.clear()
                requireBinding().cardPaymentLayout.etExpiry.setOnKeyListener(null)
                requireBinding().cardPaymentLayout.etExpiry.onFocusChangeListener =
                    PlansExpiryFocusListener(this@PlansPurchaseFragment)
                requireBinding().cardPaymentLayout.etExpiry.setOnClickListener(
                    PlansClickListener(this@PlansPurchaseFragment, 1)
                )

                requireBinding().cardPaymentLayout.etCardNumber.addTextChangedListener(
                    PlansCardNumberWatcher(this@PlansPurchaseFragment)
                )
                // The pay button carries this order's amount, phone and email into
                // PlansCardPayClickListener.
                requireBinding().cardPaymentLayout.btnPay.setOnClickListener(
                    PlansCardPayClickListener(
                        this@PlansPurchaseFragment,
                        amount,
                        phone,
                        email,
                        0
                    )
                )
            }

            override fun onRazorpayOrderCreated(
                razorpay__: Razorpay,
                phone: String,
                email: String,
                transaction: String,
                orderId: String
            ) {
                // Same bookkeeping as the card path without opening the card screen: the Razorpay
                // instance, transaction id and order id are stored for onRequestPermissionsResult
                // and razorPayComplete.
                razorpay = razorpay__
                requireViewModel().transactionId = transaction
                planId = orderId
            }

            // Gateway failure. The progress dialog closes only while the activity is alive, the
            // Razorpay views are hidden and the payment options come back. handlePaymentFailure
            // records the failure and razorPayComplete reports it with an empty payment id and no
            // loader; an exception from either is logged, not thrown.
            override fun onPaymentError(code: Int, s: String) {
                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed && ProgressDialogHelper.isShowing()) {
                    ProgressDialogHelper.dismiss()
                }
                requireBinding().linearLayout5.visibility = View.GONE
                requireBinding().paymentOptionsLayout.root.visibility = View.VISIBLE
                requireBinding().bottomLayout.visibility = View.VISIBLE
                requireBinding().cardPaymentLayout.rootLayout.visibility = View.GONE
                try {
                    if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed && ProgressDialogHelper.isShowing()) {
                        ProgressDialogHelper.dismiss()
                    }
                    handlePaymentFailure("Transaction Failed")
                    razorPayComplete("", planId, false)
                } catch (e: Exception) {
                    Log.e("OnPaymentError", "Exception in onPaymentError$e")
                }
            }

            // The server is told about the payment only when the view model holds a transaction
            // id; razorPayComplete shows its own loader while it reports.
            override fun onPaymentSuccess(razorpayPaymentId: String) {
                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed && ProgressDialogHelper.isShowing()) {
                    ProgressDialogHelper.dismiss()
                }
                requireBinding().linearLayout5.visibility = View.GONE
                requireBinding().paymentOptionsLayout.root.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(requireViewModel().transactionId)) {
                    razorPayComplete(razorpayPaymentId, planId, true)
                }
            }
        })
    }
    /**
     * Set once handlePaymentStatus shows the success layout.
     */
    var isSuccessScreenShown: Boolean = false
    @JvmField var planExpiryText: String = ""
    var contentType: String? = null
    /**
     * The pending PriceUpdateRunnable of the price animation. animatePriceStep sets it together
     * with handler, and handler?.removeCallbacks(dialogHelper!!) in onStop and onDestroy evaluates
     * the !! only when handler is non-null.
     */
    var dialogHelper: PriceUpdateRunnable? = null
    var categoryName2: String = ""

    var courseAdapter: PurchasedCourseAdapter? = null
    var includedCoursesAdapter: OfferAdapter? = null
    var couponCode3: String = ""
    var facebookLogger: com.facebook.appevents.AppEventsLogger? = null
    var pendingPlanIndex = 0
    var isPaymentInProgress2 = false
    var activeDialog: AlertDialog? = null
    var planBottomSheet: BottomSheetDialog? = null
    var isPlanDataLoaded = false
    var isPurchaseStarted = false
    var plansAdapter: PlanListAdapter? = null
    var pendingPlanIndex2 = 0
    var fetchingOfferDetails = false
    var courseAdapter2: PlanCourseFilterAdapter? = null
    var askToPayDialog: BottomSheetDialog? = null
    var courseListAdapter: CoursesAdapter? = null
    var planLabel: String = ""

    var isPaymentInProgress: Boolean = false
    var errorDialog: android.app.AlertDialog? = null
    var truecallerSdk: TruecallerSDK? = null
    var hasPendingUpdate = false
    val df = DecimalFormat("#.##")
    lateinit var payNowtext: String
    var productInfo: String? = null
    var paymentAmount = 0.0
    var paymentDiscount = 0.0
    /**
     * Last chosen option code. startPurchase and the Google Pay, PhonePe and UPI taps set it;
     * submitTransactionUpdate and the startPurchase callback turn it into the PaymentThrough
     * label, and k compares it with PaymentMode.PHONE_PE and GOOGLE_PAY.
     */
    var paymentOptionId = 0
    /**
     * True after the server applies a referral code; applyWalletMoney then only redraws prices
     * without its dialog, and removing the coupon sets it back to false.
     */
    var isCodeApplied: Boolean = false
    /**
     * Full-screen loader created by razorPayComplete; dismissLoadingDialog closes it.
     */
    var loadingDialog: Dialog? = null

    /**
     * Starts from the apply_emoney argument; applyWalletMoney sets it true when there is wallet
     * money to apply.
     */
    var applyEmoney: Boolean = false

    // Plan type message without "For", or the category name when it names a period
    val planTypeSuffix: String
        get() {
            // plans!! throws when a plan is selected and plans is null. The match is
            // case-sensitive: "For 6 Months" contains "Month" and gives the category name, while
            // "For Lifetime" gives " Lifetime" with its leading space.
            val planType = if (selectedPlanIndex != -1 && selectedPlanIndex < plans!!.size && plans!!.size > 0) {
                plans!![selectedPlanIndex].getsTypeMessage()!!
            } else {
                ""
            }
            return if (!planType.contains("Yearly") &&
                !planType.contains("Monthly") &&
                !planType.contains("Year") &&
                !planType.contains("Month")
            ) {
                planType.replace("For", "")
            } else {
                subscriptionViewModel.categoryName
            }
        }
    var faqAdapter: com.valmerix.payment.ui.ExpandableAdapter? = null
    /**
     * onClick uses it as the open state of the package section (tvGetWithPackage).
     */
    var isKeyboardVisible: Boolean = false
    var isCouponRemoved = false
    var showPreview: Boolean = false
    /**
     * Share text for the refer tap; it keeps its last value when payment data is missing at the
     * next tap.
     */
    var inviteMessage: String = ""
    var isPlanCardShown = false

    /**
     * UPI checkout. CommonUtil.canProceedWithPayment gates it; then a default gateway id of 8
     * sends the payment through Razorpay, and any other id, or missing payment data, through
     * startPurchase.
     */
    fun selectUpiPayment() {
        if (payUtilUseCases != null)
            payUtilUseCases!!.fragmentManager = requireActivity().supportFragmentManager
        firebaseAnalytics!!.logEvent("PayScr_UPI", null)
        if (CommonUtil.canProceedWithPayment(
                subscriptionViewModel.defaultPreferences,
                userCacheManager,
                requireActivity()
            )
        ) {
            val orderRequest = subscriptionViewModel.paymentData()
            if (orderRequest?.defaultPaymentGateway?.gatewayId == 8) startRazorpayPayment(AppConstants.UPI_OPTION!!.toInt())
            else startPurchase(AppConstants.UPI_OPTION!!.toInt())
        }
    }

    /**
     * Tells the server the user cancelled, with the given message. Nothing is sent while the view
     * model's order id is null or empty; CancelPaymentObserver gets the response on the main
     * thread.
     */
    fun cancelPaymentOnServer(message: String?) {
        if (subscriptionViewModel.orderId != null && !subscriptionViewModel.orderId.equals("", false)) {
            val builder = CommonParams.Builder()
            builder.put(userCacheManager!!.token, "token")
            builder.put("YOUR_API_KEY", "apiKey")
            builder.put(subscriptionViewModel.orderId, "OrderId")
            builder.put(message, "Message")
            val params = CommonParams(builder)
            RestClient.apiService().paymentCancelledByUser(params.map)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CancelPaymentObserver())
        }
    }

    /**
     * Shows the outcome the server returned for a transaction. Both the gift and non-gift paths
     * first hide the loaders, then split on isPaymentComplete. A complete gift shows the gift
     * sheet or the failure sheet depending on the message; a complete purchase shows the success
     * layout; an incomplete one stores failed_* preferences, schedules the one-hour reminder and
     * opens the failure sheet. txId appears only in the success text.
     */
    fun handlePaymentStatus(
        txId: String?,
        amount: String?,
        paymentStatus: Boolean,
        ispaymentdoneatapp: String,
        transactionStatusModel: PaymentResponse
    ) {
        Log.e("pay", "paymentStatusFunction__success" + paymentStatus + "__" + ispaymentdoneatapp + "___" + tag)
        if (!amount.isNullOrEmpty()) amount.toFloat()
        val status: String? = transactionStatusModel.message
        // Any casing of "pending" selects the PayU failure sheet. The when below matches exact
        // lower-case words, so "Pending" falls to its else branch, which also sets isPayuReady
        // true.
        val pyuStatus = !TextUtils.isEmpty(status) && status!!.equals(
            "pending",
            true
        )
        isPayuReady = pyuStatus
        val planName: String = transactionStatusModel.planName ?: ""
        val redirectImage: String = transactionStatusModel.bundleImage ?: ""
        if (transactionStatusModel.isGift) {
            hideProgress()
            if (ProgressDialogHelper.isShowing() && isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                ProgressDialogHelper.dismiss()
            }
            binding.loadingShimmer.stopShimmer()
            binding.loadingShimmer.visibility = View.GONE
            binding.loadingBackground.visibility = View.GONE
            if (transactionStatusModel.isPaymentComplete) {
                // A complete gift with a null message only has its loaders hidden; no sheet is
                // shown.
                if (transactionStatusModel.message != null) {
                    when (transactionStatusModel.message) {
                        "pending" -> {
                            isPayuReady = true
                            updatePaymentStatus(paymentStatus)
                        }

                        "fail" -> {
                            isPayuReady = false
                            updatePaymentStatus(paymentStatus)
                        }

                        "success" -> {
                            trackPurchaseEvent()
                            Log.e("pay", "openGiftSuccessDialogNew__called")
                            // The gift sheet opens expanded and skips the collapsed state, so the
                            // whole confirmation is shown at once; it is cancelable.
                            val giftBack =
                                com.google.android.material.bottomsheet.BottomSheetDialog(
                                    requireActivity(),
                                    R.style.AppBottomSheetDialogTheme2
                                )
                            val giftSuccess = DialogGiftSuccessBinding.inflate(
                                layoutInflater
                            )
                            giftBack.setCancelable(true)
                            giftBack.setContentView(giftSuccess.root)
                            val bottomSheet = giftBack.behavior
                            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED)
                            bottomSheet.skipCollapsed = true
                            val gapBg = giftSuccess.tvSuccessMessage
                            // Without a plan name the message uses generic text and no HTML.
                            if (!planName.isEmpty()) {
                                val text =
                                    java.lang.String.format(
                                        "You have successfully gifted\n<b>“%s”</b> to %s!",
                                        planName,
                                        transactionStatusModel.recipientName
                                    )
                                gapBg.text = CommonUtil.fromHtml(text)
                            } else {
                                val text =
                                    java.lang.String.format(
                                        "You have successfully gifted StudyHub Plus subscription to %s!",
                                        transactionStatusModel.recipientName
                                    )
                                gapBg.text = text
                            }
                            giftSuccess.tvPlanTitle.text = transactionStatusModel.giftPlanTitle

                            giftSuccess.tvPlanValidity.setText(transactionStatusModel.giftPlanDuration)
                            giftSuccess.tvGiftCode.setText(transactionStatusModel.giftCode)

                            val text = "Share steps with " + transactionStatusModel.recipientName
                            giftSuccess.tvShareSteps.setText(text)

                            if (purchasedType == 1) {
                                if (!planName.isEmpty()) {
                                    String.format(
                                        "I am gifting you %s for your better understanding of concepts. You can use this gift code: %s valid for 1 Month and be a part of StudyHub Plus.  %s",
                                        planName,
                                        transactionStatusModel.giftCode,
                                        transactionStatusModel.giftLink
                                    )
                                } else {
                                    String.format(
                                        "I am gifting you StudyHub Plus for your better understanding of concepts. You can use this  gift code: %s valid for 1 Month and be a part of StudyHub Plus.  %s",
                                        transactionStatusModel.giftCode,
                                        transactionStatusModel.giftLink
                                    )
                                }
                            } else if (purchasedType == 2) {
                                if (!planName.isEmpty()) {
                                    String.format(
                                        "I am gifting you %s for your better understanding of concepts. You can use this  gift code: %s valid for 1 Year and be a part of StudyHub Plus.  %s",
                                        planName,
                                        transactionStatusModel.giftCode,
                                        transactionStatusModel.giftLink
                                    )
                                } else {
                                    String.format(
                                        "I am gifting you StudyHub Plus for your better understanding of concepts. You can use  gift code: %s valid for 1 Month and be a part of StudyHub Plus.  %s",
                                        transactionStatusModel.giftCode,
                                        transactionStatusModel.giftLink
                                    )
                                }
                            } else if (purchasedType == 3) {
                                if (!planName.isEmpty()) {
                                    String.format(
                                        "I am gifting you %s for your better understanding of concepts. You can use  gift code: %s valid for 2 Years and be a part of StudyHub Plus.  %s",
                                        planName,
                                        transactionStatusModel.giftCode,
                                        transactionStatusModel.giftLink
                                    )
                                } else {
                                    String.format(
                                        "I am gifting you StudyHub Plus for your better understanding of concepts. You can use this  gift code: %s valid for 1 Month and be a part of StudyHub Plus.  %s",
                                        transactionStatusModel.giftCode,
                                        transactionStatusModel.giftLink
                                    )
                                }
                            }
                            val spannable =
                                SpannableString("Package details:")
                            spannable.setSpan(
                                StyleSpan(Typeface.BOLD),
                                0,
                                spannable.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            // Text the share button sends: recipient name, plan name and the gift
                            // link, with the common indentation removed by trimIndent.
                            val Share =
                                """
                                                            Hey ${transactionStatusModel.recipientName}
                                                            
                                                            Here’s a gift for you to prepare for your exam.
                                                            
                                                            *Package details:*
                                                            Plan name: ${planName}
                                                            
                                                            Click on the link to activate the plan: ${transactionStatusModel.giftLink}
                                                            
                                                            Happy learning with StudyHub
                                                            """.trimIndent()

                            val text1 =
                                java.lang.String.format(
                                    "1. Tell %s to click on the link received via SMS or Email  ",
                                    transactionStatusModel.recipientName
                                )
                            giftSuccess.tvStepOne.setText(text1)

                            val s =
                                java.lang.String.format(
                                    "2. Once %s clicks on the confirm button, the plan will be activated",
                                    transactionStatusModel.recipientName
                                )
                            giftSuccess.tvStepTwo.text = s
                            giftSuccess.tvStepTwo.movementMethod = LinkMovementMethod.getInstance()
                            giftSuccess.tvStepTwo.highlightColor = Color.TRANSPARENT

                            // ACTION_SEND through a chooser lets the user pick any app that
                            // accepts plain text.
                            giftSuccess.tvShareSteps.setOnClickListener {
                                val sendIntent = Intent()
                                sendIntent.setAction(Intent.ACTION_SEND)
                                sendIntent.putExtra(Intent.EXTRA_TEXT, Share)
                                sendIntent.setType("text/plain")

                                val shareIntent =
                                    Intent.createChooser(sendIntent, null)
                                requireActivity().startActivity(shareIntent)
                            }

                            giftSuccess.ivClose.setOnClickListener(
                                com.valmerix.fragment.DialogDismissListener(giftBack, 1)
                            )

                            // A transparent window background lets the layout's own shape show
                            // through.
                            if (giftBack.window != null) {
                                giftBack.window!!
                                    .setBackgroundDrawable(
                                        ColorDrawable(
                                            Color.TRANSPARENT
                                        )
                                    )
                            }
                            Log.e("pay", "openGiftSuccessDialogNew__visible")
                            giftBack.show()
                        }

                        else -> {
                            isPayuReady = true
                            updatePaymentStatus(paymentStatus)
                        }
                    }
                }
            } else {
                // The rest reads resources and the activity, so it stops once the fragment is
                // detached.
                if (!isAdded) return
                // failed_status, failed_bundle_id, failed_bundle_image and failed_bundle_title
                // describe the failed bundle; each is written with its own apply, and
                // cancelFailureAlarms sets failed_status back to false.
                subscriptionViewModel.defaultPreferences.edit()
                    .putBoolean("failed_status", true).apply()
                subscriptionViewModel.defaultPreferences.edit()
                    .putInt("failed_bundle_id", subscriptionViewModel.bundleId).apply()
                subscriptionViewModel.defaultPreferences.edit()
                    .putString("failed_bundle_image", redirectImage).apply()

                // An empty plan name falls back to R.string.valmerix_infinity for the stored title.
                bundleTitle = if (planName.isEmpty()) {
                    getString(R.string.valmerix_infinity)
                } else {
                    planName
                }
                subscriptionViewModel.defaultPreferences.edit()
                    .putString("failed_bundle_title", bundleTitle).apply()
                Log.d("PaymentBase_", "success: ---" + bundleTitle + finalAmount)
                // Schedule a reminder alarm for the failed payment
                scheduleFailureAlarm(planName)
                Log.e("paypal33", "hello")
                // setPaymentFailed ignores its argument and opens the failure sheet. This gift
                // path also tells the server the transaction failed, which the non-gift path below
                // does not.
                setPaymentFailed(true)
                cancelPaymentOnServer("Transaction Failed")
            }
        } else {
            if (!isAdded) return
            hideProgress()
            if (ProgressDialogHelper.isShowing() && isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                ProgressDialogHelper.dismiss()
            }
            binding.loadingShimmer.stopShimmer()
            binding.loadingShimmer.visibility = View.GONE
            binding.loadingBackground.visibility = View.GONE
            if (transactionStatusModel.isPaymentComplete) {
                trackPurchaseEvent()
                if (isAdded) {
                    // The content_purchased local broadcast reaches any receiver registered for it
                    // with LocalBroadcastManager in this process.
                    val intent = Intent("content_purchased")
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent)
                }
                Toast.makeText(
                    requireActivity(),
                    "Transaction Successful",
                    Toast.LENGTH_LONG
                ).show()
                if (!TextUtils.isEmpty(subscriptionViewModel.paymentData()?.alternateNumber)) {
                    subscriptionViewModel.paymentData()
                }
                // Support number for the success statement; a fixed number is used when payment
                // data has none.
                val number: String? = if (!TextUtils.isEmpty(subscriptionViewModel.paymentData()?.supportNumber))
                    subscriptionViewModel.paymentData()?.supportNumber
                else "1234567890"
                binding.paySuccess.tvTransactionId.text =
                    java.lang.String.format("Transaction Id: %s", txId)
                // An empty currency from the server is shown as ₹.
                binding.paySuccess.tvAmount.text =
                    java.lang.String.format(
                        "Amount: %s%s",
                        if (!TextUtils.isEmpty(transactionStatusModel.currency)) transactionStatusModel.currency else "₹",
                        transactionStatusModel.amount
                    )
                binding.paySuccess.tvSuccessStatement.text = CommonUtil.fromHtml(
                    getString(
                        R.string.success_statement,
                        number
                    )
                )
                binding.paySuccess.scrollSuccess.visibility = View.VISIBLE
                Log.e("sssssss", "___4388")
                isSuccessScreenShown = true
                binding.layoutProceed.visibility = View.GONE

                // When the server returns the user, the cached user data is replaced by it with
                // its pending order cleared; otherwise the profile is requested again with
                // refreshUserInfo.
                if (transactionStatusModel.user != null) {
                    if (userCacheManager!!.userData != null) userCacheManager!!.clearUserData()
                    if (transactionStatusModel.user.pendingOrder != null) transactionStatusModel.user.pendingOrder = null
                    userCacheManager!!.saveUserData(transactionStatusModel.user)
                } else {
                    refreshUserInfo(transactionStatusModel.isInfinity, transactionStatusModel.isTrial)
                }
                // Handler() without a Looper binds to the calling thread's looper, here the main
                // thread; after 5 seconds trackPaymentSuccessEvent runs trackPurchaseEvent.
                Handler().postDelayed(
                    { trackPaymentSuccessEvent(transactionStatusModel) },
                    5000
                )
                // isForGift is false here, so the gift scroll view stays hidden.
                showIncludedCourses(
                    transactionStatusModel.planName,
                    transactionStatusModel.courseList,
                    transactionStatusModel.isBundlePurchase,
                    transactionStatusModel.isInfinity,
                    transactionStatusModel.isTrial,
                    false
                )
                // The analytics bundle carries the raw message and completion flag as strings,
                // with the category name.
                val bundle = Bundle()
                bundle.putString("message", "" + transactionStatusModel.message)
                bundle.putString("isPAymentCmplt", "" + transactionStatusModel.isPaymentComplete)
                bundle.putString("CatName", subscriptionViewModel.categoryName)
                firebaseAnalytics!!.logEvent("Success_Screen_Visit", bundle)
            } else {
                Log.e("PaypalAmountTransaction", "" + transactionStatusModel.amount)
                subscriptionViewModel.defaultPreferences.edit()
                    .putBoolean("failed_status", true).apply()
                subscriptionViewModel.defaultPreferences.edit()
                    .putInt("failed_bundle_id", subscriptionViewModel.bundleId).apply()
                subscriptionViewModel.defaultPreferences.edit()
                    .putString("failed_bundle_image", redirectImage).apply()

                bundleTitle = if (planName.isEmpty()) {
                    getString(R.string.valmerix_infinity)
                } else {
                    planName
                }

                subscriptionViewModel.defaultPreferences.edit()
                    .putString("failed_bundle_title", bundleTitle).apply()

                scheduleFailureAlarm(planName)
                // No cancel request is sent on this path; the failure sheet opens without fetching
                // payment details again.
                setPaymentFailed(false)
            }
        }
    }

    /**
     * Routes all the listed views to onClick, except cardBuyNow, which gets PlansClickListener
     * with code 1; onViewCreated adds a second list by id. onClick does nothing for ids it has no
     * branch for.
     */
    fun setClickListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.layoutProceed.setOnClickListener(this)
        binding.cardBack.setOnClickListener(this)
        binding.llMoveup.setOnClickListener(this)
        binding.llMoveDown.setOnClickListener(this)
        binding.tvMorePlan.setOnClickListener(this)
        binding.layoutRetry.tryAgainTV.setOnClickListener(this)
        binding.paySuccess.submitBtn.setOnClickListener(this)
        binding.giftOptions.tabGiftNow.setOnClickListener(this)
        binding.giftOptions.tabBuyForSelf.setOnClickListener(this)
        binding.layoutRetry.underReviewLayout.setOnClickListener(this)
        binding.planLayout.cardBuyNow.setOnClickListener(PlansClickListener(this, 1))
        binding.planLayout.radioButton.setOnClickListener(this)
        binding.planLayout.mainLayout.setOnClickListener(this)
        binding.giftOptions.giftCard.setOnClickListener(this)
        binding.planLayout.giftLayout.setOnClickListener(this)
        binding.giftOptions.howToUseGift.llHowToUse.setOnClickListener(this)
        binding.planLayout.reportIssue.setOnClickListener(this)
        binding.planLayout.buyNowBtn.setOnClickListener(this)
        binding.planLayout.markUnderReviewBtn.setOnClickListener(this)
        binding.planLayout.freeTrialButton.setOnClickListener(this)
        binding.planLayout.applyCoupon.setOnClickListener(this)
        binding.couponLayout.tvRemoveCoupon.setOnClickListener(this)
        binding.toolbar.ivClose.setOnClickListener(this)
        binding.tvTransfer.setOnClickListener(this)
        binding.btnHelp.setOnClickListener(this)
        binding.upiCard.cardUpi.setOnClickListener(this)
        // fromHtml keeps any markup in the remove string resource.
        binding.couponLayout.tvRemoveCoupon.text = CommonUtil.fromHtml(getString(R.string.remove))
        binding.paymentOptions.llCard.setOnClickListener(this)
        binding.paymentOptions.llNetBanking.setOnClickListener(this)
        binding.paymentOptions.llWallet.setOnClickListener(this)
        binding.paymentOptions.tvOtherOptions.setOnClickListener(this)
        binding.upiLayout.btnApply.setOnClickListener(this)
        binding.upiLayout.upipayBtn.setOnClickListener(this)
        binding.upiLayout.refreshLayout.setOnClickListener(this)
        binding.upiLayout.tvCount.setOnClickListener(this)
        binding.planLayout.tvViewDetails.setOnClickListener(this)
        binding.planLayout.tvChangePlan.setOnClickListener(this)
        binding.planLayout.tvOffers.setOnClickListener(this)
    }

    /**
     * One step of the price animation. While discountAmount is positive it drops by 5 and
     * currentPrice moves by -4 when isIncrementing, or +1 otherwise, and the next step is posted 1
     * ms later. A discount of 20 runs four steps and lowers currentPrice by 16 when
     * isIncrementing; 12 runs three steps and ends at -3. At zero or below, finalAmount is shown
     * if currentPrice differs.
     */
    fun animatePriceStep(isIncrementing: Boolean) {
        // Reduce original price to reach final price
        if (discountAmount > 0) {
            discountAmount -= 5

            currentPrice = if (isIncrementing) {
                currentPrice - 4
            } else {
                currentPrice + 1
            }

            // The previous runnable is removed and a new Handler on the calling thread's looper is
            // made for each step, so at most one step is pending.
            handler?.removeCallbacks(dialogHelper!!)
            handler = Handler()
            dialogHelper =
                PriceUpdateRunnable(this, isIncrementing)
            handler?.postDelayed(dialogHelper!!, 1)
        } else {
            // Ensure final UI state updates when done
            if (currentPrice != finalAmount) {
                Log.e(
                    "plan",
                    "setting price from 3277 $selectedPlanIndex" + "__" + finalAmount
                )
                showTotalPrice(finalAmount)
            }
            handler?.removeCallbacks(dialogHelper!!)
        }
    }

    /**
     * Schedules the failed-payment reminder one hour (3,600,000 ms) ahead. Request code -273 and
     * the FailureStatusReceiver component match cancelFailureAlarms, and PendingIntent matching
     * ignores extras, so that method finds this alarm. FLAG_UPDATE_CURRENT puts the new bundleId
     * and title into an existing PendingIntent. Does nothing once the fragment is detached.
     */
    fun scheduleFailureAlarm(title: String?) {
        if (isAdded) {
            // Fire once, one hour from now
            val alarmTime =
                Calendar.getInstance()
                    .apply { timeInMillis = System.currentTimeMillis() + 3600000 }
            val intent =
                Intent(requireActivity(), FailureStatusReceiver::class.java)
            intent.putExtra("bundleId", subscriptionViewModel.bundleId) // Pass dynamic ID
            intent.putExtra("bundleTitle", title)
            val pendingIntent = PendingIntent.getBroadcast(
                requireActivity(),
                -273,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The alarm is set further down with Kotlin's indexed assignment, which calls
            // AlarmManager.set(RTC_WAKEUP, time, pendingIntent); RTC_WAKEUP wakes the device at
            // that wall-clock time. The cancel just before it removes a reminder still pending
            // from an earlier failure.
            val alarmManager =
                requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // Cancel existing alarm if any
            alarmManager.cancel(pendingIntent)

            // Set new one-shot alarm
            alarmManager[AlarmManager.RTC_WAKEUP, alarmTime.timeInMillis] = pendingIntent
        }
    }

    /**
     * Shows plans in plansLayout.rvPlans with size as the number of visible rows. The selected
     * flag moves to selectedPlanIndex first. A logged-in user whose selection is at index 3 or
     * later sees every plan so it stays visible. One whose selection is among the first three sees
     * size rows, gets a btnSubscribe click and has selectedPlanIndex reset to -1 after the adapter
     * took the old position. The adapter is attached only when it reports visible rows.
     */
    fun setMorePlansAdapter(size: Int, plans: List<ViewMorePlansModel.PlanItem>?) {
        Log.e("plan", "setMorePlansAdapter---$size")
        Log.e("plans", "selected pos=setmoreplanadptr$selectedPlanIndex")
        if (isAdded()) {
            if (plans != null && plans.isNotEmpty()) {

                (binding.plansLayout.rvPlans as RecyclerView).setLayoutManager(LinearLayoutManager(requireActivity()))
                (binding.plansLayout.rvPlans as RecyclerView).setNestedScrollingEnabled(false)
                // Falls back to the symbol stored with the wallet total, or ₹ when none is stored.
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

                if (selectedPlanIndex != -1 && selectedPlanIndex < plans.size) {
                    Log.e("planClicked77", "Topplan")
                    // Clears only the first selected plan it finds, on the rule that at most one
                    // plan is marked.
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
                if ((includedCoursesAdapter?.visibleCount ?: 0) > 0) {
                    (binding.plansLayout.rvPlans as RecyclerView).setAdapter(includedCoursesAdapter)
                }
            }
        }
    }


    /**
     * Shows a total with the currency symbol: stripTrailingZeros and priceFormat turn 499.50 into
     * "499.5" and 1000.0 into "1000". A null currencySymbol is printed as "null" in front of the
     * number.
     */
    fun showTotalPrice(totalPrice: Double) {
        val bigDecimal: BigDecimal = BigDecimal.valueOf(totalPrice).stripTrailingZeros()
        val plainString: String = priceFormat.format(bigDecimal)
        Log.e("ppppp22", "__" + plainString + "___" + totalPrice)
        binding.tvTotalPrice.setText(CommonUtil.toPriceSpannable((currencySymbol + plainString)))
    }


    /**
     * plans must be non-null. Unless the user opened all plans, at most three rows show and the
     * view-more card appears when there are more: five plans give three rows plus the card, three
     * plans give three rows and no card.
     */
    fun setupPlans() {
        (binding.plansLayout.rvPlans as RecyclerView).setVisibility(View.VISIBLE)
        val sortedPlans = plans!!

        Log.e("plan", "setupPlans called" + sortedPlans.size)
        if (ProgressDialogHelper.isShowing()) ProgressDialogHelper.dismiss()
        if (showAllPlans) {
            setMorePlansAdapter(sortedPlans.size, sortedPlans)
        } else {
            if (sortedPlans.size > 3) {
                setMorePlansAdapter(3, plans)
                (binding.plansLayout.cvViewMore as CardView).setVisibility(View.VISIBLE)
            } else {
                setMorePlansAdapter(sortedPlans.size, sortedPlans)
            }
        }
    }

    /**
     * Coupon-applied confirmation. Each view is looked up in turn. A non-empty message, a discount
     * of 5 or less, or a plan whose original and offer prices match show the multiple-offers text;
     * otherwise the plan total and the savings line are shown. The dialog takes the shared
     * activeDialog slot. inviteCode!! throws when no code is set, and applyCouponToPlans catches
     * that.
     */
    fun showCouponAppliedDialog(message: String) {
        val df = priceFormat
        val inflate =
            LayoutInflater.from(requireContext()).inflate(R.layout.dialog_coupon_applied, null, false)
        // Looks up each view of the dialog; the first one missing ends in the exception below
        var missingViewId = R.id.congratulationsView
        if ((androidx.viewbinding.ViewBindings.findChildViewById<View>(inflate, missingViewId) as LottieAnimationView?) != null) {
            missingViewId = R.id.discountView
            if ((androidx.viewbinding.ViewBindings.findChildViewById<View>(inflate, missingViewId) as LottieAnimationView?) != null) {
                missingViewId = R.id.tvCouponDiscount
                val tvCouponDiscount = androidx.viewbinding.ViewBindings.findChildViewById<View>(inflate, missingViewId) as TextView?
                if (tvCouponDiscount != null) {
                    missingViewId = R.id.tvCouponName
                    val tvCouponName = androidx.viewbinding.ViewBindings.findChildViewById<View>(inflate, missingViewId) as TextView?
                    if (tvCouponName != null) {
                        missingViewId = R.id.tvMessage
                        val tvMessage = androidx.viewbinding.ViewBindings.findChildViewById<View>(inflate, missingViewId) as TextView?
                        if (tvMessage != null) {
                            missingViewId = R.id.tvSavings
                            val tvSavings = androidx.viewbinding.ViewBindings.findChildViewById<View>(inflate, missingViewId) as TextView?
                            if (tvSavings != null) {
                                missingViewId = R.id.tvThanks
                                val tvThanks = androidx.viewbinding.ViewBindings.findChildViewById<View>(inflate, missingViewId) as TextView?
                                if (tvThanks != null) {
                                    val layout = inflate as RelativeLayout

                                    /**This is plan price after discount*/
                                    try {
                                        // couponMessage must be a whole number: "150" shows as
                                        // "₹150", while "150.5" fails parseLong, the exception is
                                        // swallowed and the layout's own text stays.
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

                                    tvCouponName.setText(
                                        String.format(
                                            "Code %s applied!",
                                            inviteCode!!.uppercase(Locale.getDefault())
                                        )
                                    )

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
                                        // Savings are the plan's total price less discountAmount,
                                        // with 0 as the floor: total 1000 and discountAmount 300
                                        // give 700 on the savings line.
                                        var tvSavingsText =
                                            plans?.get(selectedPlanIndex)?.getTotalPlanPrice()!! - discountAmount
                                        if (tvSavingsText < 0.0) {
                                            tvSavingsText = 0.0
                                        }
                                        if (tvSavingsText != 0.0) {
                                            val total = plans?.get(selectedPlanIndex)?.getTotalPlanPrice()
                                            var couponOffAmountInt = 0.0
                                            try {
                                                // couponDiscount becomes the total minus bankName:
                                                // total 1000 and bankName "200" give "800"; a
                                                // non-numeric bankName leaves it at "0".
                                                couponOffAmountInt = total!! - java.lang.Double.parseDouble(bankName)
                                            } catch (e: NumberFormatException) {
                                            }
                                            couponDiscount = df.format(couponOffAmountInt)
                                            Log.e("couponOffAmount2", "" + couponDiscount)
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
                                    // activeDialog is one slot shared by this screen's dialogs;
                                    // the old dialog is dismissed before it is replaced, and
                                    // onDestroy dismisses only what is in the slot.
                                    if (activeDialog != null && activeDialog!!.isShowing()) {
                                        activeDialog!!.dismiss()
                                        activeDialog = null
                                    }
                                    val builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
                                    val alertController: AlertDialog.Builder = builder
                                    alertController.setCancelable(true)
                                    alertController.setView(layout)
                                    activeDialog = builder.create()
                                    try {
                                        if (isAdded() && !requireActivity().isFinishing() &&
                                            !requireActivity().isDestroyed()
                                        ) {
                                            if (firebaseAnalytics != null) firebaseAnalytics!!.logEvent(
                                                "Sub_offer_applied_conf_popup_view",
                                                null
                                            )
                                            facebookLogger?.logEvent(
                                                "Sub_offer_applied_conf_popup_view",
                                            )
                                            activeDialog?.show()
                                            activeDialog?.setOnDismissListener(CouponDialogDismissListener2(this))
                                            if (activeDialog?.getWindow() != null) {
                                                // 20 px of transparent inset keeps the dialog's card
                                                // away from the screen edges.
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
        // Reached only when one of the dialog's views is missing; the message names that view's
        // resource.
        val resourceName = inflate.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * Fills the purchase-success layout. valid false replaces the title with the generic resource
     * title. The course list shows for a non-infinity valid purchase only when courses exist and
     * viewCourse is false, and on the other branch whenever courses exist. The gift scroll view
     * shows only for a gift with no courses.
     */
    fun showIncludedCourses(
        purchasedName: String?,
        coursesArray: ArrayList<Course>?,
        viewCourse: Boolean,
        isInfinity: Boolean,
        valid: Boolean,
        isForGift: Boolean
    ) {
        Log.e("subs", "isinfinity$isInfinity")
        if (isAdded()) {
            if (!valid) {
                binding.purchaseSuccessLayout.tvTitle.setText(R.string.valmerix_infinity)

            } else {
                if (!purchasedName.isNullOrEmpty()) {
                    binding.purchaseSuccessLayout.tvTitle.setText(purchasedName)
                }

            }
            // The HTML puts the name in bold inside curly quotes.
            if (!purchasedName.isNullOrEmpty()) {
                binding.purchaseSuccessLayout.tvMessage
                    .setText(
                        CommonUtil.fromHtml(
                            String.format("You have successfully purchased<br><b>\u201c%s\u201d</b>", purchasedName)
                        )
                    )
            }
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
                            requireActivity(), coursesArray, ListItemClickListener2(
                                coursesArray, this@PlansPurchaseFragment, 0
                            )
                        )
                    )
                }
                if (isInfinity) {
                    this.lifecycleScope.launch {
                        partnerPurchaseBroadcastCoroutine(this@PlansPurchaseFragment)
                    }
                }
            } else {
                Log.d("PaymentBase_", "showIncludedCourses: Gift....")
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

    /**
     * Additional savings are the coupon savings plus the wallet money used, each rounded:
     * couponSavings "120.6" and usedEmoney "49.4" give 121 + 49 = 170, stored in pendingPlanIndex2
     * and later sent to PaymentOptionActivity as savedAmount. Coupon savings count only while
     * couponDiscount is non-empty. A valid selectedPlanIndex and a non-null usedEmoney are
     * required.
     */
    fun updateSavingsText() {
        val discount = if (TextUtils.isEmpty(couponDiscount)) 0
        else Math.round(plans!![selectedPlanIndex].couponSavings!!.toDouble()).toInt()
        val emoney = Math.round(plans!![selectedPlanIndex].usedEmoney!!.toDouble()).toInt()
        Log.e("totalsaving", "__" + discount + "__" + emoney + "___" + plans!![selectedPlanIndex].couponSavings + "__" + plans!![selectedPlanIndex].usedEmoney)
        pendingPlanIndex2 = discount + emoney

        // A total of zero or less hides the savings row.
        if (pendingPlanIndex2 > 0) {
            (binding.layoutSavings.tvSavings as TextView).text = "Your additional savings: $currencySymbol$pendingPlanIndex2"
            binding.layoutSavings.root.visibility = View.VISIBLE
        } else {
            binding.layoutSavings.root.visibility = View.GONE
        }
    }

    /**
     * Contact-us dialog built from the need_help string array. Every view must exist in
     * dialog_contact_us, or a NullPointerException names the missing one. The dialog takes the
     * shared activeDialog slot and is shown only while the activity is alive.
     */
    fun showContactUsDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_contact_us, null, false)

        // Every view of the layout must be present, else binding fails with the missing id
        fun bindView(id: Int): View {
            val found: View? = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id)
            return found
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val etComment = bindView(R.id.etComment) as EditText
        val ivIconImage = bindView(R.id.ivIconImage) as ImageView
        bindView(R.id.llBankDetails)
        val lvOptions = bindView(R.id.lvOptions) as ListView
        bindView(R.id.tvCallWhatsApp)
        val tvCheckFaq = bindView(R.id.tvCheckFaq) as TextView
        bindView(R.id.tvExtraCharges)
        val tvHeader = bindView(R.id.tvHeader) as TextView
        val tvSubHeader = bindView(R.id.tvSubHeader) as TextView
        val tvSubmitProblem = bindView(R.id.tvSubmitProblem) as TextView
        bindView(R.id.tvok)
        val layout = view as LinearLayout

        val contactUsBinding = ContactUsDialogBinding(
            layout,
            etComment,
            ivIconImage,
            lvOptions,
            tvCheckFaq,
            tvHeader,
            tvSubHeader,
            tvSubmitProblem
        )
        tvHeader.text = "How can we help?"
        tvSubHeader.text = "Please select a problem:"

        val stringArray = this.resources.getStringArray(R.array.need_help)
        val options = ArrayList(
            Arrays.asList<String>(
                *stringArray
            )
        )

        // Without bundle FAQs the third option is dropped
        if (subscriptionViewModel.paymentData != null) {
            val faqs = subscriptionViewModel.bundleFaqs.value
            // Only an empty FAQ list drops the option; a null list keeps them all. The array needs
            // at least three entries here, or removeAt(2) throws.
            if (faqs != null && faqs.size == 0) {
                options.removeAt(2)
            }
        }

        val adapter = StringListAdapter(requireActivity(), options)
        lvOptions.setAdapter(adapter)

        // The item listener gets both the list as shown and the original string array.
        lvOptions.setOnItemClickListener(
            ContactUsOptionClickListener(
                options,
                this,
                contactUsBinding,
                stringArray
            )
        )
        tvSubmitProblem.setOnClickListener(
            ContactUsSubmitClickListener(
                2,
                contactUsBinding,
                this
            )
        )
        tvCheckFaq.setOnClickListener(
            CourseActionListener(
                this,
                2
            )
        )

        val alertDialog = AlertDialog.Builder(requireActivity())
        alertDialog.setView(layout)
        alertDialog.setCancelable(true)
        activeDialog = alertDialog.create()

        activeDialog!!.setOnKeyListener(
            ContactDialogKeyListener(
                contactUsBinding,
                this
            )
        )

        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            firebaseAnalytics!!.logEvent("Sub_contact_us_popup_view", null)
            activeDialog!!.show()
            if (activeDialog!!.window != null) {
                val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20)
                activeDialog!!.window!!.setBackgroundDrawable(inset)
            }
        }
    }

    /**
     * Marks failed_status, dismisses any visible failure sheet and puts a new BottomSheetDialog in
     * planBottomSheet, which one of the two builders below fills.
     */
    fun showPaymentFailureSheet(fetchPaymentOptions: Boolean) {
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_status", true).apply()
        firebaseAnalytics!!.logEvent("Sub_FailPop_view", null)

        if (planBottomSheet != null && planBottomSheet!!.isShowing) planBottomSheet!!.dismiss()
        planBottomSheet = BottomSheetDialog(requireActivity())

        if (isPayuReady) {
            showPayUFailureSheet()
        } else {
            handleFallbackFailureDialog(fetchPaymentOptions)
        }
    }

    /**
     * Fallback failure sheet. With fetchPaymentOptions the payment details are loaded again and
     * only retry is offered. Otherwise paymentData.showPaymentOptions decides: false offers retry,
     * and true with a remembered option shows the payment list reordered for that option. A null
     * paymentData throws at the !! below.
     */
    private fun handleFallbackFailureDialog(fetchPaymentOptions: Boolean) {
        val dialogBinding = PaymentFailureDialogBinding.inflate(layoutInflater)
        planBottomSheet!!.setCancelable(true)
        planBottomSheet!!.setCanceledOnTouchOutside(true)
        planBottomSheet!!.setContentView(dialogBinding.root)
        dialogBinding.layoutFailureHeader.visibility = View.VISIBLE

        val goodPaymentOptions = dialogBinding.layoutPaymentOptions
        val retryOption = dialogBinding.layoutRetry

        if (fetchPaymentOptions) {
            fetchPaymentDetails()
            retryOption.visibility = View.VISIBLE
            goodPaymentOptions.visibility = View.GONE
        } else {
            if (!subscriptionViewModel.paymentData?.showPaymentOptions!!) {
                retryOption.visibility = View.VISIBLE
                goodPaymentOptions.visibility = View.GONE
            } else if (!TextUtils.isEmpty(paymentOption)) {
                retryOption.visibility = View.GONE
                goodPaymentOptions.visibility = View.VISIBLE
                // onClick stores "Google Pay", which matches here because the comparison ignores
                // case.
                if ("Google pay".equals(
                        paymentOption,
                        ignoreCase = true
                    )
                ) {
                    val view: View = dialogBinding.llPaymentMethods.getChildAt(0)
                    if (view.id != R.id.cvGpayFailure) {
                        dialogBinding.llPaymentMethods.removeViewAt(0)
                        dialogBinding.llPaymentMethods.addView(view, 0)
                    }
                } else if ("PhonePe".equals(paymentOption, ignoreCase = true)) {
                    // For PhonePe, card, UPI and Paytm the first two method rows swap places: [A,
                    // B, C] becomes [B, A, C] once A is removed and added back at index 1. Card,
                    // UPI and Paytm also put the option's name and icon into the header.
                    val view: View = dialogBinding.llPaymentMethods.getChildAt(0)
                    dialogBinding.llPaymentMethods.removeViewAt(0)
                    dialogBinding.llPaymentMethods.addView(view, 1)
                } else if ("Debit/Credit Card".equals(paymentOption, ignoreCase = true)) {
                    dialogBinding.tvPaymentMethod.text = paymentOption
                    dialogBinding.ivPaymentMethod.setImageResource(R.drawable.ic_debit_card)
                    val view: View = dialogBinding.llPaymentMethods.getChildAt(0)
                    dialogBinding.llPaymentMethods.removeViewAt(0)
                    dialogBinding.llPaymentMethods.addView(view, 1)
                } else if ("UPI".equals(paymentOption, ignoreCase = true)) {
                    dialogBinding.tvPaymentMethod.text = paymentOption
                    dialogBinding.ivPaymentMethod.setImageResource(R.drawable.ic_upi_new)
                    val view: View = dialogBinding.llPaymentMethods.getChildAt(0)
                    dialogBinding.llPaymentMethods.removeViewAt(0)
                    dialogBinding.llPaymentMethods.addView(view, 1)
                } else if ("paytm".equals(paymentOption, ignoreCase = true)) {
                    dialogBinding.tvPaymentMethod.text = paymentOption
                    dialogBinding.ivPaymentMethod.setImageResource(R.drawable.ic_paytm)
                    val view: View = dialogBinding.llPaymentMethods.getChildAt(0)
                    dialogBinding.llPaymentMethods.removeViewAt(0)
                    dialogBinding.llPaymentMethods.addView(view, 1)
                } else if ("Other Payment Options".equals(paymentOption, ignoreCase = true)) {
                    val view: View = dialogBinding.llPaymentMethods.getChildAt(0)
                    if (view.id != R.id.cvGpayFailure) {
                        dialogBinding.llPaymentMethods.removeViewAt(0)
                        dialogBinding.llPaymentMethods.addView(view, 0)
                    }
                }
            }
        }

        planBottomSheet!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Retry gets CallActionListener with code 4 and the sheet's binding; the four option cards
        // and the close button get their own listeners with code 0.
        dialogBinding.tvRetryPayment.setOnClickListener(
            CallActionListener(
                4,
                this, dialogBinding
            )
        )
        dialogBinding.cvFirstOption.setOnClickListener(
            PlansOptionClickListener(
                this,
                0
            )
        )
        dialogBinding.cvSecondOption.setOnClickListener(
            PlansClickListener2(
                this,
                0
            )
        )
        dialogBinding.cvThirdOption.setOnClickListener(
            PlansPurchaseClickListener(
                this,
                0
            )
        )
        dialogBinding.cvFourthOption.setOnClickListener(
            PlansPurchaseToggleListener(
                this,
                0
            )
        )
        dialogBinding.ivClose.setOnClickListener(
            PaymentFailureCloseListener(
                this,
                0
            )
        )

        // The sheet is shown only while the activity is alive; an exception while showing is
        // printed, not thrown.
        try {
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) planBottomSheet!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * PayU failure sheet with one action button, handled by ViewClickHandler with code 5; the
     * dialog keeps BottomSheetDialog's default cancel behaviour.
     */
    private fun showPayUFailureSheet() {
        val dialogBinding = BottomSheetFailureBinding.inflate(layoutInflater)
        dialogBinding.actionButton.setOnClickListener(ViewClickHandler(this, 5))
        planBottomSheet!!.setContentView(dialogBinding.root)

        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) planBottomSheet!!.show()
    }

    /**
     * Entry point for the failure sheet. The preference flag and the analytics event are written
     * even when the fragment is detached; only the sheet is skipped then.
     */
    fun onPaymentFailed(fetchPaymentOptions: Boolean) {
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_status", true).apply()
        firebaseAnalytics!!.logEvent("Sub_FailPop_view", null)
        if (!isAdded) return
        showPaymentFailureSheet(fetchPaymentOptions)
    }

    /**
     * Exit confirmation with four options, shown only when the checkout scroll is hidden and
     * isPaymentInProgress2 is false; otherwise the host activity finishes. Arrays.copyOf pads with
     * null when exitPopupOptions has fewer than four entries.
     */
    fun showExitPopup() {
        if (binding.layoutCheckout.scrollCheckout.visibility == View.GONE && !isPaymentInProgress2) {
// --------------------- Exit Dialog ---------------------
            val exitBinding = ExitPopup2Binding.inflate(this.layoutInflater)
            val dialogBuilder = AlertDialog.Builder(requireActivity())
            dialogBuilder.setView(exitBinding.root)
            dialogBuilder.setCancelable(true)
            activeDialog = dialogBuilder.create()

            val exitOptions = exitBinding.lvExitOptions as ListView
            val adapter = StringListAdapter(
                requireActivity(), ArrayList(
                    Arrays.asList<String>(
                        *Arrays.copyOf(AppConstants.exitPopupOptions, 4)
                    )
                )
            )
            exitOptions.setAdapter(adapter)
            exitOptions.setOnItemClickListener(
                ExitPopupItemClickListener(this)
            )
            try {
                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                    firebaseAnalytics!!.logEvent("Sub_Exitpopup_view", null)
                    activeDialog!!.show()
                    if (activeDialog!!.window != null) {
                        val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20)
                        activeDialog!!.window!!.setBackgroundDrawable(inset)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else requireActivity().finish()
    }

    /**
     * Referral prompt. The earn amount comes from converted_earn_emoney, with a fixed default
     * sentence when that is empty; the dialog takes the shared activeDialog slot and any exception
     * while showing is swallowed.
     */
    fun showReferralDialog() {
        val referralBinding = CorrectQuestionsBinding.inflate(layoutInflater)
        val amount = subscriptionViewModel.defaultPreferences.getString("converted_earn_emoney", "")
        if (!TextUtils.isEmpty(amount)) {
            (referralBinding.tvEarnMessage as TextView).text = String.format(
                "Share with a Friend and Earn\n%s when they join",
                amount
            )
        } else {
            (referralBinding.tvEarnMessage as TextView).text = "Share with a Friend and Earn\n₹50 when they join"
        }

        referralBinding.layoutShare.setOnClickListener(
            PaymentFailureCloseListener(
                this,
                1
            )
        )
        referralBinding.tvInvite.setOnClickListener(
            ReferralClickListener(
                this,
                0
            )
        )
        referralBinding.ivClose.setOnClickListener(ReferralCloseListener(this, 0))

        val dialogBuilder = AlertDialog.Builder(requireActivity())
        dialogBuilder.setView(referralBinding.root)
        dialogBuilder.setCancelable(true)
        activeDialog = dialogBuilder.create()
        try {
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                activeDialog!!.show()
                if (activeDialog != null && activeDialog!!.window != null) {
                    val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20)
                    activeDialog!!.window!!.setBackgroundDrawable(inset)
                }
            }
        } catch (_: Exception) {
        }
    }


    /**
     * Asks the server for a payment link that someone else can pay, and shows it in a bottom sheet
     * with a share button. The applied coupon, category, plan type, bundle and currency are sent.
     * The sheet is built only if the fragment is still attached when the answer arrives.
     */
    @SuppressLint("SetTextI18n")
    fun requestPaymentLink() {
        val params = CommonParams.Builder().apply {
            add(userCacheManager?.apiToken, "token")
            add("9bb20928-b8f7-436b-9db4-b4bc54c3459d", "apiKey")
            add(appliedCouponCode, "RefferalCode")
            add(subscriptionViewModel.catId, "catId")
            add(subscriptionViewModel.catName, "catName")
            add(purchasedType, "PurchasedType")
            add(subscriptionViewModel.bundleId, "bundleId")
            add(currencyType, "currency")
        }.build()
        RestClient.getApiService().createDirectPaymentLink(params.map)
            .enqueue(object : ResponseResolver<PaymentLinkResponse?>(requireActivity(), true, true,
                "CreateDirectPaymentLink", params.toString()) {
                override fun success(t: PaymentLinkResponse?) {
                    // A missing link becomes a single space before it is shared.
                    val link = t?.link ?: " "
                    if (!isAdded) return
                    askToPayDialog = BottomSheetDialog(requireActivity())
                    val view = layoutInflater.inflate(R.layout.dialog_ask_someone_to_pay, null, false)
                    val image: ImageView? = view.findViewById(R.id.ivImage)
                    val askSomeOneLink: LinearLayout? = view.findViewById(R.id.llAskSomeOneLink)
                    val tv3: TextView? = view.findViewById(R.id.tv3)
                    val infinityTxt: TextView? = view.findViewById(R.id.tvInfintyupgradetxt)
                    val shareAskToPayLink: TextView? = view.findViewById(R.id.tvShareAskToPayLink)
                    // All views of the dialog layout are required
                    val missingViewId = when {
                        image == null -> R.id.ivImage
                        askSomeOneLink == null -> R.id.llAskSomeOneLink
                        tv3 == null -> R.id.tv3
                        infinityTxt == null -> R.id.tvInfintyupgradetxt
                        shareAskToPayLink == null -> R.id.tvShareAskToPayLink
                        else -> 0
                    }
                    if (missingViewId != 0) {
                        throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(missingViewId)
                        )
                    }
                    val infinityDialog = askToPayDialog!!
                    infinityDialog.setCancelable(true)
                    infinityDialog.setContentView(view as RelativeLayout)

                    firebaseAnalytics!!.logEvent("Sub_halfScr_popup_ask_someone_view", null)

                    // Outside a course pack the upgrade wording is used and the infinity line is
                    // hidden.
                    if (!subscriptionViewModel.isCoursePack) {
                        tv3?.text="Upon payment, your account will be upgraded"
                        infinityTxt?.visibility=View.GONE
                    }
                    shareAskToPayLink?.setOnClickListener {
                        Utility().shareAskToPayLink(requireActivity(), link)
                    }
                    try {
                        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                            infinityDialog.show()
                        }
                    } catch (ignored: Exception) {}
                }

                override fun failure(error: APIError) {
                    // Retry once while a bundle is selected
                    if (pendingRequestCode < 1 && subscriptionViewModel.bundleId != 0) {
                        pendingRequestCode++
                        requestPaymentLink()
                    }
                }
            })
    }

    /**
     * Fills the selected plan's course counts, categories and course list. plans and a
     * non-negative selectedPlanIndex are required, since indexing with -1 throws and
     * courseCategories!! throws when the plan has none. A count of 1 gives "Includes 1 Course", 12
     * gives "Includes 12+ Courses" and 5 gives "Includes 5 Courses", while the plan-details line
     * always uses the "+" form.
     */
    @SuppressLint("SetTextI18n")
    fun updatePlanCourseInfo() {
        binding.planDetails.llCourses.visibility = View.VISIBLE
        binding.planDetails.tvIncludesCourses.visibility = View.VISIBLE

        plans?.let {
            if (selectedPlanIndex < it.size && !it[selectedPlanIndex].planName.isNullOrEmpty()) {
                Log.e("helloPlans1", "hello" + it[selectedPlanIndex].courseCategories?.size)
                val isSingle = it[selectedPlanIndex].courseCount == 1
                if (isSingle) {
                    binding.infinityLayout.tvCourseCount.text= "Includes 1 Course"
                    binding.planDetails.tvIncludesCourses.text=String.format("Includes 1 Course for %s",getPackageTitle())
                } else if(selectedPlanIndex < it.size && it[selectedPlanIndex].courseCount!! > 1) {
                    if(it[selectedPlanIndex].courseCount!! > 9 ) {
                        binding.infinityLayout.tvCourseCount.text = String.format("Includes %d+ Courses", it[selectedPlanIndex].courseCount)
                    }else if (selectedPlanIndex < it.size){
                        binding.infinityLayout.tvCourseCount.text = String.format(
                            "Includes %d Courses",
                            it[selectedPlanIndex].courseCount
                        )
                    }
                    binding.planDetails.tvIncludesCourses.text=String.format("Includes %d+ Courses for %s",it[selectedPlanIndex].courseCount,getPackageTitle())
                    if (subscriptionViewModel.isCoursePack) {
                        binding.tvCoursePackCount.text=String.format("Includes %d+ Courses",it[selectedPlanIndex].courseCount)
                    }
                }else{
                    binding.infinityLayout.tvCourseCount.visibility= View.GONE
                }
                // getPackageTitle never returns null, so only the case-sensitive "For" is removed:
                // "For Class 10" becomes " Class 10".
                var package_name = getPackageTitle()
                if(!package_name.isNullOrEmpty())
                    package_name=package_name?.replace("For", "")
                binding.infinityLayout.tvAboutInfinity.text = "About ValmeRix Infinity for\n$package_name"
            }
        }
        // The view model's category list is replaced in place so adapters holding it see the new
        // plan's categories; the current adapter is refreshed before a new one may replace it
        // below.
        subscriptionViewModel.courseCategories.clear()
        subscriptionViewModel.courseCategories.addAll(plans?.get(selectedPlanIndex)?.courseCategories!!)
        courseAdapter2?.notifyDataSetChanged()

        Log.e("ppppp", "__coursecount_" + plans?.get(selectedPlanIndex)?.courseCount + "___" + subscriptionViewModel.paymentData?.isShowCourses)
        if (plans?.get(selectedPlanIndex)?.courseCount != 0) {
            if (subscriptionViewModel.paymentData?.isShowCourses == true) {
                Log.e("ppppp", "__coursecount_true")
                // A new adapter is built on each call; tapping a category loads that category's
                // courses, and the first category is loaded straight away, so courseCategories
                // must not be empty here.
                courseAdapter2 = PlanCourseFilterAdapter(
                    subscriptionViewModel.courseCategories
                ) { pos, _, _, _ ->
                    fetchCoursesByBundle(subscriptionViewModel.courseCategories[pos].bundleId)
                }
                if(subscriptionViewModel.courseCategories.size==1){
                    binding.planDetails.rvCourseCategories.visibility=View.GONE
                    binding.planDetails.rvCourses.visibility = View.VISIBLE
                    binding.infinityLayout.rvCourseCategories.visibility = View.GONE
                    Log.e("filterSize111",""+ subscriptionViewModel.courseCategories.size)
                }else {
                    binding.planDetails.rvCourses.visibility = View.VISIBLE
                    binding.planDetails.rvCourseCategories.visibility=View.VISIBLE
                    binding.infinityLayout.rvCourseCategories.visibility = View.VISIBLE

                }
                binding.planDetails.rvCourseCategories.visibility=View.VISIBLE
                binding.infinityLayout.rvCourseCategories.setNestedScrollingEnabled(false)
                binding.planDetails.rvCourseCategories.setNestedScrollingEnabled(false)
                binding.infinityLayout.rvCourseCategories.layoutManager =
                    LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                binding.planDetails.rvCourseCategories.layoutManager =
                    LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                binding.infinityLayout.rvCourseCategories.adapter = courseAdapter2
                binding.planDetails.rvCourseCategories.adapter = courseAdapter2
                Log.e("planpurchase","called 6906 apiCallToGetCourseListWithBundleId")
                fetchCoursesByBundle(subscriptionViewModel.courseCategories[0].bundleId)
                binding.planDetails.llCourses.visibility = View.VISIBLE
            } else {
                binding.planDetails.rvCourseCategories.visibility=View.GONE
                binding.infinityLayout.rvCourseCategories.visibility = View.GONE
            }
            // The courses already held by the view model are shown at once; fetchCoursesByBundle
            // calls updateCourseAdapter again with its own list when its answer arrives.
            if (isAdded) {
                updateCourseAdapter(subscriptionViewModel.courses)
            }
        } else {
            binding.infinityLayout.llCourseCategories.visibility = View.GONE
            binding.infinityLayout.tvCourseCategories.visibility = View.GONE
            binding.planDetails.llCourses.visibility = View.GONE
        }
    }

    /**
     * Loads the bundle's package details: course count, weekly learners, title, image, banner and
     * the course list. Nothing is sent offline or when bundleId is 0, but isLoadingState is set
     * true either way. Failures are ignored, and the answer is dropped once the fragment is
     * detached.
     */
    @SuppressLint("SetTextI18n")
    fun fetchBundleDetails() {
        isLoadingState = true

        if(CommonUtil.isNetworkAvailable(requireContext())) {
            if(subscriptionViewModel.bundleId == 0) return
            val params =
                CommonParams.Builder().apply {
                    add("9bb20928-b8f7-436b-9db4-b4bc54c3459d", "apiKey")
                    add(userCacheManager?.apiToken, "token")
                    add(subscriptionViewModel.bundleId, "bundleId")
                }.build()
            Log.e(" subscriptionVundleId", subscriptionViewModel.bundleId.toString())
            val call = RestClient.getApiService().getPackageDetails(params.map)
            call.enqueue(object : ResponseResolver<CoursePackage?>(requireActivity(), "GetBundleDetails", params.toString()) {
                override fun success(coursePackage: CoursePackage?) {
                    if (!isAdded) return

                    // More than one course shows the list's size; one course or none falls back to
                    // the payment data's courseCount.
                    if(coursePackage != null && coursePackage.courses != null && coursePackage.courses!!.size > 1) {
                        binding.tvPackageCourses.text=String.format("Includes %s Courses", coursePackage.courses!!.size)
                    } else {
                        binding.tvPackageCourses.text=String.format("Includes %s Course", subscriptionViewModel.paymentData?.courseCount)
                    }

                    if (coursePackage?.studentCount != 0) {
                        binding.tvStudentsLearning.text=String.format("%s students learning this  week", coursePackage?.studentCount)
                    } else {
                        binding.tvStudentsLearning.visibility=View.GONE
                    }

                    binding.packageHeader.tvPackageTitle.text=coursePackage?.title

                    // The package image is loaded only when no white-label name is set and the
                    // activity is alive; Picasso shows the placeholder while loading.
                    if(TextUtils.isEmpty(AppConstants.whiteLabelName) && isAdded && !requireActivity().isFinishing&&!requireActivity().isDestroyed) {
                        if (!TextUtils.isEmpty(coursePackage?.imageUrl)) {
                            val albumCover = Picasso.get().load(coursePackage?.imageUrl)
                            albumCover.noFade()
                            albumCover.placeholder(R.mipmap.no_image_icon)
                            albumCover.into(binding.packageHeader.ivPackageImage, null)
                        }
                    }

                    if (!TextUtils.isEmpty(coursePackage?.bannerUrl)) {
                        binding.packageHeader.ivBanner.visibility=View.VISIBLE
                        // bannerUrl is the value initYouTubePlayer later passes to cueVideo or
                        // loadVideo.
                        bannerUrl = coursePackage?.bannerUrl
                    } else {
                        binding.packageHeader.ivBanner.visibility=View.GONE
                    }
                    if (coursePackage?.courses != null) {
                        // An empty list returns before courseList is touched, so the previous list
                        // stays.
                        if (coursePackage.courses!!.size == 0) return
                        courseList.clear()
                        courseList.addAll(coursePackage.courses!!)
                            binding.tvPackageCourses.visibility=View.VISIBLE
                            binding.rvCourses.visibility=View.VISIBLE
                            binding.rvCourses.layoutManager = LinearLayoutManager(requireActivity())
                            // The click reads courseListAdapter when tapped, so it sees the
                            // adapter created just below.
                            binding.tvViewMore.setOnClickListener {
                                // Show the whole course list
                                courseListAdapter?.showLimitedData = courseList.size
                                courseListAdapter?.notifyDataSetChanged()
                                binding.tvViewMore.visibility = View.GONE
                            }
                            Log.e("sss", "ada" + courseListAdapter)
                            courseListAdapter = CoursesAdapter(requireActivity(), courseList)
                                binding.rvCourses.adapter = courseListAdapter
                            // Ten courses show seven rows and the view-more label; seven or fewer
                            // show every row.
                            if (courseList.size > 7) {
                                courseListAdapter?.showLimitedData = 7
                                binding.tvViewMore.visibility = View.VISIBLE
                            } else {
                                courseListAdapter?.showLimitedData = courseList.size
                            }
                            courseListAdapter?.notifyDataSetChanged()
                        }
                }

                    override fun failure(error: APIError) {
                    }
                })
            }
            Log.e("llll", "apicalledd----")

    }


    /**
     * Records a cancelled or failed transaction. With payment data, checkout is marked open for
     * every non-PayPal payment, so the next applyWalletMoney call is skipped, and the failed_*
     * keys are saved. Then the server is told, the failed-popup count is set to 0, the reminder is
     * scheduled with the title just saved, and both analytics SDKs log the failure with the
     * bundles from buildPurchaseBundles.
     */
    fun onTransactionFailed() {
        if (getSubscriptionViewModel().getPaymentData() != null) {
            Log.e("paypal22", "hello")
            updateCheckoutState(!getSubscriptionViewModel().getPaymentData()?.isPaypalPayment()!!)
            saveFailedPaymentPreferences()
        }
        cancelPaymentOnServer("Transaction Cancelled")

        getSubscriptionViewModel().getDefaultPreferences().edit().putInt("failed_popup_shown_count", 0)
            .apply()
        getSubscriptionViewModel().getDefaultPreferences().edit().putInt("failed_bundle_id", getSubscriptionViewModel().bundleId)
            .apply()
        scheduleFailureAlarm(bundleTitle)

        facebookLogger!!.logEvent("Transaction Failed", facebookParams)
        firebaseAnalytics!!.logEvent("Transaction_Failed", purchaseParams)
    }


    /**
     * Loads payment details, from the preference cache when the request has not changed. With a
     * contentType argument it first shows a locked-content dialog, on every call, and marks
     * checkout open; offline, only that dialog appears. The request is identified by its map's
     * text: when that equals the last stored request, ignoring case, the cached JSON is posted to
     * paymentDataLiveData; otherwise the text is stored and the view model asks the server.
     */
    fun fetchPaymentDetails() {
        if (!TextUtils.isEmpty(contentType)) {
            isCheckoutOpen = true
            val emptyStateBinding = EmptyStateBinding.inflate(layoutInflater)

            // The checks are case-sensitive: "PremiumVideo" gives "Video", "Messaging" gives
            // "feature", and anything without these words gives "Document".
            val featureType = when {
                contentType!!.contains("Feature", false) ||
                        contentType!!.contains("Messaging", false) -> "feature"

                contentType!!.contains("Video", false) -> "Video"
                contentType!!.contains("Test", false) -> "Test"
                else -> "Document"
            }

            emptyStateBinding.tvTitle.text = "Locked $featureType"

            if (TextUtils.isEmpty(getSubscriptionViewModel().catName)) {
                getSubscriptionViewModel().catName = getSubscriptionViewModel().getDefaultPreferences()
                    .getString("catName", getSubscriptionViewModel().catName)!!
            }

            (emptyStateBinding.tvMessage as TextView).text =
                "This $featureType can be accessed after unlocking this Package."

            val builder = android.app.AlertDialog.Builder(requireActivity())
            errorDialog = builder.setView(emptyStateBinding.root).create()

            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                // ColorDrawable(0) is fully transparent; the inset is 5 px.
                val insetDrawable = InsetDrawable(ColorDrawable(0), 5)
                errorDialog!!.window!!.setBackgroundDrawable(insetDrawable)
                errorDialog!!.show()
            }

            (emptyStateBinding.tvAction as TextView).setOnClickListener(PlansClickListener2(this, 2))
        }

        if (!CommonUtil.isNetworkConnected(requireContext())) return

        // The last bundle and category are kept in preferences before the request is built.
        getSubscriptionViewModel().getDefaultPreferences().edit().putInt("subscription_last_bundleId", getSubscriptionViewModel().bundleId)
            .apply()
        getSubscriptionViewModel().getDefaultPreferences().edit().putString("subscription_last_CatId", getSubscriptionViewModel().catId)
            .apply()

        val paramBuilder = CommonParams.Builder().apply {
            put(userCacheManager?.getToken(), "token")
            put("YOUR_API_KEY", "apiKey")
            put(getSubscriptionViewModel().catId, "catid")
            put(getSubscriptionViewModel().catName, "catname")
            put(getSubscriptionViewModel().courseId, "course")
            put(getSubscriptionViewModel().bundleId, "bundleId")
            put(inviteCode, "invitecode")
            put(currencyType, "selectedcurrency")
            put(couponCode, "url")
        }

        val paymentParams = CommonParams(paramBuilder)
        // Token and api key are left out of the logged map.
        Log.e("eee33", "getPaymentDetails_req  ${paymentParams.getMap().filterKeys { it != "token" && it != "apiKey" }}")

        // An exception from parsing or from preferences is printed and no request is made.
        try {
            if (paymentParams.getMap().toString().equals(
                    getSubscriptionViewModel().getDefaultPreferences().getString("subscription_last_request", ""),
                    true
                )
            ) {
                val cached = getSubscriptionViewModel().getDefaultPreferences()
                    .getString("subscription_cached_data", "")
                Log.e("eee33", "getPaymentDetails_cached  $cached")
                // Gson returns null for an empty cached string, and the paymentDataLiveData
                // observer skips null.
                val data = Gson().fromJson<SubscriptionPaymentData>(cached, (object : TypeToken<SubscriptionPaymentData>() { }).type)
                getSubscriptionViewModel().paymentDataLiveData.postValue(data)
            } else {
                // Only the request text is stored here; fetchConvertedAmount removes the cached
                // body under subscription_cached_data, after which a matching request posts null.
                getSubscriptionViewModel().getDefaultPreferences().edit()
                    .putString("subscription_last_request", paymentParams.getMap().toString()).apply()
                Log.e("eee33", "getPaymentDetails  ${paymentParams.getMap().filterKeys { it != "token" && it != "apiKey" }}")
                getSubscriptionViewModel().getSubscriptionDetail(paymentParams.getMap())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles a failed or cancelled gateway payment. A user whose phone is not verified is asked
     * for it first: through Truecaller when the SDK is usable and the number is not already marked
     * verified, otherwise through PhoneVerifyActivity with the bundle's title and icon. Then the
     * same steps as onTransactionFailed run, with reason as the cancel message.
     */
    fun handlePaymentFailure(reason: String) {
        val userProfile = userCacheManager!!.getUserProfile()
        if (userProfile != null && !userProfile.isPhoneVerified()) {
            if (truecallerSdk != null && truecallerSdk!!.isUsable() &&
                !getSubscriptionViewModel().getDefaultPreferences()
                    .getBoolean("number_already_verified", false)
            ) {
                firebaseAnalytics!!.logEvent("Phone_truecaller_view", null)
                truecallerSdk!!.getUserProfile(this.requireActivity())
            } else {
                val intent = Intent(requireActivity(), PhoneVerifyActivity::class.java).apply {
                    putExtra("isSuccess", false)
                    putExtra("header", "Please share your contact details so that we can get back to you")

                    if (getSubscriptionViewModel().getPaymentData() != null) {
                        val bundleTitle = if (getSubscriptionViewModel().getPaymentData()?.getBundleTitle() != null) {
                            getSubscriptionViewModel().getPaymentData()?.getBundleTitle()
                        } else {
                            ""
                        }
                        putExtra("BundleTitle", bundleTitle)

                        val bundleIcon = if (getSubscriptionViewModel().getPaymentData()?.getBundleIcon() != null) {
                            getSubscriptionViewModel().getPaymentData()?.getBundleIcon()
                        } else {
                            ""
                        }
                        putExtra("BundleIcon", bundleIcon)
                    }
                }
                startActivity(intent)
            }
        }

        if (getSubscriptionViewModel().getPaymentData() != null) {
            Log.e("paypal22", "hello")
            updateCheckoutState(!getSubscriptionViewModel().getPaymentData()?.isPaypalPayment()!!)
            saveFailedPaymentPreferences()
        }
        cancelPaymentOnServer(reason)

        getSubscriptionViewModel().getDefaultPreferences().edit().putInt("failed_popup_shown_count", 0)
            .apply()
        getSubscriptionViewModel().getDefaultPreferences().edit().putInt("failed_bundle_id", getSubscriptionViewModel().bundleId)
            .apply()
        scheduleFailureAlarm(bundleTitle)

        facebookLogger!!.logEvent("Transaction Failed", facebookParams)
        firebaseAnalytics!!.logEvent("Transaction_Failed", purchaseParams)
    }

    /**
     * Requests the user's profile and saves it. The two flags are not read. Nothing is sent
     * offline or while the fragment or activity is going away, the answer is dropped for the same
     * reasons, and failures are ignored.
     */
    fun refreshUserInfo(forceUpdate: Boolean, fromCache: Boolean) {
        if (!CommonUtil.isNetworkConnected(requireContext()) || !isAdded || requireActivity().isFinishing ||
            requireActivity().isDestroyed
        ) return

        val paramsBuilder = CommonParams.Builder().apply {
            put("YOUR_API_KEY", "apiKey")
            put(userCacheManager!!.getUserId(), "userid")
            put(userCacheManager!!.getToken(), "token")
        }

        val params = CommonParams(paramsBuilder)
        val call: Call<UserProfile> = RestClient.getApiService().getUserInfo(params.getMap())

        call.enqueue(object : ResponseResolver<UserProfile>(
            requireActivity(), "GetUserInfo", params.toString()
        ) {
            override fun success(userProfile: UserProfile?) {
                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                    if (userProfile != null) {
                        // The current course is added to the profile's category ids before saving;
                        // courseId must be an integer string for toInt.
                        if (!TextUtils.isEmpty(getSubscriptionViewModel().courseId)) {
                            val catId = CatIdItem(getSubscriptionViewModel().courseId!!.toInt())
                            userProfile.getCatIds()?.add(catId)
                        }

                        getSubscriptionViewModel().getDefaultPreferences().edit()
                            .remove("banner_list_api_hit").apply()
                        userCacheManager!!.saveUserProfile(userProfile)
                    }
                }
            }

            override fun failure(error: APIError) {}
        })
    }

    /**
     * Logs the purchase to Facebook with finalAmount in currencyType and to Firebase with
     * purchaseParams. Currency.getInstance needs an ISO 4217 code: a null currencyType throws
     * NullPointerException, and an empty or unknown code throws IllegalArgumentException, so the
     * INR default in bindSubscriptionData matters.
     */
    fun trackPurchaseEvent() {
        Log.e("HelloPAYUU", "4444__txn${getSubscriptionViewModel().txnId}")

        facebookLogger!!.logPurchase(
            BigDecimal.valueOf(finalAmount),
            Currency.getInstance(currencyType!!.uppercase(Locale.getDefault())),
            facebookParams
        )
        firebaseAnalytics!!.logEvent("purchase", purchaseParams)
        Log.e(logTag, "triggger-- PURCHASE_EVENT")
    }


    /**
     * Requests the amount converted to another currency. The cached payment body is removed first.
     * oldcurrencyType is the current code upper-cased, newcurrencyType is couponCode3, and the
     * result goes to ConversionCallback with isSelection.
     */
    fun fetchConvertedAmount(amountToConvert: Double, isSelection: Boolean) {
        getSubscriptionViewModel().getDefaultPreferences().edit().remove("subscription_cached_data")
            .apply()

        val paramBuilder = CommonParams.Builder().apply {
            put(userCacheManager?.getToken(), "token")
            put("YOUR_API_KEY", "apiKey")
            put(
                if (!TextUtils.isEmpty(currencyType)) currencyType!!.uppercase(Locale.ROOT)
                else "",
                "oldcurrencyType"
            )
            put(couponCode3, "newcurrencyType")
            put(amountToConvert.toString(), "finalAmount")
            put(actualAmount.toString(), "showingAmount")
            put(additionalDiscount, "additionalDiscount")
        }

        val params = CommonParams(paramBuilder)
        RestClient.getApiService().getConvertionAmount(params.getMap())
            .enqueue(ConversionCallback(requireActivity(), this, params.toString(), isSelection))
    }


    /**
     * Redraws the price summary for the selected plan. The whole body is in one try, so a null
     * plans list or selectedPlanIndex -1 stops at the first indexing and skips onPlanViewsUpdated.
     * Coupon entry shows when the plan has no applied coupon and the cached layout is hidden; a
     * visible cached layout hides both coupon entry and discount view.
     */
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
                getBinding().couponLayout.root.visibility = View.VISIBLE
                getBinding().priceSummary.discountView.visibility = View.GONE
                Log.e("rrrrr", "___coupon___true")
            } else {
                Log.e("rrrrr", "__false")
                getBinding().priceSummary.discountView.visibility = View.VISIBLE
                getBinding().couponLayout.root.visibility = View.GONE
            }
            Log.e("rrrrr", "cached true_visibility" + getBinding().cachedLayout.container.visibility + "__" + couponVisible)
            if (getBinding().cachedLayout.container.visibility == View.VISIBLE) {
                Log.e("rrrrr", "cached true")
                getBinding().priceSummary.discountView.visibility = View.GONE
                getBinding().couponLayout.root.visibility = View.GONE
            }
            getBinding().priceSummary.couponDiscountRow.visibility = View.VISIBLE
            // A non-zero discount is saved as valid_coupon_code_discount, with the code as
            // valid_coupon_code unless inviteCode is the empty string.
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
                // An offerType containing "Lowest" gives "Discounted Price"; an empty one, or any
                // other without LAUNCH, gives "Flash Sale Price".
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
                    // Wallet money is rounded up: usedEmoney "49.2" shows "- ₹50" with a rupee
                    // symbol.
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
            // resolveDiscountAmount rewrites couponDiscount before the check below: an empty or
            // "0" coupon is replaced by the plan's own discount, so the row stays visible whenever
            // that rounds to a non-zero amount.
            getBinding().priceSummary.tvCouponDiscount.text = String.format("- %s%s", currencySymbol, resolveDiscountAmount())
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

                // The strikethrough and sale prices change only when showingprice is above price;
                // the sale price is computeTotalPrice of the final price, which adds coupon and
                // wallet money back.
                if (plans!![selectedPlanIndex].showingprice != null && plans!![selectedPlanIndex].showingprice.toDouble() > plans!![selectedPlanIndex].price
                        .toDouble()
                ) {

                    val actualAmount =
                        currencySymbol + priceFormat.format(plans!![selectedPlanIndex].showingprice.toDouble())
                    val finalAmount =
                        currencySymbol + computeTotalPrice(
                            plans!![selectedPlanIndex].finalPriceAfterUseEmoney.toDouble()
                        )
                    val priceToStrike = SpannableString(actualAmount)

                    priceToStrike.setSpan(StrikethroughSpan(), 0, actualAmount.length, 0)

                    getBinding().priceSummary.tvStrikePrice.text = priceToStrike


                    getBinding().priceSummary.tvSalePrice.text = finalAmount

                }


                // A monthly plan (monthlyPlan 1) keeps the coupon box visible with the no-coupon
                // notice and hides the coupon row.
                if (plans!![selectedPlanIndex].monthlyPlan != null && plans!![selectedPlanIndex].monthlyPlan
                        .toInt() == 1
                ) {
                    getBinding().couponLayout.root.visibility = View.VISIBLE
                    getBinding().tvCouponCode.text = "Coupon codes can’t be applied on Monthly plans"
                    getBinding().tvCouponCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_info_outline_black_24dp, 0, 0, 0
                    )
                    getBinding().priceSummary.couponDiscountRow.visibility = View.GONE

                } else {
                    getBinding().tvCouponCode.text = getString(R.string.have_referral_code)
                    getBinding().tvCouponCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_discount_small, 0, R.drawable.next_arrow, 0
                    )
                }
            }
            onPlanViewsUpdated()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Loads the courses of bundleId, sent with the screen's own bundle and category as
     * bundleId_main and cat_id_main. The answer replaces the view model's courseList and redraws
     * the course grids on the main thread. Errors are ignored and nothing is sent offline.
     */
    fun fetchCoursesByBundle(bundleId: Int) {
        if (!CommonUtil.isNetworkAvailable(requireContext())) return
        Log.e("planpurch", "apiCallToGetCourseListWithBundleId called $bundleId")
        val params = CommonParams.Builder()
        params.put(userCacheManager!!.token, "token")
        params.put("YOUR_API_KEY", "apiKey")
        params.put(bundleId, "bundleId")
        params.put(getSubscriptionViewModel().bundleId, "bundleId_main")
        params.put(getSubscriptionViewModel().catId, "cat_id_main")
        val commonParams = CommonParams(params)
        Log.e("planpurch", "apiCallToGetCourseListWithBundleId called ${commonParams.map.keys}")
        RestClient.getRxService().getCourseListWithBundleId(commonParams.map)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(value: Any) {
                    val courseData: BundleCourseList = value as BundleCourseList
                    if (isAdded) {
                        Log.e(
                            "planpurch",
                            "apiCallToGetCourseL  listrespose " + courseData.courses.size
                        )
                        getSubscriptionViewModel().courseList.clear()
                        getSubscriptionViewModel().courseList.addAll(courseData.courses)
                        this@PlansPurchaseFragment.updateCourseAdapter(getSubscriptionViewModel().courseList)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Saves what is needed to retry a failed purchase under failed_* keys, each with its own
     * apply. Payment data is read with !! throughout, so callers check it first. bundleTitle is
     * the generic resource title when showBundleTitle is false, otherwise packageTitle.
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
            if (getSubscriptionViewModel().getPaymentData()?.showBundleTitle!! == false) getString(R.string.valmerix_infinity) else getSubscriptionViewModel().getPaymentData()?.packageTitle!!
        // For example, "ValmeRix Infinity Package for X" becomes "Package for X".
        if (bundleTitle!!.contains("ValmeRix Infinity Package for"))
            bundleTitle = bundleTitle!!.replace("ValmeRix Infinity ", "")
        // Removes every case-sensitive "For", e.g. "For Class 10" becomes " Class 10". The value
        // is the screen's category (onViewCreated) or the tapped plan's short message.
        if (categoryName!!.contains("For"))
            categoryName = categoryName!!.replace("For", "")
        // This local shadows the bundleName field, which keeps its value. A category containing
        // "Class" gives "Package for Class 10"; another such as "JEE" gives "<bundleTitle> for
        // JEE".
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

        // A missing gateway is stored as the JSON text null.
        var gson = Gson();
        getSubscriptionViewModel().getDefaultPreferences().edit().putString(
            "failed_sahred_pref_gateway",
            gson.toJson(getSubscriptionViewModel().getPaymentData()?.defaultPaymentGateway ?: null)
        ).apply()

        getSubscriptionViewModel().getDefaultPreferences().edit()
            .putInt("failed_bundle_id", getSubscriptionViewModel().bundleId).apply()
    }

    /**
     * Reports a screen action to the server with its text and type, the stored catId (default "0")
     * and the page-open time. That time is the companion's lastRefreshTime formatted as MM/dd/yyyy
     * hh:mm:ss a with US symbols in the device's time zone. Nothing is sent offline.
     */
    fun savePageEvent(action_text: String, action_type: String) {
        if (!CommonUtil.isNetworkAvailable(requireContext()))
            return
        val date = Date(lastRefreshTime)
        val sdf: SimpleDateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
        val pageOpenDateTime = sdf.format(date)
        val paramsBuilder = CommonParams.Builder()
        paramsBuilder.put(userCacheManager!!.token, "token")
        paramsBuilder.put("YOUR_API_KEY", "apiKey")
        paramsBuilder.put(action_text, "actionText")
        paramsBuilder.put(action_type, "actionType")
        paramsBuilder.put(
            getSubscriptionViewModel().getDefaultPreferences().getString("catId", "0"),
            "catId"
        )

        paramsBuilder.put(pageOpenDateTime, "pageOpenDateTime")

        val params = CommonParams(paramsBuilder)

        val call = RestClient.getService().saveSubscriptionPageEvents(params.getMap())
        call.enqueue(SavePageEventCallback(requireActivity(), params.toString()))
    }

    /**
     * Shows list in two three-column course grids, up to nine items. Each RecyclerView gets its
     * own GridLayoutManager because one manager cannot be attached to two views. Fourteen courses
     * show nine and "View 5 more"; nine or fewer hide the view-more controls. The adapter is
     * created once, on the first non-empty list, and later calls set displayCount on that same
     * adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateCourseAdapter(list: ArrayList<Course>) {
        if (isAdded) {
            val gridLayoutManager = GridLayoutManager(requireContext(), 3)
            val courseList = GridLayoutManager(requireContext(), 3)
            getBinding().coursesLayout.rvCourses.layoutManager = gridLayoutManager

            getBinding().coursesCard.container.visibility = View.VISIBLE

            // The header is set even for an empty list, giving "Includes 0+ Courses".
            getBinding().coursesCard.tvCoursesCount.text = String.format(
                "Includes %d+ Courses for %s",
                list.size, getCategoryTitle()
            )
            (getBinding().coursesCard.rvCourses as RecyclerView).layoutManager = courseList
            var count = list.size
            if (list.size > 9) {
                count = 9
                getBinding().coursesLayout.tvViewMore.text = String.format(
                    "View %s more",
                    list.size - count
                )
                getBinding().coursesLayout.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_keyboard_arrow_down_10dp, 0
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
                    R.drawable.ic_keyboard_arrow_down_10dp,
                    0
                )
                getBinding().coursesCard.cvViewMore.visibility = View.VISIBLE
            } else {
                getBinding().coursesLayout.viewMoreLayout.visibility = View.GONE
                getBinding().coursesLayout.viewLessLayout.visibility = View.GONE
                getBinding().coursesCard.cvViewMore.visibility = View.GONE
            }
            if (list.isNotEmpty()) {
                if (courseAdapter == null) {
                    courseAdapter = PurchasedCourseAdapter(
                        requireActivity(),
                        {},
                        list, isBackPressed
                    )
                }
                courseAdapter!!.displayCount = count
                getBinding().coursesLayout.rvCourses.adapter = courseAdapter

                (getBinding().coursesCard.rvCourses as RecyclerView).adapter = courseAdapter
                courseAdapter?.notifyDataSetChanged()
                Log.e("plan  ", "updateVerticalCourseAdapter" + list.size + "___" + count)
            }
        }
    }

    /**
     * Native PhonePe checkout. If the PhonePe package cannot be found, the payment goes through
     * Razorpay instead. Otherwise PayUtilUseCases creates a transaction with the cached user's
     * phone and finalAmount cut to whole units, so 499.99 sends 499. A created transaction is
     * reported with submitTransactionUpdate, and the app is opened through onOpenIntent.
     * getUserProfile()!! needs a cached profile.
     */
    fun startPhonePePayment() {
        val pm = requireActivity().packageManager
        var isAppInstalled = true
        try {
            pm.getPackageInfo("com.phonepe.app", PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            isAppInstalled = false
        }
        isLoadingState = isAppInstalled
        // Without the PhonePe app this payment option cannot be used
        if (!isAppInstalled) {
            startRazorpayPayment(AppConstants.PHONEPE_OPTION)
            return
        }
        val requestParams = CommonParams.Builder()
        requestParams.put(userCacheManager!!.getToken(), "token")
        requestParams.put("YOUR_API_KEY", "apiKey")
        val userDetail: UserProfile = userCacheManager!!.getUserProfile()!!
        requestParams.put(userDetail.getPhoneNumber(), "phonenumber")
        requestParams.put(finalAmount.toInt(), "amount")
        val params = CommonParams(requestParams)
        Log.e("ttt_", "___req")
        payUtilUseCases!!.initiatePhonePePayment(params.getMap(), object : PhonePeCallback {
            override fun onTransactionCreated(txnId_phonepe: String) {
                Log.e("ttttt_", "_________$txnId_phonepe")
                subscriptionViewModel.transactionId = txnId_phonepe
                submitTransactionUpdate()
            }

            override fun onFailure() {}
            override fun onOpenIntent(intentUrl: String) {
                Log.e("ppppp", "___phonepe opening$intentUrl")
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(intentUrl)
                    intent.setPackage("com.phonepe.app")
                    // Started from the activity with request code 777, which handleActivityResult
                    // treats as the PhonePe return.
                    requireActivity().startActivityForResult(intent, 777)
                } catch (e: java.lang.Exception) {
                    firebaseAnalytics?.logEvent("phonepe_$isLoadingState", null)
                }
            }
        })
    }

    /**
     * Reports the created transaction to the server with the same fields as the callback in
     * startPurchase; PaymentThrough is the label for paymentOptionId.
     */
    fun submitTransactionUpdate() {
        val pt = CommonUtil.paymentOptionLabel(paymentOptionId)
        val requestParams = CommonParams.Builder()
        requestParams.put(userCacheManager!!.getToken(), "token")
        requestParams.put("YOUR_API_KEY", "apiKey")
        requestParams.put(subscriptionViewModel.transactionId, "txnid")
        requestParams.put(subscriptionViewModel.courseId, "CourseId")
        requestParams.put("", "contentType")
        requestParams.put("", "ContentId")
        requestParams.put(subscriptionViewModel.catId, "CatId")
        requestParams.put(subscriptionViewModel.catName, "CatName")
        requestParams.put(purchasedType, "PurchasedType")
        requestParams.put(inviteCode, "ReferralCode")
        requestParams.put(pt, "PaymentThrough")
        requestParams.put(giftName, "GiftName")
        requestParams.put(giftEmail, "GiftEmail")
        requestParams.put(giftPhone, "GiftPhn")
        requestParams.put(subscriptionViewModel.bundleId, "bundleId")
        val params = CommonParams(requestParams)
        payUtilUseCases!!.submitTransaction(params.getMap())
    }

    /**
     * Asks the server for the transaction's status and shows the loading animation meanwhile. Only
     * the view model's transactionId and the third argument, sent as ispaymentdoneatapp, reach the
     * server; all four arguments go to PaymentStatusObserver2, which gets the answer on the main
     * thread. Callers pass a transaction id and an amount in the first two places. isPayuReady is
     * reset first, and nothing happens when detached or finishing.
     */
    fun fetchTransactionDetails(
        purchasedType: String?,
        purchaseCode: String?,
        txnId: String,
        isRetry: Boolean
    ) {
        isPayuReady = false
        if (!isAdded || requireActivity().isFinishing || requireActivity().isDestroyed) return
        binding.loadingLayout.visibility = View.VISIBLE
        binding.tvLoadingMessage.text = CommonUtil.loadingText(requireActivity())
        binding.loadingAnimation.visibility = View.VISIBLE
        binding.loadingAnimation.playAnimation()
        val urlParams = CommonParams.Builder()
        urlParams.put(userCacheManager!!.getToken(), "token")
        urlParams.put("YOUR_API_KEY", "apiKey")
        urlParams.put(subscriptionViewModel.transactionId, "transactionId")
        urlParams.put(txnId, "ispaymentdoneatapp")
        val params = CommonParams(urlParams)
        Log.e("${logTag}helloooo", "${subscriptionViewModel.transactionId}____________request__")
        val call2 = RestClient.getRxApiInterface().getTransactionDetailsAfterPayment(params.getMap())
        call2.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(PaymentStatusObserver2(this, purchasedType, purchaseCode, txnId, isRetry))
    }

    /**
     * Shows coupon-priced plans and applies the coupon to the selected one. Visible rows follow
     * setupPlans. The selected plan is found by planId, or without a selection by the plan marked
     * selectedOption; it is flagged as coupon-applied and selectedPlanIndex moves to its index.
     * When applyReferral2 calls this, plans already holds the new list, so the planId compared is
     * the one now at the old index.
     */
    fun applyCouponToPlans(plansList: List<ViewMorePlansModel.PlanItem>) {
        Log.e("plans", "applyCouponOnPlansapplyCouponOnPlans")
        facebookLogger!!.logEvent("Sub_offer_applied_popup_view")
        firebaseAnalytics!!.logEvent("Sub_offer_applied_popup_view", null)
        (binding.layoutMorePlans.rvPlans as RecyclerView).visibility = View.VISIBLE
        if (showAllPlans) {
            setMorePlansAdapter(plans!!.size, plansList)
            (binding.layoutMorePlans.cvViewMore as CardView).visibility = View.GONE
        } else {
            if (plansList.size > 3) {
                (binding.layoutMorePlans.cvViewMore as CardView).visibility = View.VISIBLE
                setMorePlansAdapter(3, plansList)
            } else {
                setMorePlansAdapter(plans!!.size, plansList)
                (binding.layoutMorePlans.cvViewMore as CardView).visibility = View.GONE
            }
        }
        val discount = if (selectedPlanIndex != -1) {
            (0 until plansList.size).firstNotNullOfOrNull { i: Int ->
                if (plansList[i].planId == plans!![selectedPlanIndex].planId) {
                    val x = plansList[i].couponDiscount.toDouble()
                    plansList[i].setCouponApplied(true)
                    selectedPlanIndex = i
                    return@firstNotNullOfOrNull x
                } else
                    return@firstNotNullOfOrNull null
            } ?: 0.0
        } else {
            Log.e("check22", "check11")
            (0 until plansList.size).firstNotNullOfOrNull { i: Int ->
                if (plansList[i].selectedOption) {
                    Log.e("check33", "check11")
                    val x = plansList[i].couponDiscount.toDouble()
                    plansList[i].setCouponApplied(true)
                    selectedPlanIndex = i
                    Log.e("referralDataSelecsition", "$selectedPlanIndex")
                    return@firstNotNullOfOrNull x
                } else
                    return@firstNotNullOfOrNull null
            } ?: 0.0
        }
        // With discount 5 or less, or a plan at its minimum price, the minimum-price message is
        // used and the figures come from bankName, or from discount when nothing is left to pay.
        // Otherwise total 1000 and bankName "100" give couponDiscount "900" and additionalDiscount
        // "1000"; with nothing left, total 300, discount 300 and bankName "50" give couponMessage
        // "350.0".
        if (selectedPlanIndex != -1 && plansList.isNotEmpty()) {
            discountAmount = discount.toInt().toDouble()
            Log.e("price", "multpoffer disc$discount")
            var message = ""
            if (TextUtils.isEmpty("")) {
                if (discount <= 5.00 || (plansList.size > selectedPlanIndex && plansList[selectedPlanIndex].offerPrice == plansList[selectedPlanIndex].minPrice)
                ) {
                    val amount =
                        max((plansList[selectedPlanIndex].totalPrice - discount).toDouble(), 0.0)
                    if (amount != 0.0) {
                        Log.e("couponOffAmount553311", couponDiscount + "")
                        Log.e(
                            "couponOffAmount55331100",
                            plansList[selectedPlanIndex].totalPrice.toString() + ""
                        )
                        couponDiscount = bankName
                        couponMessage = bankName
                        additionalDiscount = bankName
                    } else {
                        couponDiscount = df.format(discount)
                        couponMessage = couponDiscount
                        additionalDiscount = couponDiscount
                    }
                    Log.e(
                        "plan",
                        "setting price from 3172 " + selectedPlanIndex + "__" + finalAmount
                    )
                    showTotalPrice(finalAmount)
                    message =
                        "We have auto detected best offers and clubbed them together to give you the maximum discount possible. You have now reached the minimum price possible."
                } else {
                    val amount =
                        max((plansList[selectedPlanIndex].totalPrice - discount).toDouble(), 0.0)
                    if (amount != 0.0) {
                        val total = plansList[selectedPlanIndex].totalPrice
                        var couponOffAmountInt = 0.0
                        try {
                            couponOffAmountInt = total - java.lang.Double.parseDouble(bankName)
                        } catch (e: NumberFormatException) {
                        }
                        couponDiscount = df.format(couponOffAmountInt)
                        Log.e("couponOffAmount2", "" + couponDiscount)
                        additionalDiscount = df.format(total)
                    } else {
                        couponDiscount = df.format(discount)
                        if (!TextUtils.isEmpty(bankName) && !bankName.equals("0", ignoreCase = true)) {
                            var totalDiscount = 0.0
                            try {
                                totalDiscount =
                                    couponDiscount!!.toDouble() + bankName!!.toDouble()
                            } catch (e: NumberFormatException) {
                            }
                            couponMessage = totalDiscount.toString()
                            additionalDiscount = couponMessage
                        } else {
                            couponMessage = df.format(discount)
                            additionalDiscount = couponMessage
                        }
                    }
                }
            }
            // Exceptions from the dialog, including one from a null inviteCode, are caught so the
            // price update below still runs.
            try {
                showCouponAppliedDialog(message)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (selectedPlanIndex != -1) {
                payNowtext = currencySymbol + plansList[selectedPlanIndex].finalPriceAfterUseEmoney
            }
            // couponDiscount and couponMessage must be whole numbers for toInt; "12.5" throws and
            // the catch falls back to the plain pay-now text. With finalAmount 0, a plan final
            // price of 700 and discountAmount 300, currentPrice becomes 1000 and is shown.
            try {
                if (!TextUtils.isEmpty(couponDiscount)) {
                    discountAmount =
                        couponDiscount!!.toInt().toDouble()
                } else if (!TextUtils.isEmpty(couponMessage)) {
                    discountAmount =
                        couponMessage!!.toInt().toDouble()
                }
                Log.e("plan price", "totalOffAmountr" + discountAmount)
                if (finalAmount == 0.0) {
                    val amount =
                        plansList[selectedPlanIndex].finalPriceAfterUseEmoney.toInt()
                    if (amount == 0) {
                        binding.tvPayNow.text = CommonUtil.styledPayNowText(
                            currencySymbol + payNowtext
                        )
                    } else {
                        currentPrice = amount + discountAmount
                        Log.e(
                            "plan",
                            "setting price from 3229 " + selectedPlanIndex + "__" + finalAmount
                        )
                        showTotalPrice(currentPrice)
                    }
                } else {
                    if (!TextUtils.isEmpty(couponDiscount)) {
                        discountAmount =
                            couponDiscount!!.toInt().toDouble()
                    } else if (!TextUtils.isEmpty(couponMessage)) {
                        discountAmount =
                            couponMessage!!.toInt().toDouble()
                    }
                    // With a finalAmount, currentPrice is its whole part plus the discount, and it
                    // is not shown here.
                    currentPrice = finalAmount.toInt() + discountAmount
                    Log.e("helloPrice11", "hello")
                }
            } catch (e: java.lang.Exception) {
                Log.e("price", "${e.cause}__*******errr${e.localizedMessage}")
                e.printStackTrace()
                binding.tvPayNow.text = CommonUtil.styledPayNowText(payNowtext)
                Log.e("helloPrice", "hello")
            }
            Log.e("helloPrice22", "hello")
            // The with-offer layout replaces the plain one once a plan has been chosen.
            binding.tvPlanTitle.text = plansList[selectedPlanIndex].title
            binding.layoutWithoutOffer.visibility = View.GONE
            binding.layoutWithOffer.visibility = View.VISIBLE
        }
    }

    /**
     * Sends a payment problem report with fixed step values 4 and 0 and the user's text;
     * ProblemRequestResolver gets the answer together with showError.
     */
    fun reportPaymentProblem(textData: String, showError: Boolean) {
        val requestParams = CommonParams.Builder()
        requestParams.put(userCacheManager!!.getToken(), "token")
        requestParams.put("YOUR_API_KEY", "apiKey")
        requestParams.put(4, "stepOneValue")
        requestParams.put(0, "stepTwoValue")
        requestParams.put(
            textData,
            "textData"
        )
        val params = CommonParams(requestParams)
        val call = RestClient.getApiInterface().submitProblemDuringPayment(params.getMap())
        call.enqueue(
            ProblemRequestResolver(
                requireActivity(),
                this@PlansPurchaseFragment,
                params.toString(),
                showError
            )
        )
    }

    /**
     * Starts a payment through PayUtilUseCases.startPayment with bundle, plan type, category,
     * referral code and finalAmount. paymentCode is stored in paymentOptionId, which labels the
     * transaction and which k compares. When the gateway creates a transaction, its id goes to the
     * view model and the backend is updated with the full purchase details; failures are not
     * handled here.
     */
    fun startPurchase(paymentCode: Int) {
        pendingPlanIndex = 0
        paymentOptionId = paymentCode
        val requestParams = CommonParams.Builder()
        requestParams.put(userCacheManager?.getToken(), "token")
        requestParams.put("YOUR_API_KEY", "apiKey")
        requestParams.put(subscriptionViewModel.bundleId, "bundleid")
        requestParams.put(purchasedType, "PurchasedType")
        requestParams.put(subscriptionViewModel.catId, "CatId")
        requestParams.put(inviteCode, "ReferralCode")
        // finalAmount goes as amount; paymentAmount, paymentDiscount and productInfo are passed to
        // startPayment on their own.
        requestParams.put(finalAmount, "amount")
        val params = CommonParams(requestParams)
        Log.e("ddddd", "_request__")
        payUtilUseCases!!.startPayment(
            params.getMap(),
            paymentCode,
            purchasedType,
            paymentAmount,
            paymentDiscount,
            productInfo,
            object : TransactionCallback {
                override fun onTransactionCreated(transactionId: String) {
                    subscriptionViewModel.transactionId = transactionId
                    Log.e("ddddd", "_txn__" + subscriptionViewModel.transactionId)
                    Log.e("dddd", "___requesting    background____")
                    val pt = CommonUtil.paymentOptionLabel(paymentOptionId)
                    firebaseAnalytics!!.logEvent(
                        "sub_UpdateBackendWithTransaction",
                        Bundle().apply {
                            putString("paymentoption", pt)
                        }
                    )
                    val reqParams = CommonParams.Builder()
                    reqParams.put(userCacheManager!!.getToken(), "token")
                    reqParams.put("YOUR_API_KEY", "apiKey")
                    reqParams.put(subscriptionViewModel.transactionId, "txnid")
                    reqParams.put(subscriptionViewModel.courseId, "CourseId")
                    reqParams.put("", "contentType")
                    reqParams.put("", "ContentId")
                    reqParams.put(subscriptionViewModel.catId, "CatId")
                    reqParams.put(subscriptionViewModel.catName, "CatName")
                    reqParams.put(purchasedType, "PurchasedType")
                    reqParams.put(inviteCode, "ReferralCode")
                    reqParams.put(pt, "PaymentThrough")
                    reqParams.put(giftName, "GiftName")
                    reqParams.put(giftEmail, "GiftEmail")
                    reqParams.put(giftPhone, "GiftPhn")
                    reqParams.put(subscriptionViewModel.bundleId, "bundleId")
                    val rqParams = CommonParams(reqParams)
                    Objects.toString(rqParams.getMap())
                    payUtilUseCases!!.updateBackendWithTransaction(rqParams.getMap())
                }

                override fun onFailure() {
                }
            }
        )
    }


    /**
     * Applies wallet money to the price. A pending isCheckoutOpen is consumed instead: it is
     * cleared and nothing else happens. With a non-zero emoney amount the prices are redrawn; then
     * an applied referral code stops here, bShowDialog shows a confirmation dialog and bShowToast
     * a toast. The pay button calls this with both false, so it only redraws prices.
     */
    @SuppressLint("SuspiciousIndentation")
    fun applyWalletMoney(bShowDialog: Boolean, bShowToast: Boolean) {
        if (!isAdded) return
        Log.d("PaymentBase_", "applyLearnovaMoney: $bShowDialog")
        if (isCheckoutOpen) {
            isCheckoutOpen = false
            return
        }
        if (!TextUtils.isEmpty(subscriptionViewModel.paymentData()?.emoneyAmount()) && subscriptionViewModel.paymentData()?.emoneyAmount() != "0") {
            if (CommonUtil.isNonZero(subscriptionViewModel.paymentData()?.emoneyAmount())
            ) {
                applyEmoney = true
                refreshPlanViews()
                if (isCodeApplied) {
                    return
                }
                if (bShowDialog) {

                    @SuppressLint("InflateParams") val view: View = View.inflate(
                        requireActivity(), R.layout.dialog_coupon_applied, null
                    )
                    val couponTitle = view.findViewById<TextView>(R.id.tvCouponName)
                    // This local shadows the discountAmount field; the log line below reads the
                    // field through this.
                    val discountAmount = view.findViewById<TextView>(R.id.tvCouponDiscount)
                    val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
                    val congratulationAnim =
                        view.findViewById<LottieAnimationView>(R.id.congratulationsView)
                    val discountAnim = view.findViewById<LottieAnimationView>(R.id.discountView)
                    val tvSavings = view.findViewById<TextView>(R.id.tvSavings)
                    val tvThanks = view.findViewById<TextView>(R.id.tvThanks)
                    congratulationAnim.playAnimation()
                    discountAnim.playAnimation()
                    couponTitle.text = "Learnova Money applied!"
                    Log.e("eeee", "__$couponDiscount" + "_" + this.discountAmount + "__")
                    // The amount shown is bankName when it is set and not "0"; otherwise the
                    // stored total_emoney, and then the message line is hidden.
                    if (!TextUtils.isEmpty(bankName) && bankName != null && bankName != "0") {
                        discountAmount.text = CommonUtil.formatPrice(
                            String.format(
                                "%s%s", currencySymbol, bankName
                            )
                        )
                    } else {
                        if (!TextUtils.isEmpty(
                                subscriptionViewModel.defaultPreferences.getString("total_emoney",
                                    "")
                            )
                        ) {
                            tvMessage.visibility = View.GONE
                            discountAmount.text = CommonUtil.formatPrice(
                                String.format(
                                    "%s%s",
                                    currencySymbol,
                                    subscriptionViewModel.defaultPreferences.getString("total_emoney",
                                        "")
                                )
                            )
                        }
                    }
                    tvSavings.text = "Saved by applying Learnova Money"
                    val alertDialog = Dialog(requireActivity())
                    // The dialog opens after 1 second and closes itself 4 seconds later, 5 seconds
                    // after this call, unless Thanks closes it sooner; it is set up below before
                    // the first delay ends.
                    Handler().postDelayed({
                        if (isAdded && !requireActivity().isFinishing) alertDialog.show()
                    }, 1000)
                    Handler().postDelayed({
                        if (alertDialog.isShowing) alertDialog.dismiss()
                    }, 5000)
                    tvThanks.setOnClickListener {
                        if (alertDialog.isShowing) alertDialog.dismiss()
                    }
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    alertDialog.setContentView(view)
                    alertDialog.setCancelable(true)
                    if (alertDialog.window != null) alertDialog.window!!.setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
                } else if (bShowToast) {
                    Toast.makeText(requireActivity(), "Learnova Money applied!", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    /**
     * Keeps purchaseParams for the current transaction id in subscription_last_txns as JSON. The
     * map keeps insertion order; when it already holds 10 or more entries the oldest key is
     * removed before the new one is added, so a full map stays at ten. transactionId!! throws when
     * there is no transaction.
     */
    fun cacheTxnsForLater() {
        val str = subscriptionViewModel.defaultPreferences.getString("subscription_last_txns", "")
        var transactionBundleHashMap: LinkedHashMap<String, Bundle> = LinkedHashMap()
        Log.e(logTag, "getTxnDetailsAfterPmntt cahc" + str)
        if (!TextUtils.isEmpty(str)) {
            val type: Type = object : TypeToken<LinkedHashMap<String, Bundle>>() {}.type
            transactionBundleHashMap = Gson().fromJson(str, type)
            Log.e(logTag, "getTxnDetailsAfterPmntt cahc2$transactionBundleHashMap")
            if (transactionBundleHashMap.size >= 10) {
                val keys = transactionBundleHashMap.keys
                transactionBundleHashMap.remove(keys.first())
            }
        }
        Log.e(logTag, "getTxnDetailsAfterPmntt map$transactionBundleHashMap")
        transactionBundleHashMap[subscriptionViewModel.transactionId!!] = purchaseParams
        Log.e(logTag, "getTxnDetailsAfterPmntt map updated$transactionBundleHashMap")
        subscriptionViewModel.defaultPreferences.edit()
            .putString("subscription_last_txns", Gson().toJson(transactionBundleHashMap))
            .apply()
    }

    /**
     * Clears failed_status and cancels both reminders: request code 1140 with
     * MyNotificationPublisher, set in openPaymentOption, and -273 with FailureStatusReceiver, set
     * in scheduleFailureAlarm. The PendingIntents are rebuilt with the same codes and components
     * so they match the scheduled ones; extras take no part in that match.
     */
    fun cancelFailureAlarms() {
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_status", false).apply()
        val alarmIntent = Intent(requireActivity(), MyNotificationPublisher::class.java)
        val pendingIntentRepeatingIndex = PendingIntent.getBroadcast(
            requireActivity(), 1140,
            alarmIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val intent = Intent(requireActivity(), FailureStatusReceiver::class.java)
        val failAlarm = PendingIntent.getBroadcast(
            requireActivity(), -273, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val alarm = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarm.cancel(pendingIntentRepeatingIndex)
        alarm.cancel(failAlarm)
    }


    /**
     * Fills purchaseParams and facebookParams, which trackPurchaseEvent, onTransactionFailed and
     * cacheTxnsForLater send. An empty currencyType becomes INR. Plan types 1, 2 and 3 add
     * Monthly, Annual or Biennial; other types add no variant. The bundles live as long as the
     * fragment, so a key set on an earlier call, such as coupon, stays until it is overwritten.
     */
    fun buildPurchaseBundles() {
        // This symbol is only logged.
        val curencySymbol =
            if (subscriptionViewModel.paymentData()?.currencySymbol().isNullOrEmpty()) "₹"
            else subscriptionViewModel.paymentData()?.currencySymbol()
        Log.e("curencySymbol5500", curencySymbol.toString())

        val purchasedPlanContent = binding.tvCoursePrice.text.toString()

        if (currencyType.isNullOrEmpty()) currencyType = "INR"
        purchaseParams.apply {
            putDouble("value", finalAmount)
            putString("currency", currencyType!!.uppercase(Locale.getDefault()))
            putString("transaction_id", subscriptionViewModel.transactionId)
            if (!TextUtils.isEmpty(inviteCode)) putString("coupon", inviteCode)
            putString("item_name", purchasedPlanContent)
        }
        facebookParams.apply {
            putString("fb_content", purchasedPlanContent)
            when (purchasedType) {
                1 -> {
                    purchaseParams.putString("item_variant", "Monthly")
                    facebookParams.putString("fb_content_type", "Monthly")
                }

                2 -> {
                    purchaseParams.putString("item_variant", "Annual")
                    facebookParams.putString("fb_content_type", "Annual")
                }

                3 -> {
                    purchaseParams.putString("item_variant", "Biennial")
                    facebookParams.putString("fb_content_type", "Biennial")
                }
            }
        }

        purchaseParams.putDouble("price_", finalAmount)
        purchaseParams.putString("CatName", subscriptionViewModel.categoryName)
        facebookParams.putString("CatName", subscriptionViewModel.categoryName)
    }

    /**
     * Shares the package. The text is empty without payment data. Action 0 opens the system
     * chooser, and 1 targets the com.whatsapp package with a toast when it is missing; any other
     * value shares nothing.
     */
    fun shareVia(action: Int) {
        var textToShare = ""
        if (subscriptionViewModel.paymentData() != null) textToShare =
            """
     Check this  package for ${subscriptionViewModel.categoryName} - "${binding.layoutBundleInfo.tvBundleName.text}"
     on Learnova  https://learnova.example/Subscription? subscriptionViewModel.bundleId=${subscriptionViewModel.paymentData()?.bundleId()}
     """.trimIndent()
        val shareIntent = Intent().apply {
            this.action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, textToShare)
            type = "text/plain"
        }

        val packageManager = requireActivity().packageManager
        when (action) {
            0 -> {
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(Intent.createChooser(shareIntent, "Share using"))
                } else Toast.makeText(
                    requireActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG
                ).show()
            }

            1 -> {
                shareIntent.setPackage("com.whatsapp")
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(shareIntent)
                } else {
                    Toast.makeText(
                        requireActivity(), "WhatsApp application not installed.", Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Acts only when onPaymentRelatedDetailsResponse has stored a PayuResponse. For the PhonePe
     * option it marks a payment in progress and starts PaymentsActivity with isPaymentByPhonePe,
     * passing isPaymentInProgress as isStandAlonePhonePeAvailable; for Google Pay it starts it
     * with isPaymentByGPay. Both use request code 101 on the activity, so the result reaches
     * handleActivityResult's 101 branch. Other options do nothing.
     */
    override fun k(payuResponse: PayuResponse) {
        Log.e("pay_", "__gmakepaymentbyphonepay__ onValueAddedSer")
        if (null != this.payuResponse) {
            if (paymentOptionId == com.valmerix.constant.PaymentMode.PHONE_PE?.toInt()) {
                Log.e("pay_", "startPaymentByPhonePe ")

                com.valmerix.customViews.ProgressDialogHelper.dismiss()
                isPaymentInProgress = true
                var paymentPostParams: PostData? = null
                paymentPostParams = try {
                    val paymentPostParams = com.payu.india.PostParams.b(
                        null, "PPINTENT"
                    )
                    paymentPostParams.paymentPostParams
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (paymentPostParams != null && paymentPostParams.code == 0) {
                    throw NullPointerException()
                }

                val intent = Intent(requireActivity(), PaymentsActivity::class.java)
                intent.putExtra("payuConfig", null as Parcelable?)
                intent.putExtra(
                    "isStandAlonePhonePeAvailable", isPaymentInProgress
                )
                intent.putExtra(
                    "isPaymentByPhonePe", true
                )

                requireActivity().startActivityForResult(intent, 101)
            } else if (paymentOptionId == com.valmerix.constant.PaymentMode.GOOGLE_PAY?.toInt()) {
                com.valmerix.customViews.ProgressDialogHelper.dismiss()
                isPaymentInProgress = true
                var paymentPostParams: PostData? = null
                paymentPostParams = try {
                    val paymentPostParams = com.payu.india.PostParams.b(
                        null, "TEZ"
                    )
                    paymentPostParams.paymentPostParams
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (paymentPostParams != null && paymentPostParams.code == 0) {
                    throw NullPointerException()
                }
                val intent = Intent(requireActivity(), PaymentsActivity::class.java)
                intent.putExtra("payuConfig", null as Parcelable?)
                intent.putExtra(
                    "isStandAloneGpayAvailable", false
                )
                intent.putExtra(
                    "isPaymentByGPay", true
                )
                requireActivity().startActivityForResult(intent, 101)
            }
        }
    }


    /**
     * Makes a view ignore taps for 3 seconds, then enables it again on the main looper, so a
     * second tap within that time does nothing.
     */
    fun disableViewTemporarily(view: View) {
        view.isEnabled = false
        view.isClickable = false
        try {
            Handler(Looper.getMainLooper()).postDelayed({
                view.isEnabled = true
                view.isClickable = true
            }, 3000)
        } catch (e: Exception) {
        }
    }

    /**
     * requireActivity throws once the fragment is detached.
     */
    fun dismissLoadingDialog() {
        if (loadingDialog != null && !requireActivity().isFinishing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Picks the discount to show as a rounded whole number and stores it back in couponDiscount:
     * "149.6" becomes "150". Without a coupon discount the selected plan's discount is used, or
     * the first plan's when the index is -1 or out of range, so "99.4" gives "99". A parse error
     * or a null plans list gives "0".
     */
    fun resolveDiscountAmount(): String {
        var discount = 0.0
        try {
            discount = if (couponDiscount.isNotEmpty() && !couponDiscount.equals("0", ignoreCase = true)) {
                couponDiscount.toDouble()
            } else {
                plans!![if (selectedPlanIndex == -1 || selectedPlanIndex >= plans!!.size) 0 else selectedPlanIndex].getDiscount().toDouble()
            }
        } catch (e: Exception) {
        }
        couponDiscount = Math.round(discount).toString()
        return couponDiscount
    }

    /**
     * Reports a Razorpay payment with payment id, order id, an empty signature and the view
     * model's transaction id. With bShowLoader a non-cancelable full-screen loader dimmed to 0.6
     * is shown first unless the activity is finishing. RazorPayCompleteResolver gets bShowLoader
     * with the response.
     */
    fun razorPayComplete(
        razorPaymentId: String?, razorpayOrderId: String?, bShowLoader: Boolean
    ) {
        Log.e("payment", "razor pay complete called")
        if (bShowLoader) {
            loadingDialog = Dialog(
                requireActivity(), android.R.style.Theme_Translucent_NoTitleBar
            )
            loadingDialog!!.setContentView(R.layout.dialog_progress)
            val tvProgress = loadingDialog!!.findViewById<TextView>(R.id.tvProgress)
            val tvPercent = loadingDialog!!.findViewById<TextView>(R.id.progress)
            val progressBar: ProgressWheel = loadingDialog!!.findViewById(R.id.progress_wheel)
                    as ProgressWheel
            tvProgress.text = "Loading.."
            tvPercent.text = ""
            progressBar.spin()
            val window = loadingDialog!!.window
            val wlp = window!!.attributes
            wlp.dimAmount = 0.6f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            loadingDialog!!.setCancelable(false)
            loadingDialog!!.setCanceledOnTouchOutside(false)
            if (!requireActivity().isFinishing) {
                loadingDialog!!.show()
            }
        }
        val paymentCompleteHashmap = CommonParams.Builder()
            .put(userCacheManager.token, "token")
            .put("YOUR_API_KEY", "apiKey")
            .put(razorPaymentId, "paymentId")
            .put(razorpayOrderId, "orderId")
            .put("", "signature")
            .put(subscriptionViewModel.transactionId, "transactionId")
            .build()
        //call razorcomplete payment api.
        RestClient.getApiService().razorPayCompletePaymentApi(paymentCompleteHashmap.map)
            .enqueue(com.valmerix.payment.ui.RazorPayCompleteResolver(requireActivity(), this,
                paymentCompleteHashmap.toString(), bShowLoader))
    }

    @SuppressLint("ResourceType")
    override fun onClick(view: View) {
        // No branch runs while offline; the activity is passed to f0.showNoInternet instead.
        if (!CommonUtil.isNetworkAvailable(requireContext())) {
            kotlin.jvm.internal.f0.showNoInternet(requireActivity())
        } else {
            // The two when blocks are checked one after the other; their ids do not overlap, so a
            // tap runs at most one branch.
            when (view.id) {
                R.id.tvWhyThisCourse ->{
                    // Toggles the why-this-course content and swaps its arrow.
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
                    // redirectUrl is null here, so the else branch runs: the host finishes with
                    // RESULT_OK and no transition animation.
                    val redirectUrl: String? =
                        null
                    if (!TextUtils.isEmpty(redirectUrl)){
                        val intent = Intent(requireActivity(), HomeActivity::class.java)
                        startActivity(intent)
                        requireActivity().finish()
                    }else {
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                        requireActivity().overridePendingTransition(0, 0)
                    }
                }

                R.id.btnRetry, R.id.clPay, R.id.tvContinuePayment, R.id.cvContinuePayment -> {
                    if (!CommonUtil.isNetworkAvailable(requireContext())) {
                        kotlin.jvm.internal.f0.showNoInternet(requireActivity())
                    } else {
                        // discountAmount is cleared before applyWalletMoney(false, false) runs,
                        // and finalAmount is read only after that call.
                        discountAmount = 0.0
                        Log.e(
                            "payen",
                            "final" + finalAmount + "__purchasetype=" + purchasedType
                        )
                        // The analytics event and the page event use the join button's current
                        // text.
                        firebaseAnalytics!!.logEvent("Sub_bottom_join_for_floating_click", null)
                        savePageEvent(binding.tvJoinButton.text.toString(), "Sub_bottom_join_for_floating_click")
                        applyWalletMoney(false, false)
                        // Continues when an amount is set or no plan type was chosen;
                        // purchasedType 2 with finalAmount 0 shows the toast instead.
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
                    // Does nothing while the label carries the coupon-not-allowed text.
                    // purchasedType 1 shows a notice dialog instead of the coupon entry.
                    if (binding.tvReferralLabel.text.toString().contains("Coupon codes")) {
                        return
                    }
                    if (purchasedType == 1) {
                        val dialog = Dialog(requireActivity())
                        val bind = TitleBinding.inflate(layoutInflater)
                        val v = bind.root
                        dialog.setCancelable(true)
                        dialog.setContentView(v)
                        (bind.tvOk as TextView).setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.show()
                    } else {
                        if (view.id == R.id.tvApplyReferral) {
                            // The two events tell apart the top and bottom referral entries.
                            firebaseAnalytics!!.logEvent("Sub_input_have_a_referral_code", null)
                        } else {
                            firebaseAnalytics!!.logEvent("Sub_input_have_a_referral_code_end", null)
                        }
                        openApplyCouponDialog(false)
                    }
                }

                R.id.llRefer -> {
                    // Sharing needs a stored user_coupon_code; the message is rebuilt only with
                    // payment data, otherwise inviteMessage keeps its last text.
                    if (!TextUtils.isEmpty(
                            subscriptionViewModel.defaultPreferences.getString(
                                "user_coupon_code",
                                ""
                            )
                        )
                    ) {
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
                    applyWalletMoney(true, false)
                }

                R.id.tvCall2, R.id.tvCall -> {
                    // Opens the dialer with the payment data's contact number, or a fixed number;
                    // nothing happens when no dialer app resolves.
                    val intent = Intent(Intent.ACTION_DIAL)
                    val phone =
                        if (!TextUtils.isEmpty(subscriptionViewModel.paymentData?.contactNumber)) {
                            subscriptionViewModel.paymentData?.contactNumber
                        } else "5550100199"
                    intent.data = Uri.parse("tel:$phone")
                    if (intent.resolveActivity(requireActivity().packageManager) != null) {
                        startActivity(intent)
                    }
                }

                R.id.tvMail -> {
                }

                R.id.tvWhatsApp2, R.id.tvWhatsApp -> {
                }

                // Both share buttons send the same referral message, built only when payment data
                // exists.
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
                        // Sent only to the com.whatsapp package; a toast appears when it is not
                        // installed.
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
                    // The label's text decides the direction. View less: more than 9 courses show
                    // "View N more" (14 gives "View 5 more"), 6 to 9 hide the view-all controls,
                    // and the adapter shows 9 items. View more: the adapter shows every course and
                    // both labels read view less.
                    if(binding.infinityLayout.tvViewAll.text.toString().equals(resources.getString(R.string.view_less), true) || binding.viewAllFooter.tvViewAll.text.toString().equals(resources.getString(R.string.view_less), true)){
                        firebaseAnalytics!!.logEvent("Sub_courses_viewless_click", null)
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
                        courseAdapter!!.setItemCount(9)
                        courseAdapter!!.notifyDataSetChanged()
                        firebaseAnalytics!!.logEvent("Sub_view_less_btn", null)
                        savePageEvent(getString(R.string.view_less), "Sub_view_more_btn")
                    }else {
                        firebaseAnalytics!!.logEvent("Sub_courses_viewmore_click", null)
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
                }

                // Expands the grid to every course and swaps the view-all control for the
                // view-less one.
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
                    binding.infinityLayout.llViewAll.visibility = View.VISIBLE
                    binding.infinityLayout.cvViewLessCourses.visibility = View.GONE
                    // Collapses back to 9 courses when there are more than 9, or to all of them
                    // when there are 6 to 9.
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
                    // Toggles the FAQ list between every bundle FAQ (0 without payment data) and
                    // the first 6 groups, flipping label and arrow.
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
                        faqAdapter?.setGroupCount(6)
                    }
                    faqAdapter?.notifyDataSetChanged()
                }

                R.id.llAskToPay -> {
                    isAskToPayEnabled = false
                    firebaseAnalytics!!.logEvent("Sub_ask_to_pay", null)
                    // Without a bundle id, the one stored under bundleId_id_subscription is used
                    // before the link is requested.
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
                        // Opens PaymentBaseActivity with the gift dialog flag and the screen's
                        // ids. source is put twice, and Bundle keeps the second value.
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
                        val intent = Intent(requireActivity(), PaymentBaseActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)

                }

                // Removes the coupon: codes are cleared, couponDiscount becomes "0" and the plans
                // are fetched again under the progress dialog. The wallet balance row comes back
                // when bankName is a non-zero number. valid_coupon_code is written with commit,
                // which is synchronous, and its discount with apply.
                R.id.tvRemoveCoupon -> {
                    isPlanPaused = false
                    firebaseAnalytics!!.logEvent("Sub_coupon_remove", null)
                    isCodeApplied = false
                    inviteCode = ""
                    appliedCouponCode = ""
                    Log.e("couponOffAmount3300", "hello")
                    ProgressDialogHelper.show(requireActivity())
                    couponDiscount="0"
                    isCouponRemoved=true
                    fetchPlans()
                    binding.llReferral.visibility = View.VISIBLE
                    binding.tvReferralLabel.setText(R.string.have_referral_code)
                    binding.couponAppliedLayout.rlCouponApplied.visibility = View.GONE
                    if (subscriptionViewModel.paymentData != null && !TextUtils.isEmpty(bankName) && !(bankName.equals("0",
                            true)) && CommonUtil.isNumeric(bankName)
                    ) {
                        binding.llWalletBalance.visibility = View.VISIBLE
                    }
                    couponCode2 = ""
                    subscriptionViewModel.defaultPreferences.edit()
                        .putString("valid_coupon_code", couponCode2).commit()
                    subscriptionViewModel.defaultPreferences.edit().putString("valid_coupon_code_discount", "0").apply()
                }

                R.id.ivPreview -> {
                    // Hides the preview image and starts the player; an IllegalStateException from
                    // the player is printed.
                    showPreview = false
                    binding.previewLayout.rlPreview.visibility = View.GONE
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
                    binding.cvViewMore2.visibility = View.GONE
                    binding.llMoreContent.visibility = View.VISIBLE
                }

                // Shows every plan and sets showAllPlans so later redraws keep them all.
                R.id.cvViewAllPlans -> {
                    firebaseAnalytics!!.logEvent("Sub_viewAllPlans_click", null)
                    binding.allPlansLayout.cvViewAllPlans.visibility = View.GONE
                    Log.e("couponOffAmountEmoney33", "hello")
                    val plans = this.plans!!
                    setMorePlansAdapter(plans.size, plans)
                    showAllPlans = true
                }
                R.id.llPhonePe->{
                    // Each of these three taps marks its view selected, logs the option and stores
                    // the label the failure sheet matches, then starts the matching checkout.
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
            when (view.id) {
                R.id.tvOtherOptions->{
                    firebaseAnalytics!!.logEvent("Sub_PayWith_Others", null)
                    openPaymentOption("", "", "")
                }
                R.id.llPaypal ->{
                    paymentOption = "PayPal"
                    firebaseAnalytics!!.logEvent("Sub_paywith_paypal_click", null)
                    firebaseAnalytics!!.logEvent("PayScr_view", null)
                    // isCouponValid, which bindSubscriptionData copies from the response and
                    // openPaymentOption sends as isPaypalSupport, chooses PayPal; without it
                    // Razorpay card payment is used only when enabled, and otherwise nothing
                    // happens.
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
                    // The reverse order of choice: Razorpay card when enabled, PayPal otherwise.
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
                    // Converts the current finalAmount with isSelection true.
                    fetchConvertedAmount(finalAmount, true)
                }
                R.id.tvCategoryTitle -> {
                    firebaseAnalytics!!.logEvent("Sub_include_courses_card_click", null)
                    // isCouponSuccess is this section's open state. Opening loads courses when
                    // none are held (the main bundle without categories, else the first category)
                    // or shows the held ones, scrolls to the bottom after 20 ms so the expanded
                    // content is laid out, fills the active-user line, and collapses FAQ and
                    // package so one section is open at a time.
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
                        Handler().postDelayed({
                            binding.svScroll.fullScroll(View.FOCUS_DOWN)
                        }, 20)
                        if (subscriptionViewModel.paymentData != null) {
                            if (subscriptionViewModel.paymentData?.activeUserCount == 0) {
                                binding.infinityLayout.llActiveUsers.visibility = View.GONE
                            } else {
                                binding.infinityLayout.llActiveUsers.visibility = View.VISIBLE
                                if (!TextUtils.isEmpty(subscriptionViewModel.catName) && !subscriptionViewModel.catName
                                        .equals("0", true)
                                ) {
                                    // An empty catName or "0" leaves the category out of the
                                    // active-user line.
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
                    // isKeyboardVisible is the package section's open state; opening it collapses
                    // FAQs and courses.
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
                    binding.infinityLayout.tvCategoryTitle.performClick()
                }
                R.id.llFAQTitle -> {
                    firebaseAnalytics?.logEvent("Sub_FAQs_card_click", null)
                    // isCouponApplied is the FAQ section's open state; opening it collapses the
                    // package and course sections.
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
                    binding.infinityLayout.tvCategoryTitle.performClick()
                }
            }
        }
    }


    /**
     * On return to the screen the payment web view is hidden, any temporaryCurrency and
     * temporaryCurrencySymbol from preferences replace the current values, and the symbol is saved
     * as failed_currency_symbol. A live YouTube player is released and rebuilt; isCourseBundle is
     * set true first, so the rebuilt player loads and plays instead of only cueing.
     */
    override fun onResume() {
        super.onResume()
        refreshPaymentUi()

        val temporaryCurrencyType = viewModel.getDefaultPreferences().getString("temporaryCurrency", "")
        val temporaryCurrencySymbol = viewModel.getDefaultPreferences().getString("temporaryCurrencySymbol", "")
        Log.e("temporaryCurrencyType", "$temporaryCurrencyType")
        Log.e("PaymentBase_","___${currencySymbol}___${currencyType}")
        if (!TextUtils.isEmpty(temporaryCurrencyType))
            currencyType = temporaryCurrencyType
        if (!TextUtils.isEmpty(temporaryCurrencySymbol))
            currencySymbol = temporaryCurrencySymbol
        Log.e("PaymentBase_","___${currencySymbol}___${currencyType}")
        viewModel.getDefaultPreferences().edit().putString("failed_currency_symbol", currencySymbol).apply()


        binding.paymentWebviewLay.visibility = View.GONE
        isCourseBundle = true

        // release throws IllegalStateException on a player that is already released; that is
        // swallowed, and the player is then not rebuilt.
        if (youTubePlayer != null) {
            try {
                (youTubePlayer as com.google.android.youtube.player.YouTubePlayer).release()
                youTubePlayer = null
                initYouTubePlayer()
            } catch (ex: IllegalStateException) {

            }
        }
        if (isAdded
            && !requireActivity().isFinishing
            && !requireActivity().isDestroyed
            && ProgressDialogHelper.isShowing
        ) ProgressDialogHelper.hide()
    }

    /**
     * Hides the progress dialog and pauses the player; if pausing fails, the player is rebuilt.
     */
    override fun onPause() {
        super.onPause()
        if (isAdded
            && !requireActivity().isFinishing
            && !requireActivity().isDestroyed
            && ProgressDialogHelper.isShowing
        ) ProgressDialogHelper.hide()

        if (youTubePlayer != null) {
            try {
                (youTubePlayer!! as com.google.android.youtube.player.YouTubePlayer).pause()
            } catch (ex: IllegalStateException) {
                try {
                    initYouTubePlayer()
                } catch (ise: IllegalStateException) {
                }
            }
        }
    }

    /**
     * Dismisses the shared dialogs, clears the fullscreen flag, removes a pending price step,
     * removes observers tied to the activity and unregisters the connectivity receiver from
     * onViewCreated. All of this runs before super.onDestroy, while requireActivity still returns
     * the activity.
     */
    override fun onDestroy() {
        activeDialog?.dismiss()
        cancelDialog?.dismiss()
        AlertUtil.dismissAll()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        handler?.removeCallbacks(dialogHelper!!)
        // removeObservers with the activity as owner drops every observer tied to the activity on
        // these two LiveData, not only this fragment's.
        viewModel.purchaseLiveData.removeObservers(requireActivity())
        viewModel.plansLiveData.removeObservers(requireActivity())
        requireActivity().unregisterReceiver(connectivityChangeReceiver)
        super.onDestroy()
    }

    /**
     * Razorpay success reported to this fragment as PaymentResultListener. The server is told only
     * when viewModel.txnId is set, whereas the callback object in startRazorpayPayment checks
     * transactionId.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String) {
        if (isAdded
            && !requireActivity().isFinishing
            && !requireActivity().isDestroyed
            && ProgressDialogHelper.isShowing
        ) ProgressDialogHelper.hide()
        binding.paymentWebviewLay.visibility = View.GONE
        ProgressDialogHelper.hide()
        binding.maskedLayout.visibility = View.VISIBLE
        Log.e("pppp","__$viewModel.txnId")
        if (!TextUtils.isEmpty(viewModel.txnId)) {
            razorPayComplete(razorpayPaymentId, planId, true)
        }
    }

    /**
     * Razorpay failure through the listener: brings back the masked layout and FAQ, hides the
     * error layout, records the failure and reports it with an empty payment id; exceptions are
     * logged.
     */
    override fun onPaymentError(code: Int, s: String) {
        if (isAdded
            && !requireActivity().isFinishing
            && !requireActivity().isDestroyed
            && ProgressDialogHelper.isShowing
        ) ProgressDialogHelper.hide()
        binding.paymentWebviewLay.visibility = View.GONE
        binding.maskedLayout.visibility = View.VISIBLE
        binding.faqTV.visibility = View.VISIBLE
        binding.errLay.root.visibility = View.GONE
        try {
            if (isAdded
                && !requireActivity().isFinishing
                && !requireActivity().isDestroyed
                && ProgressDialogHelper.isShowing
            ) ProgressDialogHelper.hide()
            handlePaymentFailure("Transaction Failed")
            razorPayComplete("", planId, false)
            Log.e("HelloonPaymentSuccess", s)
        } catch (e: Exception) {
            Log.e("HelloOnPaymentError", "Exception in onPaymentError$e")
        }
    }

    /**
     * Stores the PayU details response that k reads.
     */
    override fun onPaymentRelatedDetailsResponse(payuResponse: PayuResponse) {
        Log.e("pay_","__gmakepaymentbyphonepay__ onPaymentRelatedDetailsResponse")
        ProgressDialogHelper.hide()
        this.payuResponse = payuResponse
        throw NullPointerException()
    }

    override fun onStop() {
        super.onStop()
        // Stops a pending price animation step once the screen is no longer visible.
        handler?.removeCallbacks(dialogHelper!!)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards permission results to the Razorpay instance kept by the callbacks.
        if (razorpay != null) razorpay!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    /**
     * Each start launches a coroutine that waits 4 seconds and then fetches the Truecaller SDK on
     * the IO dispatcher; lifecycleScope cancels it when the fragment is destroyed. The try covers
     * only the launch, not the coroutine body.
     */
    override fun onStart() {
        super.onStart()
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                    delay(4000)
                truecallerSdk = TruecallerClient.getSdk(requireActivity())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rounds up the price before discounts: the coupon discount, unless the plan has disableCoupon
     * 1, plus wallet money used plus totalCharges. couponDiscount "200", usedEmoney "50" and 700
     * give ceil(950.0) = 950. Needs plans, a valid selectedPlanIndex and a numeric couponDiscount.
     */
    fun computeTotalPrice(totalCharges: Double) : Int {
        var totalPrice = 0.0
        if (!TextUtils.isEmpty(couponDiscount)) {
            totalPrice += if (plans!![selectedPlanIndex].disableCoupon == null || plans!![selectedPlanIndex].disableCoupon != 1)
                couponDiscount.toDouble()
            else
            // the coupon discount does not apply to this plan
                0.0

        }
        if (!TextUtils.isEmpty(plans!![selectedPlanIndex].usedEmoney))
            totalPrice += plans!![selectedPlanIndex].usedEmoney?.toDouble() ?: 0.0
        totalPrice += totalCharges
        return ceil(totalPrice).toInt()
    }

    /**
     * Routes results of screens started for a result. 777 is the PhonePe app: a cancel goes to
     * handlePaymentCancelled, anything else copies the result extras and checks status. 101 is
     * PaymentOptionActivity or PaymentsActivity: extras are copied, then RESULT_OK (-1) succeeds,
     * 3 fails and RESULT_CANCELED (0) cancels. 100 goes to Truecaller. Other codes go to
     * PayUtilUseCases with the progress dialog shown.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e("ttttt","__activityResult phonepe ____${resultCode}___${viewModel.txnId}___${requestCode}")
        lastResultCode = 1
        if (requestCode == 777 || resultCode == 777) {
            Log.e("ttttt", "onActivityResult phonepe$viewModel.txnId____$resultCode")
            if (resultCode == RESULT_CANCELED) {
                handlePaymentCancelled(false)
            } else {
                if (data != null && data.extras != null) {
                    // getString with a default never returns null, so only non-empty extras
                    // overwrite the txn id, option label and gift details.
                    if (data.extras?.getString("txnId_Edu", "") != null && data.extras!!.getString("txnId_Edu", "").isNotEmpty()) {
                        viewModel.txnId = data.extras!!.getString("txnId_Edu", "")
                    }
                    if (data.extras!!.getString("paymentOptionInString", "") != null && data.extras!!.getString("paymentOptionInString", "").isNotEmpty()) {
                        Log.e("PaymentOptitring1122", "$paymentOption")
                        paymentOption = data.extras!!.getString("paymentOptionInString", "")
                    }
                    if (data.extras!!.getString("GiftEmail", "") != null && data.extras!!.getString("GiftEmail", "").isNotEmpty()) {
                        giftEmail = data.extras!!.getString("GiftEmail", "")
                        Log.e("", "" + giftEmail + "GiftEmail")
                    }
                    if (data.extras!!.getString("GiftName", "") != null && data.extras!!.getString("GiftName", "").isNotEmpty()) {
                        giftName = data.extras!!.getString("GiftName", "")
                        Log.e("", "" + giftName + "GiftName")
                    }
                    if (data.extras!!.getString("GiftPhn", "") != null && data.extras!!.getString("GiftPhn", "").isNotEmpty()) {
                        giftPhone = data.extras!!.getString("GiftPhn", "")
                        Log.e("", "" + giftPhone + "GiftPhn")
                    }
                    updatePaymentState()
                    fetchTransactionDetails(viewModel.txnId,finalAmount.toString(), "true",false)
                }
            }
        } else if (requestCode == 101 || requestCode == 100) {
            if (requestCode == 101) {
                Log.e("HellloRzorPay6666", "hello")
                if (data != null && data.extras != null) {
                    if (data.extras!!.getString("txnId_Edu", "") != null && data.extras!!.getString("txnId_Edu", "").isNotEmpty()) {
                        viewModel.txnId = data.extras!!.getString("txnId_Edu", "")
                    }
                    if (data.extras!!.getString("paymentOptionInString", "") != null && data.extras!!.getString("paymentOptionInString", "").isNotEmpty()) {
                        Log.e("PaymentOptionIng1122", "$paymentOption")
                        paymentOption = data.extras!!.getString("paymentOptionInString", "")
                    }
                    if (data.extras!!.getString("GiftEmail", "") != null && data.extras!!.getString("GiftEmail", "").isNotEmpty()) {
                        giftEmail = data.extras!!.getString("GiftEmail", "")
                        Log.e("", "" + giftEmail + "GiftEmail")
                    }
                    if (data.extras!!.getString("GiftName", "") != null && data.extras!!.getString("GiftName", "").isNotEmpty()) {
                        giftName = data.extras!!.getString("GiftName", "")
                        Log.e("", "" + giftName + "GiftName")
                    }
                    if (data.extras!!.getString("GiftPhn", "") != null && data.extras!!.getString("GiftPhn", "").isNotEmpty()) {
                        giftPhone = data.extras!!.getString("GiftPhn", "")
                        Log.e("", "" + giftPhone + "GiftPhn")
                    }
                    updatePaymentState()
                }
                when (resultCode) {
                    RESULT_OK // Success
                    -> {
                        // On API 30 and above the status is asked from the server. Below that, a
                        // success toast and animation play and, 5 seconds later, the screen
                        // returns and razorPayComplete reports the transaction when txnId is set.
                        // The reminder alarms are cancelled in both cases.
                        if (Build.VERSION.SDK_INT >= 30) {
                            fetchTransactionDetails(viewModel.txnId,finalAmount.toString(), "true",false)
                        } else {
                            binding.toastLay.visibility = View.VISIBLE
                            binding.tvToastAmt.text = CommonUtil.getSuccessToastText(requireActivity())
                            binding.successLay.visibility = View.VISIBLE
                            binding.successLay.playAnimation()
                            Handler().postDelayed({
                                binding.maskedLayout.visibility = View.VISIBLE
                                binding.toastLay.visibility = View.GONE
                                binding.successLay.cancelAnimation()
                                binding.successLay.visibility = View.INVISIBLE
                                refreshPaymentUi()
                                if (!TextUtils.isEmpty(viewModel.txnId)) {
                                    razorPayComplete("", planId, true)
                                }
                            }, 5000)
                        }
                        finishPaymentFlow()
                    }

                    3 // Failure
                    -> {
                        Log.e("pay", "elseif_sdkuiFAil_fail")
                        handlePaymentFailure("Transaction Failed")
                    }

                    RESULT_CANCELED // Cancelled
                    -> {
                        Log.e("pay", "elseif_resultcanceld_fail")
                        handlePaymentFailure("Transaction Cancelled")
                    }
                }
            } else if (requestCode == 555) {
                if (resultCode == RESULT_OK) {
                    openPaymentOption("", "", "")
                }
            } else if (requestCode == 100) {
                if (truecallerSdk != null && isAdded) {
                    try {
                        truecallerSdk!!.onActivityResultObtained(
                            requireActivity(),
                            requestCode,
                            resultCode,
                            data
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (resultCode == 3) {
                Log.e("pay", "elseif_resultcanceld_fail")
                try {
                    handlePaymentFailure("Transaction Cancelled")
                } catch (ignored: Exception) {
                }
            } else if (resultCode == RESULT_CANCELED) {
                onTransactionFailed()
            } else if (resultCode == RESULT_CANCELED && requestCode == 105) {
                onTransactionFailed()
            }
        } else {
            Log.e("HellloRzorPay55555", "hello")
            if (payUtilUseCases != null) {
                ProgressDialogHelper.show(requireActivity())
                payUtilUseCases!!.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
    /**
     * Handles a payment return URI on the host activity's intent. Path segments are read by
     * position: a success path such as /success/a/b/TXN1/c/499 gives txnId TXN1 and amount 499,
     * while a failure path reads segments 1 and 3 and ends in handlePaymentCancelled. Too few
     * segments throw IndexOutOfBoundsException. Without a URI, payment details are loaded.
     */
    fun handlePaymentRedirect() {
        val uri = requireActivity().intent.data
        if (uri != null) {
            val urlData = uri.pathSegments
            val status = urlData[0]
            if (status.equals("success", ignoreCase = true)) {
                val txnId = urlData[3]
                val amountPaid = urlData[5]
                if (Build.VERSION.SDK_INT >= 30) {
                    fetchTransactionDetails(txnId,amountPaid, "true",true)
                } else {
                    binding.toastLay.visibility = View.VISIBLE
                    binding.tvToastAmt.text = CommonUtil.getSuccessToastText(requireActivity())
                    binding.successLay.visibility = View.VISIBLE
                    binding.successLay.playAnimation()
                    Handler().postDelayed({
                        binding.maskedLayout.visibility = View.VISIBLE
                        binding.toastLay.visibility = View.GONE
                        binding.successLay.cancelAnimation()
                        binding.successLay.visibility = View.INVISIBLE
                        refreshPaymentUi()
                        if (!TextUtils.isEmpty(viewModel.txnId)) {
                            razorPayComplete(txnId, planId, true)
                        }
                    }, 5000)
                }
                finishPaymentFlow()
            } else if (status.equals("failure", ignoreCase = true)) {
                val TxnID = urlData[1]
                val FinalAmount = urlData[3]
                Log.e("amountPAypal",""+FinalAmount)
                viewModel.getDefaultPreferences().edit().putBoolean("failed_status", true).apply()
                Log.e("paypal11","hello")
                handlePaymentCancelled(true)
            }
            // When ask-to-pay is enabled, the pay-extra button is clicked after either outcome.
            if (isAskToPayEnabled)
                binding.payExtraLay.btnPayExtra.performClick()
        } else {
            fetchPaymentDetails()
        }
    }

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
        RestClient.getInstance().applyReferral(params.build().map).enqueue(
            object :
                ResponseResolver<ApplyReferralResponse?>(requireActivity(), true, true, "ApplyReferral",params.build().toString()) {
                override fun success(apiResponse: ApplyReferralResponse?) {
                    if (!isAdded) return
                    Log.e(
                        "applyReferral",
                        "success: ,,,,,,," + (apiResponse?.isApplied() ?: null) + "shc_" + apiResponse
                    )

                    isPlanCardShown = true
                    binding.layoutReferral.root.visibility = View.GONE
                    appliedCouponCode = referralCode
                    binding.referralProgress.visibility = View.GONE
                    binding.layoutReferralProgress.root.visibility = View.GONE
                    if (!TextUtils.isEmpty(referralCode)) {
                        isPlanPaused = true
                    }

                    try {
                        if (apiResponse?.isGiftCode() == true) {
                            apiCallToGetViewMorePlans(this@PlansPurchaseFragment)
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
                                    facebookLogger!!.logEvent("Sub_offer_applied_popup_view")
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
                            plans?.clear()
                            plans?.addAll(apiResponse.subsPaymentPlans)
                            applyCouponToPlans(apiResponse.subsPaymentPlans)

                        } else {
                            Log.d("PaymentBase_", "success: .......else ---code_ref")
                            apiCallToGetViewMorePlans(this@PlansPurchaseFragment)
                            val validCouponCode = subscriptionViewModel.defaultPreferences
                                .getString("valid_coupon_code", "")
                            if (validCouponCode?.equals(referralCode, ignoreCase = true) == true) {
                                Log.d("PaymentBase_", "VALID_COUPON_CODE==-removerrrrr4013")
                                subscriptionViewModel.defaultPreferences.edit().remove("valid_coupon_code")
                                    .apply()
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
                            DialogDismissListener2(1)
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
                    if (!wasRestored) {
                        this@PlansPurchaseFragment.youTubePlayer = player
                        try {
                            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL)
                            if (!isCourseBundle) (youTubePlayer!! as com.google.android.youtube.player.YouTubePlayer).cueVideo(bannerUrl, 0) else (youTubePlayer!! as com.google.android.youtube.player.YouTubePlayer).loadVideo(
                                bannerUrl
                            )
                        } catch (ignored: Exception) {
                        }
                    }
                }
            })
    }

    fun bindSubscriptionData(response: SubscriptionPaymentData?) {
    Log.e(logTag, "loadSubscriptionPag_" + response!!.getPlanName())
        isCardPaymentEnabled = response.isCardPaymentEnabled()
        isCouponValid = response.isCouponValid()
        this.currencyType =
            if (!TextUtils.isEmpty(response.getCurrencyType())) response.getCurrencyType() else "INR"
        this.currencySymbol =
            if (!TextUtils.isEmpty(response.getCurrencySymbol())) response.getCurrencySymbol() else "\u20b9"
        if ((!TextUtils.isEmpty(response.getTotalEmoney())) && (!response.getTotalEmoney()
                .equals("0", ignoreCase = true))
        ) {
            if (CommonUtil.isValidNumber(response.getTotalEmoney())) {
                subscriptionViewModel.defaultPreferences.edit().putString("total_emoney_currency" ,response.getCurrencySymbol()).apply()
                subscriptionViewModel.defaultPreferences.edit().putString("total_emoney" ,response.getTotalEmoney()).apply()
                Log.e("EmoneyCurrency13",""+response.getTotalEmoney())
                Log.e("curencySymbol3300", "" + currencySymbol)
                additionalDiscount = bankName
                if (subscriptionViewModel.activeSubscription?.isEmoneyEnabled()!!) {
                    additionalDiscount = bankName
                }
            }
        }
        if (hasExpiry) {
            isCouponCached = true
            Log.e(logTag, "setExpiryTimerPost" + subscriptionViewModel.activeSubscription?.isCourse())
            if (subscriptionViewModel.activeSubscription?.isCourse()!!) {
                binding.tvAccessTill.text = "You currently have access to this course till " + subscriptionViewModel.activeSubscription?.getExpiryDate()
            } else {
                binding.tvAccessTill.text = "You currently have access to this package till " + subscriptionViewModel.activeSubscription?.getExpiryDate()
            }
            binding.tvAccessTill.visibility = View.VISIBLE
            binding.tvPlanValidity.visibility = View.GONE
            if (!TextUtils.isEmpty(subscriptionViewModel.activeSubscription?.getExpiryDate())) {
                try {
                    val sdf = SimpleDateFormat("MMM dd, yyyy")
                    val d: Date = sdf.parse(subscriptionViewModel.activeSubscription?.getExpiryDate())
                    val currentTime: Long = System.currentTimeMillis()
                    val delta: Long = d.time - currentTime
                    // Whole days left until the plan expires
                    val dayDifference = (delta / (1000 * 60 * 60 * 24)).toInt()
                    if (dayDifference < 21) {
                        Log.e(logTag, "setExpiryTimerPost" + dayDifference)
                        binding.tvAccessTill.visibility = View.GONE
                        binding.tvPlanValidity.visibility = View.GONE
                        binding.llExpiryTimer.visibility = View.VISIBLE
                        val topLayout: LinearLayout = binding.llPricingPlanComplete
                        val bottomLayout: LinearLayout = binding.llBuyTogether
                        binding.bannerLayout.visibility = View.GONE
                        binding.llContainer.removeView(topLayout)
                        binding.llContainer.removeView(bottomLayout)
                        binding.llContainer.addView(topLayout, 4)
                        binding.llContainer.addView(bottomLayout, 5)
                        if (countdownTimer != null) countdownTimer!!.cancel()
                        countdownTimer = PlanExpiryTimer(delta, this)
                        countdownTimer!!.start()
                        binding.llExpiryTimer.setOnClickListener(ActionClickListener2(2, this ,"Your Plan expires in "))
                    } else {
                        if (countdownTimer != null) countdownTimer!!.cancel()
                        binding.llExpiryTimer.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.llExpiryTimer.visibility = View.GONE
                }
            }
        }
        if (isTruecallerEnabled) {
            openApplyCouponDialog(false)
        }
    }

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
            RestClient.getInstance().getAvailableCoupons(params.build().map).enqueue(object :
                    ResponseResolver<ArrayList<AvailableCoupon>>(
                        requireActivity(),
                        true,
                        "getAvailableCouponsDetails",
                        params.build().toString()
                    ) {
                    override fun success(apiResponse: ArrayList<AvailableCoupon>?) {
                    if (isAdded) {
                        Log.e("bbresponse b", "-api" + apiResponse?.size)
                        progressWheel.stopSpinning()
                        progressWheel.visibility = View.GONE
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
        activeDialog!!.getWindow()!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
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

    fun showPlanDialog(dismiss: Boolean) {
        val headerBinding = HeaderSingleViewBinding.inflate(layoutInflater)

        val promocodeAdapter: CouponAdapter
        if (subscriptionViewModel.paymentData == null) return
        if (subscriptionViewModel.couponList.value == null) return
        val copyList = ArrayList(subscriptionViewModel.couponList.value!!)
        val listData = ArrayList(subscriptionViewModel.couponList.value!!)
        promocodeAdapter = CouponAdapter(requireActivity(), copyList, true)
        headerBinding.listView.setAdapter(promocodeAdapter)
        promocodeAdapter.listSize = copyList.size
        promocodeAdapter.notifyDataSetChanged()
        if (copyList.size == 0)
            headerBinding.selectView.visibility = View.GONE
        headerBinding.etSearch.addTextChangedListener(SearchTextWatcher4(
            copyList, listData, promocodeAdapter, headerBinding
        ))

        // Clears the search and shows the full list again
        headerBinding.ivClearSearch.setOnClickListener {
            headerBinding.etSearch.setText("")
            copyList.clear()
            copyList.addAll(listData)
            promocodeAdapter.notifyDataSetChanged()
        }
        headerBinding.btnBack.setOnClickListener {
            headerBinding.etSearch.setText("")
            cancelDialog?.dismiss()
        }
        headerBinding.selectView.setOnClickListener {
            headerBinding.etSearch.requestFocus()
        }
        val builder = AlertDialog.Builder(requireActivity())

        val scrollView = headerBinding.root
        builder.setView(scrollView)
        builder.setCancelable(true)
        val dialog = builder.create()
        cancelDialog = dialog
        dialog.setOnCancelListener {
            if (dismiss)
                return@setOnCancelListener
            selectedPlanIndex = -1
        }

        try {
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) cancelDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openPaymentOption(giftName: String?, giftEmail: String?, giftPhone: String?) {
        Log.e("plan_selected", "openpayment option $selectedPlanIndex")
        Log.e(
            "sssss >>11", "$pendingPlanIndex2"
        )
        Log.e(
            "finalAmount>>11", "${couponDiscount}__$bankName"
        )
        val intent = Intent(requireActivity(), PaymentOptionActivity::class.java)
        intent.putExtra("catId", subscriptionViewModel.catId)
        intent.putExtra("catName", subscriptionViewModel.catName)
        intent.putExtra("courseId", subscriptionViewModel.courseId)
        intent.putExtra("savedAmount", pendingPlanIndex2)
        intent.putExtra("plan_name", binding.tvPlanName.text.toString())
        intent.putExtra("purchaseType", purchasedType)
        intent.putExtra("inviteCode", inviteCode)
        intent.putExtra("finalAmount", finalAmount)
        intent.putExtra("actualAmount", actualAmount)
        intent.putExtra("razorPayKey", subscriptionViewModel.paymentData?.razorPayKey)
        intent.putExtra("GiftEmail", giftEmail)
        intent.putExtra("GiftName", giftName)
        intent.putExtra("GiftPhn", giftPhone)
        intent.putExtra("currencyType", currencyType)
        intent.putExtra("currencySymbol", currencySymbol)
        intent.putExtra("bundleId", subscriptionViewModel.bundleId)
        Log.e("pay__", "openpayment option ${subscriptionViewModel.bundleId}")
        intent.putExtra("bundleTitle", binding.tvBundleTitle.text.toString())
        intent.putExtra("bundleImage", subscriptionViewModel.paymentData?.bundleImage ?: "")
        intent.putExtra("defaultPaymentGateway", subscriptionViewModel.paymentData?.defaultPaymentGateway)

        if (binding.giftLayout.visibility != View.GONE && purchasedType == 1) {
            Log.e("convertAmountParams22", "$additionalDiscount")
            intent.putExtra("additionalDiscount", "")
        } else {
            intent.putExtra("additionalDiscount", additionalDiscount)
            Log.e("convertAmountParams11", "$additionalDiscount")
        }


        intent.putExtra("isIndianIP", subscriptionViewModel.paymentData?.isIndianIP)

        intent.putExtra("subscriptionValidDate", bundleEndDate)
        intent.putExtra("isRazorPaySupport", isCardPaymentEnabled)
        intent.putExtra("isPaypalSupport", isCouponValid)

        requireActivity().startActivityForResult(intent, 101)
        try {
            val calendar2 = Calendar.getInstance()
            calendar2.timeInMillis = System.currentTimeMillis() + 1000 * 60 * 15 // 15 minutes
            // remind them to come back and complete purchase
            val intent2=Intent(requireActivity(),PaymentBaseActivity::class.java)

            val callBroadCast152 = Intent(requireActivity(), MyNotificationPublisher::class.java)
            callBroadCast152.putExtra("catId", subscriptionViewModel.catId)
            callBroadCast152.putExtra("catName",subscriptionViewModel.catName)
            callBroadCast152.putExtra("intent",intent2)
            callBroadCast152.putExtra("title", "Smarter Learning = Smarter You \uD83D\uDE0E")
            callBroadCast152.putExtra(
                "text", "Don\'t let the offer go. Tap to complete your purchase now."
            )
            callBroadCast152.putExtra("icon", R.drawable.notification_large_new)
            callBroadCast152.putExtra("offlineNotificationTypeID", "3168")
            callBroadCast152.putExtra("offlineNotificationName", "OLN_Smarter_Learning_Smarter_You")
            callBroadCast152.putExtra(
                "notification_id", 1140
            )
            val pendingIntent = PendingIntent.getBroadcast(
                requireActivity(),
                1140,
                callBroadCast152,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager: AlarmManager =
                requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
            alarmManager.set(
                AlarmManager.RTC_WAKEUP, calendar2.timeInMillis, pendingIntent
            )
        } catch (_: Exception) {
        }

    }

    fun startGPayPayment() {
        paymentOptionId = AppConstants.GPAY_OPTION
        firebaseAnalytics!!.logEvent("PayScr_Gpay", null)

        if (CommonUtil.isUserLoggedIn(
                subscriptionViewModel.getDefaultPreferences(), userCacheManager, requireActivity()
            )
        ) {
            ProgressDialogHelper.show(requireActivity())

            if (subscriptionViewModel.paymentData?.defaultPaymentGateway != null && subscriptionViewModel.paymentData
                    ?.defaultPaymentGateway!!.gPayGateway == 8
            ) {
                startRazorpayPayment(AppConstants.GPAY_OPTION)
            } else {
                startPurchase(AppConstants.GPAY_OPTION)
            }
        }
    }

    fun startPhonePePayment2() {
        firebaseAnalytics!!.logEvent("PayScr_PhonePe", null)
        paymentOptionId = AppConstants.PHONEPE_OPTION

        if (CommonUtil.isUserLoggedIn(
                subscriptionViewModel.getDefaultPreferences(), userCacheManager, requireActivity()
            )
        ) {
            try {
                ProgressDialogHelper.show(requireActivity())


                if (subscriptionViewModel.paymentData?.defaultPaymentGateway != null && subscriptionViewModel.paymentData
                        ?.defaultPaymentGateway
                        ?.let { it.phonePeGateway == 8 } == true
                ) {
                    startRazorpayPayment(AppConstants.PHONEPE_OPTION)
                } else {
                    startPhonePePayment()
                }
            } catch (e: Exception) {
                if (subscriptionViewModel.paymentData != null) {
                    startRazorpayPayment(AppConstants.PHONEPE_OPTION)
                }

            }
        }
    }

    fun startPayPalPayment() {
        binding.paymentMethodLayout.tvPaymentMethod.text = "PayPal"
        binding.paymentMethodLayout.ivPaymentMethod.setImageDrawable(resources.getDrawable(R.drawable.ic_paypal))
        val payPalPayment = PaymentUtil(requireActivity())
        if (!TextUtils.isEmpty(currencyType)) {
            val curncy = currencyType!!
            currencyType = curncy.uppercase(Locale.ROOT)
        }
        Log.e("currencyTpePaypal", "$currencyType")
        payPalPayment.payWithPayPal(
            subscriptionViewModel.courseId,
            subscriptionViewModel.catId,
            subscriptionViewModel.catName,
            inviteCode,
            purchasedType,
            currencyType,
            giftName,
            giftEmail,
            giftPhone,
            subscriptionViewModel.bundleId

        )

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }
}
