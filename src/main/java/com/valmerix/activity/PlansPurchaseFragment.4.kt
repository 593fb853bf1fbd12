package com.valmerix.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.g
import com.valmerix.Course.CallActionListener
import com.valmerix.Course.CourseActionListener
import com.valmerix.Course.MultiActionClickListener
import com.valmerix.R
import com.valmerix.adapter.PlanListAdapter
import com.valmerix.adapter.StringListAdapter
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.BottomSheetFailureBinding
import com.valmerix.databinding.ContactUsDialogBinding
import com.valmerix.databinding.CorrectQuestionsBinding
import com.valmerix.databinding.ExitPopupBinding
import com.valmerix.databinding.PaymentFailureDialogBinding
import com.valmerix.datamodels.ViewMorePlansModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.india.Interfaces.PaymentRelatedDetailsListener
import com.razorpay.PaymentResultListener
import java.util.Arrays

@SuppressLint("DefaultLocale", "ApplySharedPref")
class PlansPurchaseFragment : HiltFragmentBase(), View.OnClickListener, com.payu.india.Interfaces.c,
    PaymentRelatedDetailsListener, PaymentResultListener {

    /**
     * Holds one dialog at a time. Each show method replaces it with the dialog it builds.
     */
    var activeDialog: g? = null
    var planBottomSheet: BottomSheetDialog? = null

    var isPayuReady = false
    var paymentOption: String? = null
    var hasMorePlans = false
    var isPaymentInProgress2 = false
    var isPlanDataLoaded = false
    var isPurchaseStarted = false

    var firebaseAnalytics: FirebaseAnalytics? = null

    var contentType: String? = null

    var plans: ArrayList<ViewMorePlansModel.PlanItem>? = null
    var plansAdapter: PlanListAdapter? = null
    /**
     * -1 means no plan is selected, and updateSavingsText must not run in that state.
     */
    var selectedPlanIndex = -1
    var couponDiscount = ""

    var currencySymbol: String? = null
    var pendingPlanIndex2 = 0

    /**
     * Adds coupon savings and used e-money, each rounded to the nearest whole unit, and stores the
     * sum in pendingPlanIndex2. For example, couponSavings "12.5" becomes 13 and usedEmoney "20.4"
     * becomes 20, so the row shows 33 after currencySymbol. selectedPlanIndex must point into
     * plans, and usedEmoney must be non-null, or this throws.
     */
    fun updateSavingsText() {
        // Coupon savings count only when couponDiscount is non-empty. Otherwise couponSavings is
        // not read at all, so it may be null.
        val discount = if (TextUtils.isEmpty(couponDiscount)) 0
        else Math.round(plans!![selectedPlanIndex].couponSavings!!.toDouble()).toInt()
        val emoney = Math.round(plans!![selectedPlanIndex].usedEmoney!!.toDouble()).toInt()
        Log.e("totalsaving", "__" + discount + "__" + emoney + "___" + plans!![selectedPlanIndex].couponSavings + "__" + plans!![selectedPlanIndex].usedEmoney)
        pendingPlanIndex2 = discount + emoney

        // A total of zero or less hides the savings row instead of showing a zero amount.
        if (pendingPlanIndex2 > 0) {
            (binding.layoutSavings.tvSavings as TextView).text = "Your additional savings: $currencySymbol$pendingPlanIndex2"
            binding.layoutSavings.root.visibility = View.VISIBLE
        } else {
            binding.layoutSavings.root.visibility = View.GONE
        }
    }

    fun showContactUsDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_contact_us, null, false)

        // Every view of the layout must be present, else binding fails with the missing id
        fun bindView(id: Int): View {
            val found: View? = androidx.compose.ui.input.key.c.E(id, view)
            return found
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val etComment = bindView(R.id.etComment) as EditText
        val ivIconImage = bindView(R.id.ivIconImage) as ImageView
        // This view is bound only to check that it exists. It is not used afterwards.
        bindView(R.id.llBankDetails)
        val lvOptions = bindView(R.id.lvOptions) as ListView
        // Bound only to check that it exists.
        bindView(R.id.tvCallWhatsApp)
        val tvCheckFaq = bindView(R.id.tvCheckFaq) as TextView
        // Bound only to check that it exists.
        bindView(R.id.tvExtraCharges)
        val tvHeader = bindView(R.id.tvHeader) as TextView
        val tvSubHeader = bindView(R.id.tvSubHeader) as TextView
        val tvSubmitProblem = bindView(R.id.tvSubmitProblem) as TextView
        // Bound only to check that it exists.
        bindView(R.id.tvok)
        // The root must be a LinearLayout, or the cast throws.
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
            if (faqs != null && faqs.size == 0) {
                // Index 2 is removed only when payment data exists and the FAQ list has loaded
                // empty. A null FAQ list keeps all options. The need_help array must hold at least
                // three entries.
                options.removeAt(2)
            }
        }

        val adapter = StringListAdapter(requireActivity(), options)
        lvOptions.setAdapter(adapter)

        // The listener gets both the filtered list and the full string array, so list positions
        // can differ from array positions after a removal.
        lvOptions.setOnItemClickListener(
            ContactUsOptionClickListener(
                options,
                this,
                contactUsBinding,
                stringArray
            )
        )
        tvSubmitProblem.setOnClickListener(
            MultiActionClickListener(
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

        val alertDialog = g.a(requireActivity())
        alertDialog.a.r = layout
        alertDialog.a.l = true
        activeDialog = alertDialog.a()

        activeDialog!!.setOnKeyListener(
            ContactDialogKeyListener(
                contactUsBinding,
                this
            )
        )

        // The dialog is shown only while the fragment is attached and the activity is alive.
        // Otherwise it is still stored in activeDialog but never shown.
        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            firebaseAnalytics!!.logEvent("Sub_contact_us_popup_view", null)
            activeDialog!!.show()
            if (activeDialog!!.window != null) {
                // A transparent inset of 20 pixels on every side keeps the dialog content away
                // from the screen edges.
                val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20)
                activeDialog!!.window!!.setBackgroundDrawable(inset)
            }
        }
    }

    fun showPaymentFailureSheet(fetchPaymentOptions: Boolean) {
        // The failure flag is written before any sheet is built, so it is recorded even if nothing
        // is shown.
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_status", true).apply()
        firebaseAnalytics!!.logEvent("Sub_FailPop_view", null)

        // Any visible sheet is dismissed before it is replaced, so only one failure sheet is shown
        // at a time.
        if (planBottomSheet != null && planBottomSheet!!.isShowing) planBottomSheet!!.dismiss()
        planBottomSheet = BottomSheetDialog(requireActivity())

        if (isPayuReady) {
            showPayUFailureSheet()
        } else {
            handleFallbackFailureDialog(fetchPaymentOptions)
        }
    }

    private fun handleFallbackFailureDialog(fetchPaymentOptions: Boolean) {
        val dialogBinding = PaymentFailureDialogBinding.inflate(layoutInflater)
        planBottomSheet!!.setCancelable(true)
        planBottomSheet!!.setCanceledOnTouchOutside(true)
        planBottomSheet!!.setContentView(dialogBinding.root)
        dialogBinding.layoutFailureHeader.visibility = View.VISIBLE

        val goodPaymentOptions = dialogBinding.layoutPaymentOptions
        val retryOption = dialogBinding.layoutRetry

        // When options must be fetched, only the retry layout shows while the payment details
        // load.
        if (fetchPaymentOptions) {
            fetchPaymentDetails()
            retryOption.visibility = View.VISIBLE
            goodPaymentOptions.visibility = View.GONE
        } else {
            // paymentData must be non-null here. A null showPaymentOptions also throws.
            if (!subscriptionViewModel.paymentData?.showPaymentOptions!!) {
                retryOption.visibility = View.VISIBLE
                goodPaymentOptions.visibility = View.GONE
            } else if (!TextUtils.isEmpty(paymentOption)) {
                retryOption.visibility = View.GONE
                goodPaymentOptions.visibility = View.VISIBLE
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
                    // The first child moves to the second slot, which swaps the first two payment
                    // methods. The list needs at least two children for this.
                    val view: View = dialogBinding.llPaymentMethods.getChildAt(0)
                    dialogBinding.llPaymentMethods.removeViewAt(0)
                    dialogBinding.llPaymentMethods.addView(view, 1)
                } else if ("Debit/Credit Card".equals(paymentOption, ignoreCase = true)) {
                    // Card, UPI and Paytm also relabel the lead method and change its icon before
                    // the swap.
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

        // This assumes the sheet already has a window once its content is set.
        planBottomSheet!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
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

        // The attachment and activity checks come before show. Any exception thrown by show is
        // logged instead of crashing the screen.
        try {
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) planBottomSheet!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun showPayUFailureSheet() {
        val dialogBinding = BottomSheetFailureBinding.inflate(layoutInflater)
        dialogBinding.actionButton.setOnClickListener(ViewClickHandler(this, 5))
        planBottomSheet!!.setContentView(dialogBinding.root)

        // No try block here, so an exception from show propagates to the caller.
        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) planBottomSheet!!.show()
    }

    fun onPaymentFailed(fetchPaymentOptions: Boolean) {
        // The flag and the event come before the attachment check, so they are recorded even when
        // the fragment is detached.
        subscriptionViewModel.defaultPreferences.edit().putBoolean("failed_status", true).apply()
        firebaseAnalytics!!.logEvent("Sub_FailPop_view", null)
        if (!isAdded) return
        showPaymentFailureSheet(fetchPaymentOptions)
    }

    fun showExitPopup() {
        // The popup is offered only while checkout is hidden and no payment is running. In every
        // other case the activity finishes at once.
        if (binding.layoutCheckout.scrollCheckout.visibility == View.GONE && !isPaymentInProgress2) {
// --------------------- Exit Dialog ---------------------
            val exitBinding = ExitPopupBinding.inflate(this.layoutInflater)
            val dialogBuilder = g.a(requireActivity())
            dialogBuilder.a.r = exitBinding.root
            dialogBuilder.a.l = true
            activeDialog = dialogBuilder.a()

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

    fun showReferralDialog() {
        val referralBinding = CorrectQuestionsBinding.inflate(layoutInflater)
        // A missing or empty stored amount falls back to the fixed ₹50 text.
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

        val dialogBuilder = g.a(requireActivity())
        dialogBuilder.a.r = referralBinding.root
        dialogBuilder.a.l = true
        activeDialog = dialogBuilder.a()
        try {
            if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                activeDialog!!.show()
                // The null checks repeat because show can leave the window unset. Any failure
                // while showing is silently ignored.
                if (activeDialog != null && activeDialog!!.window != null) {
                    val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20)
                    activeDialog!!.window!!.setBackgroundDrawable(inset)
                }
            }
        } catch (_: Exception) {
        }
    }
}
