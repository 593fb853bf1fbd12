/*
 * Routes a click to one of several screen-specific actions chosen by actionId, casting target to
 * the type each branch expects. Branches open the expiry picker on the payment-cards screen,
 * dismiss dialogs and screens, apply a referral offer, forward the positive choice of a common
 * dialog, build the overflow menu of another user's profile, and toggle a card-brand popup. The
 * else branch catches every id not listed, so any id other than 0 to 6 treats target as a
 * CardBrandView.
 */
package com.valmerix

import android.app.Dialog
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ListPopupWindow
import androidx.appcompat.widget.PopupMenu
import com.valmerix.activity.ScheduleCallBackActivity
import com.valmerix.commondialog.CommonDialog2
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.ui.activities.NewCompProfileActivity
import com.stripe.android.view.CardBrandView

// One shared click listener; actionId selects which screen's handler runs on target.
public class SwitchClickListener(
    val target: Any,
    val actionId: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        val t = target
        when (actionId) {
            0 -> {
                val activity = t as PaymentCardsActivity
                val datePicker = activity.payuWidget
                // The picker is shown only when it is not already added, so a repeat tap while it
                // is open does nothing; its x1 field is set before show.
                if (!datePicker.isAdded) {
                    datePicker.x1 = activity.resultCallbackHelper
                    datePicker.show(activity.supportFragmentManager, "DatePicker")
                }
            }
            1 -> {
                val activity = t as ScheduleCallBackActivity
                // The dialog is dismissed before the activity finishes.
                activity.dialog.dismiss()
                activity.finish()
            }
            2 -> {
                // The plans screen's referral offer dialog (rule 5: the old payment screen's role).
                val paymentActivity = t as com.valmerix.activity.PlansPurchaseFragment
                Log.d("SubscriptionPaymentActivity_Depricated", "success: .referralCode....00000")
                // The referral code is applied first, then the offer dialog is dismissed if
                // present.
                paymentActivity.onReferralCodeApplied()
                paymentActivity.offerDialog?.dismiss()
            }
            3 -> {
                val commonDialog = t as CommonDialog2
                // The positive callback runs before dismissal, matching the order of the negative
                // branch in MultiActionClickListener.
                commonDialog.listener.onPositiveClick()
                commonDialog.dialog.dismiss()
            }
            4 -> { (t as Dialog).dismiss() }
            5 -> { AnalysisFragNewKot.handleQuizReportClick(t as AnalysisFragNewKot, view) }
            6 -> {
                val activity = t as NewCompProfileActivity
                activity.firebaseAnalytics.logEvent("OtherProfile_three_dot_click", null)
                val popupMenu = PopupMenu(activity, view)
                val menuInflater = popupMenu.menuInflater
                val menu = popupMenu.menu
                menuInflater.inflate(R.menu.menu_profile, menu)
                val blockItem: MenuItem = menu.findItem(R.id.action_block)
                val followItem: MenuItem = menu.findItem(R.id.action_follow)
                activity.userCacheManager.getCachedUser()
                // The follow item's title copies the current text of the profile's follow label,
                // so it shows whatever follow state the screen displays.
                val followValue = activity.binding.tvFollow.text.toString()
                Log.d("followValue", followValue)
                followItem.title = followValue
                // canBlock is compared with true, so both false and null give the unblock title.
                if (activity.canBlock == true) {
                    blockItem.setTitle(R.string.block)
                } else {
                    blockItem.setTitle(R.string.unblock)
                }
                // Taps on the popup's items go to the profile's menu-item listener.
                popupMenu.setOnMenuItemClickListener(androidx.compose.ui.graphics.ProfileOverflowMenuListener(activity))
                activity.invalidateOptionsMenu()
                popupMenu.show()
            }
            else -> {
                val cardBrandView = t as CardBrandView
                // The popup works as a toggle: a tap hides it when it is showing and shows it
                // otherwise.
                val showing = cardBrandView.c_3.isShowing
                val popup: ListPopupWindow = cardBrandView.c_3
                if (showing) {
                    popup.dismiss()
                } else {
                    popup.show()
                }
            }
        }
    }
}
