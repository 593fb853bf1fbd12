/*
 * Routes clicks from several screens through one View.OnClickListener. The type passed to the
 * constructor picks the action, and target and data are untyped values that each branch casts to
 * the classes it expects. If type is paired with the wrong objects, the ClassCastException comes
 * only when the view is clicked. Types 0 to 8 each have their own branch, and every other value
 * starts Google sign-in.
 */
package com.valmerix.activity

import android.animation.AnimatorInflater
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.R
import com.valmerix.adapter.CourseListAdapter2
import com.valmerix.adapter.TopCourseAdapter
import com.valmerix.adapter.PackageCourseAdapter
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.databinding.CourseFormBinding
import com.valmerix.databinding.DocViewerBinding
import com.valmerix.databinding.LayoutLearnAndEarnBinding
import com.valmerix.datamodels.CourseItem
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.util.CommonUtil
import com.valmerix.util.ConnectivityChecker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

/**
 * target is the screen, adapter, fragment or binding acted on. data is the second object that
 * branch needs, such as a dialog, view holder or binding.
 */
class DispatchingClickListener(private val type: Int, private val target: Any, private val data: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> DocViewerActivity.attachInstantAnswerBox(target as DocViewerActivity, data as DocViewerBinding, v!!)
            1 -> {
                val activity = target as GroupChatActivity
                val bottomSheetDialog = data as BottomSheetDialog
                activity.firebaseAnalytics.logEvent("Share_popup1_share", null)
                // The dialog is dismissed only while the activity is alive, but share(0) runs
                // either way, after the analytics event.
                if (!activity.isFinishing && !activity.isDestroyed)
                    bottomSheetDialog.dismiss()
                activity.share(0)
            }
            2 -> {
                val context = target as HomeActivity
                val dialog = data as BottomSheetDialog?
                context.defaultPreferences.edit().putInt("SEVEN_DAY_CHALLENGE_SELECTED_TIME", context.challengeMinutes).apply()
                context.defaultPreferences.edit().putBoolean("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", true).apply()
                if (dialog != null && !context.isFinishing && !context.isDestroyed) {
                    Toast.makeText(context, "Goal set successfully.", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
            }
            3 -> {
                val adapter = target as CourseListAdapter2
                val holder = data as CourseListAdapter2.CourseViewHolder
                // clickCount stops at 2. From 0, the first click makes it 1 and the animation
                // stays. The second makes it 2 and hides the animation. Later clicks leave it at 2
                // and hide it again. The count is saved on every click before the click is passed
                // on with the holder's adapter position.
                if (adapter.clickCount < 2) {
                    adapter.clickCount += 1
                }
                if (adapter.clickCount == 2) {
                    if ((holder.binding.clickAnimation as LottieAnimationView).isAnimating) {
                        (holder.binding.clickAnimation as LottieAnimationView).cancelAnimation()
                    }
                    (holder.binding.clickAnimation as LottieAnimationView).setVisibility(View.GONE)
                }
                adapter.preferences.edit().putInt("my_course_list_click_count", adapter.clickCount).apply()
                adapter.itemClickCallback.onItemClick(holder.getAdapterPosition(), v)
            }
            4 -> {
                val adapter = target as PackageCourseAdapter
                val holder = data as PackageCourseAdapter.CourseViewHolder
                // The course is looked up at click time from the holder's current adapter
                // position, and its id is passed on as a string.
                val topic = adapter.courses[holder.getAdapterPosition()].getCourseId().toString()
                val mContext2 = adapter.activity
                kotlin.jvm.internal.f0.openCourse(mContext2, topic)
                FirebaseAnalytics.getInstance(mContext2).logEvent("PackageScr_courses_click", null)
            }
            5 -> {
                val adapter = target as TopCourseAdapter
                val courseItemWithPosition = data as Ref.ObjectRef<*>
                // The element is read when the click happens, so the CourseItem the ObjectRef
                // holds at that moment is the one opened.
                val courseItem = courseItemWithPosition.element as CourseItem
                kotlin.jvm.internal.f0.openCourse(adapter.context, courseItem.getCourseId())
            }
            6 -> {
                val fragment = target as LearnFragmentNew
                val binding = data as LayoutLearnAndEarnBinding

                // Each icon gets its own animator instance loaded from the same resource. All
                // three start together, but start delays of 0, 600 and 1200 ms make the icons
                // animate one after another.
                val animatorSet1 = AnimatorInflater.loadAnimator(fragment.context,
                    R.anim.anim_share_icons)
                val animatorSet2 = AnimatorInflater.loadAnimator(fragment.context,
                    R.anim.anim_share_icons)
                val animatorSet3 = AnimatorInflater.loadAnimator(fragment.context,
                    R.anim.anim_share_icons)
                animatorSet2.setStartDelay(600)
                animatorSet3.setStartDelay(1200)

                animatorSet1.setTarget(binding.shareIcon1)
                animatorSet2.setTarget(binding.shareIcon2)
                animatorSet3.setTarget(binding.shareIcon3)

                animatorSet1.start()
                animatorSet2.start()
                animatorSet3.start()
            }
            7 -> {
                val activity = target as MyPurchasesActivity
                val bottomSheetDialog = data as BottomSheetDialog
                // Same order as type 1: log, dismiss if the activity is alive, then share to
                // WhatsApp regardless.
                activity.getFirebaseAnalytics().logEvent("Share_popup1_whatsapp", null)
                if (!activity.isFinishing && !activity.isDestroyed)
                    bottomSheetDialog.dismiss()
                CommonUtil.shareAppOnWhatsApp(activity)
            }
            8 -> {
                val ui = target as CourseFormBinding
                val activity = data as Activity
                kotlin.jvm.internal.FeedbackPopupState.chooseStars(1, activity, ui)
            }
            else -> {
                val context = target as Activity
                val mGoogleSignInClient = data as com.google.android.gms.auth.api.signin.GoogleSignInClient
                val intent: Intent

                // checkConnection takes no context, so the activity is stored on
                // ConnectivityChecker first. Without a connection the click does nothing.
                // Otherwise the progress dialog shows before the sign-in intent starts, and the
                // result returns to the activity's onActivityResult with request code 810.
                // Exceptions are only printed.
                ConnectivityChecker.appContext = context
                if (com.valmerix.util.ConnectivityChecker.checkConnection()) {
                    try {
                        ProgressDialogHelper.show(context)
                        intent = mGoogleSignInClient.getSignInIntent()
                        context.startActivityForResult(intent, 810)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }
}
