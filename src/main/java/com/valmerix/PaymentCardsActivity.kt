/*
 * Retries a subscription payment that failed earlier, using purchase details saved under
 * "failed_*" preference keys and the gateway picked by the "case" intent extra. onCreate reads
 * that state into fields, then starts PayU, PhonePe or Razorpay through PayUtilUseCases. The
 * gateway callbacks, onActivityResult and the Razorpay listener methods store the transaction and
 * order ids in the shared fields. Success then reaches the server through completePayment or
 * fetchTransactionDetails, and failure goes to handlePaymentFailure, which may start phone
 * verification and finishes the activity. onCreate must run before every other method, because it
 * sets the binding, view model, cache manager and helpers that the rest dereference with !!.
 */
package com.valmerix

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.preference.PreferenceManager

import com.valmerix.activity.PhoneVerifyActivity
import com.valmerix.callback.RazorPayCallback
import com.valmerix.callback.TokenCallback
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.WebviewLayoutBinding
import com.valmerix.datamodels.PackageListResponse
import com.valmerix.datamodels.UserProfile
import com.valmerix.payment.SubscriptionViewModel
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.sdkSingletonClasses.TruecallerSdkProvider
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.PaymentUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.facebook.appevents.AppEventsConstants
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.razorpay.Razorpay
import com.truecaller.android.sdk.oAuth.TcSdk

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale
import java.util.Objects

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

/**
 * Activity that also serves as Razorpay's result listener, so gateway outcomes can arrive either
 * here or through the RazorPayCallback passed in startRazorPayPayment. Its mutable fields are the
 * only state shared between those paths.
 */
class PaymentCardsActivity : Hilt_PaymentCardsActivity(), PaymentResultWithDataListener {
    /**
     * Read in onCreate from preferences, with -1 when the key is missing; a value of 8 sends the
     * retry to Razorpay instead of PayU or PhonePe.
     */
    var phonePeGatewayDefault = 0
    var gPayGatewayDefault = 0
    /**
     * These purchase fields are filled in onCreate from the matching "failed_*" keys. Missing
     * strings become "" rather than null, and purchasedType becomes -1.
     */
    var courseId: String? = null
    var catId: String? = null
    var catName: String? = null
    var purchasedType: Int = 0
    var currencyType: String? = null
    var bundleEndDate: String? = null
    var actualAmount: String? = null
    var referralCode: String? = null
    var finalAmount: String? = null
    var giftName: String? = null
    var giftEmail: String? = null
    var giftPhone: String? = null
    var currencySymbol: String? = null
    var preferences: SharedPreferences? = null
    var userCacheManager: UserCacheManager? = null
    var userProfile: UserProfile? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var facebookLogger: com.facebook.appevents.AppEventsLogger? = null
    /**
     * Set by injection through the Hilt base class before onCreate uses it; onCreate dereferences
     * it with !!, so a missing binding throws there.
     */
    @Inject
    @JvmField
    var mainRepository: MainRepository? = null
    lateinit var subscriptionViewModel: SubscriptionViewModel
    lateinit var bindingIt: WebviewLayoutBinding
    var payUtilUseCases: PayUtilUseCases? = null
    var optionName: String? = null
    var caseType: Int = 0
    var progressDialog: Dialog? = null
    /**
     * Compared in onActivityResult against both the request code and the result code.
     */
    val requestCode = 777
    /**
     * Both bundles are filled by logPaymentAnalytics and never cleared, so values from an earlier
     * call persist into later logPurchaseEvent and failure events.
     */
    val analyticsParams = Bundle()
    val facebookParams = Bundle()

    var razorpay: Razorpay? = null
    var amount: String? = null
    var email: String? = null
    var phone: String? = null
    /**
     * Written by several paths: the PayU TokenCallback, each Razorpay callback that carries a
     * txnId, and the extras recovered in onActivityResult. Whichever ran last wins.
     */
    var transactionId: String? = null

    var orderId: String? = null
    var itemName: String? = null
    /**
     * Formats with at most two fraction digits and no trailing zeros, e.g. 499.0 prints as "499"
     * and 33.333 as "33.33".
     */
    val df = DecimalFormat("#.##")
    val payuWidget = com.payu.payuui.Widget.a()

