/*
 * Routes a view click to one of sixteen numbered handlers, or to a fallback, chosen by the action
 * fixed at construction. Each branch casts the two stored objects to the types it expects and then
 * acts on them: sharing, dismissing sheets, applying codes, opening content screens, sending
 * profile or report data, or recording feedback. The action and both objects are set once and only
 * read inside onClick. A caller must therefore pair each action number with objects of exactly the
 * types that branch casts to, or the click throws ClassCastException. Any action outside 0 to 15
 * reaches the else branch, which calls the first object as a callback with the second.
 */
package com.valmerix.Course

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.adapter.ClickableItemAdapter
import com.valmerix.adapter.SearchCourseAdapter
import com.valmerix.adapter.FeedAdapter
import com.valmerix.databinding.ContentBottomSheetBinding
import com.valmerix.databinding.LearnFragmentBinding
import com.valmerix.databinding.AdContainerBinding
import com.valmerix.databinding.CourseFormBinding
import com.valmerix.databinding.HeaderSingleViewBinding
import com.valmerix.databinding.ContactUsBinding
import com.valmerix.datamodels.CachedTestLists
import com.valmerix.datamodels.ApiResponse
import com.valmerix.datamodels.FeedItem
import com.valmerix.datamodels.CourseItem3
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.model.MyPurchaseNew
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.DelayedTask
import com.valmerix.util.UserCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

import retrofit2.Call

/**
 * Click listener that runs one of several handlers, chosen by [action],
 * on the two objects it was created with.
 */
