/*
 * Implements several task and view callbacks in one class, and each one casts source to the type
 * it needs: PhoneInputActivity for phone validity, LearnFragment for scrolling, Activity for task
 * failure, a one-argument function for task success and a TaskCompletionSource for continuation.
 * An instance therefore serves only the callbacks that match what it was built with, and any other
 * callback throws ClassCastException. The scroll handler does most of the work. It logs
 * scroll-depth milestones and section views to Firebase Analytics once each, using boolean flags
 * kept on the fragment so that repeated scrolling does not log them again.
 */
package com.valmerix.activity

import android.app.Activity
import android.graphics.Rect
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.valmerix.R
import com.valmerix.fragment.LearnFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.internal.common.Utils
import com.hbb20.CountryCodePicker

class LearnScreenCallbacks(val source : Any) : CountryCodePicker.PhoneNumberValidityChangeListener,
    NestedScrollView.OnScrollChangeListener, com.google.android.gms.tasks.OnFailureListener, com.google.android.gms.tasks.OnSuccessListener<Any?>,
    com.facebook.internal.f0.a, Continuation<Any?, Any?> {

    /**
     * Restyles the action button with white_black text on a blue background when the number is
     * valid, and white_only text on grey otherwise; binding must already be set, or the !! throws.
     */
    override fun onValidityChanged(isValidNumber: Boolean) {
        val activity = source as PhoneInputActivity
        if(isValidNumber){
            activity.binding!!.actionButton.setTextColor(ContextCompat.getColor(activity, R.color.white_black))
            activity.binding!!.actionButton.setBackgroundResource(R.drawable.btn_common_rounded_corner_blue_4)
        }else {
            activity.binding!!.actionButton.setTextColor(ContextCompat.getColor(activity, R.color.white_only))
            activity.binding!!.actionButton.setBackgroundResource(R.drawable.btn_common_rounded_corner_grey_4)
        }
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val fragment = source as LearnFragment
        val position = scrollY.toDouble()
        // Example: scrollY 600 with a 2000 px scroll range gives 30, which falls in the 25 band. Each
        // milestone logs once, guarded by its flag. Because of the else-if chain, a single jump
        // from below 25 to 60 logs only the 50 event.
        val percentage = position / (v.getChildAt(0).height - v.height) * 100

        if (percentage >= 25.0 && percentage < 50.0 && !fragment.reached25) {
            fragment.analytics!!.logEvent("Learn_Screen_25_Scroll", null)
            fragment.reached25 = true
        } else if(percentage >= 50.0 && percentage < 100.0 && !fragment.reached50) {
            fragment.analytics!!.logEvent("Learn_Screen_50_Scroll", null)
            fragment.reached50 = true
        } else if (percentage == 100.0 && !fragment.reached100) {
            fragment.analytics!!.logEvent("Learn_Screen_100_Scroll", null)
            fragment.reached100 = true
        }

        // getLocalVisibleRect writes each view's own visible area into this Rect, replacing the
        // hit rect, and returns whether any part is on screen; the checks below use only that
        // boolean.
        val getVisibleRect = Rect()
        fragment.binding.scrollView.getHitRect(getVisibleRect)
        // Every section check below follows the same rule: it logs on the first scroll where the
        // section is partly visible, and after that the fragment flag blocks repeats.
        if (fragment.binding.connectLayout.root.getLocalVisibleRect(getVisibleRect) && !fragment.connectBlockViewed) {
            fragment.connectBlockViewed = true
            fragment.analytics!!.logEvent("Learn_Cnct_block_view", null)
        }

        if (fragment.binding.recentViewedLayout.getLocalVisibleRect(getVisibleRect) && !fragment.recentViewedVisible) {
            fragment.recentViewedVisible = true
            fragment.analytics!!.logEvent("Learn_Screen_RecentViewed_Visibl", null)
        }

        if ((fragment.binding.scheduleCallLayout.container as ConstraintLayout).getLocalVisibleRect(getVisibleRect) && !fragment.scheduleCallPopupViewed) {
            fragment.scheduleCallPopupViewed = true
            fragment.analytics!!.logEvent("Sub_scheduleCall_popup_view", null)
        }

        if (fragment.binding.watermarkFooter.footerView.getLocalVisibleRect(getVisibleRect) && !fragment.watermarkFooterViewed) {
            fragment.analytics!!.logEvent("LearnScr_Watermark_Footer", null)
            fragment.watermarkFooterViewed = true
        }

        if (fragment.binding.websitePromo.container.getLocalVisibleRect(getVisibleRect) && !fragment.websitePromoViewed) {
            fragment.analytics!!.logEvent("LearnScr_website_pr_view", null)
            fragment.websitePromoViewed = true
        }

        if (fragment.binding.myCourseLayout.getLocalVisibleRect(getVisibleRect) && !fragment.myCourseViewed) {
            fragment.myCourseViewed = true
            fragment.analytics!!.logEvent("Learn_Screen_MyCourse_Visible", null)
        }

        // inviteFriendView is nullable on the fragment, and this check throws if it is still null
        // when a scroll event arrives.
        if (fragment.inviteFriendView!!.getLocalVisibleRect(getVisibleRect) && !fragment.inviteFriendViewed) {
            fragment.inviteFriendViewed = true
            fragment.analytics!!.logEvent("LearnScr_invite_friend_view", null)
        }

        if (fragment.binding.streaksLayout.getLocalVisibleRect(getVisibleRect) && !fragment.streaksViewed) {
            fragment.streaksViewed = true
            fragment.analytics!!.logEvent("LearnScr_streaks_view", null)
        }

        if ((fragment.binding.streakProgress.streakCard as CardView).getLocalVisibleRect(getVisibleRect) && !fragment.streakProgressViewed) {
            fragment.streakProgressViewed = true
            fragment.analytics!!.logEvent("LearnScr_streak_progress_view", null)
        }

        if (fragment.binding.otherOptionsLayout.getLocalVisibleRect(getVisibleRect) && !fragment.otherOptionsViewed) {
            fragment.otherOptionsViewed = true
            fragment.analytics!!.logEvent("LearnScr_other_options_view", null)
        }

        if ((fragment.binding.emoneyLayout.emoneyCard as CardView).getLocalVisibleRect(getVisibleRect) && !fragment.emoneyViewed) {
            fragment.analytics!!.logEvent("LearnScr_Emoney_view", null)
            fragment.emoneyViewed = true
        }

        if (fragment.binding.improveWeakness.container.getLocalVisibleRect(getVisibleRect) && !fragment.improveWeaknessViewed) {
            fragment.analytics!!.logEvent("LearnScr_improve_weakness_view", null)
            fragment.improveWeaknessViewed = true
        }
    }

    /**
     * Logs a fixed failure event; the exception itself is not recorded.
     */
    override fun onFailure(exception: Exception) {
        val activity = source as Activity
        FirebaseAnalytics.getInstance(activity).logEvent("playstore_rating_Failed1", null)
    }

    /**
     * Forwards the task result to source, invoked as a function; a source that is not a Function1
     * throws ClassCastException here.
     */
    override fun onSuccess(result: Any?) {
        val f=source as (Any?)->Unit
        f(result)
    }

    /**
     * Passes source, cast to a TaskCompletionSource, together with the finished task to Utils.a
     * and returns its result.
     */
    override fun then(task: Task<Any?>): Any?{
        return Utils.a(source as TaskCompletionSource<Any?>,task)
    }

}
