package com.valmerix.commondialog

import android.os.Bundle
import android.view.View

/**
 * The payment options sheet shown after a failed payment: the same sheet, its options answered by the failure
 * listeners (Google Pay, PhonePe, proceed with the same method, other options).
 */
class PaymentFailureDialogFragment : PaymentOptionsDialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.gPayButton.setOnClickListener(PaymentFailureGooglePayListener(this))
        binding.phonePeButton.setOnClickListener(PaymentFailurePhonePeListener(this))
        binding.continueButton.setOnClickListener(PaymentFailureProceedListener(this))
        binding.viewPaymentButton.setOnClickListener(PaymentFailureOthersListener(this))
    }
}
