package com.valmerix.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.activity.PaymentBaseActivity

/** "Continue" on the scholarship sheet: the sheet closes and the plans open with the scholarship code. */
class ScholarshipContinueListener(
    private val fragment: QuizScoreFragment,
    private val activity: Activity,
    private val sheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.dismiss()
        val bundle = Bundle()
        bundle.putString("courseId", "0")
        bundle.putString("catId", fragment.catId)
        bundle.putString("catName", fragment.catName)
        bundle.putString("source", "Scholarship")
        bundle.putString("inviteCode", "SCLH248")
        activity.startActivity(Intent(activity, PaymentBaseActivity::class.java).putExtras(bundle))
    }
}
