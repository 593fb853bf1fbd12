/*
 * Turns a successful subscription package response into a Razorpay checkout step on the
 * PaymentOptionActivity. It first copies the transaction id, order id, key, amount, email and
 * phone onto the activity and binds a new Razorpay client to the activity's web view. It then
 * branches on paymentMode: 3, 4 and 6 submit a UPI intent payment at once, 1 and -4 show a bank
 * list, 0 fills in and wires the card form, 2 shows UPI entry, and -1 to -3 start a pay-later
 * flow. Every branch reads the activity fields written at the top, so those writes must stay ahead
 * of the branches. Any other mode value leaves the fields updated but shows no payment UI.
 */
package com.valmerix.payment.ui

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.CardNumberTextWatcher
import com.valmerix.activity.CardPayClickListener
import com.valmerix.activity.ClickHandler
import com.valmerix.activity.ExpiryFocusChangeListener
import com.valmerix.activity.NetBankingItemClickListener
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.datamodels.PackageListResponse
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.AppUtils
import com.valmerix.util.PaymentUtil
import com.google.android.material.textfield.TextInputEditText
import com.razorpay.PaymentMethodsCallback
import com.razorpay.Razorpay
import com.razorpay.RazorpayWebViewClient
import com.razorpay.ValidateVpaCallback
import java.text.DecimalFormat
import org.json.JSONObject

/**
 * paymentMode alone chooses which branch success takes; coursFee is only forwarded to the
 * ResponseResolver constructor with the other fixed arguments.
 */
