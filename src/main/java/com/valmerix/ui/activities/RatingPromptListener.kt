/*
 * Serves two roles, and the type of data depends on the role. As a Play review task listener, data
 * must be a ReviewManager. As an item click listener, data must be a MyPurchaseNew and activity a
 * MyPurchasesActivity. Any other pairing throws ClassCastException.
 */
package com.valmerix.ui.activities

import com.valmerix.activity.MyPurchasesActivity
import android.app.Activity
import android.util.Log
import android.view.View
import com.valmerix.callback.ItemClickListener
import com.valmerix.model.MyPurchaseNew
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.analytics.FirebaseAnalytics

class RatingPromptListener(
    private val activity: Activity,
    private val data: Any
) : ItemClickListener, OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        // The cast runs before the success check, so a wrong data type fails even for a failed
        // task.
        val manager = data as ReviewManager
        if (task.isSuccessful) {
            FirebaseAnalytics.getInstance(activity).logEvent("playstore_rating_Success", null)
            // The task's result is the ReviewInfo that launchReviewFlow needs; the flow's
            // completion listener is empty, so its outcome is ignored.
            val reviewInfo = task.result as ReviewInfo
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { }
        } else {
            FirebaseAnalytics.getInstance(activity).logEvent("playstore_rating_Failed0", null)
            Log.d("Play Store Rating", "Failure")
        }
    }

    override fun onItemClick(position: Int, view: View) {
        val parentActivity = activity as MyPurchasesActivity
        // clickType, selectedPosition and selectedPurchase are set on the activity before
        // openPurchase, which then gets that same purchase.
        parentActivity.clickType = 1
        parentActivity.selectedPosition = position
        parentActivity.selectedPurchase = data as MyPurchaseNew
        parentActivity.openPurchase(position, parentActivity.selectedPurchase)
    }
}
