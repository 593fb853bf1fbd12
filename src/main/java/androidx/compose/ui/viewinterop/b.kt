package androidx.compose.ui.viewinterop

import android.animation.AnimatorSet
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.a0
import androidx.room.q
import androidx.work.CoroutineWorker
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.ContentPageActivity_Depricated
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.activity.`SubscriptionPaymentActivity_Depricated$LoadingCallback`
import com.valmerix.activity.UnAttemptedTestCallback
import com.google.android.material.search.j
import com.google.android.material.search.n
import com.google.android.material.sidesheet.SideSheetBehavior
import org.json.JSONArray
import org.json.JSONException

/**
 * The pattern is the same as class a. caseId selects the branch, and target must match that
 * branch's cast or run() throws ClassCastException.
 */
class b(target: Any?, caseId: Int) : Runnable {

    @JvmField
    val a: Int = caseId

    @JvmField
    val b: Any? = target

    override fun run() {
        when (a) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val runnable = b as () -> Unit
                runnable()
            }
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
            3 -> {
                ContentDisplayActivity.runPendingAction(b as ContentDisplayActivity)
            }
            4 -> {
                val this_ = b as ContentPageActivity_Depricated
                // The colour is set to fully transparent ARGB before it is spliced into the
                // script.
                this_.highlightColor = "#00000000"
                var jsonArray: JSONArray? = null
                try {
                    jsonArray = JSONArray(this_.highlightJson)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // If parsing failed, jsonArray is still null, and string concatenation passes the
                // literal text null as the first script argument.
                this_.webView.loadUrl("javascript:unhightLightR(" + jsonArray + ", '" + this_.highlightColor + "')")
            }
            5 -> {
                val this_ = b as DocViewerActivity
                DocViewerActivity.runPendingAction(this_)
            }
            6 -> {
                val fragment = b as PlansPurchaseFragment
                // Value is unused.
                val instanceCount = PlansPurchaseFragment.instanceCount
                // The dialog is touched only while the fragment is attached. A dialog that exists
                // but is not showing keeps its reference.
                if (fragment.isAdded()) {
                    val dialog: Dialog? = fragment.progressDialog
                    if (dialog != null && dialog.isShowing()) {
                        val current: a0? = fragment.progressDialog
                        if (current != null) {
                            current.dismiss()
                        }
                        // The field is cleared so later checks see no dialog.
                        fragment.progressDialog = null
                    }
                }
            }
            7 -> {
                val outer = (b as `SubscriptionPaymentActivity_Depricated$LoadingCallback`).`this$0`
                outer.binding.loadingView.setVisibility(View.GONE)
                outer.binding.loadingView.c()
                // TextUtils.isEmpty treats null and "" alike. Either way, plans are loaded instead
                // of processing a code.
                if (!TextUtils.isEmpty(outer.pendingCode)) {
                    outer.processCode(outer.pendingCode, "")
                } else {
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
                }
            }
        }
    }
}
