/*
 * Routes one View.OnClickListener to one of many screen actions, chosen by caseIndex and applied
 * to the untyped target, which is cast again on every click. Each branch reads or changes state
 * owned by its target. Branches log analytics events, start network calls whose callbacks hold the
 * activity, build popups and bottom sheets, toggle adapter filters or expansion flags, or dismiss
 * a dialog. The listener keeps no state beyond its two constructor values, so each click re-runs
 * its branch from scratch. Dialogs that must outlive the click are kept on the target or in shared
 * holder objects.
 */
package com.valmerix.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.contentLearn.DocMenuSettingsListener
import com.valmerix.contentLearn.DocMenuShareListener
import com.valmerix.contentLearn.DocMenuTtsListener
import com.valmerix.activity.DocViewerActivity
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.DocMenuBinding
import com.valmerix.databinding.ExpandableTextBinding
import com.valmerix.databinding.ActivityMyPurchasesBinding
import com.valmerix.databinding.ReportProblemBinding
import com.valmerix.databinding.SelectPlanBinding
import com.valmerix.fragment.ContentFragment
import com.valmerix.fragment.TestFragment
import com.valmerix.leaderboardgroupchat.AttachQuestionActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.ReportDismissListener
import com.valmerix.ui.ReportProblemListener
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.ui.gifting.ui.SelectPlanFragment
import com.valmerix.util.AnalyticsLogger
import com.valmerix.util.AppContextHolder
import com.valmerix.util.BottomSheetHolder
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.util.Objects

/**
 * One click handler serves many screens, chosen by caseIndex. The target must be the exact type
 * that the matching branch casts to, or the click throws ClassCastException. Any index outside
 * 0..16 falls to the BottomSheetDialog branch. (Case 2, a category-filter chip of an adapter that exists nowhere,
 * was dropped: nothing creates it.)
 */
