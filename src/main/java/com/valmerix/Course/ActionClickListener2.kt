/*
 * Routes clicks for several unrelated screens through one View.OnClickListener. The constructor
 * stores an integer kind plus two untyped slots, owner and payload, and onClick casts them to the
 * types that kind expects before acting. Callers must pair each kind with matching owner and
 * payload types, because a mismatch only surfaces as a ClassCastException at click time. The
 * branches start a share chooser or payment screen, forward the click to an adapter's
 * itemClickListener or to ContentDisplayActivity, update a bottom sheet's selection, or enqueue a
 * report request. Any kind outside 0 to 10 is treated as a Snackbar action.
 */
package com.valmerix.Course

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.valmerix.R
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.UnAttemptedTestActivity
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.ItemsAdapter
import com.valmerix.activity.DocViewerActivity
import com.valmerix.databinding.ContentDisplay2Binding
import com.valmerix.databinding.ReportUserBinding
import com.valmerix.datamodels.CategoryItem
import com.valmerix.datamodels.ReportResponse
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import retrofit2.Call
import kotlin.jvm.internal.Ref

/**
 * kind is matched against the fixed values 0 through 10. owner and payload carry no type, so their
 * meaning depends entirely on kind; for example, kind 4 expects an ItemsAdapter and one of its
 * ItemHolders.
 */
