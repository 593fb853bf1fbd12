/*
 * One click listener shared by many unrelated screens: the kind passed at construction picks a
 * branch, and target is cast to the type that branch expects, so a target of the wrong type for
 * its kind throws ClassCastException on click. Branches range from setting a shared selection
 * value and closing screens to validating form input, applying a promo code, expanding plan lists
 * and opening payment or a disclaimer URL. Any kind not listed falls to the last branch, which
 * needs an Activity target.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.navigation.fragment.findNavController
import com.valmerix.R
import com.valmerix.activity.AskValmerixAi
import com.valmerix.activity.DynamicPopularTestActivity
import com.valmerix.adapterk.PlannerAdapter
import com.valmerix.databinding.ExpandableListBinding
import com.valmerix.databinding.GiftingDetailsBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.PromoCodeDialogFragment
import com.valmerix.fragment.RecentDiscussionFragment
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.gifting.ui.AddUserGiftingDetailsFragments
import com.facebook.internal.WebDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

class CourseViewClickListener(
  private val target: Any,
  private val kind: Int,
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (kind) {
      0 -> {
        // When this is the ref a PlannerUpdateClickListener holds, 3 matches neither its 1 nor its
        // 2 case, so confirming afterwards closes the sheet and opens planner setup.
        val selectedItem = target as Ref.IntRef
        selectedItem.element = 3
      }
      1 -> {
        val activity = target as AskValmerixAi
        activity.firebaseAnalytics!!.logEvent("AskAI_chatScr_ask_ques", null)
        // The caller gets RESULT_OK with result_key set to false, and only then does the screen
        // finish.
        val intent = Intent()
        intent.putExtra("result_key", false)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
      }
      2 -> {
        (target as DynamicPopularTestActivity).onBackPressed()
      }
      3 -> {
        // Reveals the input and list, hides the collapsed layout
        val binding = target as ExpandableListBinding
        binding.editText.visibility = View.VISIBLE
        binding.expandableListView.visibility = View.VISIBLE
        binding.actionView.visibility = View.VISIBLE
        binding.collapsedLayout.visibility = View.GONE
      }
      4 -> {
        val holder = target as PlannerAdapter.PlannerItemViewHolder
        // Forwards the tap to the row's action button so both share that button's click handling.
        holder.binding.actionButton.performClick()
      }
      5 -> {
        val fragment = target as LearnFragmentNew
        val model = fragment.homeViewModel
        // userData or showFutureAdCat may be null; catId then stays null, while catName goes
        // through toString and becomes the text "null".
        val catId = fragment.homeViewModel.userData?.showFutureAdCat?.catId
        val catName = fragment.homeViewModel.userData?.showFutureAdCat?.catName.toString()
        model.callApiForGetBundleID(catId, catName, fragment.requireActivity())
      }
      6 -> {
        val fragment = target as RecentDiscussionFragment
        fragment.loadDiscussions(1)
      }
      7 -> {
        val dialog = target as PromoCodeDialogFragment
        val builder = StringBuilder("sd").append(dialog.isCodeValid).append('_')
        val errorMessage = dialog.errorMessage
        android.util.Log.e("ccc", builder.append(errorMessage).toString())
        // isCodeValid and errorMessage are read from the dialog at tap time; a valid code clears
        // the input error before postData is checked.
        if (dialog.isCodeValid) {
          (dialog.binding.promoCodeInputLayout as TextInputLayout).error = ""
          (dialog.binding.promoCodeInputLayout as TextInputLayout).isErrorEnabled = false
          val postData = dialog.postData
          // The code is applied and the dialog dismissed only when postData exists and its code is
          // 0; otherwise nothing more happens on a valid code.
          if (postData != null && postData.code == 0) {
            val code = (dialog.binding.promoCodeEditText as TextInputEditText).text.toString()
            dialog.listener.onPromoCodeApplied(code)
            dialog.dismiss()
            val resultBuilder = StringBuilder("__").append(dialog.postData?.code).append("__")
            android.util.Log.e("ccc", resultBuilder.append(dialog.postData?.result).toString())
          }
        } else {
          // An invalid code shows the dialog's error message under the input.
          val inputLayout = dialog.binding.promoCodeInputLayout as TextInputLayout
          inputLayout.error = errorMessage
          inputLayout.isErrorEnabled = true
        }
      }
      8 -> {
        // The card form's expiry field: the payment screen's own expiry picker.
        val activity = target as PaymentOptionActivity
        com.valmerix.activity.ExpiryClickListener(activity).onClick(view)
      }
      9 -> {
        // Hides the "more" view and lets the adapter show every plan
        val fragment = target as PlansPurchaseFragment
        try {
          // If plans is null, the !! throws after the view is already hidden; the catch prints it
          // and the adapter is left as it was.
          fragment.getBinding().layoutMorePlans.cvViewMore.visibility = View.GONE
          // Every plan row shows, e.g. 7 plans give 7 rows.
          fragment.setMorePlansAdapter(fragment.plans!!.size, fragment.plans)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      10 -> {
        val activity = target as FlashCardActivityNew
        val bundle = Bundle()
        // Category id and name come from saved preferences, each with "0" as the default, and
        // courseId is fixed at "0" before the payment screen opens.
        bundle.putString("catId", activity.sharedPreferences!!.getString("catId", "0"))
        bundle.putString("catName", activity.sharedPreferences!!.getString("catName", "0"))
        bundle.putString("courseId", "0")
        val intent = Intent(activity, PaymentBaseActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
      }
      11 -> {
        val fragment = target as AddUserGiftingDetailsFragments
        FirebaseAnalytics.getInstance(fragment.requireContext())
            .logEvent("Popup_gift_user_details_proceed_click", null)
        val binding = fragment.binding!! as GiftingDetailsBinding
        // Checks run in order and stop at the first failure, so each tap sets at most one new
        // error: empty name, empty email, email format, empty phone, then phone format. Earlier
        // errors are not cleared, and a null text does not count as empty because null?.length is
        // not 0.
        if (binding.nameEditText.text?.length == 0) {
          binding.nameInputLayout.error = "Please enter name"
        } else if (binding.emailEditText.text?.length == 0) {
          binding.emailInputLayout.error = "Please enter email"
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.emailEditText.text.toString()).matches()) {
          binding.emailInputLayout.error = "Enter your valid email"
        } else if (binding.phoneEditText.text?.length == 0) {
          binding.phoneInputLayout.error = "Please enter contact number"
        } else if (!Pattern.compile(Patterns.PHONE.toString())
                .matcher(binding.phoneEditText.text.toString()).matches()) {
          binding.phoneInputLayout.error = "Enter your valid mobile number"
        } else {
          val bundle = Bundle()
          // Only when every check passes are the three values stored on the view model and
          // navigation to plan selection started, with an empty bundle.
          fragment.mViewModel.giftEmail = binding.emailEditText.text.toString()
          fragment.mViewModel.giftName = binding.nameEditText.text.toString()
          fragment.mViewModel.giftPhone = binding.phoneEditText.text.toString()
          fragment.findNavController()
              .navigate(R.id.action_addUserGiftingDetailsFragments_to_selectPlanFragment, bundle)
        }
      }
      12 -> {
        (target as WebDialog).cancel()
      }
      else -> {
        // Fallback for every other kind: opens the disclaimer URL string from the Truecaller SDK
        // resources with an ACTION_VIEW intent.
        val activity = target as Activity
        val uri = Uri.parse(activity.getString(com.truecaller.android.sdk.R.string.sdk_disclaimer_url))
        activity.startActivity(Intent("android.intent.action.VIEW", uri))
      }
    }
  }
}
