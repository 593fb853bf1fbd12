/*
 * Serves as one shared click handler for many screens: the integer mode picks which type the
 * untyped context is cast to and what the click does there. Modes 0 to 10 each expect one specific
 * type, and every other mode falls through to the flash card screen, so a mismatched context and
 * mode throws ClassCastException only when clicked. Some modes forward to another handler or
 * dismiss a dialog; others toggle list filters, start payment or class-change screens, and log
 * analytics events.
 */
package com.valmerix.Course

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.ChangeAddRemoveClassActivity
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.ErrorActivity
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.BottomSheetBinding2
import com.valmerix.databinding.EmptyViewBinding
import com.valmerix.databinding.FlashCardBinding
import com.valmerix.fragment.TestFragment
import com.valmerix.fragment.VideoFragment
import com.valmerix.activity.HomeActivity
import com.valmerix.leaderboardgroupchat.AttachContentActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.util.CommonUtil

class CourseClickListener3(
    val context: Any,
    private val mode: Int
) : View.OnClickListener {
     /**
      * The mode is fixed at construction, so an instance always runs the same branch; view is used
      * only by modes 1 and 9, and mode 9 requires it to be non-null.
      */
     override fun onClick(view: View?) {
        when (mode) {
            // Nothing happens when the activity has no active dialog.
            0 -> (context as CourseActivity).activeDialog?.dismiss()
            1 -> ContentDisplayActivity.onActionClick(context as ContentDisplayActivity, view)
            2 -> (context as ErrorActivity).binding.tvTryAgain.performClick() // the retry button's own handler
            3 -> (context as com.valmerix.fragment.RecentTestsFragment).apply { // the Learn tab header's course/test page
                // The click source is recorded before the payment screen starts; courseId is
                // always "0" here, and the header's ad text is copied into the extras.
                CommonUtil.setClickSource(activity, "LearnTab Header Course old")

                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", catName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Header Course")
                bundle.putString("ad_text_old", binding.headerAd.tvAdText.text.toString())

                val intent = Intent(activity, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                // Reorder-to-front is set only when REORDER_TASKS is granted, so a running payment
                // screen is brought forward instead of a new one being stacked; otherwise a normal
                // start is used. activity must be non-null at this point.
                if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
                startActivity(intent)

                // The analytics event is logged after startActivity, with the ad text in its own
                // bundle under a differently cased key.
                val bundle2 = Bundle()
                android.support.v4.media.session.h.putTextInBundle(binding.headerAd.tvAdText, bundle2, "Ad_Text_old")
                firebaseAnalytics.logEvent("LearnScr_headerCourseScr_Infinity_Ad_c_o", bundle2)
            }
            4 -> (context as TestFragment).apply {
                // Attempted toggles: the first click selects it, clears Not attempted and filters
                // the adapter with "1"; a second click clears both, restores the full testList,
                // shows the list and hides the empty state.
                if (!binding.tvAttempted.isSelected) {
                    binding.tvAttempted.isSelected = true
                    binding.tvNotAttempted.isSelected = false
                    firebaseAnalytics.logEvent("SubCourse_test_fltr_atmpt_click", null)
                    com.valmerix.adapter.SubCourseTestAdapter.TestAttemptFilter(testAdapter).filter("1")
                } else {
                    binding.tvAttempted.isSelected = false
                    binding.tvNotAttempted.isSelected = false
                    testAdapter.updateList(testList)
                    (binding.rvTests as RecyclerView).visibility = View.VISIBLE
                    ((binding.emptyState as com.valmerix.databinding.EmptyStateBinding).llEmpty as LinearLayout).visibility = View.GONE
                }
            }
            5 -> (context as VideoFragment).apply {
                // Not viewed toggles the same way, filtering contentAdapter with "0" through the
                // same filter class and restoring contentItems on deselect; both must be set
                // before this click.
                if (!binding.tvNotViewed.isSelected) {
                    binding.tvViewed.isSelected = false
                    binding.tvNotViewed.isSelected = true
                    analytics.logEvent("SubCourse_vid_fltr_notViewed_click", null)
                    com.valmerix.adapter.SubCourseTestAdapter.TestAttemptFilter(contentAdapter!!).filter("0")
                } else {
                    binding.tvViewed.isSelected = false
                    binding.tvNotViewed.isSelected = false
                    contentAdapter!!.updateList(contentItems!!)
                    binding.recyclerView.visibility = View.VISIBLE
                    ((binding.emptyView as EmptyViewBinding).llEmpty as LinearLayout).visibility = View.GONE
                }
            }
            // Forwards to the bottom sheet's primary button, running whatever listener it has.
            6 -> (context as BottomSheetBinding2).primaryButton.callOnClick()
            7 -> (context as HomeActivity).apply {
                if (CommonUtil.isNetworkConnected(this)) {
                    // The first event name depends on the enrolled category name: one containing
                    // "Class" or "class" gives the class variant, any other non-empty name the
                    // exam variant, and an empty or null name the combined one; "Class 10" gives
                    // sb_Change_your_Class.
                    if (!TextUtils.isEmpty(homeViewModel().catNameEnrolled)) {
                        if (homeViewModel().catNameEnrolled!!.contains("Class") || homeViewModel().catNameEnrolled!!.contains("class")) {
                            androidx.compose.animation.G.f(this, "sb_Change_your_Class", null)
                        } else {
                            androidx.compose.animation.G.f(this, "sb_Change_your_Exam", null)
                        }
                    } else {
                        androidx.compose.animation.G.f(this, "sb_Change_your_Exam_Class", null)
                    }
                    // Whichever branch ran above, eventName is then set to the combined name and
                    // logged to Firebase before the class-change screen opens.
                    eventName = "sb_Change_your_Exam_Class"
                    homeViewModel().firebaseAnalytics.logEvent(eventName!!, null)
                    startActivity(Intent(this, ChangeAddRemoveClassActivity::class.java))
                } else {
                    androidx.appcompat.widget.j.showNoInternet(this)
                }
            }
            8 -> (context as AttachContentActivity).finish()
            9 -> {
                // PayPal on the payment screen: its own handler.
                com.valmerix.activity.PayPalClickListener(context as PaymentOptionActivity).onClick(view!!)
            }
            // The dialog is dismissed only while the fragment is attached and its activity is
            // neither finishing nor destroyed.
            10 -> (context as PlansPurchaseFragment).apply {
                if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                    cancelDialog?.dismiss()
                }
            }
            else -> (context as FlashCardActivityNew).apply {
                // The pager returns to the first card before resetCards runs, and the restart
                // event is logged last.
                restartDialog().dismiss()
                (binding() as FlashCardBinding).viewPager.currentItem = 0
                resetCards()
                analytics().logEvent("FlashCard_restart_btn_click", null)
            }
        }
    }


}
