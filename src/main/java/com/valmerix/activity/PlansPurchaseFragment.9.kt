package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.IdRes
import com.valmerix.LayoutRes
import com.valmerix.StringRes
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.FailureStatusReceiver
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.CommonUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UserCacheManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Interfaces.c
import com.payu.india.Model.PayuResponse
import com.payu.paymentparamhelper.PostData
import com.payu.payuui.Activity.PaymentsActivity
import com.razorpay.PaymentResultListener
import java.lang.reflect.Type
import java.util.LinkedHashMap
import java.util.Locale

@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : BaseFragment(), View.OnClickListener, c,
    PaymentRelatedDetailsListener, PaymentResultListener{
    var isCheckoutOpen: Boolean = false
    var isLoadingState: Boolean = false
    var hasMorePlans: Boolean = false
    var selectedPlanIndex: Int = -1 // -1 falls back to the first plan
    var discountAmount: Double = 0.0
    var finalAmount: Double = 0.0
    var purchasedType: Int = -1
    var currencySymbol: String? = null
    var plans: ArrayList<ViewMorePlansModel.PlanItem>? = null
    val purchaseParams: Bundle = Bundle()
    val facebookParams: Bundle = Bundle()
    var categoryName2: String = ""
    var currencyType: String = ""

    var couponDiscount: String = ""
    var bankName: String? = null
    var isCodeApplied: Boolean = false
    var loadingDialog: Dialog? = null

    val logTag: String = ""

    var applyEmoney: Boolean = false
    var inviteCode: String? = null

    var paymentOptionId: Int = 0

    var isPaymentInProgress: Boolean = false
    var payuResponse: PayuResponse? = null

    lateinit var userCacheManager: UserCacheManager


    @SuppressLint("SuspiciousIndentation")
    fun applyWalletMoney(bShowDialog: Boolean, bShowToast: Boolean) {
        if (!isAdded) return
        Log.d("PaymentBase_", "applyLearnovaMoney: $bShowDialog")
        // isCheckoutOpen works as a one-shot flag: the first call after it is set only clears it
        // and returns, so nothing is applied on that pass.
        if (isCheckoutOpen) {
            isCheckoutOpen = false
            return
        }
        // Both this string check and CommonUtil.isNonZero must pass before applyEmoney is set. An
        // empty amount or the literal "0" skips everything, including the toast.
        if (!TextUtils.isEmpty(subscriptionViewModel.paymentData()?.emoneyAmount()) && subscriptionViewModel.paymentData()?.emoneyAmount() != "0") {
            if (CommonUtil.isNonZero(subscriptionViewModel.paymentData()?.emoneyAmount())
            ) {
                applyEmoney = true
                // The views are refreshed before the coupon check, so wallet money still shows in
                // the prices when an applied coupon suppresses the dialog and toast.
                refreshPlanViews()
                if (isCodeApplied) {
                    return
                }
                if (bShowDialog) {

                    @SuppressLint("InflateParams") val view: View = View.inflate(
                        requireActivity(), LayoutRes.dialog_coupon_applied, null
                    )
                    val couponTitle = view.findViewById<TextView>(IdRes.tvCouponName)
                    // This local shadows the discountAmount property, which is why the log below
                    // reads the property through this.
                    val discountAmount = view.findViewById<TextView>(IdRes.tvCouponDiscount)
                    val tvMessage = view.findViewById<TextView>(IdRes.tvMessage)
                    val congratulationAnim =
                        view.findViewById<LottieAnimationView>(IdRes.congratulationsView)
                    val discountAnim = view.findViewById<LottieAnimationView>(IdRes.discountView)
                    val tvSavings = view.findViewById<TextView>(IdRes.tvSavings)
                    val tvThanks = view.findViewById<TextView>(IdRes.tvThanks)
                    congratulationAnim.playAnimation()
                    discountAnim.playAnimation()
                    couponTitle.text = "Learnova Money applied!"
                    Log.e("eeee", "__$couponDiscount" + "_" + this.discountAmount + "__")
                    // A non-blank bankName other than "0" is shown as the saved amount after
                    // currencySymbol. Otherwise the cached total_emoney value is used. If that is
                    // empty too, the amount text and message stay as inflated.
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
                    // The dialog appears after 1 s, and only if the fragment is still added and
                    // the activity is not finishing. It closes at 5 s, so it is visible for about
                    // 4 s. The setup below runs before either posted task, because both run later
                    // on the current thread's looper.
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
     * Keeps at most 10 transactions keyed by transaction id, in insertion order. When 10 are
     * already stored, the oldest key is evicted before the new one is added. An existing id is
     * overwritten in place and does not move to the end.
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
        // transactionId must be set before this call, or the !! throws.
        transactionBundleHashMap[subscriptionViewModel.transactionId!!] = purchaseParams
        Log.e(logTag, "getTxnDetailsAfterPmntt map updated$transactionBundleHashMap")
        subscriptionViewModel.defaultPreferences.edit()
            .putString("subscription_last_txns", Gson().toJson(transactionBundleHashMap))
            .apply()
    }

    /**
     * AlarmManager.cancel matches on request code and an Intent.filterEquals-equal intent. The
     * codes 1140 and -273 and both receiver classes must match the ones used when the alarms were
     * set, or nothing is cancelled.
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


    fun buildPurchaseBundles() {
        // Falls back to "₹" when the payment data or its symbol is missing. This value is only
        // logged here.
        val curencySymbol =
            if (subscriptionViewModel.paymentData()?.currencySymbol().isNullOrEmpty()) "₹"
            else subscriptionViewModel.paymentData()?.currencySymbol()
        Log.e("curencySymbol5500", curencySymbol.toString())

        val purchasedPlanContent = binding.tvCoursePrice.text.toString()

        // An empty currency defaults to "INR" and is stored upper-cased, e.g. "usd" becomes "USD".
        if (currencyType.isEmpty()) currencyType = "INR"
        purchaseParams.apply {
            putDouble("value", finalAmount)
            putString("currency", currencyType.toUpperCase(Locale.getDefault()))
            putString("transaction_id", subscriptionViewModel.transactionId)
            // The coupon key is written only when inviteCode is non-empty.
            if (!TextUtils.isEmpty(inviteCode)) putString("coupon", inviteCode)
            putString("item_name", purchasedPlanContent)
        }
        facebookParams.apply {
            putString("fb_content", purchasedPlanContent)
            // purchasedType 1, 2 and 3 map to Monthly, Annual and Biennial in both bundles. Any
            // other value, including the default -1, writes nothing. Because both bundles are
            // reused and never cleared here, a variant from an earlier call stays in place.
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

        // Both "value" and "price_" carry finalAmount.
        purchaseParams.putDouble("price_", finalAmount)
        purchaseParams.putString("CatName", subscriptionViewModel.categoryName)
        facebookParams.putString("CatName", subscriptionViewModel.categoryName)
    }

    fun shareVia(action: Int) {
        var textToShare = ""
        // Without payment data, an empty text is shared.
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
        // Action 0 opens a chooser and action 1 targets WhatsApp only. Any other value shares
        // nothing.
        when (action) {
            0 -> {
                if (shareIntent.resolveActivity(packageManager) != null) {
                    startActivity(Intent.createChooser(shareIntent, "Share using"))
                } else Toast.makeText(
                    requireActivity(), StringRes.something_went_wrong, Toast.LENGTH_LONG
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
     * Acts only when the payuResponse property is already set; the parameter itself is never read.
     * Only the PhonePe and Google Pay option ids start a payment. Because the launch goes through
     * the activity, result code 101 is delivered to the activity's onActivityResult.
     */
    override fun k(payuResponse: PayuResponse) {
        Log.e("pay_", "__gmakepaymentbyphonepay__ onValueAddedSer")
        if (null != this.payuResponse) {
            if (paymentOptionId == com.valmerix.constant.PaymentMode.PHONE_PE?.toInt()) {
                Log.e("pay_", "startPaymentByPhonePe ")

                com.valmerix.customViews.ProgressDialogHelper.dismiss()
                isPaymentInProgress = true
                var paymentPostParams: PostData? = null
                // Any exception while building the post params is logged and treated as null.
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
     * Each call posts its own re-enable 3 s later on the main looper. Overlapping calls therefore
     * re-enable the view at the earliest pending time.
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

    fun dismissLoadingDialog() {
        // requireActivity throws if the fragment is detached, so this must run while it is
        // attached.
        if (loadingDialog != null && !requireActivity().isFinishing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * A coupon discount that is non-empty and not "0" wins. Otherwise the selected plan's discount
     * is used, with index 0 when the selection is -1 or out of range. A parse error or null plans
     * leaves 0. The rounded result is written back to couponDiscount, e.g. "12.6" becomes "13",
     * and later calls see "13".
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

    fun razorPayComplete(
        razorPaymentId: String?, razorpayOrderId: String?, bShowLoader: Boolean
    ) {
        Log.e("payment", "razor pay complete called")
        // The loader is translucent, dimmed at 0.6 and not cancelable, so it closes only through
        // dismissLoadingDialog.
        if (bShowLoader) {
            loadingDialog = Dialog(
                requireActivity(), android.R.style.Theme_Translucent_NoTitleBar
            )
            loadingDialog!!.setContentView(LayoutRes.dialog_progress)
            val tvProgress = loadingDialog!!.findViewById<TextView>(IdRes.tvProgress)
            val tvPercent = loadingDialog!!.findViewById<TextView>(IdRes.progress)
            val progressBar: ProgressWheel = loadingDialog!!.findViewById(IdRes.progress_wheel)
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
        RestClient.a().razorPayCompletePaymentApi(paymentCompleteHashmap.map)
            .enqueue(CompleteCallback(requireActivity(), this,
                paymentCompleteHashmap.toString(), bShowLoader))
    }

    // Plan type message without "For", or the category name when it names a period
    val planTypeSuffix: String
        get() {
            // The size check runs before indexing, so an out-of-range selection yields "". plans
            // is only dereferenced when selectedPlanIndex is not -1.
            val planType = if (selectedPlanIndex != -1 && selectedPlanIndex < plans!!.size && plans!!.size > 0) {
                plans!![selectedPlanIndex].getsTypeMessage()!!
            } else {
                ""
            }
            // Examples: "For 6 Months" contains "Month" and returns the category name. "For
            // Lifetime" returns " Lifetime" with its leading space kept. An empty type returns "".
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
}