class ActionClickListener2(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val courseActivity: CourseActivity = owner as CourseActivity
                val dialog = payload as BottomSheetDialog
                // The sheet is dismissed only while the activity is not finishing; otherwise the
                // click does nothing.
                if (!courseActivity.activityContext().isFinishing) dialog.dismiss()
            }
            1 -> {
                // owner is a Ref.ObjectRef holder and payload a binding. Both are passed
                // unchanged, with the clicked view, to ContentDisplayActivity.onBindingClick.
                ContentDisplayActivity.onBindingClick(
                    owner as Ref.ObjectRef<ContentDisplay2Binding>,
                    payload as ContentDisplay2Binding,
                    view
                )
            }
            2 -> {
                val homeActivity: HomeActivity = owner as HomeActivity
                val text: String? = payload as String?
                val intent = Intent(Intent.ACTION_SEND)
                // A plain-text ACTION_SEND lets any installed sharing app receive the text. A null
                // payload still builds the intent, with a null EXTRA_TEXT.
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, text)
                // resolveActivity returns null when no installed app can handle the intent. In
                // that case the generic error toast is shown instead of opening a chooser.
                if (intent.resolveActivity(homeActivity.getPackageManager()) != null) homeActivity.startActivity(
                    Intent.createChooser(
                        intent,
                        "Share using"
                    )
                ) else Toast.makeText(
                    homeActivity, R.string.something_went_wrong,
                    Toast.LENGTH_LONG
                ).show()
            }
            3 -> {
                val testActivity: UnAttemptedTestActivity = owner as UnAttemptedTestActivity
                val shareTex: String? = payload as String?
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareTex)
                // This is the same share flow as kind 2, but the chooser and the fallback toast
                // use UnAttemptedTestActivity.
                if (shareIntent.resolveActivity(testActivity.getPackageManager()) != null) testActivity.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "Share using"
                    )
                ) else Toast.makeText(
                    testActivity, R.string.something_went_wrong,
                    Toast.LENGTH_LONG
                ).show()
            }
            4 -> {
                val adapter: ItemsAdapter = owner as ItemsAdapter
                val holder: ItemsAdapter.ItemHolder = payload as ItemsAdapter.ItemHolder
                // The position is read at click time rather than at bind time, so it reflects
                // moved items. getAdapterPosition can return RecyclerView.NO_POSITION (-1) for a
                // detached holder, and that value is passed on as is.
                adapter.itemClickListener.onItemClick(holder.getAdapterPosition(), view)
            }
            5 -> {
                val courseAdapter: CourseListAdapter2 = owner as CourseListAdapter2
                val holder2: CourseListAdapter2.ViewHolder = payload as CourseListAdapter2.ViewHolder
                // Unlike kind 4, the listener receives the holder's container view instead of the
                // clicked view, so it gets the same view whichever child was tapped.
                courseAdapter.itemClickListener.onItemClick(holder2.getAdapterPosition(), holder2.container)
            }
            6 -> {
                val docViewer: DocViewerActivity = owner as DocViewerActivity
                // payload is a Ref.ObjectRef, so the origin name can be set after this listener is
                // built. Its element is read only when the click happens.
                val fromClass: String = (payload as Ref.ObjectRef<String>).element
                docViewer.goToPaymentScreen("Acme Pricing Content Tab")
                // The event name embeds the origin; for example, an element of "Home" logs
                // "DocScr_Home_upgrade_click".
                docViewer.mContVModel.firebaseAnalytics.logEvent(
                    "DocScr_" + fromClass.toString() + "_upgrade_click",
                    null
                )
            }
            7 -> {
                val fragment: LearnFragmentNew = owner as LearnFragmentNew
                (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).renew.root.visibility = View.GONE
                fragment.learnViewModel.firebaseAnalytics.logEvent("LearnScr_renew_ad_click", null)
                CommonUtil.setPaymentSource(fragment.activity, "Learn Tab Renew Reminder")
                val bundle = Bundle()
                val catNameObj: CategoryItem = payload as CategoryItem
                // When the category has a bundleId, it is sent as an Int together with the
                // category's own catId. Otherwise the enrolled category id from the view model is
                // used and no bundleId extra is added.
                if (!TextUtils.isEmpty(catNameObj.bundleId)) {
                    try {
                        val bundleId: String = catNameObj.bundleId!!
                        // toInt throws NumberFormatException for text such as "12a". The catch
                        // only logs it, so bundleId is left out and catId is still added.
                        val i1: Int = bundleId.toInt()
                        bundle.putInt("bundleId", i1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    bundle.putString("catId", catNameObj.catId.toString())
                } else {
                    bundle.putString("catId", fragment.learnViewModel.catIdEnrolled)
                }
                bundle.putString("catName", fragment.learnViewModel.catNameEnrolled)
                // courseId is always the string "0", and source repeats the label already given to
                // setPaymentSource.
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Renew Reminder")
                // ad_text copies the expiry text currently on the card; hiding the card above does
                // not change that text.
                bundle.putString("ad_text", (fragment.requireBinding() as com.valmerix.databinding.LearnFragmentBinding).renew.tvExpires.text.toString())
                val intent: Intent =
                    Intent(fragment.activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                fragment.startActivity(intent)
            }
            8 -> {
                val homeActivity: HomeActivity = owner as HomeActivity
                val frag: com.valmerix.databinding.SevenDayChallengeSheetBinding = payload as com.valmerix.databinding.SevenDayChallengeSheetBinding
                homeActivity.homeViewModel().firebaseAnalytics.logEvent("Popup_7D_Chllnge_5min_click", null)
                // The choice is stored on the activity. The three containers and three radio
                // buttons are then set by hand so that only the five-minute option shows as
                // selected, which clears an earlier ten- or fifteen-minute choice.
                homeActivity.challengeMinutes = 5
                frag.parentFiveMinutePerDay.isSelected = true
                frag.parentTenMinutePerDay.isSelected = false
                frag.parentFifteenMinutePerDay.isSelected = false
                frag.fiveMinutePerDayRadBtn.isChecked = true
                frag.tenMinutePerDayRadBtn.isChecked = false
                frag.fifteenMinutePerDayRadBtn.isChecked = false
            }
            9 -> {
                val homeActivity: HomeActivity = owner as HomeActivity
                val dialog2: BottomSheetDialog = payload as BottomSheetDialog
                val bundle2 = Bundle()
                bundle2.putString("courseId", "0")
                val defaultPreferences: SharedPreferences =
                    homeActivity.homeViewModel().defaultPreferences!!
                bundle2.putInt(
                    "bundleId",
                    defaultPreferences.getString("bundleId_primary_cat", "0")!!.toInt()
                )
                homeActivity.homeViewModel().firebaseAnalytics
                    .logEvent("half_screen_pop_Special_offer_click", null)
                val intent2: Intent = Intent(homeActivity, PaymentBaseActivity::class.java)
                intent2.putExtras(bundle2)
                homeActivity.startActivity(intent2)
                // cancel, unlike dismiss, also fires the dialog's cancel listener if one is set.
                // Here it runs after the payment screen has been started.
                dialog2.cancel()
            }
            10 -> {
                val dialogObj = owner as ReportUserBinding
                val profileActivity = payload as NewCompProfileActivity
                // The comment is trimmed, so input made only of spaces counts as empty, and the
                // click then does nothing and shows no message.
                val comment = dialogObj.commentInput.text.toString().trim()
                if (!TextUtils.isEmpty(comment)) {
                    // The report dialog is closed before the request is sent. If reportDialog is
                    // null, the request is still made.
                    profileActivity.reportDialog?.dismiss()
                    val builder = CommonParams.Builder()
                    // Each add call takes the value first and the key second; the token, apiKey,
                    // userId and comment entries together form the request map.
                    builder.add(profileActivity.userCacheManager.apiToken, "token")
                    builder.add("YOUR_API_KEY", "apiKey")
                    builder.add(profileActivity.profileUserId, "userId")
                    builder.add(comment, "comment")
                    val params = CommonParams(builder)
                    val call: Call<ReportResponse> =
                        RestClient.getApiService().reportUser(params.asMap())
                    // The request runs asynchronously. Retrofit delivers the result to
                    // ReportCallback, which is given the activity and the params' string form.
                    call.enqueue(
                        NewCompProfileActivity.ReportCallback(
                            profileActivity,
                            params.toString()
                        )
                    )
                }
            }
            else -> {
                // Snackbar action: run the listener, then dismiss the bar with the action event
                val snackbar = owner as Snackbar
                (payload as View.OnClickListener).onClick(view)
                // The wrapped listener runs before dismiss, so the bar is still on screen while
                // that listener executes.
                snackbar.dismiss()
            }
        }
    }
}
