package com.valmerix.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.callback.PhonePeCallback
import com.valmerix.callback.TransactionCallback
import com.valmerix.constant.AppConstants
import com.valmerix.datamodels.UserProfile
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.UserCacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.text.DecimalFormat
import java.util.Objects
import kotlin.math.max

/**
 * Plan purchase screen; receives PayU and Razorpay payment callbacks and starts PhonePe payments.
 */
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : BaseFragment(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {

    var firebaseAnalytics: FirebaseAnalytics? = null
    var facebookLogger: com.facebook.appevents.k? = null
    var payUtilUseCases: PayUtilUseCases? = null
    val df = DecimalFormat("#.##")
    val connectivityChangeReceiver: BroadcastReceiver
    var pendingPlanIndex: Int = 0
    var userCacheManager: UserCacheManager? = null
    var isLoadingState = false
    val logTag: String
    var couponApplied = false
    var isCouponSuccess = false
    var isPayuReady = false
    var plans: ArrayList<ViewMorePlansModel.PlanItem>? = null
    var youTubePlayer: com.google.android.youtube.player.c? = null
    var showAllPlans = false
    var couponDiscount: String? = ""
    var couponMessage: String? = ""
    lateinit var payNowtext: String
    var additionalDiscount: String? = null
    var bankName: String? = null
    var currencySymbol: String? = null
    var couponCode: String? = ""
    /**
     * -1 means no plan is selected yet.
     */
    var selectedPlanIndex: Int = -1
    var purchasedType: Int = -1
    var inviteCode: String? = null
    var productInfo: String? = null
    /**
     * 0.0 is read as "no total computed yet" when a coupon is applied.
     */
    var finalAmount = 0.0
    var paymentAmount = 0.0
    var paymentDiscount = 0.0
    var currentPrice = 0.0
    var discountAmount = 0.0
    var paymentOptionId = 0

    var isGift = false
    var giftName: String? = null
    var giftEmail: String? = null
    var giftPhone: String? = null

    /**
     * Uses the PhonePe app when it is installed and falls back to Razorpay otherwise.
     */
    fun startPhonePePayment() {
        val pm = requireActivity().packageManager
        var isAppInstalled = true
        try {
            pm.getPackageInfo("com.phonepe.app", PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            isAppInstalled = false
        }
        // This flag ends up in the analytics event name logged when PhonePe cannot be opened.
        isLoadingState = isAppInstalled
        // Without the PhonePe app this payment option cannot be used
        if (!isAppInstalled) {
            // Without the PhonePe app the same option code is handed to the Razorpay flow instead.
            startRazorpayPayment(AppConstants.PHONEPE_OPTION)
            return
        }
        val requestParams = CommonParams.Builder()
        requestParams.put(userCacheManager!!.getToken(), "token")
        requestParams.put("YOUR_API_KEY", "apiKey")
        val userDetail: UserProfile = userCacheManager!!.getUserProfile()!!
        requestParams.put(userDetail.getPhoneNumber(), "phonenumber")
        // Amount is sent as a whole number, so 499.99 is sent as 499; startPurchase sends the
        // Double unchanged.
        requestParams.put(finalAmount.toInt(), "amount")
        val params = CommonParams(requestParams)
        Log.e("ttt_", "___req")
        payUtilUseCases!!.initiatePhonePePayment(params.getMap(), object : PhonePeCallback {
            override fun onTransactionCreated(txnId_phonepe: String) {
                Log.e("ttttt_", "_________$txnId_phonepe")
                // The id must be stored first because submitTransactionUpdate reads it from
                // subscriptionViewModel.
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
                    // Started from the activity, so the result with request code 777 reaches the
                    // activity's onActivityResult, not this fragment's.
                    requireActivity().startActivityForResult(intent, 777)
                } catch (e: java.lang.Exception) {
                    firebaseAnalytics?.logEvent("phonepe_$isLoadingState", null)
                }
            }
        })
    }

    /**
     * Sends the same transaction fields as the update in startPurchase, labelling the payment from
     * paymentOptionId.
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

    fun fetchTransactionDetails(
        purchasedType: String,
        purchaseCode: String?,
        txnId: String,
        isRetry: Boolean
    ) {
        isPayuReady = false
        // isPayuReady is cleared even when this returns early. isAdded is checked first because
        // requireActivity throws once the fragment is detached.
        if (!isAdded || requireActivity().isFinishing || requireActivity().isDestroyed) return
        binding.loadingLayout.visibility = View.VISIBLE
        binding.tvLoadingMessage.text = CommonUtil.loadingText(requireActivity())
        binding.loadingAnimation.visibility = View.VISIBLE
        binding.loadingAnimation.b()
        val urlParams = CommonParams.Builder()
        urlParams.put(userCacheManager!!.getToken(), "token")
        urlParams.put("YOUR_API_KEY", "apiKey")
        urlParams.put(subscriptionViewModel.transactionId, "transactionId")
        // The txnId argument goes under "ispaymentdoneatapp"; the stored transaction id goes under
        // "transactionId".
        urlParams.put(txnId, "ispaymentdoneatapp")
        val params = CommonParams(urlParams)
        Log.e("${logTag}helloooo", "${subscriptionViewModel.transactionId}____________request__")
        val call2 = RestClient.getRxApiInterface().getTransactionDetailsAfterPayment(params.getMap())
        // Results are observed on the main thread so the observer can update views.
        call2.subscribeOn(io.reactivex.rxjava3.schedulers.a.c).observeOn(AndroidSchedulers.mainThread())
            .subscribe(TransactionDetailsObserver(this, purchasedType, purchaseCode, txnId, isRetry))
    }

    fun applyCouponToPlans(plansList: List<ViewMorePlansModel.PlanItem>) {
        Log.e("plans", "applyCouponOnPlansapplyCouponOnPlans")
        facebookLogger!!.a("Sub_offer_applied_popup_view")
        firebaseAnalytics!!.logEvent("Sub_offer_applied_popup_view", null)
        (binding.layoutMorePlans.rvPlans as RecyclerView).visibility = View.VISIBLE
        // Showing all plans lists every plan; otherwise more than three plans shows only three
        // plus the "view more" card.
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
        // Finds the discount for the chosen plan in the incoming list. With a prior selection it
        // matches by planId and moves selectedPlanIndex to that plan's position in plansList;
        // otherwise it takes the first plan flagged selectedOption. The first match is marked
        // couponApplied; with no match the discount is 0.0 and selectedPlanIndex is left as it
        // was.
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
        // Prices and offer views change only when a plan was resolved and the list is not empty.
        if (selectedPlanIndex != -1 && plansList.isNotEmpty()) {
            // Fractions are dropped, e.g. 49.75 becomes 49.0.
            discountAmount = discount.toInt().toDouble()
            Log.e("price", "multpoffer disc$discount")
            var message = ""
            // This condition is always true, so the block below always runs.
            if (TextUtils.isEmpty("")) {
                // Minimum-price case: a discount of at most 5.00, or an offer price already equal
                // to the plan's minimum. The size check keeps the index inside plansList.
                if (discount <= 5.00 || (plansList.size > selectedPlanIndex && plansList[selectedPlanIndex].offerPrice == plansList[selectedPlanIndex].minPrice)
                ) {
                    // Clamped at zero, so a discount of 500 on a 300 plan gives 0 and takes the
                    // else branch.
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
                        // df drops trailing zeros and keeps at most two decimals: 12.0 becomes
                        // "12", 12.456 becomes "12.46".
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
                            // The remaining price after the bank offer, e.g. total 1000 and
                            // bankName "800" give "200"; a non-numeric bankName leaves this at
                            // 0.0, shown as "0".
                            couponOffAmountInt = total - java.lang.Double.parseDouble(bankName)
                        } catch (e: NumberFormatException) {
                        }
                        couponDiscount = df.format(couponOffAmountInt)
                        Log.e("couponOffAmount2", "" + couponDiscount)
                        additionalDiscount = df.format(total)
                    } else {
                        couponDiscount = df.format(discount)
                        // An empty bankName or "0" means no extra bank discount.
                        if (!TextUtils.isEmpty(bankName) && !bankName.equals("0", ignoreCase = true)) {
                            var totalDiscount = 0.0
                            try {
                                // Bank discount is added on top of the coupon, e.g. 100 + 50 gives
                                // "150.0"; Double.toString is used here, so the text keeps ".0"
                                // unlike the df-formatted values.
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
            // A failing dialog must not stop the price and title updates below.
            try {
                showCouponAppliedDialog(message)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (selectedPlanIndex != -1) {
                payNowtext = currencySymbol + plansList[selectedPlanIndex].finalPriceAfterUseEmoney
            }
            try {
                // toInt() on the formatted string throws for fractional text such as "12.5"; the
                // catch below then falls back to showing payNowtext alone.
                if (!TextUtils.isEmpty(couponDiscount)) {
                    discountAmount =
                        couponDiscount!!.toInt().toDouble()
                } else if (!TextUtils.isEmpty(couponMessage)) {
                    discountAmount =
                        couponMessage!!.toInt().toDouble()
                }
                Log.e("plan price", "totalOffAmountr" + discountAmount)
                // A finalAmount of 0.0 means no total is known yet, so the plan's own final price
                // is used.
                if (finalAmount == 0.0) {
                    val amount =
                        plansList[selectedPlanIndex].finalPriceAfterUseEmoney.toInt()
                    if (amount == 0) {
                        binding.tvPayNow.text = CommonUtil.styledPayNowText(
                            currencySymbol + payNowtext
                        )
                    } else {
                        // Adds the discount back to show the price before it, e.g. 400 + 100 shows
                        // 500.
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
                    // The fractional part of finalAmount is dropped before adding, e.g. 499.9 +
                    // 100 gives 599.0.
                    currentPrice = finalAmount.toInt() + discountAmount
                    Log.e("helloPrice11", "hello")
                }
            } catch (e: java.lang.Exception) {
                Log.e("price", "${e.cause}__*******errr${e.localizedMessage}")
                e.printStackTrace()
                // payNowtext is set above whenever selectedPlanIndex is not -1, which the
                // enclosing check guarantees, so the lateinit is initialised by this point.
                binding.tvPayNow.text = CommonUtil.styledPayNowText(payNowtext)
                Log.e("helloPrice", "hello")
            }
            Log.e("helloPrice22", "hello")
            binding.tvPlanTitle.text = plansList[selectedPlanIndex].title
            binding.layoutWithoutOffer.visibility = View.GONE
            binding.layoutWithOffer.visibility = View.VISIBLE
        }
    }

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
        // Sent asynchronously; ProblemRequestResolver receives the request text and whether to
        // show an error.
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
     * Stores the option code before the request so the PaymentThrough label built in the callback
     * and in submitTransactionUpdate matches it.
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
                    // Stored first because the backend update below reads the id back from
                    // subscriptionViewModel.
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
}
