// Library and older-screen parts of b.kt (one R8-merged class), moved here unchanged: library lambdas with no
// public API (the served library brings its own code) and branches for older screens that have no place in the
// current ones. Kept for reference; this file stays out of the build (listed in excluded-sources.txt).
package androidx.compose.ui.viewinterop

import androidx.appcompat.app.a0
import androidx.room.q
import androidx.work.CoroutineWorker
import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.activity.`SubscriptionPaymentActivity_Depricated$LoadingCallback`
import com.valmerix.activity.UnAttemptedTestCallback
import com.google.android.material.search.j
import com.google.android.material.search.n
import com.google.android.material.sidesheet.SideSheetBehavior
            1 -> {
                val owner = b as q
                throw NullPointerException()
            }
            2 -> {
                val worker = b as CoroutineWorker
                // worker.e.k(null) is called only when that field holds this exact type. Otherwise
                // the branch does nothing.
                if (worker.f_3.a_4 is androidx.work.impl.utils.futures.a.b) {
                    worker.e.k(null)
                }
            }
                val this_ = b as ContentPageActivity_Depricated
                this_.highlightColor = "#00000000"
                    jsonArray = JSONArray(this_.highlightJson)
                this_.webView.loadUrl("javascript:unhightLightR(" + jsonArray + ", '" + this_.highlightColor + "')")
                        val current: a0? = fragment.progressDialog
                val outer = (b as `SubscriptionPaymentActivity_Depricated$LoadingCallback`).`this$0`
                outer.binding.loadingView.setVisibility(View.GONE)
                outer.binding.loadingView.c()
                if (!TextUtils.isEmpty(outer.pendingCode)) {
                    outer.processCode(outer.pendingCode, "")
                    outer.loadPlans()
                }
            }
            8 -> {
                val this_ = b as UnAttemptedTestCallback
                val activity = this_.activity
                activity.loadData(activity.selectedId, activity.currentPage.toString(), false)
            }
            9 -> {
                val this_ = b as n
                val set: AnimatorSet = this_.c(true)
                // The listener is attached before start() so that it observes the whole animation.
                set.addListener(j(this_))
                set.start()
            }
            else -> {
                val tracker = b as SideSheetBehavior.b
                // The flag is cleared before either branch runs, including when tracker.a is
                // called again.
                tracker.b = false
                val behavior = tracker.`this$0`
                val dragHelper: androidx.customview.widget.c? = behavior.i_3
                // While dragHelper.h() returns true, tracker.a is called again with the same
                // value. The state-2 path runs only when there is no helper or h() returns false.
                if (dragHelper != null && dragHelper.h()) {
                    tracker.a(tracker.a)
                } else if (behavior.h == 2) {
                    // 2 is the settling state.
                    behavior.s(tracker.a)
