/*
 * Routes clicks from several screens through one View.OnClickListener. The constructor pairs a
 * host object with an integer code, and onClick picks a branch by that code, casts the host and
 * works on that host's own members. The branches dismiss dialogs, finish a screen, log analytics
 * events, open the payment screen with category and course extras, or build a flash-card menu
 * popup. The flash-card branch wires its menu items to further listeners built the same way: the
 * same host paired with a code of their own. No state is kept here between clicks; everything read
 * or written lives on the host.
 */
package com.valmerix.Course

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valmerix.R
import com.valmerix.activity.ActivityClickListener2
import com.valmerix.activity.ClickDispatchListener
import com.valmerix.activity.HeaderSingleViewActivity
import com.valmerix.activity.JoinNewCourseActivity2
import com.valmerix.activity.StudyActivity
import com.valmerix.activity.DocViewerActivity
import com.valmerix.databinding.EditProfileDialogBinding
import com.valmerix.databinding.FlashCardBinding
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PaymentOptionActivity
import com.valmerix.activity.UpiPaymentClickListener
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.util.CommonUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Dispatches a click by actionCode, and each code casts target to a different type. Pairing a code
 * with the wrong target throws ClassCastException on the first click, and any unknown code falls
 * through to the MyPurchasesActivity branch.
 */
