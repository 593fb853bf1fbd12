package com.valmerix.activity

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valmerix.R
import com.valmerix.adapter.CouponAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.HeaderSingleViewBinding
import com.valmerix.databinding.PlansPurchaseBinding
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.CommonUtil
import com.valmerix.util.PaymentUtil
import com.valmerix.util.UserCacheManager
import com.valmerix.viewmodels.SubscriptionViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import java.util.Calendar
import java.util.Locale

@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : BaseFragment(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {

    var userCacheManager: UserCacheManager? = null

    var purchasedType: Int = -1

    var bankName: String? = null

    // Keep track of selected options
    var selectedPlanIndex = -1
    var couponDiscount = ""
    var finalAmount = 0.0
    var actualAmount = 0.0
    var inviteCode: String? = null
    var cancelDialog: AlertDialog? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var isCardPaymentEnabled = false
    var isCouponValid = false
    var couponApplied = false
    var currencyType: String? = ""
    var currencySymbol: String? = null
    lateinit var binding: PlansPurchaseBinding

    var pendingPlanIndex2 = 0

    lateinit var subscriptionViewModel: SubscriptionViewModel

    var bundleEndDate: String? = null

    var giftName: String? = null
    var additionalDiscount: String? = null
    var giftEmail: String? = null
    var giftPhone: String? = null

    var paymentOptionId = 0

    fun showPlanDialog(dismiss: Boolean) {
        val headerBinding = HeaderSingleViewBinding.inflate(layoutInflater)

        val promocodeAdapter: CouponAdapter
        // Without payment data or a loaded coupon list, no dialog is built at all.
        if (subscriptionViewModel.paymentData == null) return
        if (subscriptionViewModel.couponList.value == null) return
        // Two copies are needed because the search watcher filters copyList in place, while
        // listData keeps the full coupon list for restoring it.
        val copyList = ArrayList(subscriptionViewModel.couponList.value!!)
        val listData = ArrayList(subscriptionViewModel.couponList.value!!)
        promocodeAdapter = CouponAdapter(requireActivity(), copyList, true)
        headerBinding.listView.setAdapter(promocodeAdapter)
        promocodeAdapter.listSize = copyList.size
        promocodeAdapter.notifyDataSetChanged()
        // With no coupons, the search entry view is hidden.
        if (copyList.size == 0)
            headerBinding.selectView.visibility = View.GONE
        headerBinding.etSearch.addTextChangedListener(SearchTextWatcher(
            copyList, listData, promocodeAdapter, headerBinding
        ))

        // Clears the search and shows the full list again
        headerBinding.ivClearSearch.setOnClickListener {
            // The search text is cleared and the full list is restored explicitly, so the adapter
            // shows every coupon again.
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
        // Cancelling the dialog clears the plan selection unless it was opened with dismiss =
        // true, which keeps the current selection.
        dialog.setOnCancelListener {
            if (dismiss)
                return@setOnCancelListener
            selectedPlanIndex = -1
        }

        // The dialog is shown only while the fragment is attached and its activity is alive. Any
        // exception from show() is caught so the dialog never crashes the screen.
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

        // When the gift layout is visible and purchasedType is 1, an empty additionalDiscount is
        // sent instead of the stored value.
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

        // The result for request code 101 is delivered to the hosting activity's onActivityResult,
        // not to this fragment.
        requireActivity().startActivityForResult(intent, 101)
        // Failures while scheduling the reminder are swallowed so they cannot affect the payment
        // screen, which has already been launched.
        try {
            val calendar2 = Calendar.getInstance()
            // 1000 * 60 * 15 = 900,000 ms, so the reminder fires 15 minutes after the payment
            // screen opens.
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
            // Reusing request code 1140 with FLAG_UPDATE_CURRENT makes every call target the same
            // PendingIntent, so the cancel-then-set pair keeps a single pending reminder. Repeated
            // visits do not stack notifications.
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
        // firebaseAnalytics must be set before this is called, or the !! throws.
        firebaseAnalytics!!.logEvent("PayScr_Gpay", null)

        if (CommonUtil.isUserLoggedIn(
                subscriptionViewModel.getDefaultPreferences(), userCacheManager, requireActivity()
            )
        ) {
            // The progress dialog is shown before either gateway path starts.
            ProgressDialogHelper.show(requireActivity())

            // A gPayGateway value of 8 routes GPay through Razorpay. Any other value, or a missing
            // gateway config, uses startPurchase.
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


                // A phonePeGateway value of 8 routes PhonePe through Razorpay. Anything else goes
                // to startPhonePePayment.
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
        // Locale.ROOT keeps the uppercased currency code independent of the device locale. The
        // field itself is overwritten, so later uses also see the uppercase form.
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
