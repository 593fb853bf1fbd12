/*
 * Receives Razorpay's validation result for paymentOptions. On success it shows the progress
 * dialog, swaps the option and method panels for processingView, and submits paymentOptions with
 * the fragment as the second argument. On a validation error it shows the failure views, calls
 * handlePaymentFailure and closes the dialog. If submitting throws, it shows the failure views and
 * closes the dialog.
 */
package com.valmerix.activity

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.valmerix.customViews.ProgressDialogHelper
import com.razorpay.ValidationListener
import org.json.JSONObject

class RazorpayValidationListener2(
    val fragment: PlansPurchaseFragment,
    val paymentOptions: JSONObject
) : ValidationListener {

    override fun onValidationError(error: Map<String, String>) {
        try {
            Log.e("HellloRzorPay44", "hello$error")
            fragment.binding.paymentOptionsLayout.container.setVisibility(View.GONE)
            fragment.binding.processingView.setVisibility(View.GONE)
            (fragment.binding.paymentMethodsLayout.contentLayout as RelativeLayout).setVisibility(View.GONE)
            fragment.binding.failureView.setVisibility(View.VISIBLE)
            fragment.binding.failureActionView.setVisibility(View.VISIBLE)
            fragment.handlePaymentFailure("Transaction Failed")
            // isAdded is checked first, so requireActivity is never reached on a detached
            // fragment, where it would throw. The dialog is closed only while the activity is
            // neither finishing nor destroyed.
            if (fragment.isAdded && !fragment.requireActivity()
                    .isFinishing && !fragment.requireActivity().isDestroyed
            ) {
                if (ProgressDialogHelper.isShowing()) {
                    ProgressDialogHelper.dismiss()
                }
            }
        } catch (e: Exception) {
        }
        // This log sits outside the try, so it runs even if a view update above threw. Missing
        // "field" or "description" keys print as null.
        Log.d("com.example", "Validation failed: ${error["field"]} ${error["description"]}")
    }

    override fun onValidationSuccess() {
        Log.e("HellloRzorPay44", "hello success")
        // The dialog is shown before the try, so the catch below can dismiss it if a view update
        // or submit throws.
        ProgressDialogHelper.show(fragment.requireActivity())
        try {
            Log.e("HellloRzorPay44", "hello")
            fragment.binding.paymentOptionsLayout.container.setVisibility(View.GONE)
            (fragment.binding.paymentMethodsLayout.contentLayout as RelativeLayout).setVisibility(View.GONE)
            fragment.binding.processingView.setVisibility(View.VISIBLE)
            // A null razorpay makes !! throw, which lands in the catch and shows the failure
            // views.
            fragment.razorpay!!.submit(paymentOptions, fragment)
        } catch (e: Exception) {
            fragment.binding.paymentOptionsLayout.container.setVisibility(View.GONE)
            fragment.binding.processingView.setVisibility(View.GONE)
            fragment.binding.failureView.setVisibility(View.VISIBLE)
            fragment.binding.failureActionView.setVisibility(View.VISIBLE)
            Log.e("HellloRzorPay44", "hello")
            Log.e("HellloRzorPay44", "Exception: ${e.message}")
            if (ProgressDialogHelper.isShowing()) {
                ProgressDialogHelper.dismiss()
            }
        }
    }
}
