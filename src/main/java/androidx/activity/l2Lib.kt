// Library and older-screen parts of l2.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.activity

import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.activity.HomeActivity
import com.valmerix.adapter.SelectedCoursesAdapter
import com.valmerix.databinding.FragmentPlansPurchaseBinding
import com.valmerix.fragment.CourseSetupFragment
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
            0 -> {
                val pendingHolder = b as ComponentActivity.f
                // The pending runnable runs at most once; its slot is cleared after it runs.
                val nullable = pendingHolder.b
                if (nullable != null) {
                    nullable.run()
                    pendingHolder.b = null
                }
            }
            3 -> {
                Fragment.j(b as Fragment)
            }
            5 -> {
                androidx.work.impl.background.systemalarm.d.b(b as androidx.work.impl.background.systemalarm.d)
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
                val binding: FragmentPlansPurchaseBinding = plansPurchaseFragment.getBinding()
                val scrollTarget = plansPurchaseFragment.getBinding().plansLayout.top + 40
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
                    m.removePref(courseSetupFragment.analytics, "clicked_link")
                }
                val frameLayout = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.g.design_bottom_sheet)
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
