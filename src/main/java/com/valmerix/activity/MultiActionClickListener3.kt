/*
 * Routes clicks from many screens through one listener, picking the action by an integer type and
 * casting a single untyped host to the screen that type expects. Most actions close or go back
 * from an activity or dismiss a dialog. Others launch the e-money payment screen from the learn
 * tab, validate gift-recipient details before navigating to plan selection, reload discussions,
 * show an email-verification notice, or open a Material search view. Types 12 and above, and
 * negatives, fall to a final branch that passes the host as an Activity to an SDK call.
 */
package com.valmerix.activity

import com.valmerix.databinding.LearnFragmentBinding
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.valmerix.R
import com.valmerix.base.ConnectionUtil
import com.valmerix.commondialog.CommonDialog
import com.valmerix.databinding.GiftingDetailsBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.RecentDiscussionFragment
import com.valmerix.leaderboardgroupchat.AttachQuestionActivity
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.ui.gifting.ui.AddUserGiftingDetailsFragments
import com.valmerix.util.CommonUtil
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.regex.Pattern

class MultiActionClickListener3 : View.OnClickListener {
    val actionType: Int
    /**
     * Only action 6 accepts a null host; every other branch casts to a non-null type and throws
     * when the host is null or of another type.
     */
    val host: Any?

