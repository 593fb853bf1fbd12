package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.activity.PaymentBaseActivity

/**
 * "Upgrade" in the practice sheet of the score card: the sheet closes and the plans open, as the
 * attempt listener does once the free attempts are used.
 */
class UpgradeClickListener(private val attemptListener: AttemptClickListener, private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val fragment = attemptListener.fragment
        val data = Bundle()
        data.putString("catId", fragment.catId)
        data.putString("catName", fragment.catName)
        data.putInt("bundleId", fragment.bundleId)
        data.putString("source", "Attempted Tests")
        data.putBoolean("loader_icon_Invisible", true)
        fragment.startActivity(Intent(fragment.getActivity(), PaymentBaseActivity::class.java).putExtras(data))
    }
}
