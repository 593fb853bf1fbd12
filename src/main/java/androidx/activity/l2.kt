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
import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.activity.HomeActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.adapter.SelectedCoursesAdapter
import com.valmerix.customViews.CustomProgressDialog
import com.valmerix.databinding.FragmentPlansPurchaseBinding
import com.valmerix.fragment.CourseSetupFragment
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.CommonUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Dispatches on a_4; b must have the type its branch casts to. Codes with no branch, such as 2 and
 * 11, reach the else case.
 */
class l2(@JvmField val b: Any?, @JvmField val a_4: Int) : Runnable {
    override fun run() {
        when (a_4) {
            0 -> {
                val pendingHolder = b as ComponentActivity.f
                // The pending runnable runs at most once; its slot is cleared after it runs.
                val nullable = pendingHolder.b
                if (nullable != null) {
                    nullable.run()
                    pendingHolder.b = null
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val function0 = b as () -> Unit
                function0.invoke()
            }
            3 -> {
                Fragment.j(b as Fragment)
            }
            4 -> {
                throw NullPointerException()
            }
            5 -> {
                androidx.work.impl.background.systemalarm.d.b(b as androidx.work.impl.background.systemalarm.d)
            }
            6 -> {
                ContentDisplayActivity.runDelayedAction(b as ContentDisplayActivity)
            }
            7 -> {
                val contentPageActivity = b as ContentPageActivity_Depricated
                // The delay flag is set before the disabled check, so it holds in both outcomes.
                contentPageActivity.floatingAdDelayElapsed = true
                if (contentPageActivity.floatingAdDisabled) {
                    contentPageActivity.floatingAdView.visibility = View.GONE
                } else {
                    contentPageActivity.floatingAdView.visibility = View.VISIBLE
                    // t or p logs the document event, c or v logs the video event, and other types
                    // log nothing.
                    if (contentPageActivity.contentType.equals("t", ignoreCase = true) || contentPageActivity.contentType.equals("p", ignoreCase = true)) {
                        contentPageActivity.firebaseAnalytics.logEvent("DocScr_unlock_all_floating_ad_view", null)
                    } else if (contentPageActivity.contentType.equals("c", ignoreCase = true) || contentPageActivity.contentType.equals("v", ignoreCase = true)) {
                        contentPageActivity.firebaseAnalytics.logEvent("VidScr_bottom_floating_act_ad_view", null)
                    }
                }
            }
            8 -> {
                val plansPurchaseFragment = b as PlansPurchaseFragment
                val binding: FragmentPlansPurchaseBinding = plansPurchaseFragment.getBinding()
                // Scroll target is 40 px below the plans layout top; a top of 600 scrolls to 640.
                val scrollTarget = plansPurchaseFragment.getBinding().plansLayout.top + 40
                binding.scrollView.smoothScrollTo(0, scrollTarget)

                return
            }
            9 -> {
                val courseSetupFragment = b as CourseSetupFragment
                courseSetupFragment.showLoadingMessage("Setting up your courses...")
            }
            10 -> {
                val resolver = b as CourseSetupFragment.SetupResponseResolver

                // Dismisses only when the dialog is showing.
                if (CustomProgressDialog.isShowing()) {
                    CustomProgressDialog.dismiss()
                }

                // The selected count is reset before leaving setup.
                SelectedCoursesAdapter.setSelectedCount(0)

                val courseSetupFragment = resolver.`this$0`
                // activity!! throws if the fragment is already detached. The current activity
                // finishes before HomeActivity starts.
                courseSetupFragment.activity!!.finish()

                val intent = Intent(courseSetupFragment.activity, HomeActivity::class.java)
                // new task, clear task and clear top
                intent.flags = 335577088
                courseSetupFragment.startActivity(intent)

                // A deep link is opened and logged only when it is non-empty.
                if (!TextUtils.isEmpty(courseSetupFragment.deepLink)) {
                    val parse = Uri.parse(courseSetupFragment.deepLink)
                    CommonUtil.openDeepLink(parse, courseSetupFragment.activity, "Explore Course")
                    m.j(courseSetupFragment.analytics, "clicked_link")
                }
            }
            12 -> {
                val editProfileActivity = b as EditProfileActivityKot
                // The progress dialog appears before the resize runnable is posted.
                CustomProgressDialog.show(editProfileActivity, "Resizing Picture")
                val resizeRunnable = editProfileActivity.resizeRunnable
                if (resizeRunnable != null) {
                    val handler = editProfileActivity.handler
                    if (handler != null) {
                        // Resizing starts 1500 ms later, and only when both the runnable and the
                        // handler exist.
                        handler.postDelayed(resizeRunnable, 1500L)
                    }
                }
            }
            13 -> {
                val dialog = b as DialogInterface
                val bottomSheetDialog = dialog as BottomSheetDialog
                // If the sheet frame is not found, the behaviour is left unchanged.
                val frameLayout = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.g.design_bottom_sheet)
                if (frameLayout != null) {
                    val behavior = BottomSheetBehavior.from(frameLayout)
                    behavior.setState(3)
                }
            }
            14 -> {
                (b as View).requestLayout()
            }
            15 -> {
                val searchAnimator = b as com.google.android.material.search.n
                val contentView = searchAnimator.c
                // The content starts shifted down by its own height before the animator runs; for
                // example, height 800 gives translationY 800.
                contentView.translationY = contentView.height.toFloat()
                val animatorSet: AnimatorSet = searchAnimator.g(true)
                animatorSet.addListener(com.google.android.material.search.l(searchAnimator))
                animatorSet.start()
            }
            16 -> {
                FirebaseInstallations.b(b as FirebaseInstallations)
            }
            17 -> {
                FirebaseMessaging.h(b as FirebaseMessaging)
            }
            else -> {
                (b as com.truecaller.android.sdk.clients.callbacks.d).d(true)
            }
        }
    }
}
