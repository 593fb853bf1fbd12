package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.R
import com.valmerix.constant.AppConstants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.DialogGiftSuccessBinding
import com.valmerix.datamodels.PaymentResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.FailureStatusReceiver
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import java.util.Calendar

/**
 * Fragment that runs plan purchases through PayU or Razorpay and reacts to the result, so it
 * implements both gateways' callback interfaces.
 */
@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : BaseFragment(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {
    var userCacheManager: UserCacheManager? = null
    /**
     * Price the animation settles on. It is shown directly when the last step misses it.
     */
    var finalAmount = 0.0
    var isPayuReady: Boolean = false
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isSuccessScreenShown: Boolean = false
    var hasExpiry: Boolean = false
    var hasMorePlans: Boolean = false
    var contentType: String? = null
    var payUtilUseCases: PayUtilUseCases? = null
    /**
     * Moves 4 down or 1 up per animation step.
     */
    var currentPrice = 0.0 // for animation
    /**
     * Counts down by 5 per animation step. Animation stops once it reaches 0 or below.
     */
    var discountAmount = 0.0
    var handler: Handler? = null
    var dialogHelper: DialogHelper? = null
    /**
     * Values 1, 2 and 3 select the gift share wording. -1 and any other value build none.
     */
    var purchasedType: Int = -1
    var categoryName2: String? = ""
    /**
     * -1 until a plan is chosen.
     */
    var selectedPlanIndex: Int = -1
    var bundleTitle: String? = null

    /**
     * The fragment manager is attached before either gateway starts. Payment starts only if
     * canProceedWithPayment passes. Gateway id 8 goes to Razorpay, and any other id, or missing
     * payment data, goes to startPurchase. UPI_OPTION!! throws if null, and toInt throws if it is
     * not numeric.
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
     * Does nothing when there is no order id (null or empty). The request runs on the schedulers
     * passed below, and CancelPaymentObserver receives the outcome. userCacheManager!! throws if
     * no cache manager is set.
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
                .subscribeOn(io.reactivex.rxjava3.schedulers.a.e)
                .observeOn(io.reactivex.rxjava3.android.schedulers.b.a())
                .subscribe(CancelPaymentObserver())
        }
    }

    /**
     * Splits first on gift vs. own purchase, then on isPaymentComplete. For a completed gift,
     * message decides the outcome. "pending" and any unrecognised message keep isPayuReady true,
     * "fail" sets it false, and "success" opens the gift sheet. A null message only hides the
     * loaders.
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
        // Case-insensitive "pending" check. The gift branch below may overwrite isPayuReady.
        val pyuStatus = !TextUtils.isEmpty(status) && status!!.equals(
            "pending",
            true
        )
        isPayuReady = pyuStatus
        // Empty when the server sends no plan name. That selects the generic gift wording and the
        // fallback failure title.
        val planName: String = transactionStatusModel.planName ?: ""
        val redirectImage: String = transactionStatusModel.bundleImage ?: ""
        if (transactionStatusModel.isGift) {
            hideProgress()
            // Dismissal is attempted only while the fragment is attached and its activity is
            // neither finishing nor destroyed.
            if (ProgressDialogHelper.isShowing() && isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                ProgressDialogHelper.dismiss()
            }
            binding.loadingShimmer.c()
            binding.loadingShimmer.visibility = View.GONE
            binding.loadingBackground.visibility = View.GONE
            if (transactionStatusModel.isPaymentComplete) {
                if (transactionStatusModel.message != null) {
                    // This match is exact and case-sensitive, unlike the check above. A value such
                    // as "Pending" falls to the else branch, which also sets isPayuReady true.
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
                            val giftBack =
                                com.google.android.material.bottomsheet.h(
                                    R.style.AppBottomSheetDialogTheme2,
                                    requireActivity()
                                )
                            val giftSuccess = DialogGiftSuccessBinding.inflate(
                                layoutInflater
                            )
                            giftBack.setCancelable(true)
                            giftBack.setContentView(giftSuccess.root)
                            var bottomSheet =
                                BottomSheetBehavior<ConstraintLayout?>()
                            bottomSheet = BottomSheetBehavior.x(giftSuccess.root)
                            bottomSheet.G(BottomSheetBehavior.STATE_EXPANDED)
                            bottomSheet.K = true
                            val gapBg = giftSuccess.tvSuccessMessage
                            // Only the named-plan text carries HTML bold markup, so only it goes
                            // through fromHtml. The generic text is set as plain.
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

                            // trimIndent strips the shared leading indentation, so the shared
                            // message starts at column zero.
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

                            // Sends the plain-text Share message through the system chooser with
                            // no title.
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
                                DialogDismissListener(giftBack, 1)
                            )

                            // Transparent window background, so only the layout's own background
                            // is drawn.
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
                // requireActivity and getString below throw once the fragment is detached.
                if (!isAdded) return
                // Records the failure under four keys: failed_status, failed_bundle_id,
                // failed_bundle_image and failed_bundle_title. Each is a separate asynchronous
                // apply.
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
                // The gift failure passes true here and also reports "Transaction Failed" to the
                // server. The own-purchase failure passes false and sends no cancel.
                setPaymentFailed(true)
                cancelPaymentOnServer("Transaction Failed")
            }
        } else {
            // Same detach guard as the gift failure path. Everything below needs the host
            // activity.
            if (!isAdded) return
            hideProgress()
            if (ProgressDialogHelper.isShowing() && isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                ProgressDialogHelper.dismiss()
            }
            binding.loadingShimmer.c()
            binding.loadingShimmer.visibility = View.GONE
            binding.loadingBackground.visibility = View.GONE
            if (transactionStatusModel.isPaymentComplete) {
                trackPurchaseEvent()
                if (isAdded) {
                    val intent = Intent("content_purchased")
                    androidx.localbroadcastmanager.content.a.a(requireActivity()).c(intent)
                }
                Toast.makeText(
                    requireActivity(),
                    "Transaction Successful",
                    Toast.LENGTH_LONG
                ).show()
                if (!TextUtils.isEmpty(subscriptionViewModel.paymentData()?.alternateNumber)) {
                    subscriptionViewModel.paymentData()
                }
                // Falls back to a fixed number when payment data is missing or has no support
                // number. The number is inserted into success_statement.
                val number: String? = if (!TextUtils.isEmpty(subscriptionViewModel.paymentData()?.supportNumber))
                    subscriptionViewModel.paymentData()?.supportNumber
                else "1234567890"
                binding.paySuccess.tvTransactionId.text =
                    java.lang.String.format("Transaction Id: %s", txId)
                // Currency defaults to "₹" when null or empty.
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
                // Set only here, after the success views are made visible.
                isSuccessScreenShown = true
                binding.layoutProceed.visibility = View.GONE

                // A user object returned by the server replaces the cached one. Its pendingOrder
                // is cleared first, so the saved user has no pending order after a completed
                // payment. Without that object, the user is refreshed using the infinity and trial
                // flags.
                if (transactionStatusModel.user != null) {
                    if (userCacheManager!!.userData != null) userCacheManager!!.clearUserData()
                    if (transactionStatusModel.user.pendingOrder != null) transactionStatusModel.user.pendingOrder = null
                    userCacheManager!!.saveUserData(transactionStatusModel.user)
                } else {
                    refreshUserInfo(transactionStatusModel.isInfinity, transactionStatusModel.isTrial)
                }
                // Runs 5000 ms later. Nothing here removes the callback.
                Handler().postDelayed(
                    { trackPaymentSuccessEvent(transactionStatusModel) },
                    5000
                )
                showIncludedCourses(
                    transactionStatusModel.planName,
                    transactionStatusModel.courseList,
                    transactionStatusModel.isBundlePurchase,
                    transactionStatusModel.isInfinity,
                    transactionStatusModel.isTrial,
                    false
                )
                val bundle = Bundle()
                // "" + turns a null value into the text "null" rather than leaving the entry out.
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
                // Same stored failure record and reminder as the gift path, but passes false and
                // sends no server cancel.
                setPaymentFailed(false)
            }
        }
    }

    /**
     * Every view routes to this fragment's onClick except cardBuyNow, which goes to
     * PlansClickListener with 1. The remove-coupon label is also set here through fromHtml.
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
     * Each step takes 5 off discountAmount and moves currentPrice down 4 when isIncrementing,
     * otherwise up 1, then queues the next step 1 ms later. For example, discountAmount 12 runs
     * three steps (12, 7, 2, ending at -3), moving currentPrice by -12 or +3. Once discountAmount
     * is 0 or below, finalAmount is shown directly.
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

            // Removes any queued step before replacing the handler, so only one step is pending at
            // a time. While handler is still null the safe call skips the whole call, and
            // dialogHelper!! is not evaluated.
            handler?.removeCallbacks(dialogHelper!!)
            handler = Handler()
            dialogHelper =
                DialogHelper(0, this, isIncrementing)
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
     * Sets a one-shot RTC_WAKEUP reminder to FailureStatusReceiver one hour ahead (3600000 ms = 60
     * × 60 × 1000), carrying the bundle id and title. Does nothing once the fragment is detached.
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
            // The fixed request code -273 with FLAG_UPDATE_CURRENT makes every call share one
            // PendingIntent. A later failure overwrites the extras and, after the cancel below,
            // replaces the earlier alarm, so at most one reminder is pending. FLAG_IMMUTABLE is
            // required for apps targeting Android 12 and later.
            val pendingIntent = PendingIntent.getBroadcast(
                requireActivity(),
                -273,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val alarmManager =
                requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // Cancel existing alarm if any
            alarmManager.cancel(pendingIntent)

            // Set new one-shot alarm
            alarmManager[AlarmManager.RTC_WAKEUP, alarmTime.timeInMillis] = pendingIntent
        }
    }
}
