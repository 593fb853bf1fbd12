/*
 * Runs one of eleven screen-specific click actions chosen by type, with extra and other carrying
 * the two objects that action needs, each cast inside its branch. The branches cover certificate
 * download, calendar day selection, coupon and invite code entry, list click counting, a header
 * animation toggle and opening the payment, category and FAQ screens. Any state lives in the
 * passed objects, such as the day set, the adapter's click count and a boolean holder, not in the
 * listener. A type whose objects do not match the expected classes fails with ClassCastException
 * at click time.
 */
package com.valmerix.Course

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.valmerix.R
import com.valmerix.activity.CategoryCourseActivity
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.FAQActivity
import com.valmerix.adapter.CourseListAdapter3
import com.valmerix.activity.DocViewerActivity
import com.valmerix.databinding.BottomSheetCalendarBinding
import com.valmerix.databinding.DialogApplyInviteBinding
import com.valmerix.activity.HomeActivity
import com.valmerix.leaderboardgroupchat.GroupDetailActivity
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashSet
import kotlin.jvm.internal.Ref

class SwitchClickListener(
    val type: Int,
    val extra: Any,
    val other: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = extra as CourseActivity
                val bottomSheetDialog = other as BottomSheetDialog
                activity.getViewModel().firebaseAnalytics.logEvent(
                    "CourseScr_DwnldCertDialog_Click",
                    null
                )
                // The download request carries the API key, the user's token and the course id,
                // all added to the same builder.
                val builder = CommonParams.Builder()
                builder.add("YOUR_API_KEY", "apiKey")
                builder.add(activity.getViewModel().userProfile?.getToken(), "token")
                val p: CommonParams = androidx.appcompat.view.menu.d.addAndBuild(
                    builder,
                    "CourseId",
                    activity.getViewModel().courseId,
                    builder
                )

                // The download runs on the Default dispatcher in a new scope that is not tied to
                // any lifecycle, so closing the sheet or activity does not cancel it, and the
                // sheet is dismissed without waiting for the download to finish.
                CoroutineScope(Dispatchers.Default).launch {
                    activity.downloadCertificate(p)
                }
                bottomSheetDialog.dismiss()
            }

            1 -> {
                val binding: BottomSheetCalendarBinding = extra as BottomSheetCalendarBinding
                val calenderDays: HashSet<Int> = other as HashSet<Int>
                // Ticking this day while "daily" is ticked first empties the set and unticks
                // daily, so the set ends as {4} instead of every day plus 4. Unticking it removes
                // only 4.
                if (binding.dayFourCheckBox.isChecked() == true) {
                    val dailyCheckBox: CompoundButton = binding.dailyCheckBox
                    if (dailyCheckBox.isChecked() == true) {
                        calenderDays.clear()
                        dailyCheckBox.isChecked = false
                    }
                    calenderDays.add(4)
                } else {
                    calenderDays.remove(4)
                }
            }

            2 -> {
                val activity = extra as SubCourseActivity
                val dialog = other as BottomSheetDialog
                // The payment screen receives the course context plus a fixed source label, and
                // the upgrade event is logged before navigating.
                val bundle = Bundle()
                bundle.putInt("bundleId", activity.bundleId)
                bundle.putString("catName", activity.getViewModel().catName)
                bundle.putString("courseId", activity.getViewModel().courseId)
                bundle.putString("source","Dynamic Test Screen")
                FirebaseAnalytics.getInstance(activity.activityContext).logEvent("PrctRev_atmpt_instr_upgrd",null)
                val intent = Intent(activity.activityContext, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
                dialog.dismiss()
            }
            3 -> {
                val holder = extra as CategoryCourseActivity.CategoryCourseFilterHolder
                val category = other as String
                holder.outer.openCategory(category)
            }
            4 -> {
                ContentDisplayActivity.onBottomSheetViewClick(
                    extra as ContentDisplayActivity,
                    other as BottomSheetDialog, view
                )
            }
            5 -> {
                val activity: PlansPurchaseFragment = extra as PlansPurchaseFragment
                // Java-style trim: strips characters up to and including ' '
                val coupen = (other as EditText).text.toString().trim { it <= ' ' }
                // Input that is empty after trimming, such as "   ", does nothing and leaves the
                // dialog open.
                if (!TextUtils.isEmpty(coupen)) {
                    activity.activeDialog?.dismiss()
                    activity.applyReferralCode(coupen, "0")
                    activity.firebaseAnalytics?.logEvent("Sub_input_have_a_referral_code_apply",null)
                }
            }
            6 -> {
                val adapter = extra as CourseListAdapter3
                // The count is capped at 2: the first click moves it from 0 to 1, the second from
                // 1 to 2, and later clicks leave it at 2. The hint animation is hidden from the
                // second click on.
                if (adapter.clickCount < 2) {
                    adapter.clickCount += 1
                }
                val holder = other as RecyclerView.ViewHolder
                if (adapter.clickCount == 2) {
                    val viewHolder1 = holder as CourseListAdapter3.CourseListViewHolder
                    val binding = viewHolder1.binding
                    if ((binding.lottieView as LottieAnimationView).isAnimating) {
                        (binding.lottieView as LottieAnimationView).cancelAnimation()
                    }
                    (binding.lottieView as LottieAnimationView).visibility = View.GONE
                }
                // The count is saved on every click, so the cap and the hidden hint persist
                // through the shared preferences.
                adapter.preferences.edit().putInt("my_course_list_click_count", adapter.clickCount).apply()
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) for a holder that is
                // no longer bound, and that value is passed through unchanged.
                adapter.listener.onItemClick(holder.getAdapterPosition(), view)
            }
            7 -> {
                val activity=extra as DocViewerActivity
                val isit:Ref.BooleanRef=other as Ref.BooleanRef

                Log.e(activity.TAG,"transiotn=${activity.motionLayout?.currentState}_${isit.element}")
                Log.e(activity.TAG,"transiotn=hh${activity.motionLayout?.startState}_${isit.element}")
                // isit flips on each click. When it is true, the header moves to the end state and
                // the flag becomes false; when it is false, the header moves back to the start
                // state and the flag becomes true. Both paths first select the same start/end
                // transition.
                when(isit.element){
                    true->{
                        activity.motionLayout?.setTransition(R.id.startDocHead,R.id.endDocHead)
                        Log.e(activity.TAG,"transiotn=hh${activity.motionLayout?.startState}_${R.id.endDocHead}")
                        isit.element=false

                        activity.motionLayout?.transitionToEnd()
                    }
                    else->{
                        activity.motionLayout?.setTransition(R.id.startDocHead,R.id.endDocHead)
                        Log.e(activity.TAG,"transiotn=hh${activity.motionLayout?.startState}_${R.id.endDocHead}")
                        isit.element=true

                        activity.motionLayout?.transitionToStart()
                    }
                }
            }
            8 -> {
                val context: Context = extra as HomeActivity
                val dialog = other as BottomSheetDialog
                val intent = Intent(context, FAQActivity::class.java)
                context.startActivity(intent)
                dialog.dismiss()
            }
            9 -> {
                val binding = extra as DialogApplyInviteBinding
                val activity = other as HomeActivity
                val code = (binding.etInviteCode as EditText).text.toString().trim()
                if (!TextUtils.isEmpty(code)) {
                    // The invite code is sent only when a network is available, and empty input is
                    // ignored before this check.
                    if (CommonUtil.isNetworkAvailable(activity)) {
                            activity.applyInviteCode(code, true)
                    } else {
                        androidx.appcompat.widget.j.showNoInternet(activity)
                    }
                }
            }
            else -> {
                // The dialog is dismissed before the activity is told, so onDialogDismissed runs
                // with the dialog already closed.
                val activity = extra as GroupDetailActivity
                (other as Dialog).dismiss()
                activity.onDialogDismissed()
            }
        }
    }
}
