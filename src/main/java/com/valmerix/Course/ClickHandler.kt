/*
 * Routes clicks from many screens through one View.OnClickListener: each instance pairs a target
 * object with an integer action code, and onClick casts the target to the type that code expects
 * and runs that screen's step. Targets include dialogs, fragments, activities, a search view and
 * Ref holders shared with the code that built the handler. No state is kept beyond the two
 * constructor values. If the code and the target's type disagree, the cast throws
 * ClassCastException, and codes with no branch do nothing.
 */
package com.valmerix.Course

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.valmerix.R
import com.valmerix.activity.AskValmerixAi
import com.valmerix.activity.ClickDispatcher2
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.HelpForumListener
import com.valmerix.databinding.DeletedToastBinding
import com.valmerix.databinding.HelpBottomSheetBinding
import com.valmerix.databinding.ActivityMyPurchasesBinding
import com.valmerix.fragment.DocumentFragment
import com.valmerix.fragment.PromoCodeDialogFragment
import com.valmerix.home.HelpSheetListener
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.search.SearchView
import com.payu.custombrowser.Bank
import kotlin.jvm.internal.Ref

class ClickHandler(val target: Any, val action: Int) : View.OnClickListener {

    /**
     * The clicked view is used only by actions 4 and 5; actions 13 and 15 shadow it with a local
     * of the same name.
     */
    override fun onClick(view: View) {
        when (action) {
            13 -> {
                val view = target as SearchView
                // hide is called only while the search view is shown or showing, so an already
                // hidden or hiding view is left alone.
                if (view.currentTransitionState != SearchView.TransitionState.HIDDEN && view.currentTransitionState != SearchView.TransitionState.HIDING) {
                    view.hide()
                }
            }

            7 -> (target as Dialog).dismiss()
            8 -> { // DocumentFragment - Not Viewed Filter
                val fragment = target as DocumentFragment
                // Works as a toggle: the first tap selects Not Viewed and filters the adapter, and
                // a second tap clears both chips and restores the full list.
                if (!fragment.binding.tvNotViewed.isSelected) {
                    fragment.binding.tvViewed.isSelected = false
                    fragment.binding.tvNotViewed.isSelected = true
                    com.valmerix.adapter.SubCourseTestAdapter.TestAttemptFilter(fragment.documentAdapter).filter("0")
                    fragment.firebaseAnalytics.logEvent("SubCourse_doc_fltr_notViewed_click", null)
                }else{
                    fragment.binding.tvViewed.isSelected = false
                    fragment.binding.tvNotViewed.isSelected = false
                    // Restoring the list also forces the list visible and the empty state gone,
                    // undoing what the filter may have set.
                    fragment.documentAdapter.updateList(fragment.documentList)
                    fragment.binding.rvDocuments.visibility = View.VISIBLE
                    (fragment.binding.emptyState.llEmpty as LinearLayout).visibility = View.GONE
                }
            }

            9 -> { // PromoCodeDialogFragment - UPI Helper
                val fragment = target as PromoCodeDialogFragment
                val upiHelperView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.upi_helper, null, false)
                val closeButtonId = R.id.close_button
                val popupView = androidx.viewbinding.ViewBindings.findChildViewById<View>(upiHelperView, closeButtonId) as ImageView?
                if (popupView == null) {
                    val message = "Missing required view with ID: " + upiHelperView.resources.getResourceName(closeButtonId)
                    throw NullPointerException(message)
                }
                val layout = upiHelperView as RelativeLayout
                // The window sits in a Ref holder so the close button's listener gets the holder,
                // which is already filled before the listener is attached.
                val popupRef = Ref.ObjectRef<PopupWindow>()
                // Width and height of -1 equal ViewGroup.LayoutParams.MATCH_PARENT, and true makes
                // the popup focusable.
                popupRef.element = PopupWindow(layout, -1, -1, true)

                popupView.setOnClickListener(ClickDispatcher2(popupRef, 4))

                // 17 equals Gravity.CENTER, so the popup is centred over the fragment's root
                // layout with no offset.
                popupRef.element.showAtLocation(fragment.binding.rootLayout, 17, 0, 0)
            }

            10 -> { // HomeActivity - Help & Support
                val activity = target as HomeActivity
                activity.eventName = "sb_Need_Help"
                activity.homeViewModel.firebaseAnalytics.logEvent(activity.eventName!!, null)
                val inflate = HelpBottomSheetBinding.inflate(activity.layoutInflater)
                val dialog = BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme3)
                dialog.setContentView(inflate.rootLayout)

                val userData = activity.homeViewModel.userData
                // The callback option shows only for a non-null user who is premium; a null
                // userData hides it.
                if (userData != null && userData.isPremiumUser()) {
                    inflate.callbackOption.visibility = View.VISIBLE
                } else {
                    inflate.callbackOption.visibility = View.GONE
                }

                inflate.whatsAppOption.setOnClickListener(HelpWhatsAppListener(4, activity, dialog))
                inflate.mailOption.setOnClickListener(HelpMailListener(4, activity, dialog))
                inflate.forumOption.setOnClickListener(HelpForumListener(4, activity, dialog))
                inflate.callOption.setOnClickListener(HelpCallListener(5, activity, dialog))

                inflate.callbackOption.setOnClickListener(HelpSheetListener(activity, dialog, 1))

                try {
                    // Showing a dialog on a finishing or destroyed activity makes the window
                    // manager throw, so it is skipped; any other failure is only logged.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        dialog.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            11 -> { // FlashCardActivityNew - Unlock All
                val activity = target as FlashCardActivityNew
                activity.firebaseAnalytics.logEvent("FlashCard_unlock_all_fsh_click", null)
                val extras = Bundle()
                // Missing category values fall back to "0", and the course id is always "0" here;
                // the !! throws if sharedPreferences is null.
                extras.putString("catId", activity.sharedPreferences!!.getString("catId", "0"))
                extras.putString("catName", activity.sharedPreferences!!.getString("catName", "0"))
                extras.putString("courseId", "0")
                val paymentIntent = Intent(activity, PaymentBaseActivity::class.java)
                paymentIntent.putExtras(extras)
                activity.startActivity(paymentIntent)
            }

            12 -> { // MyPurchasesActivity - forward the click to the binding's button
                val activity = target as MyPurchasesActivity
                (activity.binding as ActivityMyPurchasesBinding).actionButton.callOnClick()
            }

            15 -> { // PayU bottom sheet - Skip
                val view = target as com.payu.commonui.view.customViews.b
                view.d_3.dismissAllowingStateLoss()
                view.i?.let { listener ->
                    Bank.b0(listener.a, "PayU - Skipped")
                }
                view.e.removeAllViews()
            }

            0 -> { // CourseActivity - mark the selected item
                val selectedItem = target as Ref.IntRef
                // The Ref holder is shared with the code that built this handler, so it sees the
                // write after the click.
                selectedItem.element = 2
            }

            1 -> { // CourseActivity - WhatsApp Share
                val activity = target as CourseActivity
                activity.shareDialog!!.dismiss()
                CommonUtil.logShareClick(activity, "Course Screen WhatsApp Share")
                activity.onShareOptionSelected(3)
                // TextUtils.isEmpty treats null and "" alike, so a share link is created only when
                // none is cached; otherwise the cached link is shared with a screenshot.
                if (TextUtils.isEmpty(activity.shareLink)) {
                    activity.createShareLink(1, 16, true)
                } else {
                    activity.takeAndShareScreenshot(1, activity.shareLink)
                }
            }

            2 -> { // SubCourseActivity - Unlimited Dynamic Test
                val activity = target as SubCourseActivity
                val fragmentActivity = activity.getActivity()
                // Offline, only the no-internet notice appears: no upgrade log, no payment screen
                // and no analytics event.
                if (!CommonUtil.isNetworkAvailable(fragmentActivity)) {
                    androidx.appcompat.widget.j.showNoInternet(activity.getActivity())
                } else {
                    CommonUtil.logUpgradeClick(activity.getActivity(), "Dynamic Test")
                    val bundle = Bundle()
                    bundle.putString("catId", activity.subCourseViewModel.catId)
                    bundle.putString("catName", activity.subCourseViewModel.catName)
                    bundle.putString("courseId", activity.subCourseViewModel.courseId)
                    bundle.putString("source", "Dynamic Test Screen")
                    val fragmentActivity2 = activity.getActivity()
                      val paymentIntent = Intent(fragmentActivity2, PaymentBaseActivity::class.java)
                    paymentIntent.putExtras(bundle)
                    activity.startActivity(paymentIntent)
                    activity.subCourseViewModel.firebaseAnalytics.logEvent("DynamicTest_unlimited_dyna_test_ad_click", null)
                }
            }

            3 -> { // AskValmerixAi - finish with a result
                val activity = target as AskValmerixAi
                val resultIntent = Intent()
                resultIntent.putExtra("result_key", true)
                // The result must be set before finish for the calling screen to receive RESULT_OK
                // with result_key = true.
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }

            4 -> ContentDisplayActivity.handleViewClick(target as ContentDisplayActivity, view)
            5 -> ContentDisplayActivity.handleRefClick(target as Ref.ObjectRef<*>, view)

            6 -> { // HomeActivity - Disable Reminder
                val activity = target as HomeActivity
                activity.firebaseAnalytics.logEvent("App_reminder_disable_btn", null)
                // The PendingIntent must match the one the alarm was set with (same request code
                // and receiver), or cancel removes nothing; FLAG_IMMUTABLE is needed from Android
                // 12 on.
                val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                val pendingIntent = PendingIntent.getBroadcast(
                    activity,
                    89764,
                    Intent(activity, MyNotificationPublisher::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // With no AlarmManager the stored reminder flags stay as they were and no toast
                // appears, but the dialog below is still dismissed.
                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent)

                    // Each edit is committed synchronously and separately, so the flag may be
                    // saved even if the time write fails.
                    activity.defaultPreferences.edit().putBoolean("study_reminder_alarm_set", false).commit()
                    activity.defaultPreferences.edit().putInt("study_reminder_alarm_time", 0).commit()

                    val deletedToastBinding = DeletedToastBinding.inflate(activity.layoutInflater)
                    val customToast = Toast(activity)
                    customToast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 100)
                    customToast.duration = Toast.LENGTH_LONG
                    customToast.view = deletedToastBinding.rootLayout as LinearLayout
                    (deletedToastBinding.toastCard as ConstraintLayout).backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFFDF6"))
                    (deletedToastBinding.toastIcon as ImageView).setImageDrawable(activity.getDrawable(R.drawable.ic_edit_hand))
                    (deletedToastBinding.toastText as TextView).text = activity.getString(R.string.course_practice_deleted)
                    // The toast is drawn from a custom layout, placed across the top 100 px down,
                    // and stays LENGTH_LONG.
                    customToast.show()
                }
                activity.reminderDialog.dismiss()
            }
        }
    }
}