class ClickDispatcher3(
    @JvmField val action: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : View.OnClickListener {

    /**
     * The else branch casts to a function type whose parameter types are erased at runtime, so
     * that cast cannot be checked and would otherwise draw an unchecked-cast warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // Declared outside the when so branch 12 can fill it in conditionally; no other branch
        // reads it.
        var id = ""
        when (action) {
            0 -> {
                val activity = first as CourseActivity
                val bottomSheetDialog = second as BottomSheetDialog
                activity.viewModel.firebaseAnalytics.logEvent("Share_popup1_share", null)
                bottomSheetDialog.dismiss()
                // A missing share URL is created first; once the activity holds one, the
                // screenshot is shared with that stored URL instead.
                if (TextUtils.isEmpty(activity.shareUrl)) {
                    activity.createShareLink(0, 49, true)
                } else {
                    activity.takeAndShareScreenshot(0, activity.shareUrl)
                }
            }
            1 -> {
                val activity = first as SubCourseActivity
                val bsdTestClick = second as BottomSheetDialog
                activity.onSubCourseAction(0, "Practice_Attempt")
                // The key is the course id followed by the suffix, so course id 42 gives
                // "42TestClickCount". The value is set to 1, not incremented.
                activity.viewModel.defaultPreferences.edit().putInt("${activity.viewModel.courseId}TestClickCount", 1).apply()
                bsdTestClick.dismiss()
            }
            // The first object arrives as a Ref.ObjectRef wrapper and is handed on unopened,
            // together with the sheet binding and the clicked view.
            2 -> ContentDisplayActivity.onBottomSheetViewClick(first as kotlin.jvm.internal.Ref.ObjectRef<*>, second as ContentBottomSheetBinding, view)
            3 -> DocViewerActivity.onBottomSheetViewClick(first as DocViewerActivity, second as BottomSheetDialog, view)
            4 -> {
                val activity = first as HomeActivity
                val bottomSheetDialog = second as BottomSheetDialog
                activity.firebaseAnalytics.logEvent("Popup_LearnEarn_share_click", null)
                // Dismissing a dialog whose activity is finishing or destroyed can fail because
                // its window is gone. Sharing still runs in every case.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    bottomSheetDialog.dismiss()
                }
                CommonUtil.shareApp(activity)
            }
            5 -> {
                val editText = first as EditText
                val fragment = second as PlansPurchaseFragment
                // Trimming every char up to ' ' strips spaces and control characters at both ends,
                // so "  AB12\n" becomes "AB12". A blank code does nothing at all.
                val code = editText.text.toString().trim { it <= ' ' }
                Log.e("bbb", "disimiss=$code")
                if (!TextUtils.isEmpty(code)) {
                    fragment.activeDialog?.dismiss()
                    fragment.applyReferral2(code, "0")
                    val firebaseAnalytics = fragment.firebaseAnalytics
                    // Logged only after the referral request has started, and the !! requires the
                    // fragment's analytics to be non-null at this point.
                    firebaseAnalytics!!.logEvent("Sub_input_have_a_referral_code_apply", null)
                }
            }
            6 -> {
                val infinityFaqBinding = first as HeaderSingleViewBinding
                val fragment = second as PlansPurchaseFragment
                val problemInput = infinityFaqBinding.problemInput as EditText
                // Both fragment dialogs close only when the trimmed problem text is non-blank. The
                // same trimmed text is sent with false as the second argument.
                if (!TextUtils.isEmpty(problemInput.text.toString().trim())) {
                    fragment.activeDialog?.dismiss()
                    fragment.cancelDialog?.dismiss()
                    fragment.reportPaymentProblem(problemInput.text.toString().trim(), false)
                } else {
                    Toast.makeText(fragment.requireActivity(), "Please explain your problem", Toast.LENGTH_LONG).show()
                }
            }
            7 -> {
                val activity = first as PaymentBaseActivity
                val str = second as String
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.TEXT", str)
                // The chooser is launched only when some installed activity resolves the
                // plain-text send intent; otherwise a toast is shown instead.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(Intent.createChooser(intent, "Share using"))
                } else {
                    Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
                }
            }
            8 -> {
                val adapter = first as ClickableItemAdapter
                val holder = second as ClickableItemAdapter.ViewHolder
                // The position is read at click time rather than bind time, so it follows moves in
                // the list. RecyclerView can return NO_POSITION (-1) when the holder's position is
                // not yet known.
                adapter.itemClickListener.onItemClick(holder.getAdapterPosition(), view)
            }
            9 -> {
                val adapter = first as FeedAdapter
                val feedItem = second as FeedItem
                val activity = adapter.activity
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    kotlin.jvm.internal.f0.showNoInternet(activity)
                } else {
                    FirebaseAnalytics.getInstance(activity).logEvent("Discuss_category_update_click", null)
                    // A non-empty contentType opens content directly. "f" (case-sensitive) takes
                    // the flash-card path, "p" or "t" (any case) open DocViewerActivity, and
                    // anything else opens ContentDisplayActivity. So "F" goes to
                    // ContentDisplayActivity, while "T" goes to DocViewerActivity.
                    if (!TextUtils.isEmpty(feedItem.contentType)) {
                        if (feedItem.contentType == "f") {
                            _COROUTINE.a.openFlashCardLink(activity, feedItem.contentType.toString(), feedItem.link)
                        } else {
                            val bundle = Bundle()
                            bundle.putLong("conId", feedItem.conId)
                            bundle.putString("contentType", feedItem.contentType)
                            bundle.putString("click_src", "Discuss Tab")
                            bundle.putString("click_src_name", "Discuss Tab")
                            var intent = Intent(activity, ContentDisplayActivity::class.java)
                            if (feedItem.contentType.equals("p", ignoreCase = true) || feedItem.contentType.equals("t", ignoreCase = true)) {
                                intent = Intent(activity, DocViewerActivity::class.java)
                            }
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                        }
                        // Runs for every non-empty contentType, including the flash-card path.
                        CommonUtil.logContentClick(activity, "Discuss Tab", feedItem.contentType)
                    } else if (feedItem.type != 12 && feedItem.type != 44) {
                        if (!TextUtils.isEmpty(feedItem.link) && feedItem.type != 12) {
                            kotlin.jvm.internal.f0.openCourse(activity, feedItem.link)
                        }
                    } else {
                        kotlin.jvm.internal.f0.openTestInstructionsFromList(activity, feedItem.referenceId, "", feedItem.link)
                    }
                }
            }
            10 -> {
                val adapter = first as SearchCourseAdapter
                val courseItem = second as CourseItem3
                val bundle = Bundle()
                // conId is widened to Long so the extra is stored under the same long "conId" key
                // the feed branch uses.
                bundle.putLong("conId", courseItem.conId.toLong())
                bundle.putString("contentType", courseItem.contentType)
                bundle.putString("click_src", "Search Content")
                bundle.putString("click_src_name", "Search")
                bundle.putInt("bundleId", adapter.bundleId)
                val activity = adapter.activity
                // The default here is the reverse of the feed branch. Only "v" or "c" in any case
                // switch to ContentDisplayActivity, so "V" opens ContentDisplayActivity and "p"
                // stays on DocViewerActivity.
                var intent = Intent(activity, DocViewerActivity::class.java)
                if (courseItem.contentType.equals("v", ignoreCase = true) || courseItem.contentType.equals("c", ignoreCase = true)) {
                    intent = Intent(activity, ContentDisplayActivity::class.java)
                }
                intent.putExtras(bundle)
                activity.startActivity(intent)
                CommonUtil.logContentClick(activity, "Search Content", courseItem.contentType)
            }
            11 -> {
                val bottomSheetDialog = second as BottomSheetDialog
                val fragment = first as LearnFragmentNew
                bottomSheetDialog.dismiss()
                val titleText = (fragment.binding as LearnFragmentBinding).activationBlock.titleText
                titleText.text = String.format("Congrats %s!", CommonUtil.getUserName(fragment.activity))
                val subtitleText = (fragment.binding as LearnFragmentBinding).activationBlock.subtitleText
                val message = String.format("You\u2019re all set for your %s preparation<br>Happy learning with Learnly!", fragment.categoryName)
                subtitleText.text = CommonUtil.fromHtml(message)
                ((fragment.binding as LearnFragmentBinding).activationBlock.card as CardView).visibility = View.VISIBLE
                // Completion is recorded in three places: the fragment field, its prefs map and
                // the stored preferences. All three read as complete from here on.
                fragment.activationComplete = true
                val activationPrefsMap = fragment.activationPrefsMap
                // !! requires the map to exist. The same key is then written to preferences.
                activationPrefsMap!!.put("USER_ACTIVATION_COMPLETE_NEW", true)
                val preferences = fragment.preferences
                preferences!!.edit().putBoolean("USER_ACTIVATION_COMPLETE_NEW", true).apply()
            }
            12 -> {
                val activity = first as EditProfileActivityKot
                val dgBinding = second as AdContainerBinding
                val tvName = dgBinding.tvName as EditText
                val tvPhoneNumber = dgBinding.tvPhoneNumber as EditText
                val tvEmail = dgBinding.tvEmail as EditText
                // && stops at the first validator that returns false, so later fields are not
                // validated after an earlier failure.
                if (activity.mVal.validateName(tvName) && activity.mVal.validatePhone(tvPhoneNumber) && activity.mVal.validateEmail(tvEmail)) {
                    activity.dialog?.dismiss()
                    activity.analytics?.logEvent("MyProfile_Edit_popup_confirm", null)
                    val name = tvName.text.toString().trim { it <= ' ' }
                    val phone = tvPhoneNumber.text.toString().trim { it <= ' ' }
                    val userProfile = activity.userProfile
                    // The typed email is sent only when there is no profile or its email is
                    // unverified. A verified email keeps id at its initial value.
                    if (userProfile == null || !userProfile.isEmailVerified) {
                        id = tvEmail.text.toString().trim { it <= ' ' }
                    }
                    // Name and phone use the same control-character trim as the email; false is
                    // passed as the last argument.
                    activity.updateProfile(name, phone, id, false)
                }
            }
            13 -> {
                val activity = first as MyPurchasesActivity
                val myPurchasesData = second as MyPurchaseNew
                // Only the first purchase's planId is used, so the list must hold at least one
                // entry or indexing throws.
                activity.showPurchase(myPurchasesData.id, myPurchasesData.title, myPurchasesData.purchases[0].planId, 1)
            }
            14 -> {
                val reportUserBinding = first as ContactUsBinding
                val activity = second as NewCompProfileActivity
                val comment = (reportUserBinding.messageInput as EditText).text.toString().trim()
                if (!TextUtils.isEmpty(comment)) {
                    activity.reportDialog?.dismiss()
                    val builder = CommonParams.Builder()
                    val userCacheManager = activity.userCacheManager
                    androidx.appcompat.widget.f1.putTokenAndApiKey(userCacheManager, builder, "token", "YOUR_API_KEY", "apiKey")
                    // Builder.put takes the value first and the parameter name second, the order
                    // this whole block follows.
                    builder.put(activity.userId, "userId")
                    builder.put(comment, "comment")
                    val params = CommonParams(builder)
                    val call: Call<com.valmerix.datamodels.ReportResponse> = RestClient.getApiInterface().reportUser(params.map)
                    val paramsText = params.toString()
                    // The request runs asynchronously after the dialog has closed. The callback
                    // receives the activity and the parameters rendered as text.
                    call.enqueue(NewCompProfileActivity.ReportUserCallback(activity, paramsText))
                }
            }
            15 -> {
                val activity = first as Activity
                val dialogFeedbackNewBinding = second as CourseFormBinding
                val etComment = dialogFeedbackNewBinding.etComment
                // The keyboard is hidden before the blank check, so it closes even when nothing is
                // submitted.
                CommonUtil.hideKeyboard(activity, etComment)
                // The hidden view is removed even when the comment is blank.
                dialogFeedbackNewBinding.hiddenView.visibility = View.GONE
                if (!TextUtils.isEmpty(etComment.text.toString().trim())) {
                    // Only an exact choice of 5 stars takes the extra preference step; any other
                    // count skips it.
                    if (kotlin.jvm.internal.FeedbackPopupState.chosenStars == 5L) {
                        androidx.compose.foundation.v.putBooleanPref(kotlin.jvm.internal.FeedbackPopupState.preferences, "isRate5Count", true)
                    }
                    // The stored rating is always 1.0f, whatever star count was picked.
                    kotlin.jvm.internal.FeedbackPopupState.preferences.edit().putFloat("learn_page_rating", 1.0f).apply()
                    dialogFeedbackNewBinding.thankYouView.visibility = View.VISIBLE
                    dialogFeedbackNewBinding.submitView.visibility = View.GONE
                    kotlin.jvm.internal.FeedbackPopupState.analytics.logEvent("Feedback_Popup_Submit", null)
                    val email = UserCacheManager(activity).email
                    val comment = etComment.text.toString().trim()
                    // The float rating is truncated by toInt, so 3.5 is sent as 3.
                    CommonUtil.submitFeedback(dialogFeedbackNewBinding.ratingBar.rating.toInt(), activity, email, comment)
                    // The no-argument Handler uses the current thread's Looper; DelayedTask(0) is
                    // posted to run after 2000 ms.
                    Handler().postDelayed(DelayedTask(0), 2000L)
                }
            }
            else -> {
                // Any action outside 0 to 15 lands here. The first object must be a function
                // taking an attempt, and it is called with the second object.
                val onItemPracticeClicked = first as (CachedTestLists.Attempt) -> Unit
                val weakTopic = second as CachedTestLists.Attempt
                onItemPracticeClicked(weakTopic)
            }
        }
    }

    /**
     * Builds the action 11 listener, placing the fragment first and the dialog second to match the
     * casts in that branch.
     */
    constructor(dialog: BottomSheetDialog, fragment: LearnFragmentNew) : this(11, fragment, dialog)
}
