/*
 * Handles clicks for eight actions chosen by the constructor's action code, casting target and
 * payload to the objects each branch requires. Action 0 removes the current course's scheduled
 * reminder. It rebuilds the broadcast PendingIntent keyed by the numeric course id, drops that id
 * from the stored schedule map, shows a custom toast and cancels the alarm. The other branches
 * finish a screen with a result, forward adapter row clicks, switch the viewer to dark theme, open
 * payment from the learn tab, pick a 15-minute challenge, or open a purchase's details.
 */
package com.valmerix.Course

import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.valmerix.activity.RecommendedDocActivity
import com.valmerix.adapter.CategoryAdapter
import com.valmerix.adapter.PillAdapter
import com.valmerix.activity.DocViewerActivity
import com.valmerix.databinding.ChallengeTimeSheetBinding
import com.valmerix.databinding.DeletedToastBinding
import com.valmerix.databinding.PerMonthPricingBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.activity.HomeActivity
import com.valmerix.model.MyPurchaseNew
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

class CourseSheetClickListener(
    val action: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as CourseActivity
                val dialog = payload as BottomSheetDialog
                // "alarm" is the value of Context.ALARM_SERVICE.
                val alarmManager = activity.getSystemService("alarm") as AlarmManager
                val intent = Intent(activity, MyNotificationPublisher::class.java)
                // 201326592 = FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
                val broadcast = PendingIntent.getBroadcast(
                    activity,
                    Integer.parseInt(activity.courseViewModel.courseId),
                    intent,
                    201326592
                )
                val courseId = Integer.parseInt(activity.courseViewModel.courseId)
                val scheduled = activity.getScheduledCourseMap()
                // If the id is absent the map is unchanged, yet it is still saved below.
                scheduled.remove(courseId)
                // commit() writes synchronously, so the preference already holds the reduced map
                // when the alarm is cancelled.
                activity.courseViewModel.defaultPreferences.edit()
                    .putString("course_scheduled_id", Gson().toJson(scheduled))
                    .commit()
                val binding = DeletedToastBinding.inflate(activity.layoutInflater)
                val toast = Toast(activity)
                // 55 = Gravity.TOP | Gravity.FILL_HORIZONTAL
                toast.setGravity(55, 0, 80)
                toast.duration = 1
                toast.view = binding.toastLayout
                toast.show()
                alarmManager.cancel(broadcast)
                // cancel() rather than dismiss() also runs any cancel listener set on the sheet.
                dialog.cancel()
            }

            1 -> {
                val activity = target as RecommendedDocActivity
                (payload as Dialog).dismiss()
                activity.setResult(-1)
                activity.finish()
                // Called right after finish(), overridePendingTransition(0, 0) suppresses the
                // closing animation.
                activity.overridePendingTransition(0, 0)
            }

            // The position is read at click time, so it reflects any moves since the row was
            // bound.
            2 -> (target as CategoryAdapter).listener.onItemClick((payload as CategoryAdapter.ViewHolder).getAdapterPosition(), v)

            3 -> (target as PillAdapter).listener.onItemClick((payload as PillAdapter.ViewHolder).getAdapterPosition(), v)

            4 -> {
                val activity = target as DocViewerActivity
                val dialog = payload as BottomSheetDialog
                // The mode is read before being overwritten, so the sheet closes only if dark mode
                // was already selected. Otherwise it stays open while the theme changes.
                if (activity.themeMode == 2) {
                    dialog.dismiss()
                }
                activity.themeMode = 2
                activity.mContVModel.firebaseAnalytics.logEvent("DocScr_frmt_dark", null)
                activity.applyTheme()
            }

            5 -> {
                val fragment = target as LearnFragmentNew
                val binding = payload as PerMonthPricingBinding
                if (!androidx.activity.result.e.isOnline(fragment, "requireActivity(...)", CommonUtil.Companion)) {
                    val activity = fragment.requireActivity()
                    androidx.appcompat.widget.j.showNoInternet(activity)
                } else {
                    // The payment screen receives the enrolled category, a course id of "0" and a
                    // fixed source string for the learn-tab pricing entry.
                    val params = Bundle()
                    params.putString("catId", fragment.learnViewModel.catIdEnrolled)
                    params.putString("catName", fragment.learnViewModel.catNameEnrolled)
                    params.putString("courseId", "0")
                    params.putString("source", "ValmeRix Pricing Learn Tab")
                    val intent = Intent(fragment.activity, PaymentBaseActivity::class.java)
                    intent.putExtras(params)
                    fragment.startActivity(intent)
                    // The price is passed exactly as the text shown in the binding, after the
                    // payment screen has been started.
                    fragment.onPricingSelected(binding.tvPrice.text.toString())
                    fragment.learnViewModel.firebaseAnalytics
                        .logEvent("Learn_PerMonthPricing_click", null)
                }
            }

            6 -> {
                val activity = target as HomeActivity
                val binding = payload as ChallengeTimeSheetBinding
                activity.homeViewModel.firebaseAnalytics.logEvent("Popup_7D_Chllnge_15min_click", null)
                // All three options are set, not just the 15-minute one, so only the 15-minute
                // layout and radio button appear chosen whatever was picked before.
                activity.challengeMinutes = 15
                binding.layout5Min.isSelected = false
                binding.layout10Min.isSelected = false
                binding.layout15Min.isSelected = true
                binding.rb5Min.isChecked = false
                binding.rb10Min.isChecked = false
                binding.rb15Min.isChecked = true
            }

            else -> {
                val activity = target as MyPurchasesActivity
                val purchase = payload as MyPurchaseNew
                val id = purchase.id
                val name = purchase.name
                // Only the first purchase record's id is used. !! and [0] throw if the data is
                // null or empty.
                val purchases = purchase.purchasesData!!
                MyPurchasesActivity.openPurchaseDetails(activity, 0, id, name, purchases[0].purchaseId)
            }
        }
    }
}
