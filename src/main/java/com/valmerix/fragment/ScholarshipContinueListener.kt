package com.valmerix.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.activity.WebViewActivity

/**
 * "Continue" on the scholarship sheet: the sheet closes and the scholarship page opens in
 * WebViewActivity through the score page's launcher, whose RESULT_OK (a tap on that page) hides the banner.
 */
class ScholarshipContinueListener(
    private val fragment: QuizScoreFragment,
    private val activity: Activity,
    private val sheet: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.dismiss()
        fragment.scholarshipPage.launch(Intent(activity, WebViewActivity::class.java).putExtra("url", "https://scholarship.learnapp.example/"))
    }
}
