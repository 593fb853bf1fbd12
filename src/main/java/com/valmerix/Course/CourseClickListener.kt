/*
 * Dispatches view clicks for many unrelated screens from one listener class. Each instance holds a
 * target object and an integer id, and onClick picks one branch by that id and casts the target to
 * the type that branch expects. Most branches work on state the target already holds, such as
 * dialogs, preferences, view bindings and analytics. They then dismiss a dialog, start another
 * activity or queue a network request. Whoever builds the listener must pair the id with the right
 * target type, because a mismatch only shows up as a failed cast when the view is clicked.
 */
package com.valmerix.Course

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.valmerix.R
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.IncorrectQuestionsCallback
import com.valmerix.activity.PhoneInputActivity
import com.valmerix.contentLearn.DocMenuSettingsListener
import com.valmerix.contentLearn.DocMenuShareListener
import com.valmerix.activity.DocViewerActivity
import com.valmerix.contentLearn.ShareOptionClickListenerC
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.FlashCardBinding
import com.valmerix.databinding.ShareDialogBinding
import com.valmerix.datamodels.Question
import com.valmerix.datamodels.QuestionsResponse
import com.valmerix.fragment.DocumentFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.payu.custombrowser.Bank
import kotlin.jvm.internal.Ref
import retrofit2.Call

/**
 * Both constructor values stay fixed for the listener's lifetime. Ids 0 through 12 pick named
 * branches, and any other id takes the final else branch.
 */
