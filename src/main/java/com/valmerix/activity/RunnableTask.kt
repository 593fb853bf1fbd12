/*
 * A single Runnable in which kind selects one of six actions and target is cast to the type that
 * action needs. Kinds 0 and 3 restore a home screen after connectivity returns, 1 rechecks a
 * payment, 2 shows document content, 4 expands a bottom sheet, and any other kind passes target to
 * a FirebaseMessaging call. A target that does not match its kind throws ClassCastException on
 * run.
 */
package com.valmerix.activity

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.valmerix.activity.DocViewerActivity
import com.valmerix.contentLearn.model.ContentDetails
import com.valmerix.databinding.ToolbarHomeBinding
import com.valmerix.databinding.ToolbarHomeOldBinding
import com.valmerix.home.HomeRunnable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.messaging.FirebaseMessaging

class RunnableTask(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // Kinds 0 and 3 follow the same sequence: reload data, refresh the header, hide the
            // offline banner, then post a follow-up runnable 3000 ms later.
            0 -> {
                val self = target as HomeActivity_Depriicated.ConnectivityReceiver
                val outer = self.outer
                outer.reloadData()
                outer.refreshHeader()
                (outer.binding.toolbarLayout as ToolbarHomeOldBinding).offlineBanner.setVisibility(View.GONE)
                // Handler() with no argument posts to the looper of the thread running this task,
                // whereas kind 3 names the main looper explicitly.
                android.os.Handler().postDelayed(
                    androidx.fragment.app.j(self, 3),
                    3000L
                )
            }

            1 -> {
                val self = target as PaymentCheckRunnable
                // Passes the stored order id, the payment amount converted to a string, and false.
                self.paymentActivity.verifyPayment(
                    self.paymentActivity.orderId,
                    self.paymentActivity.paymentData.amount.toString(),
                    false
                )
            }

            2 -> {
                val self = target as DocViewerActivity
                // The !! throws if the content LiveData holds no value yet.
                self.showContent(self.mContVModel.contentDetails.value!! as ContentDetails)
            }

            3 -> {
                val self = target as HomeActivity
                self.reloadData()
                self.refreshHeader()
                (self.binding!!.toolbarLayout as ToolbarHomeBinding).offlineBanner.setVisibility(View.GONE)
                android.os.Handler(Looper.getMainLooper()).postDelayed(
                    HomeRunnable(self, 1),
                    3000L
                )
            }

            4 -> {
                val self = target as DialogInterface
                // design_bottom_sheet is the Material frame that holds the sheet's content. When
                // it is not found, layout is null and the state is left unchanged.
                val layout = (self as BottomSheetDialog)
                    .findViewById<FrameLayout>(
                        com.google.android.material.R.id.design_bottom_sheet
                    )
                if (layout != null) {
                    val behavior = BottomSheetBehavior.from(layout)
                    // Forcing STATE_EXPANDED opens the sheet fully instead of leaving it at its
                    // peek height.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }

            else -> {
                // Any kind outside 0 to 4 lands here, so target must then be a FirebaseMessaging.
                val self = target as FirebaseMessaging
                FirebaseMessaging.b(self)
            }
        }
    }
}