    fun getBinding(): WebviewLayoutBinding = bindingIt

    val resultCallbackHelper =
        ExpiryDateListener(this)

    /**
     * Routes results by request code: the 777 path, the 101/100/3554 group, and everything else
     * forwarded to PayUtilUseCases.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Either code matching 777 is enough, but nothing happens unless the result Intent carries
        // extras; verification then uses whatever transactionId is already stored.
        if (requestCode == this.requestCode || resultCode == this.requestCode) {
            data?.extras?.let {
                onPaymentResultOk(transactionId)
                logPaymentAnalytics()
            }
        } else if (requestCode == 101 || requestCode == 100 || requestCode == 3554) {
            if (requestCode == 101) {
                // A transaction id is recovered from the result only when none is stored yet, so
                // an id set by the PayU callback is never overwritten here.
                if (data != null && data.extras != null && TextUtils.isEmpty(transactionId)) {
                    // A txnId passed directly in the extras takes precedence over the PayU response
                    var txnIdFound = false
                    if (data.extras!!.getString("txnId", "") != null) {
                        val stringResponse = data.extras!!.getString("txnId", "")
                        if (stringResponse.isNotEmpty()) {
                            transactionId = data.extras!!.getString("txnId", "")
                            txnIdFound = true
                        }
                    }
                    if (!txnIdFound) {
                        try {
                            // Falls back to the "payu_response" JSON, preferring a top-level txnId
                            // over result.txnId. A missing "result" object or a missing top-level
                            // key throws JSONException, which is printed and leaves transactionId
                            // unchanged.
                            if (data.extras!!.getString("payu_response") != null) {
                                JSONObject.NULL
                                val response =
                                    JSONObject(data.extras!!.getString("payu_response"))
                                val jsonObject = response.getJSONObject("result")
                                if (!TextUtils.isEmpty(response.getString("txnId"))) {
                                    transactionId = response.getString("txnId")
                                } else if (!TextUtils.isEmpty(jsonObject.getString("txnId"))) {
                                    transactionId = jsonObject.getString("txnId")
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
                // Analytics bundles are filled before the result is dispatched, so the failure
                // branch logs its events with the current amount, currency and transaction id.
                logPaymentAnalytics()
                // RESULT_OK verifies the payment with the server, RESULT_CANCELED and 3 go to the
                // failure handling, and any other code only falls through to clearing the live
                // data.
                when (resultCode) {
                    RESULT_OK -> onPaymentResultOk(transactionId)
                    RESULT_CANCELED -> handlePaymentFailure("Transaction Cancelled")
                    3 -> handlePaymentFailure("Transaction Failed")
                }
                // Clears the view model's stored payment result after every 101 result, whatever
                // the outcome.
                subscriptionViewModel.paymentResultLiveData.postValue(null)
            } else if (requestCode == 3554) {
                when (resultCode) {
                    RESULT_OK -> {
                        Toast.makeText(this, "Downloading update...", Toast.LENGTH_SHORT).show()
                    }

                    RESULT_CANCELED -> {
                        Toast.makeText(this, "App Update Cancelled", Toast.LENGTH_SHORT).show()
                    }

                    1 -> {
                        Toast.makeText(this, "App Update Failed", Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (requestCode == 100) {
                // Hands the result to the Truecaller SDK, whose authorization flow is started from
                // handlePaymentFailure.
                TcSdk.getInstance().onActivityResultObtained(
                    this, requestCode,
                    resultCode, data
                )
            }
        } else {
            // Every request code not matched above goes to PayUtilUseCases, which owns the PayU
            // and PhonePe result handling.
            payUtilUseCases?.handleActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * When caseType is 2, back presses are swallowed, so the user cannot leave the screen while
     * that retry runs.
     */
    override fun onBackPressed() {
        if (caseType != 2)

            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any gateway starts, because the Razorpay callbacks write
        // to bindingIt views.
        bindingIt = WebviewLayoutBinding.inflate(layoutInflater)
        setContentView(bindingIt.root)

        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        userCacheManager = UserCacheManager(this)
        // The view model is built directly from the injected repository and shared with
        // PayUtilUseCases, whose initiatePayment call and result live data both go through it.
        subscriptionViewModel = SubscriptionViewModel(mainRepository!!)
        payUtilUseCases = PayUtilUseCases(this, subscriptionViewModel, this)

        facebookLogger = com.facebook.appevents.AppEventsLogger.newLogger(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // optionName is sent as PaymentThrough when the PayU transaction is initiated.
        optionName = intent.extras?.getString("optionName")
        // With no "case" extra the value is 0, which matches no branch below, so no payment
        // starts.
        caseType = intent.extras?.getInt("case", 0) ?: 0
        // A missing gateway key yields -1, which does not equal 8, so that retry falls through to
        // PayU (case 3 and 2) or PhonePe (case 4).
        phonePeGatewayDefault =
            preferences!!.getInt("failed_default_payment_gateway_phonepe", -1)
        gPayGatewayDefault =
            preferences!!.getInt("failed_default_payment_gateway_gpay", -1)
        courseId = preferences!!.getString("failed_courseid", "")
        catId = preferences!!.getString("failed_catid", "")
        catName = preferences!!.getString("failed_cat_name", "")
        purchasedType = preferences!!.getInt("failed_purchased_type", -1)
        currencyType = preferences!!.getString("failed_currency_type", "")
        bundleEndDate = preferences!!.getString("failed_bundle_end_date", "")
        actualAmount = preferences!!.getString("failed_actual_amount", "")
        referralCode = preferences!!.getString("failed_invite_token", "")
        finalAmount = preferences!!.getString("failed_final_amount", "")
        giftName = preferences!!.getString("failed_gift_name", "")
        giftEmail = preferences!!.getString("failed_gift_email", "")
        giftPhone = preferences!!.getString("failed_gift_phone", "")
        currencySymbol = preferences!!.getString("failed_currency_symbol", "")

        // Retry the previously failed payment through the gateway chosen for this case
        when (caseType) {
            // Case 3 uses the stored GPay gateway choice: 8 means Razorpay, anything else means
            // PayU.
            3 -> {
                if (gPayGatewayDefault == 8) {
                    startRazorPayPayment(3)
                } else {
                    startPayUPayment(3)
                }
            }

            // Case 4 uses the stored PhonePe gateway choice; only a non-8 value leads to the
            // installed-app check below.
            4 -> {
                if (phonePeGatewayDefault == 8) {
                    startRazorPayPayment(4)
                } else {
                    val packageManager: PackageManager = packageManager
                    try {
                        // If the PhonePe app is not installed, getPackageInfo throws and the retry
                        // moves to Razorpay, returning so the PhonePe parameters are never built.
                        packageManager.getPackageInfo("com.phonepe.app", 1)
                    } catch (e: PackageManager.NameNotFoundException) {
                        startRazorPayPayment(4)
                        return
                    }

                    // PhonePe gets the token, key, the cached user's phone number and finalAmount;
                    // getUserData()!! throws if no user is cached.
                    val builder = CommonParams.Builder()
                    builder.add(userCacheManager!!.getToken(), "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(userCacheManager!!.getUserData()!!.getPhoneNumber(), "phonenumber")
                    builder.add(finalAmount, "amount")
                    val params = CommonParams(builder)

                    payUtilUseCases!!.startPhonePePayment(params.getParamsMap(), com.paytm.pgsdk.l(this))
                }
            }

            // Case 2 hands the activity's fragment manager to PayUtilUseCases before either
            // gateway starts and logs the failure-popup event.
            2 -> {
                payUtilUseCases ?: return
                payUtilUseCases!!.fragmentManager = supportFragmentManager
                firebaseAnalytics!!.logEvent("Sub_FailPop_UPI", null)
                if (gPayGatewayDefault == 8) {
                    startRazorPayPayment(2)
                } else {
                    startPayUPayment(2)
                }
            }
        }
    }

    /**
     * A Razorpay error delivered to the activity only hides the web view; no failure report or
     * finish happens on this path.
     */
    override fun onPaymentError(arg0: Int, arg1: String, p2: PaymentData?) {
        bindingIt.paymentWebview.visibility = View.GONE
    }

    /**
     * Dismisses the shared progress helper only while the activity is alive and the helper is
     * showing, then confirms with the server using the stored orderId.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String, razorpayData: PaymentData?) {
        if (!isFinishing && !isDestroyed && ProgressDialogHelper.isShowing())
            ProgressDialogHelper.dismiss()

        completePayment(razorpayPaymentId, orderId)
        bindingIt.paymentWebview.visibility = View.GONE
    }

    /**
     * Sends the payment and order ids with the stored transactionId to the completion endpoint;
     * RazorpayCompleteResolver handles the response. onPaymentError also calls it with an empty
     * paymentId when a transaction already exists.
     */
    fun completePayment(paymentId: String?, orderId: String?) {
        if (!isFinishing && !isDestroyed)
            // Two progress indicators are raised here: the shared ProgressDialogHelper and this
            // activity's own dialog.
            ProgressDialogHelper.show(this)

        showProgressDialog()

        val builder = CommonParams.Builder()
        builder.add(userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(paymentId, "paymentId")
        builder.add(orderId, "orderId")
        builder.add("", "signature")
        builder.add(transactionId, "transactionId")
        val params = CommonParams(builder)

        RestClient.getApiService().razorPayCompletePaymentApi(params.getParamsMap())
            .enqueue(RazorpayCompleteResolver(this, params.toString()))

    }

    /**
     * Each call builds a new Dialog and overwrites progressDialog, so removeProgressDialog only
     * dismisses the dialog referenced last.
     */
    fun showProgressDialog() {
        progressDialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        progressDialog!!.setContentView(R.layout.dialog_progress)
        (progressDialog!!.findViewById<View>(R.id.tvProgress) as TextView).setText(R.string.loading_)
        (progressDialog!!.findViewById<View>(R.id.progress) as TextView).setText("")
        (progressDialog!!.findViewById<View>(R.id.progress_wheel) as ProgressWheel).spin()
        // Dims the screen behind the dialog to 60% and blocks both back and outside touches, so
        // the user cannot dismiss it while a request runs.
        progressDialog!!.window!!.attributes.dimAmount = 0.6f
        progressDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setCanceledOnTouchOutside(false)
        // Skips showing when the activity is finishing, since showing a dialog on a finishing
        // activity can fail with a window error.
        if (!isFinishing) {
            progressDialog!!.show()
        }
    }

    /**
     * Builds the order request and passes actualAmount twice as a Double. An empty or non-numeric
     * actualAmount, including the "" default, throws NumberFormatException before PayU starts.
     */
    fun startPayUPayment(payOptionParams: Int) {
        payUtilUseCases ?: return

        val builder = CommonParams.Builder()
        builder.add(userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(finalAmount, "amount")
        builder.add(0, "bundleid")
        builder.add(purchasedType, "PurchasedType")
        builder.add(catId, "CatId")
        builder.add(referralCode, "ReferralCode")
        val params = CommonParams(builder)

        payUtilUseCases!!.startPayUPayment(
            params.getParamsMap(), payOptionParams, purchasedType, java.lang.Double
                .valueOf(actualAmount!!),
            java.lang.Double.valueOf(actualAmount!!), bundleEndDate,
            object : TokenCallback {
                // Runs once PayUtilUseCases has a transaction id: stores it on the activity, then
                // sends the full purchase details to initiatePayment, with optionName as
                // PaymentThrough.
                override fun onTransactionCreated(transactionId: String) {
                    this@PaymentCardsActivity.transactionId = transactionId
                    val builder = CommonParams.Builder()
                    builder.add(userCacheManager!!.getToken(), "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(this@PaymentCardsActivity.transactionId, "txnid")
                    builder.add(courseId, "CourseId")
                    builder.add("", "contentType")
                    builder.add("", "ContentId")
                    builder.add(catId, "CatId")
                    builder.add(catName, "CatName")
                    builder.add(purchasedType, "PurchasedType")
                    builder.add(referralCode, "ReferralCode")
                    builder.add(currencyType, "currencyType")
                    builder.add(giftName, "GiftName")
                    builder.add(giftEmail, "GiftEmail")
                    builder.add(giftPhone, "GiftPhn")
                    builder.add(0, "bundleid")
                    builder.add(optionName, "PaymentThrough")
                    val params = CommonParams(builder)

                    Objects.toString(params.getParamsMap())
                    payUtilUseCases!!.viewModel.initiatePayment(params.getParamsMap())
                }
            }
        )
    }

    /**
     * Maps the case number to a PaymentThrough value with CommonUtil and shows the shared progress
     * helper before building the order. The helper is dismissed later by onCardPaymentReady or a
     * success or error callback.
     */
    fun startRazorPayPayment(payOptionParams: Int) {
        val paymentOption = CommonUtil.getPaymentThrough(payOptionParams)
        ProgressDialogHelper.show(this)
        payUtilUseCases ?: return

        val builder = CommonParams.Builder()
        builder.add(userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(courseId, "CourseId")
        builder.add("", "contentType")
        builder.add("", "ContentId")
        builder.add(catId, "CatId")
        builder.add(catName, "CatName")
        builder.add(purchasedType, "PurchasedType")
        builder.add(referralCode, "ReferralCode")
        builder.add(currencyType, "currencyType")
        // The country code is always "IN" here, whatever currencyType holds.
        builder.add("IN", "counteryCode")
        builder.add(giftName, "GiftName")
        builder.add(giftEmail, "GiftEmail")
        builder.add(giftPhone, "GiftPhn")
        builder.add(0, "bundleid")
        builder.add(paymentOption, "PaymentThrough")
        val params = CommonParams(builder)

        // The callback object below receives every Razorpay stage and writes razorpay,
        // transactionId and orderId back to the activity fields, which the later stages read.
        payUtilUseCases!!.startRazorPayPayment(params.getParamsMap(), payOptionParams,
            bindingIt.paymentWebview, currencyType, object : RazorPayCallback {
                override fun onCardPaymentReady(
                    razorpay__: Razorpay,
                    amount_: String,
                    raZorPayKey_: String,
                    email_: String,
                    phone_: String,
                    txnId_: String,
                    orderId_: String,
                    responseData: PackageListResponse
                ) {
                    // Stores the Razorpay instance and order details, shows the card overlay, and
                    // fills the price breakdown from actualAmount, finalAmount and currencySymbol.
                    razorpay = razorpay__
                    amount = amount_
                    email = email_
                    phone = phone_
                    transactionId = txnId_
                    orderId = orderId_
                    bindingIt.llCardRazorPay.winningOverlay.visibility = View.VISIBLE
                    ProgressDialogHelper.dismiss()
                    // Appends " %s" to the membership string resource and fills it with
                    // bundleEndDate.
                    bindingIt.llCardRazorPay.membershipTxt.text =
                        getString(R.string.membership).plus(" %s").format(
                            bundleEndDate
                        )

                    // Types 2 and 4 show the amount saved and its percentage. For example, actual
                    // 1000 and final 750 give _value 250 and _per 25, so with symbol "$" the text
                    // is "$250 (25%)".
                    when (purchasedType) {
                        2, 4 -> try {
                            val discount = java.lang.String.format(
                                "%s%s",
                                currencySymbol, df.format(
                                    actualAmount!!.toDouble()
                                )
                            )

                            val UserAmountSpannable =
                                SpannableStringBuilder(discount)
                            UserAmountSpannable.setSpan(
                                StrikethroughSpan(), 0,
                                discount.length, 0
                            )
                            // Parse failures in this branch are caught and printed, leaving
                            // couponPrice with its previous text.
                            val _value =
                                actualAmount!!.toDouble() - finalAmount!!.toDouble()
                            val _per =
                                _value / actualAmount!!.toDouble() * 100
                            bindingIt.llCardRazorPay.couponPrice.text = String.format(
                                "%s%s",
                                currencySymbol,
                                df.format(
                                    _value
                                ).toString() + " (" + String.format(
                                    "%s%%", df
                                        .format(_per)
                                ) + ")"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Type 1 shows only the percentage. An actualAmount of "0" hides the
                        // coupon views before any division, which avoids dividing by zero.
                        1 -> if (actualAmount.equals(
                                "0",
                                true
                            )
                        ) {
                            bindingIt.llCardRazorPay.couponPrice.visibility = View.GONE
                            (bindingIt.llCardRazorPay.discountLabel as TextView).visibility = View.GONE
                        } else {
                            val discount = java.lang.String.format(
                                "%s%s",
                                currencySymbol, df.format(
                                    actualAmount!!.toDouble()
                                )
                            )

                            val UserAmountSpannable =
                                SpannableStringBuilder(discount)
                            UserAmountSpannable.setSpan(
                                StrikethroughSpan(), 0,
                                discount.length, 0
                            )
                            val _value =
                                actualAmount!!.toDouble() - finalAmount!!.toDouble()
                            val _per =
                                _value / actualAmount!!.toDouble() * 100
                            // Equal amounts, e.g. actual 500 and final 500, give _per 0.0 and hide
                            // the coupon views. Actual 500 and final 400 show "20%".
                            if (_per == 0.0) {
                                bindingIt.llCardRazorPay.couponPrice.visibility =
                                    View.GONE
                                (bindingIt.llCardRazorPay.discountLabel as TextView).visibility =
                                    View.GONE
                            } else {
                                bindingIt.llCardRazorPay.couponPrice.text =
                                    String.format("%s%%", df.format(_per))
                            }
                        }

                        else -> try {
                            // Any other purchasedType, including the -1 default, gets the same
                            // saved-amount text as types 2 and 4, with the percentage computed as
                            // 100 * (value / actual).
                            val discount = java.lang.String.format(
                                "%s%s",
                                currencySymbol, df.format(
                                    actualAmount!!.toDouble()
                                )
                            )

                            val UserAmountSpannable =
                                SpannableStringBuilder(discount)
                            UserAmountSpannable.setSpan(
                                StrikethroughSpan(), 0,
                                discount.length, 0
                            )
                            val _value =
                                actualAmount!!.toDouble() - finalAmount!!.toDouble()
                            val _per =
                                100 * (_value / actualAmount!!.toDouble())
                            bindingIt.llCardRazorPay.couponPrice.text = String.format(
                                "%s%s",
                                currencySymbol,
                                (df.format(_value)
                                    .toString() + " (" + String.format(
                                    "%s%%", df
                                        .format(_per)
                                ) + ")")
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // paidAmount is written only when finalAmount equals "0" (case-insensitive),
                    // so it then reads as the symbol followed by "0".
                    if ((finalAmount.equals("0", true))) {
                        try {
                            bindingIt.llCardRazorPay.paidAmount.text = String.format(
                                "%s%s", currencySymbol, df.format(
                                    finalAmount!!.toDouble()
                                )
                            )
                        } catch (_ignored: Exception) {
                        }

                        bindingIt.llCardRazorPay.paidAmount.text =
                            String.format("%s%s", currencySymbol, df.format(finalAmount!!.toDouble()))
                    }

                    // The card fields are cleared each time this callback runs, so input from an
                    // earlier attempt does not carry over.
                    val editTextCardNumber = bindingIt.llCardRazorPay.editTextCardNumber as TextInputEditText
                    (bindingIt.llCardRazorPay.edCardSecurityCode as TextInputEditText).text!!.clear()
                    (bindingIt.llCardRazorPay.edExpiryDate as TextInputEditText).text!!.clear()
                    editTextCardNumber.text!!.clear()
                    (bindingIt.llCardRazorPay.edPrintedName as TextInputEditText).text!!.clear()
                    (bindingIt.llCardRazorPay.edExpiryDate as TextInputEditText).setOnKeyListener(
                        null
                    )
                    (bindingIt.llCardRazorPay.edExpiryDate as TextInputEditText).onFocusChangeListener =
                        FocusChangeListener(
                            this@PaymentCardsActivity, 0
                        )

                    (bindingIt.llCardRazorPay.edExpiryDate as TextInputEditText).setOnClickListener(
                        SwitchClickListener(
                            this@PaymentCardsActivity, 0
                        )
                    )

                    val paymentUtil = PaymentUtil(this@PaymentCardsActivity)
                    // addTextChangedListener adds to any watchers already attached, so each
                    // further call of this callback attaches one more CardNumberWatcher to the
                    // same field.
                    editTextCardNumber.addTextChangedListener(
                        com.valmerix.activity.CardNumberWatcher(this@PaymentCardsActivity, paymentUtil, editTextCardNumber)
                    )

                    bindingIt.llCardRazorPay.completeBtn.setOnClickListener(
                        MultiActionClickListener(this@PaymentCardsActivity, 0)
                    )
                }

                // Keeps only the Razorpay instance and the ids; the phone and email passed here
                // are ignored.
                override fun onPaymentInitialized(
                    razorpay__: Razorpay,
                    phone: String,
                    email: String,
                    txnId_: String,
                    orderId_: String
                ) {
                    razorpay = razorpay__
                    transactionId = txnId_
                    orderId = orderId_
                }

                // Shows or hides the payment web view as requested and always hides the card
                // overlay, so only one of the two is visible.
                override fun onWebPaymentStarted(transactionId: String, orderIdd: String, isVisible: Boolean) {
                    this@PaymentCardsActivity.transactionId = transactionId
                    orderId = orderIdd
                    if (isVisible)
                        bindingIt.paymentWebview.visibility =
                            View.VISIBLE
                    else
                        bindingIt.paymentWebview.visibility =
                            View.GONE

                    bindingIt.llCardRazorPay.winningOverlay.visibility = View.GONE
                }

                // Acts only after a Razorpay instance is stored. When a transaction id exists, it
                // reports the order to the completion endpoint with an empty paymentId, and any
                // exception on this path is swallowed.
                override fun onPaymentError(errCode: Int, s: String) {
                    if (razorpay != null) {
                        try {
                            if (!isFinishing && !isDestroyed && ProgressDialogHelper.isShowing()) {
                                ProgressDialogHelper.dismiss()
                            }

                            if (!TextUtils.isEmpty(transactionId)) {
                                completePayment("", orderId)
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }

                // Same completion path as the activity-level onPaymentSuccess, but the web view is
                // left as it is.
                override fun onPaymentSuccess(razorpayPaymentId: String) {
                    if (!isFinishing && !isDestroyed && ProgressDialogHelper.isShowing())
                        ProgressDialogHelper.dismiss()
                    completePayment(razorpayPaymentId, orderId)
                }
            })
    }

    /**
     * enqueue is asynchronous, so handlePaymentSuccess runs right away, without waiting for the
     * transaction details response.
     */
    fun onPaymentResultOk(transId: String?) {
        ProgressDialogHelper.show(this@PaymentCardsActivity)
        fetchTransactionDetails(transId)
        PaymentUtil(this@PaymentCardsActivity).handlePaymentSuccess()
    }

    /**
     * Marks the payment as done in the app and passes txnId to TransactionDetailsResolver along
     * with the request text.
     */
    fun fetchTransactionDetails(txnId: String?) {
        showProgressDialog()
        ProgressDialogHelper.show(this)
        val builder = CommonParams.Builder()
        builder.add(userCacheManager!!.getToken(), "token")
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(txnId, "transactionId")
        builder.add("true", "ispaymentdoneatapp")
        val params = CommonParams(builder)
        RestClient.getApiService().getTransactionDetailsAfterPayment(params.getParamsMap()).enqueue(
            TransactionDetailsResolver(this, txnId, params.toString())
        )
    }

    /**
     * Dismisses only this activity's own dialog; the ProgressDialogHelper one is dismissed
     * separately.
     */
    fun removeProgressDialog() {
        if (progressDialog != null && !isFinishing) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Needs logPaymentAnalytics to have filled the bundles first. Currency.getInstance throws for
     * a code that is not ISO 4217, such as the "" default, and finalAmount must parse as a double.
     */
    fun logPurchaseEvent() {
        facebookLogger!!.logPurchase(
            BigDecimal.valueOf(finalAmount!!.toDouble()),
            Currency.getInstance(currencyType!!.uppercase(Locale.getDefault())),
            facebookParams
        )
        firebaseAnalytics?.logEvent("purchase", analyticsParams)
    }

    /**
     * Fills the shared bundles from the current fields, e.g. finalAmount "499" and currencyType
     * "inr" give VALUE 499.0 and CURRENCY "INR". Empty amount, currency or coupon values are
     * skipped rather than stored.
     */
    fun logPaymentAnalytics() {
        if (!TextUtils.isEmpty(finalAmount)) {
            analyticsParams.putDouble(FirebaseAnalytics.Param.VALUE, finalAmount!!.toDouble())
        }
        if (!TextUtils.isEmpty(currencyType)) {
            analyticsParams.putString(
                FirebaseAnalytics.Param.CURRENCY,
                currencyType!!.uppercase(
                    Locale.getDefault()
                )
            )
        }
        analyticsParams.putString("transaction_id", transactionId)
        if (!TextUtils.isEmpty(referralCode)) {
            analyticsParams.putString(FirebaseAnalytics.Param.COUPON, referralCode)
        }
        analyticsParams.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        facebookParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT, itemName)
        // purchasedType 1, 2 and 3 map to Monthly, Annual and Biennial. Other types add no
        // variant, so a variant left from an earlier call stays in the bundles.
        when (purchasedType) {
            1 -> {
                analyticsParams.putString(
                    FirebaseAnalytics.Param.ITEM_VARIANT,
                    "Monthly"
                )
                facebookParams.putString(
                    AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                    "Monthly"
                )
            }

            2 -> {
                analyticsParams.putString(FirebaseAnalytics.Param.ITEM_VARIANT, "Annual")
                facebookParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "Annual")
            }

            3 -> {
                analyticsParams.putString(
                    FirebaseAnalytics.Param.ITEM_VARIANT,
                    "Biennial"
                )
                facebookParams.putString(
                    AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
                    "Biennial"
                )
            }
        }
        // The price is stored again under "price_"; a parse failure is printed and the remaining
        // keys are still written.
        try {
            analyticsParams.putDouble("price_", java.lang.Double.valueOf(finalAmount!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The key is the literal text "homeViewModel.enrolledCatName" in both bundles.
        analyticsParams.putString("homeViewModel.enrolledCatName", catName)
        facebookParams.putString("homeViewModel.enrolledCatName", catName)
    }

    /**
     * Before recording the failure, asks users with an unverified phone to verify it, preferring
     * the Truecaller flow unless it is unusable or "number_already_verified" is already set.
     */
    fun handlePaymentFailure(message: String) {
        val userProfile: UserProfile? = userCacheManager!!.getUserData()

        if (userProfile != null && !userProfile.isPhoneVerified()) {
            val truecallerSdk = TruecallerSdkProvider.getSdk(this)
            if (truecallerSdk.isOAuthFlowUsable() &&
                !preferences!!.getBoolean("number_already_verified", false)
            ) {
                firebaseAnalytics?.logEvent(
                    "Phone_truecaller_view", null
                )
                truecallerSdk.getAuthorizationCode(this)
            } else {
                // Without Truecaller, PhoneVerifyActivity opens with isSuccess false, a contact
                // prompt and the item name, with "" when itemName is null.
                val intent = Intent(
                    this,
                    PhoneVerifyActivity::class.java
                )
                intent.putExtra("isSuccess", false)
                intent.putExtra(
                    "header",
                    "Please share your contact details so that we can get back to you"
                )
                intent.putExtra("BundleTitle", if (itemName == null) "" else itemName)
                intent.putExtra("BundleIcon", "")
                startActivity(intent)
            }
        }
        // Sets "failed_status" in preferences, then reports through PaymentUtil, then finishes.
        // finish() runs even right after starting a verification flow.
        preferences!!.edit().putBoolean("failed_status", true).apply()
        val paymentUtil = PaymentUtil(this)
        paymentUtil.trackPaymentFailure(0, itemName)
        paymentUtil.reportPaymentFailure(message, transactionId)
        // The event name is the failure message itself, e.g. "Transaction Cancelled", logged with
        // the bundles built by logPaymentAnalytics.
        facebookLogger?.logEvent(message, facebookParams)
        firebaseAnalytics?.logEvent(message, analyticsParams)
        finish()
    }

    companion object {
        const val ZERO_VALUE = 0

        @JvmStatic
        fun fetchUserInfo(context: PaymentCardsActivity, isUpdate: Boolean, isFromOnCreate: Boolean) {
            if (CommonUtil.isNetworkAvailable(context)) {
                val builder = CommonParams.Builder()
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(context.userCacheManager!!.getUserId(), "userid")
                builder.add(context.userCacheManager!!.getToken(), "token")
                val params = CommonParams(builder)

                RestClient.getApiService().getUserInfo(params.getParamsMap()).enqueue(
                    UserInfoCallback(context, isUpdate, isFromOnCreate, params.toString())
                )
            }
        }
    }
}
