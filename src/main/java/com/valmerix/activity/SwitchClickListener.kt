/*
 * Runs one of six click behaviours chosen by kind, each casting target to the type that behaviour
 * needs. The branches switch the header screen to its free filter, dismiss bottom sheets held
 * directly or inside a Ref.ObjectRef, fill and show the activation card and persist its completion
 * flag, move the result screen to its second page, or mark the payment screen's other-methods
 * option. A target that does not match its kind fails with ClassCastException on click.
 */
package com.valmerix.activity

import android.view.View

import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.jvm.internal.Ref

/**
 * kind 0 -> HeaderSingleViewActivity free filter
 * kind 1 -> DocViewerActivity bottom sheet dismiss
 * kind 2 -> LearnFragment.ActivationListener (inner class of LearnFragment)
 * kind 3 -> QuizSolutionHolder
 * kind 4 -> PaymentOptionActivity other methods (international layout)
 * default -> LoginOtpActivity bottom sheet dismiss
 */
class SwitchClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val a = target as HeaderSingleViewActivity
                // Selecting free clears the all filter. expanded and showAll are both reset before
                // notifyDataSetChanged, so the adapter rebinds in the collapsed state with showAll
                // off.
                a.binding.allFilter.isSelected = false
                a.binding.freeFilter.isSelected = true
                a.adapter!!.expanded = false
                a.showAll = false
                a.adapter!!.notifyDataSetChanged()
                a.analytics!!.logEvent("LearnScr_header_free_fltr", null)
            }
            1 -> {
                // The dialog sits inside a Ref.ObjectRef, so dismiss acts on whatever dialog the
                // ref holds at click time, not at construction.
                val dialog = target as Ref.ObjectRef<BottomSheetDialog>
                dialog.element.dismiss()
            }
            2 -> {
                // The old LearnFragment's activation listener (rule 5: LearnFragment -> LearnFragmentNew, whose
                // activation block is the card this fills).
                val fragment = target as com.valmerix.fragment.LearnFragmentNew
                // The activation dialog may be absent and is dismissed only if set.
                fragment.activationDialog?.dismiss()
                fragment.binding.activationBlock.titleText.text =
                    "Congrats ${CommonUtil.getUserName(fragment.activity)}!"
                // fromHtml turns the <br> into a line break between the two sentences.
                fragment.binding.activationBlock.subtitleText.text = CommonUtil.fromHtml(
                    "You\u2019re all set for your " + fragment.categoryName +
                        " preparation<br>Happy learning with StudyNest!"
                )
                fragment.binding.activationBlock.card.visibility = View.VISIBLE
                fragment.activationComplete = true

                // Completion is recorded on the fragment, in the in-memory map and in preferences.
                // activationPrefsMap must be non-null, or !! throws before the preference is
                // written.
                fragment.activationPrefsMap!!["USER_ACTIVATION_COMPLETE_NEW"] = true
                androidx.appcompat.app.l.putBooleanPref(fragment.preferences, "USER_ACTIVATION_COMPLETE_NEW", true)
            }
            3 -> {
                // The result screen's solutions dialog (the missing QuizSolutionHolder's fragment is TestResultFragment,
                // as in Course/MultiClickListener 10).
                val fragment = target as com.valmerix.fragment.TestResultFragment
                fragment.dialog.dismiss()
                // activity is null once the fragment is detached, and then the page switch is
                // skipped. Otherwise the host must be a TestResultActivity, and page index 1 is
                // its second page.
                fragment.activity?.let { activity ->
                    (activity as TestResultActivity).binding.viewPager.currentItem = 1
                }
            }
            4 -> {
                val activity = target as PaymentOptionActivity
                // The profile is reloaded from the cache before the option is chosen, so the view
                // model holds the latest cached profile.
                activity.subscriptionViewModel.userProfile = activity.userCacheManager.getUserProfile()
                activity.selectedOption = "Other Payment Methods"
                activity.firebaseAnalytics.logEvent("Sub_intnational_pay_otherMethods_click", null)
            }
            else -> {
                // Default kinds expect the dialog itself, not a Ref wrapper as in kind 1.
                val dialog = target as BottomSheetDialog
                dialog.dismiss()
            }
        }
    }
}
