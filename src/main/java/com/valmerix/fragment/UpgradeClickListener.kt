package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.PaymentBaseActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

class UpgradeClickListener(val attemptListener: AttemptClickListener, val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val data = Bundle()
        data.putInt("bundleId", attemptListener.fragment.bundleId)
        data.putString("catName", attemptListener.fragment.catName)
        data.putString("courseId", attemptListener.fragment.courseId)
        // This differs from the "Attempted Tests" source sent once the free attempts run out.
        data.putString("source", "Dynamic Test Screen")
        // requireActivity throws IllegalStateException when the fragment is detached, unlike the
        // nullable getActivity.
        val i = Intent(
            attemptListener.fragment.requireActivity(),
            PaymentBaseActivity::class.java
        )
        FirebaseAnalytics.getInstance(attemptListener.fragment.mContext)
            .logEvent("PrctRev_atmpt_instr_upgrd", null)
        i.putExtras(data)
        attemptListener.fragment.startActivity(i)
        dialog.dismiss()
    }
}
