package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.activity.PlansPurchaseFragment

/**
 * Shared click handler of several screens, chosen by type: 3 shares a text through the chooser, 4 retries the payment
 * from the plans screen's failure sheet, 5 opens a WhatsApp chat with the support number from the contact sheet, 11
 * closes the Learn tab's how-to-improve dialog.
 */
class CallActionListener(private val type: Int, private val target: Any, private val extra: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            3 -> {
                val activity = target as Activity
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, extra as String?)
                activity.startActivity(Intent.createChooser(send, "Share using"))
            }
            4 -> {
                val fragment = target as PlansPurchaseFragment
                fragment.planBottomSheet?.dismiss()
                fragment.openPaymentOption(fragment.giftName, fragment.giftEmail, fragment.giftPhone)
            }
            5 -> {
                val fragment = target as PlansPurchaseFragment
                (extra as BottomSheetDialog).dismiss()
                val number = fragment.subscriptionViewModel.paymentData?.supportNumber ?: ""
                val chat = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$number"))
                if (chat.resolveActivity(fragment.requireActivity().packageManager) != null) fragment.startActivity(chat)
            }
            // Cancel on the Learn tab's how-to-improve dialog (its submit is ActivityClickListener mode 1).
            11 -> (extra as android.app.Dialog).dismiss()
        }
    }
}
