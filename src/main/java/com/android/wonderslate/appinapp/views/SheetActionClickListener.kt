/*
 * Routes bottom sheet and dialog clicks through one listener: mPurpose selects a branch, and each
 * branch casts firstObj and secondObj to its own types, so a wrong pairing throws
 * ClassCastException. The branches start follow-up actions such as a practice attempt, a referral
 * code, a reader mode, purchase details or a library redirect.
 */
package com.android.wonderslate.appinapp.views

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.android.wonderslate.appinapp.data.remote.ApiConstants
import com.valmerix.Course.SubCourseActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.DocViewerActivity
import com.valmerix.model.MyPurchaseNew
import com.valmerix.activity.MyPurchasesActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.stripe.android.view.q0

class SheetActionClickListener(
    @JvmField val mPurpose: Int,
    @JvmField val firstObj: Any?,
    @JvmField val secondObj: Any?
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (mPurpose) {
            1 ->{
                val btmSheetDialog = firstObj as BottomSheetDialog
                val activity = secondObj as SubCourseActivity
                btmSheetDialog.dismiss()
                activity.viewModel.firebaseAnalytics.logEvent("SubCourse_MarkComplete_Popup_attempt", null)
                activity.viewModel.actionHandler.onAction(0, -1, "Practice_Attempt")
            }
            2 -> {
                val paymentBase = firstObj as PlansPurchaseFragment
                val referralCode = (secondObj as EditText).text.toString().trim()
                // A blank or whitespace-only code is ignored, so the dialog stays open and nothing
                // is logged.
                if (!TextUtils.isEmpty(referralCode)) {
                    // activeDialog may be null, in which case the code is still applied and
                    // logged.
                    paymentBase.activeDialog?.dismiss()
                    paymentBase.applyReferralCode(referralCode, "0")
                    paymentBase.firebaseAnalytics?.logEvent("Sub_input_have_a_referral_code_apply", null)
                }
            }
            3 -> {
                val activity = firstObj as DocViewerActivity
                val bottomSheetDialog = secondObj as BottomSheetDialog
                // A second tap on the already selected mode closes the sheet
                if (activity.readerMode == 3) {
                    bottomSheetDialog.dismiss()
                }
                // Mode 3 is set and applied on every tap, whether or not the sheet closed.
                activity.readerMode = 3
                activity.mContVModel.firebaseAnalytics.logEvent("DocScr_frmt_calm", null)
                activity.applyReaderSettings()
            }
            4 -> {
                val activity = firstObj as MyPurchasesActivity
                val myPurchaseNew = secondObj as MyPurchaseNew
                val id = myPurchaseNew.id
                val name = myPurchaseNew.name
                // purchases must be non-null and non-empty, or the !! or the [0] access throws;
                // the first purchase's course name labels the details in mode 1.
                val purchases = myPurchaseNew.purchases!!
                MyPurchasesActivity.openPurchaseDetails(activity, 1, id, name, purchases[0].courseName)
            }
            0 -> {
                val activity = (firstObj as AIAActivity.DialogHelper).`this$0`
                Toast.makeText(activity, "Redirecting to Ebooks Library...", Toast.LENGTH_SHORT).show()
                // The library URL is loaded in the enclosing AIAActivity's webView before the
                // dialog is dismissed and the activity finished.
                activity.webView.loadUrl(ApiConstants.BASE_URL + "wsLibrary/myLibrary")
                (secondObj as Dialog).dismiss()
                activity.finish()
            }
            else -> {
                (firstObj as q0).t((secondObj as q0.a).e())
            }
        }
    }
}
