/*
 * Routes each click to one of twelve screen actions, chosen by an integer code fixed when the
 * listener is built. `target` is cast to the screen type that branch expects, and its fields and
 * methods supply the data for the action. Depending on the branch, that action may start another
 * activity, dismiss a dialog, cancel the study reminder alarm or finish the screen. The listener
 * keeps no state of its own besides `target` and `actionType`, so one instance can be attached to
 * any number of views.
 */
package com.valmerix.Course

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.JoinNewCourseActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PhoneInputActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.WebViewActivity
import com.valmerix.databinding.ActivityMyPurchasesBinding
import com.valmerix.fragment.CoursesForTestFragment
import com.valmerix.fragment.QuizScoreFragment
import com.valmerix.leaderboardgroupchat.AttachContentActivity
import com.valmerix.leaderboardgroupchat.InviteLinkActivity
import com.valmerix.service.DailyStudyReminder
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.CommonUtil

/**
 * Each `actionType` pairs with exactly one `target` type: 0 with SubCourseActivity, 1 with a
 * HomeActivity.ReminderDialogHolder, 2 and 3 with PlansPurchaseFragment, up to 11 with
 * MyPurchasesActivity. A mismatched pair throws ClassCastException on the first click, not at
 * construction.
 */
class CourseActionListener(
    private val target: Any,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any code outside 0..11, including negatives, falls to the final `else` branch and is
        // treated as a NewCompProfileActivity click.
        when (actionType) {
            0 -> {
                // SubCourseActivity buy now
                val activity = target as SubCourseActivity
                activity.viewModel.firebaseAnalytics.logEvent("SubCourseScr_buyNow_btn_click", null)
                val bundleId = activity.bundleId
                // The payment screen opens only when this check passes; otherwise the user is told
                // there is no connection and nothing else in this branch runs.
                if (!CommonUtil.canProceedToPayment(activity.activityContext)) {
                    kotlin.jvm.internal.f0.showNoInternet(activity.activityContext)
                } else {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(activity.activityContext)
                    // Category id and name come from default preferences and fall back to "0" when
                    // they have never been stored.
                    val bundle = androidx.appcompat.view.menu.d.stringBundle(
                        "catId", preferences.getString("catId", "0"),
                        "catName", preferences.getString("catName", "0")
                    )
                    bundle.putInt("bundleId", bundleId)
                    val value = activity.viewModel.isInfinity.value
                    // A LiveData that has not emitted yet gives null, which is sent as false
                    // rather than leaving the extra out.
                    bundle.putBoolean("isInfinity", value ?: false)
                    // Courseid "0" marks a bundle purchase: the bundle id carries the selection
                    // instead.
                    bundle.putString("courseId", "0")
                    val intent = Intent(activity.activityContext, PaymentBaseActivity::class.java)
                    intent.putExtras(bundle)
                    // A result of 0 equals PackageManager.PERMISSION_GRANTED. Assigning `flags`
                    // replaces any flags already set, so REORDER_TO_FRONT is the only one this
                    // intent carries.
                    if (ContextCompat.checkSelfPermission(
                            activity.activityContext,
                            "android.permission.REORDER_TASKS"
                        ) == 0
                    ) {
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    }
                    activity.startActivity(intent)
                    activity.viewModel.firebaseAnalytics.logEvent("PackageScr_BuyPackage", null)
                }
            }
            1 -> {
                // HomeActivity study reminder disable button
                val activity = (target as HomeActivity.ReminderDialogHolder).homeActivity
                activity.firebaseAnalytics.logEvent("App_reminder_disable_btn", null)
                val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                val broadcast = PendingIntent.getBroadcast(
                    activity, 89764,
                    Intent(activity, DailyStudyReminder::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                if (alarmManager != null) {
                    // AlarmManager.cancel only removes an alarm whose PendingIntent matches this
                    // one, meaning request code 89764 and the DailyStudyReminder component. A
                    // reminder scheduled with different values would keep firing.
                    alarmManager.cancel(broadcast)
                    // Commit writes synchronously, so both the flag and the reset time of 0 are
                    // stored before the toast appears. They are written as two separate edits.
                    activity.defaultPreferences.edit().putBoolean("study_reminder_alarm_set", false).commit()
                    activity.defaultPreferences.edit().putInt("study_reminder_alarm_time", 0).commit()
                    Toast.makeText(activity, "Study Reminder disabled!", Toast.LENGTH_LONG).show()
                }
                // The dialog closes even when the alarm service is unavailable, but in that case
                // the preferences keep their old values and no toast is shown.
                activity.reminderDialog.dismiss()
            }
            2 -> {
                val fragment = target as PlansPurchaseFragment
                val dialog = fragment.purchaseDialog
                // Unlike branch 3, this asserts the dialog exists and throws NullPointerException
                // if it is null.
                dialog!!.dismiss()
                Log.e("ddddd", "2157dismissed")
                // The fragment is notified only after the dialog is dismissed, passing true.
                fragment.handleDialogDismissed(true)
            }
            3 -> {
                // The plans screen's purchase dialog (rule 5: the old payment base's role).
                val holder = target as PlansPurchaseFragment
                // A null dialog is skipped silently.
                holder.purchaseDialog?.dismiss()
            }
            4 -> {
                // WebViewActivity closes without a result
                val activity: Activity = target as WebViewActivity
                // The result is set before finish so the caller receives RESULT_CANCELED with no
                // data.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            5 -> {
                // Course WhatsApp share
                val fragment = target as CourseActivity
                // Throws if the share dialog was never created.
                fragment.shareDialog!!.dismiss()
                CommonUtil.logWhatsAppShare(fragment, "Course Screen WhatsApp Share")
                fragment.onShareOptionSelected(3)
                // A null or empty link is fetched first with these arguments. Otherwise the cached
                // link goes straight to the screenshot share.
                if (TextUtils.isEmpty(fragment.shareLink)) {
                    fragment.fetchShareLink(1, 16, true)
                } else {
                    fragment.takeAndShareScreenshot(1, fragment.shareLink)
                }
            }
            6 -> {
                val fragment = target as CoursesForTestFragment
                val bundle = Bundle()
                bundle.putBoolean("default_selection", false)
                bundle.putBoolean("show_all_courses", true)
                fragment.startActivity(
                    Intent(fragment.hostActivity, JoinNewCourseActivity::class.java).putExtras(bundle)
                )
            }
            7 -> {
                // QuizScore view all
                val fragment = target as QuizScoreFragment
                fragment.firebaseAnalytics.logEvent("TestResultScr_view_all_click", null)
                // An id counts as usable when it is non-empty and is neither "0" nor "-1". For
                // example, courseId "12" with baseCourseId "-1" opens only SubCourseActivity,
                // while courseId "0" with baseCourseId "5" opens only the base course.
                if (!TextUtils.isEmpty(fragment.courseId) && !fragment.courseId.equals("0", ignoreCase = true)
                    && !fragment.courseId.equals("-1", ignoreCase = true)
                ) {
                    if (!TextUtils.isEmpty(fragment.baseCourseId) && !fragment.baseCourseId.equals("0", ignoreCase = true)
                        && !fragment.baseCourseId.equals("-1", ignoreCase = true)
                    ) {
                        // With both ids usable, the base course is opened and then
                        // SubCourseActivity is started as well.
                        kotlin.jvm.internal.f0.openCourse(fragment.activity, fragment.baseCourseId)
                    }
                    val bundle = Bundle()
                    bundle.putString("courseId", fragment.courseId)
                    bundle.putString("baseCourseId", fragment.baseCourseId)
                    bundle.putBoolean("isInfinity", fragment.isInfinity)
                    val intent = Intent(fragment.activity, SubCourseActivity::class.java)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                } else if (!TextUtils.isEmpty(fragment.baseCourseId) && !fragment.baseCourseId.equals("0", ignoreCase = true)
                    && !fragment.baseCourseId.equals("-1", ignoreCase = true)
                ) {
                    kotlin.jvm.internal.f0.openCourse(fragment.activity, fragment.baseCourseId)
                } else {
                    // With neither id usable there is nowhere to go, so the view-all link is
                    // hidden.
                    fragment.binding.viewAllLayout.tvViewAll.visibility = View.GONE
                }
            }
            8 -> {
                val activity: Activity = target as AttachContentActivity
                activity.finish()
            }
            9 -> {
                val activity = target as InviteLinkActivity
                // Goes through the activity's back handling rather than calling finish directly.
                activity.onBackPressed()
            }
            10 -> {
                // EditProfile verify number
                val activity = target as EditProfileActivityKot
                val user = activity.userCacheManager!!.getUserData()
                // Truecaller or the phone form is offered only when the user is missing or
                // unverified and the "number_already_verified" flag is unset.
                if (user == null || !user.isPhoneVerified()) {
                    val preferences = activity.defaultPreferences!!
                    if (!preferences.getBoolean("number_already_verified", false)) {
                        if (activity.truecallerSdk.isUsable) {
                            activity.firebaseAnalytics?.logEvent("Phone_truecaller_view", null)
                            activity.truecallerSdk.getUserProfile(activity)
                            // Return so the phone form is not also opened once Truecaller takes
                            // over.
                            return
                        }
                        activity.startActivityForResult(Intent(activity, PhoneInputActivity::class.java), 8751)
                        return
                    }
                }
                // Verified users, and users with the stored flag, still reach the same phone form
                // with request code 8751.
                activity.startActivityForResult(Intent(activity, PhoneInputActivity::class.java), 8751)
            }
            11 -> {
                // Clicking this view behaves exactly like clicking btnBrowseCourses, whose own
                // listener does the work.
                val activity = target as MyPurchasesActivity
                (activity.binding as ActivityMyPurchasesBinding).btnBrowseCourses.callOnClick()
            }
            else -> {
                val activity = target as NewCompProfileActivity
                // Opens JoinNewCourseActivity with no extras, unlike branch 6, which passes
                // selection flags.
                activity.startActivity(Intent(activity, JoinNewCourseActivity::class.java))
            }
        }
    }
}
