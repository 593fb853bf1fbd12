/*
 * Dispatches a click by type code; any type other than 6 or 8 does nothing. For 6 the target must
 * be an Activity and extra a String or null. For 8 the target must be a PlansPurchaseFragment and
 * extra a BottomSheetDialog, or the casts throw.
 */
package com.android.wonderslate.appinapp.views

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.activity.PlansPurchaseFragment

/**
 * Shared contact handler of several screens, chosen by type: 6 sends a text on WhatsApp, 8 dials the support number
 * from the plans screen's contact sheet.
 */
class ContactActionListener(private val type: Int, private val target: Any, private val extra: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            6 -> {
                val activity = target as Activity
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp")
                    .putExtra(Intent.EXTRA_TEXT, extra as String?)
                // The intent is pinned to the WhatsApp package, so without an app that resolves it
                // the click is silently ignored.
                if (send.resolveActivity(activity.packageManager) != null) activity.startActivity(send)
            }
            8 -> {
                val fragment = target as PlansPurchaseFragment
                (extra as BottomSheetDialog).dismiss()
                // With no payment data or number the Uri is just "tel:" with nothing after it.
                val number = fragment.subscriptionViewModel.paymentData?.contactNumber ?: ""
                val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                if (dial.resolveActivity(fragment.requireActivity().packageManager) != null) fragment.startActivity(dial)
            }
        }
    }
}