class RazorpaySubscriptionResolver(
    val activity: PaymentOptionActivity,
    val paymentMode: Int,
    coursFee: String
) : ResponseResolver<PackageListResponse?>(activity, true, true, "Subscription_RazorPay", coursFee) {

    public override fun success(response: PackageListResponse?) {
        // The progress dialog is dismissed before any branch runs, so it cannot stay over the
        // form, list or intent a branch opens.
        if (ProgressDialogHelper.isShowing()) {
            ProgressDialogHelper.dismiss()
        }
        val activity = this@RazorpaySubscriptionResolver.activity
        // The check compares strings, so only an exact "0" is rejected; "0.00" passes and
        // continues as a zero amount.
        if (response == null || TextUtils.isEmpty(response.amount) ||
            response.amount == "0"
        ) {
            Toast.makeText(activity, "data is null", Toast.LENGTH_SHORT).show()
            return
        }
        // Each field is copied only when non-empty, so an empty value in the response keeps
        // whatever the activity already held.
        if (!TextUtils.isEmpty(response.txnId))
            activity.txnId = response.txnId
        activity.subscriptionViewModel
        if (!TextUtils.isEmpty(response.orderId))
            activity.orderId = response.orderId
        if (!TextUtils.isEmpty(response.razorpayKey))
            activity.razorPayKey = response.razorpayKey
        // A new client replaces any earlier one on each call and is built with
        // activity.razorPayKey, which is either the key just copied or the activity's previous
        // key.
        activity.razorpay = Razorpay(
            activity,
            activity.razorPayKey
        )

        // The web view is attached first and then given a client bound to the same Razorpay
        // instance.
        activity.razorpay!!.setWebView(activity.binding.paymentWebview)
        activity.razorpay!!.setWebviewClient(
            RazorpayWebViewClient(
                activity,
                activity.razorpay
            )
        )
        activity.razorpay!!.getPaymentMethods(object : PaymentMethodsCallback {
            override fun onPaymentMethodsReceived(result: String?) {
            }

            override fun onError(error: String?) {
            }
        })
        activity.razorpay!!.isValidVpa("sampleuser@okhdfcbank", object : ValidateVpaCallback {
            override fun onResponse(data: JSONObject?) {
            }

            override fun onError(error: JSONObject?) {

            }
        })
        val description = if (!TextUtils.isEmpty(response.description)) response.description else ""
        val amount: String = if (TextUtils.isEmpty(response.amount)) {
            ""
        } else {
            activity.finalAmount = response.amount.toDouble()
            response.amount
        }
        val email: String = if (TextUtils.isEmpty(response.email)) {
            ""
        } else {
            // The activity's email and contact are updated only when present; the local values
            // fall back to "" while the activity fields keep their old values.
            activity.userEmail = response.email
            response.email
        }
        val phone: String = if (TextUtils.isEmpty(response.contactNumber)) {
            ""
        } else {
            activity.contactNumber = response.contactNumber
            response.contactNumber
        }
        // 3, 4 and 6 open a specific UPI app through an intent
        if (paymentMode == 4 || paymentMode == 3 || paymentMode == 6) {
            // Key and order id are read back from the activity, so they reflect the overwrites
            // made above.
            val apiKey = activity.razorPayKey
            val orderId = activity.orderId
            try {
                val jsonObject = JSONObject()
                // Currency comes from the activity rather than the response.
                jsonObject.put("currency", activity.currencyType)
                // The amount goes in the smallest currency unit, rounded, e.g. 499.75 is sent as
                // 49975.
                jsonObject.put("amount", Math.round(activity.finalAmount * 100).toInt())
                jsonObject.put("contact", phone)
                jsonObject.put("email", email)
                // Each of the three modes maps to one fixed UPI app package; the outer check
                // ensures no other mode reaches this point.
                when (paymentMode) {
                    4 -> {
                        jsonObject.put("upi_app_package_name", "com.phonepe.app")
                    }

                    3 -> {
                        jsonObject.put("upi_app_package_name", "com.google.android.apps.nbu.paisa.user")
                    }

                    6 -> {
                        jsonObject.put("upi_app_package_name", "net.one97.paytm")
                    }
                }
                jsonObject.put("display_logo", true)
                jsonObject.put("description", description)
                jsonObject.put("key_id", apiKey)
                jsonObject.put("method", "upi")
                // Together with method "upi" and the package name above, this marks the payment
                // for Razorpay's intent flow, which hands off to that app.
                jsonObject.put("_[flow]", "intent")
                jsonObject.put("order_id", orderId)
                // The assembled payload is passed to the activity for submission.
                activity.validateAndSubmitPayment(jsonObject)
            } catch (e: Exception) {
                // Any exception while building or submitting is printed and swallowed, so the user
                // gets no message.
                e.printStackTrace()
            }
        } else if (paymentMode == 1) {
            val apiKey = activity.razorPayKey
            val orderId = activity.orderId

            // The list replaces the scroll view on screen, and the list's adapter is set before
            // its click listener.
            activity.binding.netBankingAvailableOptionsList.visibility = View.VISIBLE
            activity.binding.mScroll.visibility = View.GONE
            activity.binding.llInternational.rootView.visibility = View.GONE
            activity.binding.netBankingAvailableOptionsList.adapter = activity.upiAdapter
            // The key is set again on the client created above before the bank list is used.
            activity.razorpay!!.changeApiKey(apiKey)
            // The listener gets the local email and phone, which may be "" when the response
            // lacked them.
            activity.binding.netBankingAvailableOptionsList.onItemClickListener =
                NetBankingItemClickListener(activity, email, phone, orderId)
            return
        } else if (paymentMode == 0) {
            val apiKey = activity.razorPayKey
            val orderId = activity.orderId
            // This logs a view of the card screen before the form is filled.
            activity.firebaseAnalytics.logEvent("Sub_razorpay_cardScr_view", null)
            activity.binding.llCardRazorPay.tvMembership.text =
                String.format(
                    activity.getString(R.string.membership) + " %s",
                    activity.planName
                )
            // For purchase type 1, a zero actual amount hides the discount views, so no division
            // by zero takes place.
            if (activity.purchasedType == 1) {
                if (activity.actualAmount == 0.0) {
                    activity.binding.llCardRazorPay.tvDiscount.text = "0%"
                    activity.binding.llCardRazorPay.tvDiscount.visibility = View.GONE
                    (activity.binding.llCardRazorPay.tvDiscountLabel as TextView).visibility = View.GONE
                } else {
                    val str = activity.currencySymbol + activity.priceFormat.format(
                        activity.actualAmount
                    )
                    val ss = SpannableStringBuilder(str)
                    ss.setSpan(
                        StrikethroughSpan(), 0, str.length,
                        0
                    )
                    // Percentage off the actual price: actual 1000 and final 750 give (1000 - 750)
                    // / 1000 * 100 = 25, which is shown as the priceFormat text followed by "%".
                    val disCount = (activity.actualAmount - activity.finalAmount) / activity.actualAmount * 100
                    // A final amount equal to the actual one gives exactly 0.0 and hides the
                    // discount instead of showing a zero percent.
                    if (disCount == 0.0) {
                        activity.binding.llCardRazorPay.tvDiscount.visibility = View.GONE
                        (activity.binding.llCardRazorPay.tvDiscountLabel as TextView).visibility =
                            View.GONE
                    } else {
                        activity.binding.llCardRazorPay.tvDiscount.text =
                            String.format(
                                "%s%%",
                                activity.priceFormat.format(disCount)
                            )
                    }
                }
            } else if (activity.purchasedType == 4 || activity.purchasedType == 2) {
                // Types 4 and 2 show the discount as an amount plus a percentage.
                Log.e(
                    "actualAmountSubcourse33",
                    activity.actualAmount.toString() + ""
                )
                val s1 = activity.currencySymbol + activity.priceFormat.format(
                    activity.actualAmount
                )
                val ss1 = SpannableStringBuilder(s1)
                ss1.setSpan(StrikethroughSpan(), 0, s1.length, 0)
                if (activity.discountAmount != 0.0) {
                    activity.discountAmount = activity.actualAmount - activity.finalAmount
                    activity.discountPercent =
                        activity.discountAmount / activity.actualAmount * 100
                }
                // The label reads symbol, amount, then the percent in brackets; actual 1000 and
                // final 750 with a non-zero discount give 250 and 25, shown as symbol + "250
                // (25%)" if priceFormat drops the decimals.
                activity.binding.llCardRazorPay.tvDiscount
                    .text =
                    String.format(
                        "%s%s",
                        activity.currencySymbol,
                        activity.priceFormat.format(activity.discountAmount) + " (" +
                                String.format(
                                    "%s%%",
                                    activity.priceFormat.format(activity.discountPercent)
                                ) + ")"
                    )
            } else {
                // Every other purchase type is handled the same way as types 4 and 2.
                Log.e(
                    "actualAmountSubcourse33",
                    activity.actualAmount.toString() + ""
                )
                val s1 = activity.currencySymbol + activity.priceFormat.format(
                    activity.actualAmount
                )
                val ss1 = SpannableStringBuilder(s1)
                ss1.setSpan(StrikethroughSpan(), 0, s1.length, 0)
                if (activity.discountAmount != 0.0) {
                    activity.discountAmount = activity.actualAmount - activity.finalAmount
                    activity.discountPercent =
                        activity.discountAmount / activity.actualAmount * 100
                }
                activity.binding.llCardRazorPay.tvDiscount
                    .text =
                    String.format(
                        "%s%s",
                        activity.currencySymbol,
                        activity.priceFormat.format(activity.discountAmount) + " (" +
                                String.format(
                                    "%s%%",
                                    activity.priceFormat.format(activity.discountPercent)
                                ) + ")"
                    )
            }
            // "#.##" keeps at most two decimals and drops trailing zeros, so 499.5 shows as
            // "499.5" and 499.0 as "499"; at zero, tvAmount keeps its previous text.
            if (activity.finalAmount != 0.0) {
                activity.binding.llCardRazorPay.tvAmount.text =
                    activity.currencySymbol + "  " + DecimalFormat(
                        "#.##"
                    ).format(activity.finalAmount)
            }
            // The card form is reused across calls, so the four fields are cleared to stop a
            // previous attempt's input from carrying over.
            activity.binding.llCardRazorPay.root.visibility = View.VISIBLE
            activity.razorpay!!.changeApiKey(apiKey)
            (activity.binding.llCardRazorPay.etCardName as TextInputEditText).text?.clear()
            (activity.binding.llCardRazorPay.etExpiry as TextInputEditText).text?.clear()
            (activity.binding.llCardRazorPay.etCardNumber as TextInputEditText).text?.clear()
            (activity.binding.llCardRazorPay.etCvv as TextInputEditText).text?.clear()
            (activity.binding.llCardRazorPay.etExpiry as TextInputEditText).setOnKeyListener(null)
            (activity.binding.llCardRazorPay.etExpiry as TextInputEditText).onFocusChangeListener =
                ExpiryFocusChangeListener(activity)
            (activity.binding.llCardRazorPay.etExpiry as TextInputEditText).setOnClickListener {
                    v: View? ->
                if (AppUtils.daysRemainingForPaymentSubs != null) {
                    Toast.makeText(
                        activity,
                        "Please select " + AppUtils.daysRemainingForPaymentSubs,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // The PaymentUtil instance goes to the watcher, which receives the same card number
            // field it is attached to.
            val formattedString = PaymentUtil(activity)
            (activity.binding.llCardRazorPay.etCardNumber as TextInputEditText).addTextChangedListener(
                CardNumberTextWatcher(
                    activity, formattedString,
                    (activity.binding.llCardRazorPay.etCardNumber as TextInputEditText)
                )
            )
            // setOnClickListener replaces any earlier listener, so the pay button always uses this
            // response's phone, amount string, email and order id.
            activity.binding.llCardRazorPay.btnPay.setOnClickListener(
                CardPayClickListener(
                    activity, phone,
                    amount, email, orderId
                )
            )
            return
        } else if (paymentMode == 2) {
            // The UPI container is shown with its input cleared, and the verify button gets the
            // contact data and order id.
            val orderId = activity.orderId
            (activity.binding.llUPIRazorPay.upiContainer as RelativeLayout).visibility = View.VISIBLE
            (activity.binding.llUPIRazorPay.upiEditText as EditText).text.clear()
            activity.binding.llUPIRazorPay.btnVerifyUpi.setOnClickListener(
                ClickHandler(
                    activity,
                    phone,
                    email,
                    orderId,
                    1
                )
            )
            return
        } else if (paymentMode == -1) {
            // The pay-later modes read contact and email from the activity fields, not the locals,
            // and pass a fixed provider string per mode.
            PaymentOptionActivity.startPayLater(
                activity,
                activity.contactNumber,
                activity.userEmail,
                "getsimpl",
                activity.orderId
            )
            return
        } else if (paymentMode == -2) {
            PaymentOptionActivity.startPayLater(
                activity,
                activity.contactNumber,
                activity.userEmail,
                "lazypay",
                activity.orderId
            )
            return
        } else if (paymentMode == -3) {
            PaymentOptionActivity.startPayLater(
                activity,
                activity.contactNumber,
                activity.userEmail,
                "icic",
                activity.orderId
            )
            return
        } else if (paymentMode == -4) {
            // Like mode 1 but with otherAdapter, and it passes the activity's stored email and
            // contact, typed as nullable, where mode 1 passes the locals that default to "".
            val apiKey = activity.razorPayKey
            val email_1: String? = activity.userEmail
            val phone_1: String? = activity.contactNumber
            val orderId = activity.orderId

            activity.binding.netBankingAvailableOptionsList.visibility = View.VISIBLE
            activity.binding.mScroll.visibility = View.GONE
            activity.binding.llInternational.rootView.visibility = View.GONE
            activity.binding.netBankingAvailableOptionsList.adapter = activity.otherAdapter
            activity.razorpay!!.changeApiKey(apiKey)
            activity.binding.netBankingAvailableOptionsList.onItemClickListener =
                NetBankingItemClickListener(activity, email_1, phone_1, orderId)
            return
        }
    }

    /**
     * Left empty, so this class takes no action of its own when the request fails.
     */
    public override fun onError(error: APIError) {
    }
}
