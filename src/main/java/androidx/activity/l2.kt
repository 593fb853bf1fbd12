/*
 * Runs one deferred UI action, chosen by a_4, on the object in b, which each branch casts to the
 * type it needs. The actions include invoking a stored lambda, scrolling the plans screen,
 * enrolling courses, starting a delayed picture resize, expanding a bottom sheet and re-laying out
 * a view. Codes with no branch, such as 0, do nothing.
 */
package androidx.activity

import android.animation.AnimatorSet
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.JoinNewCourseActivity2
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.customViews.CustomProgressDialog
import com.valmerix.databinding.PlansPurchaseBinding
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class l2(@JvmField val b: Any?, @JvmField val a_4: Int) : Runnable {
    override fun run() {
        when (a_4) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val function0 = b as () -> Unit
                function0.invoke()
            }
            4 -> {
                throw NullPointerException()
            }
            6 -> {
                ContentDisplayActivity.runDelayedAction(b as ContentDisplayActivity)
            }
            8 -> {
                val plansPurchaseFragment = b as PlansPurchaseFragment
                val binding: PlansPurchaseBinding = plansPurchaseFragment.getBinding()
                // Scrolls to 40 pixels below the top of the plans layout, so a top of 600 gives
                // 640.
                val scrollTarget = plansPurchaseFragment.getBinding().plansLayout.root.top + 40
                binding.scrollView.smoothScrollTo(0, scrollTarget)

                return
            }
            9 -> {
                // The older course-setup fragment's step, joined to the join-course screen.
                val courseSetupFragment = b as JoinNewCourseActivity2
                courseSetupFragment.enrollCourses("Setting up your courses...")
            }
            12 -> {
                val editProfileActivity = b as EditProfileActivityKot
                // The progress dialog shows first, and the resize runs 1500 ms later on the
                // activity's handler. If the runnable or the handler is null, nothing is posted.
                CustomProgressDialog.show(editProfileActivity, "Resizing Picture")
                val resizeRunnable = editProfileActivity.resizeRunnable
                if (resizeRunnable != null) {
                    val handler = editProfileActivity.handler
                    if (handler != null) {
                        handler.postDelayed(resizeRunnable, 1500L)
                    }
                }
            }
            13 -> {
                val dialog = b as DialogInterface
                // Only a BottomSheetDialog works here. Any other DialogInterface throws
                // ClassCastException.
                val bottomSheetDialog = dialog as BottomSheetDialog
                val frameLayout = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                // The sheet container may be absent, and then the sheet's state is left unchanged.
                if (frameLayout != null) {
                    val behavior = BottomSheetBehavior.from(frameLayout)
                    // The expanded state shows the whole sheet rather than its collapsed height.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
            14 -> {
                (b as View).requestLayout()
            }
        }
    }
}
