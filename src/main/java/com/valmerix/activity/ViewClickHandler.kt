/*
 * A single click listener in which kind picks one of nine actions and target is cast to the
 * matching screen, fragment or binding. Kinds 0 to 7 each map to one type, and any other kind
 * treats target as a PaymentSuccessBinding. Most branches delegate to a method on the target, and
 * some first build an intent or log an analytics event.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.valmerix.activity.DocViewerActivity
import com.valmerix.databinding.PaymentSuccessBinding
import com.valmerix.fragment.CoursesForTestFragment
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.util.CommonUtil
import kotlinx.coroutines.launch

class ViewClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Hands both the screen and the clicked view to
            // ContentDisplayActivity.handleViewClick.
            0 -> ContentDisplayActivity.handleViewClick(target as ContentDisplayActivity, view)

            1 -> {
                val self = target as HeaderSingleViewActivity
                // Passes the chapter menu view from the screen's binding to showPopupWindow.
                val pw: TextView = self.binding.tvChapterMenu
                self.showPopupWindow(pw)
            }

            2 -> {
                val self = target as NotificationActivity
                self.handleActionClick()
            }

            3 -> {
                val self = target as DocViewerActivity
                if (!CommonUtil.isNetworkAvailable(self)) {
                    // When offline, neither the unlock work nor the payment screen runs.
                    androidx.appcompat.widget.j.showNoInternet(self)
                } else {
                    // onUnlockOptionClicked runs in the activity's lifecycleScope and is cancelled
                    // if that lifecycle is destroyed. goToPaymentScreen is called right after the
                    // launch without waiting for it to finish.
                    self.lifecycleScope.launch {
                        self.onUnlockOptionClicked()
                    }
                    self.goToPaymentScreen("Content Page Unlock option")
                }
            }

            4 -> {
                val self = target as CoursesForTestFragment
                // The extras set default_selection to false and show_all_courses to true for
                // JoinNewCourseActivity.
                val bundle = Bundle()
                bundle.putBoolean("default_selection", false)
                bundle.putBoolean("show_all_courses", true)
                val intent = Intent(self.activityContext, JoinNewCourseActivity::class.java)
                intent.putExtras(bundle)
                self.startActivity(intent)
            }

            5 -> {
                val self = target as LearnFragmentNew
                self.firebaseAnalytics.logEvent("Sub_courses_viewmore_click", null)
                // The list expands only with an adapter and a non-empty course list; the
                // first click event is logged either way.
                if (self.bannerGridAdapter != null && self.courses.isNotEmpty()) {
                    self.binding.infinitySection.cvViewAll.setVisibility(View.GONE)
                    self.binding.infinitySection.cvViewLesssCourses.setVisibility(View.VISIBLE)
                    // Setting visibleCount to the full list size (for example, 12 for 12 courses)
                    // makes the adapter show every course. The redraw then applies it, while the
                    // view-all card is swapped for the view-less card.
                    self.bannerGridAdapter!!.visibleCount = self.courses.size
                    self.bannerGridAdapter!!.notifyDataSetChanged()
                    self.firebaseAnalytics.logEvent("Sub_view_more_btn", null)
                }
            }

            6 -> {
                val self = target as HomeActivity
                self.openPricingPage("SideBar Check Pricing", "ValmeRix Pricing")
                // The event name is stored on the activity first, and the !! reads back the value
                // assigned on the line before.
                self.eventName = "sb_Pricing_Plans"
                self.homeViewModel.firebaseAnalytics.logEvent(self.eventName!!, null)
            }

            7 -> {
                // The international layout's net banking card: the payment screen's own handler.
                val self = target as PaymentOptionActivity
                // Logs the international-layout event before delegating with the same clicked
                // view.
                self.firebaseAnalytics.logEvent("Sub_intnational_pay_NetBanking_click", null)
                NetBankingClickListener(self).onClick(view)
            }

            else -> {
                // callOnClick runs the continue button's attached listener directly, so this kind
                // repeats whatever that button does.
                val self = target as PaymentSuccessBinding
                (self.btnContinue as Button).callOnClick()
            }
        }
    }
}
