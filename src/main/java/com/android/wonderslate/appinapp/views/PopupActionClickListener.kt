/*
 * Handles clicks for several popups through one listener: mPurpose picks a branch, and each branch
 * casts firstObj and secondObj to the types it needs, so a mismatched pair throws
 * ClassCastException on the click. The branches cover a week-day picker, closing a payment dialog,
 * resetting reader text size, a home screen ad, a redirect to the store and opening purchase
 * details.
 */
package com.android.wonderslate.appinapp.views

import android.app.Dialog
import android.os.Handler
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.compose.animation.G
import com.android.wonderslate.appinapp.data.remote.ApiConstants
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.DocViewerActivity
import com.valmerix.databinding.BottomSheetCalendarBinding
import com.valmerix.databinding.DefaultFontDialogBinding
import com.valmerix.databinding.InfyAdBinding
import com.valmerix.activity.HomeActivity
import com.valmerix.home.HomeDelayedTask
import com.valmerix.model.MyPurchaseNew
import com.valmerix.activity.MyPurchasesActivity
import java.util.HashSet

class PopupActionClickListener(
    @JvmField val mPurpose: Int,
    @JvmField val firstObj: Any?,
    @JvmField val secondObj: Any?
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (mPurpose) {
            1 -> {
                val btmSheetBinding = firstObj as BottomSheetCalendarBinding
                val calenderDays = secondObj as HashSet<Int?>
                // Checking all days puts every day 1 to 7 into the caller's shared set and
                // unchecks the single-day boxes, so only the all-days box stays checked.
                if (btmSheetBinding.checkAllDays.isChecked) {
                    calenderDays.add(1)
                    calenderDays.add(2)
                    calenderDays.add(3)
                    calenderDays.add(4)
                    calenderDays.add(5)
                    calenderDays.add(6)
                    calenderDays.add(7)
                    btmSheetBinding.checkMonday.isChecked = false
                    btmSheetBinding.checkTuesday.isChecked = false
                    btmSheetBinding.checkWednesday.isChecked = false
                    btmSheetBinding.checkThursday.isChecked = false
                    btmSheetBinding.checkFriday.isChecked = false
                    btmSheetBinding.checkSaturday.isChecked = false
                    btmSheetBinding.checkSunday.isChecked = false
                } else {
                    // Unchecking all days removes every entry from the set, not just the seven
                    // added above.
                    calenderDays.clear()
                }
            }
            2 -> {
                val activity = firstObj as PaymentBaseActivity
                // The dialog is touched only while its activity is alive, and is dismissed only if
                // it is showing.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val dialog = secondObj as Dialog?
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }
            4 -> {
                val activity = firstObj as DocViewerActivity
                val dialogBinding = secondObj as DefaultFontDialogBinding
                // Resets the size to 100 percent, with the seek bar at 1 and reader mode 1;
                // applyReaderSettings runs last so it reads these new values.
                activity.textSizePercent = 100
                dialogBinding.tvTextSize.text = "(Default)"
                (dialogBinding.seekBarTextSize as SeekBar).progress = 1
                activity.readerMode = 1
                activity.mContVModel.firebaseAnalytics.logEvent("DocScr_txt_size_reset", null)
                activity.applyReaderSettings()
            }
            5 -> {
                val activity = firstObj as HomeActivity
                val infyAd3 = secondObj as InfyAdBinding
                activity.onAdClick("Home Screen Bottom Ad", (infyAd3.tvAdTitle as TextView).text.toString())
                // The delayed task runs 1000 ms later on the looper of the thread that created the
                // Handler, while the flag below is set right away, before that task runs.
                Handler().postDelayed(HomeDelayedTask(activity, 0), 1000L)
                activity.isBottomAdClicked = true
                G.f(activity, "LearnTab_bottom_floating_activity_click", null)
            }
            0 -> {
                // `this$0` is the AIAActivity enclosing the DialogHelper; the store URL is loaded
                // in its webView just before the activity is finished.
                val activity = (firstObj as AIAActivity.DialogHelper).`this$0`
                Toast.makeText(activity, "Redirecting to Ebooks Store...", Toast.LENGTH_SHORT).show()
                activity.webView.loadUrl(ApiConstants.BASE_URL + "appinapp/store")
                (secondObj as Dialog).dismiss()
                activity.finish()
            }
            else -> {
                val activity = firstObj as MyPurchasesActivity
                val myPurchaseNew = secondObj as MyPurchaseNew
                MyPurchasesActivity.openPurchaseDetails(activity, 0, myPurchaseNew.id, myPurchaseNew.name, "Multiple Courses")
            }
        }
    }

}