class ActionClickListener(val target: Any, val actionCode: Int) : View.OnClickListener {
    /**
     * Only code 9 uses v, and it asserts v is non-null there; every other branch ignores the
     * clicked view.
     */
    override fun onClick(v: View?) {
        when (actionCode) {
            // The !! makes this throw NullPointerException if CourseActivity's dialog is null when
            // the click arrives.
            0 -> with(target as CourseActivity) {
                dialog!!.dismiss()
            }
            1 -> with(target as HeaderSingleViewActivity) {
                firebaseAnalytics!!.logEvent("LearnScr_headerDocVid_ftr_viewPlan_click", null)
                // The payment screen receives the header screen's category id and name, bundle id
                // and course id as extras, read from the host at click time.
                val parentAct = Bundle().apply {
                    putString("catId", catId)
                    putString("catName", catName)
                    putInt("bundleId", bundleId)
                    putString("courseId", courseId)
                }
                val paymentActivityIntent = Intent(this@with, PaymentBaseActivity::class.java)
                paymentActivityIntent.putExtras(parentAct)
                startActivity(paymentActivityIntent)
            }
            2 -> with(target as JoinNewCourseActivity2) {
                com.valmerix.customViews.ProgressDialogHelper.show(this, "Setting up your courses...")
            }
            3 -> with(target as StudyActivity) {
                finish()
            }
            4 -> with(target as PaymentBaseActivity) {
                // The same source label is both tracked here and passed as the "source" extra, and
                // courseId is sent as the fixed string "0" rather than a host value.
                CommonUtil.trackPaymentSource(this, "Learn Tab Renew Reminder")
                val bundle = Bundle()
                bundle.putString("catId", catId)
                bundle.putString("catName", catName)
                bundle.putString("courseId", "0")
                bundle.putString("source", "Learn Tab Renew Reminder")
                bundle.putString("ad_text", "Your Plan expires in ")
                val intent = Intent(this, PaymentBaseActivity::class.java)
                intent.putExtras(bundle)
                // The reorder flag is added only when REORDER_TASKS is granted; with it, Android
                // brings an existing PaymentBaseActivity in the task to the front instead of
                // stacking a new copy.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.REORDER_TASKS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
                startActivity(intent)
            }
            5 -> with(target as DocViewerActivity) {
                // With no network, return leaves onClick at once, so neither the payment screen
                // nor the analytics event happens; the event is logged only after
                // goToPaymentScreen is called.
                if (!CommonUtil.isNetworkAvailable(this)) {
                    androidx.appcompat.widget.j.showNoInternet(this)
                    return
                } else {
                    goToPaymentScreen("ValmeRix Pricing Content Tab")
                    mContVModel.firebaseAnalytics.logEvent(
                        "DocScr_btm_infinity_viewplans_click",
                        null
                    )
                }
            }
            // Codes 7 and 8 share the LearnFragmentNew host. No branch exists for 6, so code 6
            // falls to else and casts its target to MyPurchasesActivity.
            7 -> with (target as LearnFragmentNew) {
                exitDialog.dismiss()
            }
            8 -> with(target as LearnFragmentNew) {
                firebaseAnalytics.logEvent(
                    "LearnScr_Watermark_Footer_click",
                    null
                )
            }

            9 -> with(target as PaymentOptionActivity) {
                // The international layout's UPI card: the payment screen's own handler (it logs the click).
                UpiPaymentClickListener(this).onClick(v!!)
            }

            10 -> with (target as PlansPurchaseFragment) {
                purchaseDialog!!.dismiss()
            }

            // Code 11 accepts any Dialog as target, so it is not tied to a particular screen.
            11 ->  with (target as Dialog){ dismiss() }

            12 -> {
                with(target as FlashCardActivityNew) {
                    // The menu is inflated with no parent, so its size comes from the WRAP_CONTENT
                    // values given to the PopupWindow below.
                    val inflater: LayoutInflater =
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val popupView: View =
                        inflater.inflate(R.layout.layout_flashcardmenu, null)
                    val menuSaveLater =
                        popupView.findViewById<View>(R.id.saveToReviseLater) as TextView

                    // In review mode only "view again" is shown, otherwise only "save"; the access
                    // check further down can still hide the save item afterwards.
                    if(flashCardViewModel.isReviewMode) {
                        menuSaveLater.visibility =
                            View.GONE
                        popupView.findViewById<TextView>(R.id.viewAgain).visibility = View.VISIBLE
                    } else {
                        popupView.findViewById<TextView>(R.id.viewAgain).visibility = View.GONE
                        menuSaveLater.visibility = View.VISIBLE
                    }

                    // A saved card shows the saved bookmark icon and label; otherwise the grey
                    // icon and the plain "Save to Revise Later" text are set.
                    if (isSavedToRevise)
                    {
                        firebaseAnalytics.logEvent("FlashCardScr_Save_click", null)
                        menuSaveLater.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_bookmark_saved,
                            0,
                            0,
                            0
                        )
                        menuSaveLater.setText(R.string.saved_to_my_list)
                    }
                    else {
                        var isSaved = false
                        isSavedToRevise = isSaved
                        menuSaveLater.text =
                            "Save to Revise Later"
                        menuSaveLater.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_save_grey,
                            0,
                            0,
                            0
                        )
                    }

                    // subCourseId is preferred; courseId is used only when subCourseId is null.
                    val subjectTags = subCourseId ?: courseId

                    // This runs after the mode check, so lacking access overrides the VISIBLE set
                    // for the save item in non-review mode.
                    if (!CommonUtil.hasAccess(userCacheManager, subjectTags))
                        popupView.findViewById<TextView>(R.id.saveToReviseLater).visibility =
                            View.GONE

                    // Each menu item gets a different listener class with this same host and its
                    // own code: save uses 8, view again uses 11 and report problem uses 12, each
                    // looked up in that listener's own table.
                    popupView.findViewById<TextView>(R.id.saveToReviseLater)
                        .setOnClickListener(
                            ClickDispatchListener(this@with, 8)
                        )

                    popupView.findViewById<TextView>(R.id.viewAgain)
                        .setOnClickListener(
                            CourseClickListener3(
                                this@with,
                                11
                            )
                        )

                    popupView.findViewById<TextView>(R.id.reportProblem)
                        .setOnClickListener(
                            ActivityClickListener2(
                                this@with,
                                12
                            )
                        )
                    // create the popup window
                    popupWindow = PopupWindow(
                        popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    val focusable = true // lets taps outside the popup also dismiss it

                    // Outside-touchable plus focusable, together with the transparent background
                    // set below, let a tap outside close the popup without drawing a visible
                    // frame.
                    popupWindow.isOutsideTouchable = true
                    popupWindow.isFocusable = focusable
                    Log.e("ooooo", "ppp="+(binding as FlashCardBinding).menuButton.y+"__"+(binding as FlashCardBinding).menuButton.x)
                    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    popupWindow.showAtLocation((binding as FlashCardBinding).menuButton, Gravity.NO_GRAVITY, 660,180)
                    popupWindow.showAsDropDown((binding as FlashCardBinding).menuButton)
                }
            }

            // Code 13's target is a view binding, not a screen; performClick runs whatever click
            // listener optionLayout has, as if it had been tapped.
            13 -> with(target as EditProfileDialogBinding){
                (optionLayout as RelativeLayout).performClick()
            }
            else -> with(target as MyPurchasesActivity) {
                // Clicks within 1000 ms of the last accepted one are dropped. Example:
                // lastClickTime 5000, a click at 5800 gives 800 and is ignored; a click at 6200
                // gives 1200, so lastClickTime becomes 6200.
                val now = System.currentTimeMillis()
                if (now - lastClickTime > 1000) {
                    lastClickTime = now
                    // clickCount counts only accepted clicks, and onPurchaseSelected receives the
                    // host's current selectedPosition and selectedPurchasesData.
                    clickCount++
                    onPurchaseSelected(selectedPosition, selectedPurchasesData)
                }
            }
        }

    }

}