class ActivityClickListener2(
    val target: Any,
    val caseIndex: Int
) : View.OnClickListener {

    /**
     * The clicked view v is passed on only in cases 0 and 11; every other branch ignores it and
     * acts on target alone.
     */
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> ContentDisplayActivity.onContentClicked(target as ContentDisplayActivity, v)
            1 -> {
                val activity = target as MySavedListActivity
                // firebaseAnalytics is force-unwrapped, so a null field throws before the progress
                // dialog appears and before any request is made.
                activity.firebaseAnalytics!!.logEvent("MySavedList_PracticeIncorrect_click", null)

                // The progress dialog is shown before the request is queued, and nothing in this
                // branch hides it again.
                ProgressDialogHelper.show(activity!!)

                // Each value is added together with its parameter name; commonParams.toMap()
                // becomes the request parameters, and toString() goes to the callback.
                val builder = CommonParams.Builder()
                builder.add(activity!!.userCacheManager!!.getToken(), "token")
                builder.add("YOUR_API_KEY", "apiKey")
                val commonParams = CommonParams(builder)

                val call = RestClient.getApiService().getAllIncorrectQuestions(commonParams.toMap())
                // enqueue runs the call asynchronously, so onClick returns at once and
                // MarkedQuestionsResolver gets the response later, along with the activity it was
                // given.
                call.enqueue(MarkedQuestionsResolver(activity!!, commonParams.toString()))
            }
            3 -> {
                val activity = target as DocViewerActivity
                val layoutInflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = layoutInflater.inflate(R.layout.layout_docmenu, null)

                // numberOfPages is a string, and Integer.parseInt throws NumberFormatException
                // unless it is a plain integer, which stops the menu from opening. With 1 or 2
                // pages the display-settings row is hidden; with 3 or more it stays.
                val pages = activity.mContVModel.numberOfPages
                if (Integer.parseInt(pages) <= 2) {
                    view.findViewById<TextView>(R.id.tvDisplaySetting).visibility = View.GONE
                }
                // Each menu row gets its own listener, built with the activity and 0; the settings
                // listener is attached even when its row is hidden.
                view.findViewById<View>(R.id.tvTTs).setOnClickListener(DocMenuTtsListener(activity!!, 0))
                view.findViewById<View>(R.id.tvDisplaySetting).setOnClickListener(DocMenuSettingsListener(activity!!, 0))
                view.findViewById<View>(R.id.tvMenuShare).setOnClickListener(DocMenuShareListener(activity!!, 0))

                // The popup is stored on the activity rather than in a local, so it stays
                // reachable from the activity after onClick returns.
                activity!!.popupWindow = PopupWindow(
                    view,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Being focusable lets the back key close the popup, and being outside-touchable
                // lets a tap outside it close it.
                activity!!.popupWindow.setOutsideTouchable(true)
                activity!!.popupWindow.setFocusable(true)

                val binn = activity.docBinding
                Log.e("ooooo", "ppp=" + binn?.ivMenu?.y.toString() + "__" + binn?.ivMenu?.x.toString())

                // A background drawable is set, even a transparent one, because older PopupWindow
                // versions only dismiss on an outside touch when one is present.
                activity.popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // showAsDropDown places the popup just below the ivMenu icon.
                activity.popupWindow.showAsDropDown(activity.docBinding?.ivMenu)
            }
            4 -> {

                (target as ContentFragment).actionClicked = true

                // Case 4 only sets actionClicked and then logs through AnalyticsLogger, passing 0
                // and an empty string.
                AnalyticsLogger.log(
                    0,
                    target.requireActivity(),
                    target.firebaseAnalytics!!,
                    ""
                )
            }
            5 -> {
                val fragment = target as TestFragment
                // The not-attempted chip works as a toggle. Example: with both chips off, a tap
                // turns not-attempted on and attempted off, then filters with "0"; a second tap
                // turns both off and restores the full testList.
                if (!fragment.binding.tvNotAttempted.isSelected) {
                    fragment.binding.tvAttempted.isSelected = false
                    fragment.binding.tvNotAttempted.isSelected = true


                    fragment.firebaseAnalytics.logEvent("SubCourse_test_fltr_notAtmpt_click", null)
                    val testAdapter = fragment.testAdapter
                    // A fresh TestAttemptFilter is built around the current adapter on each click.
                    com.valmerix.adapter.SubCourseTestAdapter.TestAttemptFilter(testAdapter).filter("0")

                } else {
                    fragment.binding.tvAttempted.isSelected = false
                    fragment.binding.tvNotAttempted.isSelected = false
                    // Besides restoring the full testList, this branch forces rvTests visible and
                    // llEmpty gone; the filter branch leaves visibility as it is.
                    fragment.testAdapter.updateList(fragment.testList)
                    (fragment.binding.rvTests as RecyclerView).visibility = View.VISIBLE
                    ((fragment.binding.emptyLayout as DocMenuBinding).llEmpty as LinearLayout).visibility = View.GONE

                }
            }
            6 -> {
                val fragment = target as HomeActivity
                val sharedPreferences = fragment.defaultPreferences
                // If the AndroidAdvertiserId preference is missing, the empty default is used, so
                // the shared text is just the label.
                val idText: String? = sharedPreferences.getString("AndroidAdvertiserId", "")
                val sendIntent: Intent = Intent()
                sendIntent.setAction(Intent.ACTION_SEND)
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Advertiser Id: $idText")
                sendIntent.setType("text/plain")
                // resolveActivity guards the chooser: if no app can handle ACTION_SEND for plain
                // text, nothing starts, rather than throwing ActivityNotFoundException.
                if (sendIntent.resolveActivity(fragment!!.packageManager) != null) {
                    fragment.startActivity(Intent.createChooser(sendIntent, "Share using"))
                }
            }
            // Cases 7, 13 and the else branch all just dismiss and differ only in the cast: the
            // androidx AlertDialog here, android.app.Dialog in 13 and BottomSheetDialog otherwise.
            7 -> {
                val fragment = target as AlertDialog
                fragment!!.dismiss()
            }
            8 -> {
                val activity = target as AttachQuestionActivity
                // Finishes the attach-question screen without setting a result in this branch.
                activity!!.finish()
            }
            9 -> {
                // Wallets of the payment screen: its wallets card opens or closes the list (and fetches it once).
                val viewGroup = target as PaymentOptionActivity
                // callOnClick runs the card's own listener, so this behaves exactly like a tap on
                // cvWallets.
                viewGroup.binding.cvWallets.callOnClick()
            }
            10 -> {
                val viewGroup = target as PlansPurchaseFragment

                viewGroup.firebaseAnalytics!!.logEvent("Sub_couponBox_apply", null)
                // The coupon box is hidden and isCouponApplied is set before applyCoupon runs, so
                // the flag is already true during that call; the second argument is the string
                // "0".
                viewGroup.binding.couponBoxLayout.container.visibility = View.GONE
                viewGroup.isCouponApplied = true
                viewGroup.applyCoupon(viewGroup.couponCode, "0")

            }

            11 -> {
                AnalysisFragNewKot.onOptionClicked(target as AnalysisFragNewKot, v)
            }

            12 -> {
                val activity = target as FlashCardActivityNew
                activity!!.firebaseAnalytics.logEvent("FlashCard_report_problem", null)
                val binding: ReportProblemBinding =
                    ReportProblemBinding.inflate(activity.getLayoutInflater())
                // Storing the sheet in the shared holder, replacing any earlier one, keeps it
                // reachable after onClick returns.
                BottomSheetHolder.bottomSheetDialog = BottomSheetDialog(activity!!)
                BottomSheetHolder.bottomSheetDialog!!.setContentView(binding.root)
                // The activity is passed twice, filling two parameters of ReportProblemListener.
                val reportProblemListener = ReportProblemListener(binding, activity, activity)
                (binding.tvSubmit as TextView).setOnClickListener(reportProblemListener)
                val reportDismissListener = ReportDismissListener()
                binding.ivClose.setOnClickListener(reportDismissListener)
                BottomSheetHolder.bottomSheetDialog!!.show()
                // The menu dialog is dismissed only after the report sheet is shown.
                activity!!.menuDialog.dismiss()
            }

            13 -> {
                val fragment = target as Dialog
                fragment!!.dismiss()
            }
            14 -> {
                val activity = target as MyPurchasesActivity
                // Raising itemLimit to purchases.size lets the adapter show every purchase.
                // Example: with 12 purchases and a lower limit, all 12 appear after
                // notifyDataSetChanged, and the view-all label is hidden.
                activity.adapter!!.itemLimit = activity.purchases.size
                (activity.binding as ActivityMyPurchasesBinding).tvViewallBuyTogether.visibility = View.GONE
                activity.adapter!!.notifyDataSetChanged()

            }

            15 -> {
                val viewGroup = target as SelectPlanFragment
                viewGroup.firebaseAnalytics.logEvent("Popup_gift_select_plan_viewAllPlan_click", null)
                val adapter = viewGroup.planAdapter
                // isExpandable records whether the adapter ended up expanded. Example: a collapsed
                // adapter flips to expanded and the label becomes View Less with an up arrow;
                // another tap flips it back to View More with a down arrow. A null planAdapter
                // leaves the flag false, so the label shows View More.
                var isExpandable = false
                if (adapter != null) {
                    // The if/else simply flips isExpanded.
                    if (adapter.isExpanded) {
                        adapter.isExpanded = false
                    } else {
                        adapter.isExpanded = true
                    }

                    if (adapter.isExpanded) {
                        ((viewGroup.viewBinding!!) as SelectPlanBinding).tvViewAll.text = "View Less"
                        ((viewGroup.viewBinding!!) as SelectPlanBinding).tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_arrow_up_blue,
                            0
                        )
                        isExpandable = true
                    }
                }
                if (!isExpandable) {
                    ((viewGroup.viewBinding!!) as SelectPlanBinding).tvViewAll.text = "View More"
                    ((viewGroup.viewBinding!!) as SelectPlanBinding).tvViewAll.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_down_blue,
                        0
                    )
                }

                // Rebinds rows using the new isExpanded; the ?. skips this when there is no
                // adapter.
                viewGroup.planAdapter?.notifyDataSetChanged()
            }

            16 -> {
                val bind = target as ExpandableTextBinding
                try {
                    // The text "Skip" selects the skip event and any other text selects continue;
                    // exceptions here are printed and do not prevent the dismissal below.
                    if (bind!!.tvSkip.text.toString().equals("Skip")) {
                        FirebaseAnalytics.getInstance(AppContextHolder.appContext)
                            .logEvent("VidScr_practice_skip_click", null)
                    } else {
                        FirebaseAnalytics.getInstance(AppContextHolder.appContext)
                            .logEvent("VidScr_practice_continue_click", null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The dialog dismissed is the one held in AppContextHolder.dialog, not one tied to
                // the binding; if that holder is null, nothing happens.
                AppContextHolder.dialog?.dismiss()
            }

            else -> {
                // Index 2 also lands here, because no branch handles it, so a target for 2 must be
                // a BottomSheetDialog.
                val fragment = target as BottomSheetDialog
                fragment!!.dismiss()
            }
        }
    }

}
