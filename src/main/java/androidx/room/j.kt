/*
 * Implements three unrelated callback interfaces in one class, with a and b holding whatever each
 * callback casts to. The untyped constructor stores its first argument in b and its second in a,
 * while the PlansPurchaseFragment constructor stores them in order. Each callback works only if
 * the object was built with the matching pair. The pairs are: chat adapter and GroupChatActivity
 * for multiple clicks, fragment and options JSON for validation, and bottom sheet dialog and
 * SearchContentFragment for item clicks. With a wrong pairing, the first cast throws
 * ClassCastException.
 */
package androidx.room

import android.util.Log
import android.view.View
import com.valmerix.activity.GroupChatActivity
import com.valmerix.adapter.ChatMessageAdapter
import com.valmerix.callback.ActionCallback
import com.valmerix.callback.ItemClickListener
import com.valmerix.customViews.ProgressDialogHelper
import com.valmerix.fragment.SearchContentFragment
import com.valmerix.activity.PlansPurchaseFragment
import com.razorpay.ValidationListener
import org.json.JSONObject

// Shared listener; which of its callbacks applies depends on the constructor that built it.
class j : ActionCallback, ItemClickListener, ValidationListener {

    @JvmField
    val a: Any

    @JvmField
    val b: Any

    /**
     * The order is swapped here: j(activity, adapter) gives b = activity and a = adapter.
     */
    constructor(first: Any, second: Any) {
        b = first
        a = second
    }

    constructor(fragment: PlansPurchaseFragment, options: JSONObject) {
        a = fragment
        b = options
    }

    override fun onMultipleClicked() {
        val adapter = this.a as ChatMessageAdapter
        val arrayList10 = adapter.mChatMessagesList
        // The size check keeps removeAt(0) from throwing on an empty list, and both lists drop
        // their first entry together.
        if (arrayList10.size > 0) {
            arrayList10.removeAt(0)
            adapter.mChatMessagesListShowingView.removeAt(0)
        }
        (this.b as GroupChatActivity).binding.messagePreview.setVisibility(View.GONE)
        // The adapter is notified only after both removals, so it redraws from the final state.
        adapter.notifyDataChanged()
    }

    override fun onValidationSuccess() {
        Log.e("HellloRzorPay44", "hello success")
        val obj = this.a as PlansPurchaseFragment
        ProgressDialogHelper.show(obj.requireActivity())
        try {
            Log.e("HellloRzorPay44", "hello")
            // The options and methods panels are hidden and the processing view is shown before
            // the options JSON is submitted with the fragment as listener.
            obj.binding.paymentOptionsLayout.container.setVisibility(View.GONE); (obj.binding.paymentMethodsLayout.contentLayout as View).setVisibility(View.GONE)
            obj.requireBinding().processingView.setVisibility(View.VISIBLE)
            obj.razorpay!!.submit(this.b as JSONObject, obj)
        } catch (e: Exception) {
            obj.binding.paymentOptionsLayout.container.setVisibility(View.GONE); (obj.binding.paymentMethodsLayout.contentLayout as View).setVisibility(View.GONE)
            obj.requireBinding().processingView.setVisibility(View.GONE)
            obj.requireBinding().failureView.setVisibility(View.VISIBLE)
            obj.requireBinding().failureActionView.setVisibility(View.VISIBLE)
            Log.e("HellloRzorPay44", "hello")
            Log.e("HellloRzorPay44", "Exception: " + e.message)
        }
    }

    override fun onValidationError(error: Map<String, String>) {
        val obj = this.a as PlansPurchaseFragment
        try {
            Log.e("HellloRzorPay44", "hello" + error)
            obj.binding.paymentOptionsLayout.container.setVisibility(View.GONE); (obj.binding.paymentMethodsLayout.contentLayout as View).setVisibility(View.GONE)
            obj.requireBinding().processingView.setVisibility(View.GONE)
            obj.requireBinding().failureView.setVisibility(View.VISIBLE)
            obj.requireBinding().failureActionView.setVisibility(View.VISIBLE)
            obj.handlePaymentFailure("Transaction Failed")
            // The dialog is dismissed only while the fragment is attached and its activity is
            // neither finishing nor destroyed.
            if (obj.isAdded && !obj.requireActivity().isFinishing && !obj.requireActivity().isDestroyed && ProgressDialogHelper.isShowing()) {
                ProgressDialogHelper.dismiss()
            }
        } catch (e: Exception) {
        }
        // A missing "field" key yields null, which StringBuilder appends as the text null.
        androidx.compose.animation.c.j(
            StringBuilder("Validation failed: ").append(error["field"] as String?).append(' '),
            error["description"] as String?, "com.example"
        )
    }

    override fun onItemClick(position: Int, v: View) {
        val bVar = this.b as SearchContentFragment
        bVar.analytics.logEvent("SearchScr_content_tab_cat_filter_click", null)
        // A null name becomes an empty string, and position must be a valid index into
        // categoryFilterList.
        bVar.savedCatName = bVar.categoryFilterList!![position].getName() ?: ""
        bVar.binding.tvCategoryFilter.setText(bVar.savedCatName)
        // If "All" is chosen in any letter case, the label still shows it, but savedCatName is
        // cleared before searchContent2 runs.
        if (bVar.savedCatName.equals(
                "All",
                ignoreCase = true
            )
        ) {
            bVar.savedCatName = ""
        }
        // The search is started before the bottom sheet held in a is dismissed.
        bVar.searchContent2(bVar.query)
        (this.a as com.google.android.material.bottomsheet.BottomSheetDialog).dismiss()
    }
}