    constructor(host: Any?, type: Int) {
        actionType = type
        this.host = host
    }

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val answerQuestionActivity = host as AnswerQuestionActivity
                answerQuestionActivity.finish()
            }

            1 -> {
                ContentDisplayActivity.handleClick(host as ContentDisplayActivity, v)
            }

            2 -> {
                val dynamicPopularTestActivity = host as DynamicPopularTestActivity
                dynamicPopularTestActivity.onBackPressed()
            }

            3 -> {
                // The holder is unwrapped to the payment class it belongs to, and the join click
                // is logged before that class's offer-applied dialog is dismissed.
                // The plans screen's offer-applied dialog (rule 5: the old payment base's role).
                val paymentBaseClass = host as PlansPurchaseFragment
                paymentBaseClass.firebaseAnalytics
                    ?.logEvent("Sub_offer_applied_popup_join_click", null as Bundle?)
                paymentBaseClass.offerDialog?.dismiss()
            }

            4 -> {
                val testCourseActivity = host as TestCourseActivity
                testCourseActivity.onBackPressed()
            }

            5 -> {
                val learnFragmentNew = host as LearnFragmentNew
                val requireActivity: FragmentActivity = learnFragmentNew.requireActivity()
                // Offline, the fragment is passed to a helper and no payment screen opens.
                if (!ConnectionUtil.isNetworkAvailable(requireActivity)) {
                    androidx.activity.b.showNoInternet(learnFragmentNew, "requireActivity()")
                } else {
                    CommonUtil.logAdClick(learnFragmentNew.activity, "Learn Tab Total EMoney")
                    // The amount on screen is logged as banner text, and the ad text on screen
                    // becomes the ad_text extra, so both reflect what the binding shows at click
                    // time.
                    learnFragmentNew.logBannerClick(
                        ((learnFragmentNew.requireBinding() as LearnFragmentBinding).layoutEmoney.tvEmoneyAmount as TextView)
                            .text.toString()
                    )
                    // The !! throws if the fragment's analytics instance is null.
                    learnFragmentNew.firebaseAnalytics!!.logEvent("LearnScr_Emoney_click", null as Bundle?)
                    val bundle = Bundle()
                    bundle.putString("catId", learnFragmentNew.categoryId)
                    bundle.putString("catName", learnFragmentNew.categoryName)
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "Learn Tab ValmeRix Money")
                    bundle.putString(
                        "ad_text",
                        ((learnFragmentNew.requireBinding() as LearnFragmentBinding).layoutEmoney.tvEmoneyAdText as TextView)
                            .text.toString()
                    )
                    // From this entry point apply_emoney is always true and courseId is fixed to
                    // "0".
                    bundle.putBoolean("apply_emoney", true)
                    val intent = Intent(learnFragmentNew.activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    learnFragmentNew.startActivity(intent)
                }
            }

            6 -> {
                val dialog = host as AlertDialog?
                dialog?.dismiss()
            }

            7 -> {
                val recentDiscussionFragment = host as RecentDiscussionFragment
                recentDiscussionFragment.loadDiscussions(1)
            }

            8 -> {
                val attachQuestionActivity = host as AttachQuestionActivity
                attachQuestionActivity.finish()
            }

            9 -> {
                val editProfileActivityKot =
                    host as EditProfileActivityKot
                // The notice has no title, an Okay button and false as its fourth argument; the
                // last argument is built anew on each click.
                CommonDialog(editProfileActivityKot)
                    .showDialog(
                        null,
                        "Please verify your email before you change it",
                        "Okay", false, EmptyDialogCallback4()
                    )
            }

            10 -> {
                val addUserGiftingDetailsFragments =
                    host as AddUserGiftingDetailsFragments
                val firebaseAnalytics = FirebaseAnalytics.getInstance(
                    addUserGiftingDetailsFragments.requireContext()
                )
                // The proceed click is logged before validation, so rejected attempts are counted
                // too.
                firebaseAnalytics.logEvent("Popup_gift_user_details_proceed_click", null as Bundle?)
                val binding = addUserGiftingDetailsFragments.binding!!
                // Checks run in this order: name, email present, email format, contact present,
                // phone format. Only the first failure sets an error, and errors from earlier
                // clicks are not cleared here. A null Editable makes text?.isEmpty() == true
                // false, so a null field passes its emptiness test.
                if (binding.nameEditText.text?.isEmpty() == true) {
                    binding.nameInputLayout.error = "Please enter name"
                } else {
                    if (binding.emailEditText.text?.isEmpty() == true) {
                        binding.emailInputLayout.error = "Please enter email"
                    } else {
                        if (Patterns.EMAIL_ADDRESS.matcher(binding.emailEditText.text.toString()).matches()) {
                            val obj = binding.phoneEditText.text
                            if (obj?.isEmpty() == true) {
                                binding.phoneInputLayout.error =
                                    "Please enter contact number"
                            } else {
                                // The phone regex is recompiled from the platform pattern on every
                                // click; matches() requires the whole field to fit it.
                                val phonePattern = Pattern.compile(Patterns.PHONE.toString())
                                if (phonePattern.matcher(binding.phoneEditText.text.toString()).matches()) {
                                    val bundle2 = Bundle()
                                    // The view model is filled only after every check passes; the
                                    // bundle passed with the navigation action is empty, so the
                                    // details are held only in the view model.
                                    addUserGiftingDetailsFragments.mViewModel.giftEmail =
                                        binding.emailEditText.text.toString()
                                    addUserGiftingDetailsFragments.mViewModel.giftName =
                                        binding.nameEditText.text.toString()
                                    addUserGiftingDetailsFragments.mViewModel.giftPhone =
                                        binding.phoneEditText.text.toString()
                                    androidx.navigation.fragment.NavHostFragment.findNavController(addUserGiftingDetailsFragments)
                                        .navigate(
                                            R.id.action_addUserGiftingDetailsFragments_to_selectPlanFragment,
                                            bundle2
                                        )
                                } else {
                                    binding.phoneInputLayout.error =
                                        "Enter your valid mobile number"
                                }
                            }
                        } else {
                            binding.emailInputLayout.error = "Enter your valid email"
                        }
                    }
                }
            }

            11 -> {
                // Material's SearchView.show(): ignored while SHOWN or SHOWING; otherwise the
                // search bar's text and menu are copied and the show animation runs.
                (host as SearchView).show()
            }

            // (Any other type: Truecaller SDK internals merged here by R8; the SDK brings its own.)
        }
    }
}
