/*
 * Runs one of several actions on the target it holds, chosen by a case number. The cases can call
 * a function, run a pending action on either content activity, clear highlights in the document
 * viewer's web view through a JavaScript call, or dismiss the plans fragment's progress dialog.
 * Another case hides the plans fragment's loading layout and then applies a coupon or fetches
 * plans. Each case casts the target to its own type, so the target and number must match. Numbers
 * not listed do nothing.
 */
package androidx.compose.ui.viewinterop

import android.animation.AnimatorSet
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.activity.DocViewerActivity
import com.valmerix.activity.PlansPurchaseFragment
import org.json.JSONArray
import org.json.JSONException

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
            3 -> {
                ContentDisplayActivity.runPendingAction(b as ContentDisplayActivity)
            }
            4 -> {
                // The older content page's highlight clearing, joined to the document viewer.
                val this_ = b as DocViewerActivity
                val highlightColor = "#00000000"
                var jsonArray: JSONArray? = null
                try {
                    // If parsing fails, jsonArray stays null, and the string concatenation below
                    // passes the text null to the page script.
                    jsonArray = JSONArray(this_.highlightsJson)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                this_.binding.webView.loadUrl("javascript:unhightLightR(" + jsonArray + ", '" + highlightColor + "')")
            }
            5 -> {
                val this_ = b as DocViewerActivity
                DocViewerActivity.runPendingAction(this_)
            }
            6 -> {
                val fragment = b as PlansPurchaseFragment
                // Value is unused.
                val instanceCount = PlansPurchaseFragment.instanceCount
                // The dialog is dismissed only while the fragment is attached and the dialog is
                // showing. The field is then cleared so later code finds no dialog.
                if (fragment.isAdded()) {
                    val dialog: Dialog? = fragment.progressDialog
                    if (dialog != null && dialog.isShowing()) {
                        val current: Dialog? = fragment.progressDialog
                        if (current != null) {
                            current.dismiss()
                        }
                        fragment.progressDialog = null
                    }
                }
            }
            7 -> {
                // The older payment screen's loading callback, joined to the plans fragment.
                val outer = b as PlansPurchaseFragment
                outer.binding.loadingLayout.setVisibility(View.GONE)
                // TextUtils.isEmpty treats both null and empty as empty. A code such as SAVE10 is
                // applied with an empty second argument; otherwise the plans are fetched.
                if (!TextUtils.isEmpty(outer.couponCode)) {
                    outer.applyCoupon(outer.couponCode, "")
                } else {
                    outer.fetchPlans()
                }
            }
        }
    }
}
