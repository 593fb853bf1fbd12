package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.sdkSingletonClasses.TruecallerClient
import com.valmerix.util.AlertUtil
import com.valmerix.util.CommonUtil
import com.valmerix.util.PayUtilUseCases
import com.google.android.youtube.player.YouTubePlayer
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.payu.india.Model.PayuResponse
import com.razorpay.PaymentResultListener
import com.razorpay.Razorpay
import com.truecaller.android.sdk.TruecallerSDK
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("DefaultLocale", "ApplySharedPref")
@AndroidEntryPoint
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {

    var razorpay: Razorpay? = null
    var payuResponse: PayuResponse? = null
    var handler: Handler? = null
    var currencyType: String = ""
    var currencySymbol: String? = null

    var paymentOption: String? = null
    var planId: String = ""
    var isGift = false
    var hasMorePlans = false
    var isCourseBundle = false
    var plans: ArrayList<ViewMorePlansModel.PlanItem>? = null
    var couponDiscount: String = ""
    var dialogHelper: DialogHelper? = null
    var truecallerSdk: TruecallerSDK? = null
    var payUtilUseCases: PayUtilUseCases? = null
    var activeDialog: AlertDialog? = null
    var cancelDialog: AlertDialog? = null

    var isAskToPayEnabled = false


    var isLoadingState = false

    var lastResultCode = 0

    lateinit var connectivityChangeReceiver: BroadcastReceiver
    var selectedPlanIndex: Int = -1
    var giftEmail: String? = null
    var giftPhone: String? = null
    var giftName: String? = null
    var youTubePlayer: YouTubePlayer? = null
    var finalAmount = 0.0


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

        if (youTubePlayer != null) {
            try {
                (youTubePlayer as com.google.android.youtube.player.internal.r).a(true)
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

    override fun onPause() {
        super.onPause()
        if (isAdded
            && !requireActivity().isFinishing
            && !requireActivity().isDestroyed
            && ProgressDialogHelper.isShowing
        ) ProgressDialogHelper.hide()

        if (youTubePlayer != null) {
            try {
                (youTubePlayer!! as com.google.android.youtube.player.internal.r).e()
            } catch (ex: IllegalStateException) {
                try {
                    initYouTubePlayer()
                } catch (ise: IllegalStateException) {
                }
            }
        }
    }

    override fun onDestroy() {
        activeDialog?.dismiss()
        cancelDialog?.dismiss()
        AlertUtil.dismissAll()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        handler?.removeCallbacks(dialogHelper!!)
        viewModel.purchaseLiveData.removeObservers(requireActivity())
        viewModel.plansLiveData.removeObservers(requireActivity())
        requireActivity().unregisterReceiver(connectivityChangeReceiver)
        super.onDestroy()
    }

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
            sendPaymentStatus(razorpayPaymentId, planId, true)
        }
    }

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
            sendPaymentStatus("", planId, false)
            Log.e("HelloonPaymentSuccess", s)
        } catch (e: Exception) {
            Log.e("HelloOnPaymentError", "Exception in onPaymentError$e")
        }
    }

    override fun onPaymentRelatedDetailsResponse(payuResponse: PayuResponse) {
        Log.e("pay_","__gmakepaymentbyphonepay__ onPaymentRelatedDetailsResponse")
        ProgressDialogHelper.hide()
        this.payuResponse = payuResponse
        throw NullPointerException()
    }

    override fun onStop() {
        super.onStop()
        handler?.removeCallbacks(dialogHelper!!)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (razorpay != null) razorpay!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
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

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e("ttttt","__activityResult phonepe ____${resultCode}___${viewModel.txnId}___${requestCode}")
        lastResultCode = 1
        if (requestCode == 777 || resultCode == 777) {
            Log.e("ttttt", "onActivityResult phonepe$viewModel.txnId____$resultCode")
            if (resultCode == RESULT_CANCELED) {
                handlePaymentCancelled(false)
            } else {
                if (data != null && data.extras != null) {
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
                        if (Build.VERSION.SDK_INT >= 30) {
                            fetchTransactionDetails(viewModel.txnId,finalAmount.toString(), "true",false)
                        } else {
                            binding.toastLay.visibility = View.VISIBLE
                            binding.tvToastAmt.text = CommonUtil.getSuccessToastText(requireActivity())
                            binding.successLay.visibility = View.VISIBLE
                            binding.successLay.b()
                            Handler().postDelayed({
                                binding.maskedLayout.visibility = View.VISIBLE
                                binding.toastLay.visibility = View.GONE
                                binding.successLay.c()
                                binding.successLay.visibility = View.INVISIBLE
                                refreshPaymentUi()
                                if (!TextUtils.isEmpty(viewModel.txnId)) {
                                    sendPaymentStatus("", planId, true)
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
                    binding.successLay.b()
                    Handler().postDelayed({
                        binding.maskedLayout.visibility = View.VISIBLE
                        binding.toastLay.visibility = View.GONE
                        binding.successLay.c()
                        binding.successLay.visibility = View.INVISIBLE
                        refreshPaymentUi()
                        if (!TextUtils.isEmpty(viewModel.txnId)) {
                            sendPaymentStatus(txnId, planId, true)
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
            if (isAskToPayEnabled)
                binding.payExtraLay.btnPayExtra.performClick()
        } else {
            fetchPaymentDetails()
        }
    }
}