class CourseClickListener(val _activity: Any, val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                // Id 0 only writes 1 into the shared IntRef, so code holding the same reference
                // can later see that the click happened. The clicked view is ignored.
                _activity as Ref.IntRef
                _activity.element = 1
            }

            1 -> {
                _activity as CourseActivity
                // The share dialog must already exist here, because the !! throws otherwise.
                _activity.shareDialog!!.dismiss()
                CommonUtil.logShareEvent(_activity, "Course Screen Normal Share")
                _activity.setShareMode(1)
                // With no cached link, fetchShareLink is asked for one. Otherwise the screenshot
                // is shared at once with the existing link, and no request is made.
                if (TextUtils.isEmpty(_activity.shareLink)) {
                    _activity.fetchShareLink(0, 16, true)
                }else{
                    _activity.takeAndShareScreenshot(0, _activity.shareLink)
                }
            }

            // Id 2 passes the clicked view through; it is the only branch that uses the view.
            2 -> ContentDisplayActivity.onViewClicked(_activity as ContentDisplayActivity, v)

            3 -> {
                _activity as HeaderSingleViewActivity
                val list = ArrayList<Question>()
                // The progress dialog is shown before the request is queued. enqueue returns at
                // once, so the response is handled later inside IncorrectQuestionsCallback, which
                // also receives the empty list and the parameters' string form.
                ProgressDialogHelper.show(_activity)
                val builder = CommonParams.Builder()
                androidx.privacysandbox.ads.adservices.java.internal.a.putTokenAndValue(_activity.userCacheManager, builder,
                    "token", "apiKey", "YOUR_API_KEY")
                val params = androidx.appcompat.view.menu.d.addAndBuild(builder, "courseId", _activity.courseId, builder)
                val allIncorrectQuestions: Call<QuestionsResponse> = RestClient.getService()
                    .getAllIncorrectQuestions(params.toMap())
                val paramsString = params.toString()
                allIncorrectQuestions.enqueue(IncorrectQuestionsCallback(_activity, list, paramsString))
            }

            4 ->{
                // Older home's popup (rule 5: HomeActivity); the old home's onDialogClosed has no counterpart.
                val activity = _activity as HomeActivity
                // Nothing happens here if no dialog is currently held.
                activity.dialog?.dismiss()
            }

            5 -> {
                // Id 5 closes a bottom sheet directly, with the sheet itself passed as the target.
                _activity as BottomSheetDialog
                _activity.dismiss()
            }


            6 ->{
                _activity as DocViewerActivity
                // Without a network connection the branch ends after the no-internet call, so no
                // analytics event or dialog follows.
                if (!CommonUtil.isNetworkConnected(_activity))
                    androidx.appcompat.widget.j.showNoInternet(_activity)
                else{
                    _activity.mContVModel.firebaseAnalytics.logEvent("DocScr_share_click", null)
                    // The parity of the stored view count decides how sharing happens. A count of
                    // 3 opens the custom dialog below, while 0 (also the default when the key is
                    // unset) or 2 goes to shareDirectly.
                    val count = _activity.getSharedPreferences("doc_video_view_pref",
                        Context.MODE_PRIVATE).getInt("doc_video_viewed", 0)
                    if (count%2 != 0) {
                        val dialogBinding = ShareDialogBinding.inflate(_activity.getLayoutInflater())
                        val list = _activity.getResources().getStringArray(R.array.course_share_text)
                        val pos = _activity.mContVModel.defaultPreferences.getInt("course_share_index", 0)
                        // The !! relies on the empty-string default. An empty value selects the
                        // fixed-amount text in the else branch.
                        val c_text = _activity.mContVModel.defaultPreferences.getString("converted_earn_emoney", "")!!
                        if(!TextUtils.isEmpty(c_text)){
                            dialogBinding.dialogueInfo.setText(String.format(list[pos] +
                                    " and Earn %s\n    ValmeRix Money when a friend joins", c_text))
                        } else
                            dialogBinding.dialogueInfo.setText(""+list[pos]+" and Earn \u20b950\nValmeRix Money when a friend joins")

                        // The index walks the string array and wraps around. With four entries,
                        // index 1 is saved as 2 and index 3 is saved back as 0, so each dialog
                        // shows the next message.
                        if(pos == list.size-1)
                            _activity.mContVModel.defaultPreferences.edit().putInt("course_share_index", 0).apply()
                        else
                            _activity.mContVModel.defaultPreferences.edit().putInt("course_share_index",pos+1).apply()

                        // All three dialog buttons get their own listener class, each built with
                        // id 2 and holding this activity.
                        dialogBinding.doShopping?.setOnClickListener(DocMenuSettingsListener(_activity, 2))
                        dialogBinding.doShare?.setOnClickListener(DocMenuShareListener(_activity, 2))
                        dialogBinding.btnShareOther?.setOnClickListener(ShareOptionClickListenerC(_activity, 2))

                        _activity.alertDialog = AlertDialog.Builder(_activity)
                            .setView(dialogBinding.root).setCancelable(true)
                            .create()
                        try {
                            // The dialog is not shown on a finishing or destroyed activity. The
                            // popup view event is logged only after show returns, and any
                            // exception raised while showing is caught and dropped.
                            if (!_activity.isFinishing && !_activity.isDestroyed) {
                                _activity.alertDialog.show()
                                _activity.mContVModel.firebaseAnalytics.logEvent("Share_popup2_view", null)
                                if (_activity.alertDialog.window != null) {
                                    // A transparent drawable inset by 20 on each side replaces the
                                    // window background, leaving a clear margin around the dialog
                                    // content.
                                    val inset = (InsetDrawable(
                                        ColorDrawable(Color.TRANSPARENT), 20
                                    ))
                                    _activity.alertDialog.window?.setBackgroundDrawable(inset)
                                }
                            }
                        } catch (exception: Exception) {
                        }
                    }else
                        _activity.shareDirectly()
                }
            }

            7 -> {
                _activity as DocumentFragment
                // Id 7 toggles the viewed filter. The first click selects Viewed, clears Not
                // Viewed and filters the adapter with "1". The next click clears both and restores
                // the full documentList.
                if(!_activity.binding.tvViewed.isSelected) {
                    _activity.binding.tvViewed.isSelected = true
                    _activity.binding.tvNotViewed.isSelected = false
                    com.valmerix.adapter.SubCourseTestAdapter.TestAttemptFilter(_activity.documentAdapter).filter("1")
                    _activity.firebaseAnalytics.logEvent("SubCourse_doc_fltr_viewed_click", null)
                } else {
                    _activity.binding.tvViewed.isSelected = false
                    _activity.binding.tvNotViewed.isSelected = false
                    _activity.documentAdapter.updateList(_activity.documentList)
                    // Restoring the full list also makes the list visible and hides the empty
                    // state, undoing any empty-state display a filter may have left.
                    _activity.binding.rvDocuments.visibility = View.VISIBLE
                    (_activity.binding.emptyState.llEmpty as LinearLayout).visibility = View.GONE
                }
            }
            8 -> {
                _activity as LearnFragmentNew
                if (!CommonUtil.isNetworkConnected(_activity.requireActivity()))
                    androidx.appcompat.widget.j.showNoInternet(_activity.requireActivity())
                else {
                    val bundle = Bundle()
                    // The preferences !! throws if the fragment has none. Missing keys fall back
                    // to "0", and courseId is always "0" from this tab.
                    bundle.putString("catId", _activity.preferences!!.getString("catId", "0"))
                    bundle.putString("catName", _activity.preferences!!.getString("catName", "0"))
                    bundle.putString("courseId", "0")
                    bundle.putString("source", "ValmeRix Pricing Learn Tab")
                    val intent = Intent(_activity.activity, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    _activity.startActivity(intent)
                }
            }

            9 -> {
                _activity as FlashCardActivityNew
                _activity.getAnalytics().logEvent("FlashCard_viewAgain_btn_click", null)
                (_activity.binding() as FlashCardBinding).viewPager.currentItem = 0
                _activity.restartCards()
            }

            10 -> {
                _activity as EditProfileActivityKot
                _activity.phoneDialog?.dismiss()
                // The request flag is set before any branch runs, so it is true whichever
                // verification path follows.
                _activity.phoneVerificationRequested = true
                val profile = _activity.userCacheManager!!.getUserProfile()
                // An already verified profile, or a stored number_already_verified flag, sends the
                // user straight to PhoneInputActivity under request code 8751. The same code is
                // used when the OAuth flow is unusable. Only when neither applies is an
                // authorization code requested from the client.
                if ((profile != null && profile.isPhoneVerified()) ||
                    _activity.preferences!!.getBoolean("number_already_verified", false)) {
                    _activity.startActivityForResult(Intent(_activity, PhoneInputActivity::class.java),
                        8751)
                } else if (!_activity.getTruecallerClient().isOAuthFlowUsable) {
                    _activity.startActivityForResult(Intent(_activity, PhoneInputActivity::class.java),
                        8751)
                } else {
                    _activity.firebaseAnalytics?.logEvent("Phone_truecaller_view", null)
                    _activity.getTruecallerClient().getAuthorizationCode(_activity)
                }
            }

            11 -> {
                _activity as MyPurchasesActivity
                if(!CommonUtil.isNetworkConnected(_activity))
                    androidx.appcompat.widget.j.showNoInternet(_activity)
                else{
                    // The bundle from this call carries the purchase's ids to PaymentBaseActivity.
                    // bundleId is added only when it is non-null, and the string fields are built
                    // by concatenating with an empty string.
                    val bundle = androidx.activity.result.e.logEventAndReturn(_activity.firebaseAnalytics,
                        "MyPurchase_retry_payment_failure", null)
                    bundle.putString("catId", "" + _activity.catId)
                    bundle.putString("catName", "" + _activity.catName)
                    if(_activity.bundleId != null)
                        bundle.putInt("bundleId", _activity.bundleId!!)
                    bundle.putString("courseId", ""+_activity.courseId)
                    _activity.startActivity(Intent(_activity, PaymentBaseActivity::class.java).apply { putExtras(bundle) })
                }
            }

            12-> {
                _activity as NewCompProfileActivity
                _activity.profileDialog?.dismiss()
            }
            else -> {
                // Every id outside 0 to 12 lands here, so the target must be of this view type or
                // the cast throws at click time.
                _activity as com.payu.commonui.view.customViews.b
                _activity.d_3.dismissAllowingStateLoss()
                if (_activity.k) _activity.h =
                    _activity.f.text.toString()
                _activity.i?.let {
                    Bank.b0(it.a, _activity.h ?: "")
                }
                _activity.e.removeAllViews()
            }
        }
    }
}
