/*
 * Routes a click to one of eight screen-specific actions, picking the branch by actionId and
 * casting target to the type that branch needs, so the pair given at construction must match or
 * the cast throws ClassCastException. Branch 0 reads the card form of the payment-cards screen,
 * builds a JSONObject of payment and card fields and hands it to that screen's Razorpay instance
 * for validation. The other branches log analytics, dismiss dialogs, finish activities, pass the
 * click to static handlers, or start the payment or login screens.
 */
package com.valmerix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.adapterk.FlashCardSlidesAdapter
import com.valmerix.commondialog.CommonDialog2
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.LoginActivity
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.CongratulationScreenActivity
import com.google.android.material.textfield.TextInputEditText
import com.razorpay.BaseRazorpay
import org.json.JSONObject
import java.util.Locale

// One shared click listener; actionId selects which screen's handler runs on target.
public class MultiActionClickListener(
    val target: Any,
    val actionId: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        val t = target
        // An id outside 0 to 7 matches no branch, so the click does nothing.
        when (actionId) {
            0 -> {
                val activity = t as PaymentCardsActivity
                val cardName = (activity.getBinding().llCardRazorPay.edPrintedName as TextInputEditText).text.toString()
                val rawCardNumber = (activity.getBinding().llCardRazorPay.editTextCardNumber as TextInputEditText).text.toString()
                var expiryMonth = ""
                // Spaces typed for grouping are stripped, so "4111 1111 1111 1111" is sent as
                // "4111111111111111"; the emptiness check below also uses this stripped value, so
                // a field holding only spaces counts as empty.
                val cardNumber = rawCardNumber.replace(" ", "", false)
                val expiry = (activity.getBinding().llCardRazorPay.edExpiryDate as TextInputEditText).text.toString()
                val expiryYear: String
                if (!TextUtils.isEmpty(expiry)) {
                    // Expiry is entered as MM/YY
                    val slashIndex = expiry.indexOf('/')
                    // For "07/27" this gives month "07" and year "27"; both stay empty when the
                    // expiry field is empty.
                    expiryMonth = expiry.substring(0, slashIndex)
                    expiryYear = expiry.substring(slashIndex + 1)
                } else {
                    expiryYear = ""
                }
                val cvv = (activity.getBinding().llCardRazorPay.edCardSecurityCode as TextInputEditText).text.toString()
                // Nothing is sent unless name, number, expiry and CVV are all non-empty; if any is
                // empty the click returns with no message to the user.
                if (!TextUtils.isEmpty(cvv) && !TextUtils.isEmpty(expiry) && !TextUtils.isEmpty(cardName)
                    && !TextUtils.isEmpty(cardNumber)
                ) {
                    val amount = activity.amount
                    val amountValue: Double? = if (amount != null) amount.toDouble() else null
                    // Razorpay expects the amount in the smallest currency unit
                    val amountInSubunits = amountValue!! * 100
                    // JSONObject() is assigned before any put, so if a put below throws, options
                    // is still non-null and the next block still adds the card fields to the
                    // partly filled object.
                    var options: JSONObject? = null
                    try {
                        options = JSONObject()
                        // The currency code is uppercased with the device's default locale, so
                        // "inr" is sent as "INR".
                        val currency = activity.currencyType!!
                        val locale = Locale.getDefault()
                        val upperCurrency = currency.uppercase(locale)
                        options.put("currency", upperCurrency)
                        // Rounded to a whole unit. For example, 250.5 becomes 25050.0 and is sent
                        // as 25050.
                        options.put("amount", Math.round(amountInSubunits).toInt())
                        options.put("contact", activity.phone)
                        options.put("email", activity.email)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (options != null) {
                        try {
                            options.put("method", "card")
                            options.put("card[name]", cardName)
                            options.put("card[number]", cardNumber)
                            options.put("card[expiry_month]", expiryMonth)
                            options.put("card[expiry_year]", expiryYear)
                            options.put("card[cvv]", cvv)
                            options.put("order_id", activity.orderId)
                            // The options go to validateFields together with a callback built from
                            // the activity and the same options; any exception while building or
                            // validating is only printed.
                            val razorpay: BaseRazorpay = activity.razorpay!!
                            razorpay.validateFields(options, com.airbnb.lottie.value.c(activity, options))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // This branch and branch 5 pass the clicked view on to static handlers on the target's
            // class.
            1 -> { ContentDisplayActivity.onReferralDialogClick(t as ContentDisplayActivity, view) }
            2 -> {
                // The plans screen's offer-applied dialog (rule 5: the old payment screen's role).
                val paymentActivity = t as com.valmerix.activity.PlansPurchaseFragment
                // Both steps use safe calls, so a null analytics instance or a null dialog just
                // skips that step.
                paymentActivity.firebaseAnalytics?.logEvent("Sub_offer_applied_popup_join_click", null)
                paymentActivity.offerDialog?.dismiss()
            }
            3 -> {
                val adapter = t as FlashCardSlidesAdapter
                // The Bundle returned by this call becomes the Intent extras; the category id and
                // name come from the adapter's preferences, each defaulting to "0", and courseId
                // is always "0".
                val bundle: Bundle = androidx.activity.result.e.logEventAndReturn(adapter.analytics, "FlashCard_unlock_all_fsh_click", null)
                val preferences: SharedPreferences = adapter.preferences!!
                bundle.putString("catId", preferences.getString("catId", "0"))
                bundle.putString("catName", preferences.getString("catName", "0"))
                bundle.putString("courseId", "0")
                val context: Context = adapter.context
                val intent = Intent(context, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
            4 -> {
                val commonDialog = t as CommonDialog2
                // The listener's negative callback runs before the dialog is dismissed, so it
                // still sees the dialog open.
                commonDialog.listener.onNegativeClick()
                commonDialog.dialog.dismiss()
            }
            5 -> { AnalysisFragNewKot.handleQuizReportActionClick(t as AnalysisFragNewKot, view) }
            6 -> { (t as CongratulationScreenActivity).finish() }
            7 -> {
                val activity = t as Activity
                // Login is started on top of the current activity, which is not finished.
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
            // (Any other id: Facebook SDK login-button internals merged here by R8; the SDK brings its own.)
        }
    }
}
