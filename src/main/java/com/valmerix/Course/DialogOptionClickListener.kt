/*
 * Routes clicks from three dialogs through one listener: each constructor stores its arguments in
 * the untyped host, payload and extra fields and fixes actionType, and onClick casts them back in
 * the branch for that type. The SubCourseActivity constructor sets type 0 and reads radio choices
 * from the binding. The PlansPurchaseFragment constructor sets type 1 with no payload. The
 * Activity constructor sets type 2, which falls to the else branch. The casts hold only while each
 * field keeps what its constructor stored, so a constructor and its branch must stay in step.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import com.valmerix.databinding.SubCourseDialogBinding
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class DialogOptionClickListener : View.OnClickListener {
    /**
     * Selects the onClick branch. Only the constructors set it, to 0, 1 or 2, and the order of the
     * constructors does not follow these numbers.
     */
    val actionType: Int
    val host: Any
    val payload: Any?
    val extra: Any
    constructor(b: SubCourseActivity, binding: SubCourseDialogBinding, dialog: Ref.ObjectRef<Any>) {
        actionType = 0
        host = b
        payload = binding
        extra = dialog
    }
    constructor(b: Activity, d: Ref.ObjectRef<Any>, preferences: SharedPreferences) {
        actionType = 2
        host = b
        payload = preferences
        extra = d
    }
    /**
     * Type 1 leaves payload null, so the click passes null to W.
     */
    constructor(b: PlansPurchaseFragment, d: BottomSheetDialog) {
        actionType = 1
        host = b
        payload = null
        extra = d
    }
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                val activity = host as SubCourseActivity
                val binding = payload as SubCourseDialogBinding
                // The Ref holder is read at click time, so the dialog dismissed is whatever sits
                // in element then, even if it was stored after this listener was built.
                val dialog = extra as Ref.ObjectRef<BottomSheetDialog>
                // Only an explicit false takes this path; a null subscription value falls to the
                // subscribed branch below.
                if (activity.getViewModel().isSubscribed.value == false) {
                    val crack = binding.rbCrack as RadioButton
                    val infinity = binding.rbInfinity as RadioButton
                    val revision = binding.rbRevision as RadioButton
                    val specialOffer = binding.rbSpecialOffer as RadioButton
                    // Special offer calls onDefaultOptionLocked and leaves the sheet open. Any of
                    // the other three options opens PaymentBaseActivity with the category,
                    // bundleId and a source label, then dismisses the sheet.
                    if (specialOffer.isChecked) {
                        activity.onDefaultOptionLocked()
                    } else if (revision.isChecked || infinity.isChecked|| crack.isChecked) {
                        val bundle = Bundle()
                        bundle.putString("catId", activity.getViewModel().catId)
                        bundle.putString("catName", activity.getViewModel().catName)
                        bundle.putInt("bundleId", activity.bundleId)
                        bundle.putString("source", "Attempted Tests")
                        bundle.putString("loader", "Attempt Again \nFeature of StudyNest Infinity Package")
                        bundle.putBoolean("loader_icon_Invisible", true)
                        val intent = Intent(activity.getActivity(), PaymentBaseActivity::class.java)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                        (dialog.element).dismiss()
                    }else {
                        Toast.makeText(activity.getActivity(), "Please select an option", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Subscribed users get their choice acted on directly: special offer calls
                    // onDefaultOptionSelected, and revision, infinity and crack map to attempt
                    // options 1, 2 and 3. With nothing checked, the sheet stays open and a toast
                    // asks for a choice.
                    if ((binding.rbSpecialOffer as RadioButton).isChecked) {
                        activity.onDefaultOptionSelected()
                        (dialog.element).dismiss()
                    } else if ((binding.rbRevision as RadioButton).isChecked) {
                        activity.onAttemptOptionSelected(1)
                        (dialog.element).dismiss()
                    } else if ((binding.rbInfinity as RadioButton).isChecked) {
                        activity.onAttemptOptionSelected(2)
                        (dialog.element).dismiss()
                    } else if ((binding.rbCrack as RadioButton).isChecked) {
                        activity.onAttemptOptionSelected(3)
                        (dialog.element).dismiss()
                    } else {
                        Toast.makeText(activity.getActivity(), "Please select an option", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            1 -> {
                val fragment = host as PlansPurchaseFragment
                val dialog = extra as BottomSheetDialog
                fragment.W(payload as String?, "0000")
                dialog.dismiss()
            }
            else -> {
                val activity = host as Activity
                val bundleRef = extra as Ref.ObjectRef<Bundle>
                val preferences = payload as SharedPreferences
                // When offline, nothing is logged or started, and the showNoInternet call runs
                // instead.
                if (CommonUtil.isNetworkConnected(activity)) {
                    val analytics = FirebaseAnalytics.getInstance(activity)
                    // The event is logged with the Bundle held in bundleRef. The Bundle returned
                    // is then filled with the category from preferences ("0" when a key is
                    // missing), a fixed course id, invite code and source, and the plan currently
                    // held in CommonUtil.selectedPlan.
                    val bundle = androidx.activity.result.e.logEventAndReturn(analytics, "Popup_halfScr_plans_claim_click", bundleRef.element)
                    bundle.putString("catId", preferences.getString("catId", "0"))
                    bundle.putString("catName", preferences.getString("catName", "0"))
                    bundle.putString("courseId", "0")
                    bundle.putString("inviteCode", "STUDYNEST200")
                    bundle.putString("source", "special offer popup")
                    bundle.putInt("selectedPlan", CommonUtil.selectedPlan)
                    val intent5 = Intent(activity, PaymentBaseActivity::class.java)
                    intent5.putExtras(bundle)
                    activity.startActivity(intent5)
                } else {
                    androidx.appcompat.widget.j.showNoInternet(activity)
                }
            }
        }
    }
}
