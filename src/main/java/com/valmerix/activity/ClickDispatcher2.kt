/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor pairs a target
 * object with caseId, and onClick casts target to the type that case expects before acting on it.
 * Several branches log an analytics event, then dismiss a dialog or popup, start an activity or
 * payment flow, or share content. The listener keeps no state of its own. Branches read and write
 * fields on the target screen, so those fields must be set before the click arrives.
 */
package com.valmerix.activity

import android.app.UiModeManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.valmerix.R
import com.valmerix.databinding.DarkModeDialogBinding
import com.valmerix.databinding.ActivityMyPurchasesBinding
import com.valmerix.fragment.ContentFragment
import com.valmerix.Course.CourseActivity
import com.valmerix.home.ThemeModeListener
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.PlansPurchaseFragment
import com.valmerix.retrofit2.CommonParams
import com.valmerix.ui.FlashCardActivityNew
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.activity.MyPurchasesActivity
import com.valmerix.ui.activities.NewCompProfileActivity
import com.valmerix.util.AnalyticsLogger
import com.valmerix.util.CommonUtil
import com.facebook.login.DeviceAuthDialog
import com.stripe.android.paymentsheet.ui.PrimaryButton
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * One listener serves many screens. caseId picks the branch, and target must be the type that
 * branch casts to, or the click throws ClassCastException. Any other caseId (cases 3 and 11 were dropped: nothing creates them) falls
 * through to the final branch.
 */
class ClickDispatcher2(
    @JvmField val target: Any,
    @JvmField val caseId: Int
) : View.OnClickListener {
    /**
     * Only case 1 uses the clicked view; every other branch ignores it and works only from target.
     */
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val askActivity = target as AskValmerixAi
                // The !! throws NullPointerException if the activity has not set firebaseAnalytics
                // before the click.
                val firebaseAnalytics = askActivity.firebaseAnalytics!!
                // The share text is shareMessage with its HTML markup turned into plain text, so
                // tags in the stored message never reach the share target.
                AnalyticsLogger.share(
                    3,
                    askActivity,
                    firebaseAnalytics,
                    CommonUtil.fromHtml(askActivity.shareMessage)
                        .toString()
                )
            }
            1 -> {
                ContentDisplayActivity.handleViewClick(target as ContentDisplayActivity, view)
            }
            2 -> {
                val fragment = target as CourseActivity
                // shareDialog must be non-null here or the !! throws; it is dismissed before any
                // share work starts.
                fragment.shareDialog!!.dismiss()
                val requireActivity = fragment
                CommonUtil.logShareEvent(
                    requireActivity,
                    "Course Screen Normal Share"
                )
                // The share type is set before either path below, so it is in place whether a link
                // is generated or an existing one is shared.
                fragment.setShareType(1)
                // TextUtils.isEmpty treats null and "" alike: with no shareLink a new link is
                // requested, otherwise the existing link is shared directly.
                if (TextUtils.isEmpty(
                        fragment.shareLink
                    )
                ) {
                    fragment.generateShareLink(
                        0,
                        16,
                        true
                    )
                }
                else {
                    fragment.shareCourse(
                        0,
                        fragment.shareLink
                    )
                }
            }
            4 -> {
                // The popup sits inside a Kotlin Ref.ObjectRef, and element is read at click time,
                // so a popup assigned to the ref after this listener was built is still the one
                // dismissed.
                val popupRef = target as Ref.ObjectRef<*>
                (popupRef.element as PopupWindow).dismiss()
            }
            5 -> {
                val activity = target as HomeActivity
                activity.eventName = "sb_Night_Mode"
                activity.firebaseAnalytics.logEvent(
                    activity.eventName!!,
                    null
                )
                val dialogBinding = DarkModeDialogBinding.inflate(activity.layoutInflater)
                // Pre-checks the radio button that matches the stored preference; any other value
                // leaves the buttons as the layout defines them.
                when (CommonUtil.getDarkModePreference(activity)) {
                    "dark_mode_system" -> {
                        (dialogBinding.rbSystemDefault as RadioButton).isChecked = true
                    }
                    "dark_mode_no" -> {
                        (dialogBinding.rbLightMode as RadioButton).isChecked = true
                    }
                    "dark_mode_yes" -> {
                        (dialogBinding.rbDarkMode as RadioButton).isChecked = true
                    }
                    else -> {}
                }
                // The change listener is attached only after the pre-check above, so setting
                // isChecked there does not fire a theme change.
                val themeModeListener = ThemeModeListener(
                    activity,
                    activity.getSystemService(
                        "uimode"
                    ) as UiModeManager
                )
                (dialogBinding.rgThemeMode as RadioGroup).setOnCheckedChangeListener(
                    themeModeListener
                )
                val builder = AlertDialog.Builder(
                    activity
                )
                builder.setView(dialogBinding.rgRoot as RadioGroup)
                // The new dialog replaces any earlier one in the activity field, and the show and
                // window calls below read it back from there.
                activity.darkModeDialog = builder.create()
                try {
                    // The dialog is shown only while the activity is alive. Any exception in this
                    // block is swallowed, and the view event below is then not logged.
                    if (!activity.isFinishing &&
                        !activity.isDestroyed
                    ) {
                        activity.darkModeDialog?.show()
                        if (activity.darkModeDialog?.window != null) {
                            // ColorDrawable(0) is fully transparent in ARGB, and the InsetDrawable
                            // pulls it in by 20 pixels on every side, so the dialog content sits
                            // inside a transparent margin.
                            val colorDrawable =
                                ColorDrawable(0)
                            val insetDrawable =
                                InsetDrawable(
                                    colorDrawable,
                                    (20).toInt()
                                )
                            activity.darkModeDialog?.window!!
                                .setBackgroundDrawable(
                                    insetDrawable
                                )
                        }
                        activity.firebaseAnalytics.logEvent(
                            "App_dark_mode_view",
                            null
                        )
                    }
                }
                catch (_: Exception) {
                }
            }
            6 -> {
                val fragment = target as PlansPurchaseFragment
                // planBottomSheet must be non-null or the !! throws; the sheet is dismissed before
                // the payment starts.
                val dialog = fragment.planBottomSheet!!
                dialog.dismiss()
                // Both payment fields are set before startGPayPayment runs, and the analytics
                // bundle below reads paymentOption after the call.
                fragment.paymentOptionId = 3
                fragment.paymentOption = "Google pay"
                fragment.startGPayPayment()
                val bundle = Bundle()
                bundle.putString(
                    "OptionName",
                    fragment.paymentOption
                )
                fragment.firebaseAnalytics!!.logEvent(
                    "Sub_FailPop_Option1",
                    bundle
                )
            }
            7 -> {
                val activity = target as FlashCardActivityNew
                // The close event is logged before finish so it is sent while the activity is
                // still running.
                activity.getAnalytics().logEvent(
                    "FlashCard_close_click",
                    null
                )
                activity.finish()
            }
            8 -> {
                val activity = target as EditProfileActivityKot
                // When phone verification is disabled the click does nothing. Truecaller's OAuth
                // flow is offered only when the cached user is missing or unverified,
                // number_already_verified is false and the client reports the flow usable. Every
                // other path opens PhoneInputActivity for a result with request code 8751.
                if (!CommonUtil.isPhoneVerificationDisabled(
                        activity
                    )
                ) {
                    // userCacheManager and, below, sharedPreferences must be non-null or the !!
                    // throws.
                    val user = activity.userCacheManager!!.getUser()
                    if (user == null || !user.isPhoneVerified()) {
                        val preferences = activity.sharedPreferences!!
                        if (!preferences.getBoolean(
                                "number_already_verified",
                                false
                            )
                        ) {
                            if (activity.getTruecallerClient().isOAuthFlowUsable) {
                                val firebaseAnalytics = activity.firebaseAnalytics
                                // Unlike the other branches, analytics is null-checked here; the
                                // Truecaller request goes ahead whether or not the event is
                                // logged.
                                if (firebaseAnalytics != null) {
                                    firebaseAnalytics.logEvent(
                                        "Phone_truecaller_view",
                                        null
                                    )
                                }
                                activity
                                    .getTruecallerClient()
                                    .getAuthorizationCode(
                                        activity
                                    )
                            }
                            else {
                                activity.startActivityForResult(
                                    Intent(
                                        activity,
                                        PhoneInputActivity::class.java
                                    ),
                                    8751
                                )
                            }
                        }
                        else {
                            activity.startActivityForResult(
                                Intent(
                                    activity,
                                    PhoneInputActivity::class.java
                                ), 8751
                            )
                        }
                    }
                    else {
                        activity.startActivityForResult(
                            Intent(
                                activity,
                                PhoneInputActivity::class.java
                            ), 8751
                        )
                    }
                }
            }
            9 -> {
                val activity = target as MyPurchasesActivity
                // When offline, nothing below runs: no event is logged and no screen opens.
                if (!CommonUtil.isNetworkAvailable(activity)) {
                    androidx.appcompat.widget.j.showNoInternet(activity)
                }
                else {
                    val firebaseAnalytics = activity.firebaseAnalytics
                    firebaseAnalytics.logEvent(
                        "More_Rewards_LearnEarn",
                        null
                    )
                    // The header title picks the destination: when it equals the
                    // your_valmerix_money string, PaymentBaseActivity opens, otherwise a
                    // ContentFragment is shown under the tag ReferEarn.
                    if ((activity.getBinding() as ActivityMyPurchasesBinding).headerLayout.tvTitle.text.equals(
                            activity.getString(
                                R.string.your_valmerix_money
                            )
                        )
                    ) {
                        val bundle = Bundle()
                        // catId and catName fall back to "0" when they are missing from
                        // preferences, and courseId is always "0".
                        bundle.putString(
                            "catId",
                            activity.sharedPreferences!!.getString(
                                "catId",
                                "0"
                            )
                        )
                        bundle.putString(
                            "catName",
                            activity.sharedPreferences!!.getString(
                                "catName",
                                "0"
                            )
                        )
                        bundle.putString(
                            "courseId",
                            "0"
                        )
                        val intent = Intent(
                            activity,
                            PaymentBaseActivity::class.java
                        )
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                    else {
                        ContentFragment().show(
                            activity.supportFragmentManager,
                            "ReferEarn"
                        )
                    }
                }
            }
            10 -> {
                val activity = target as NewCompProfileActivity
                // When profileDialog is null, the click does nothing.
                val dialog = activity.profileDialog
                dialog?.dismiss()
            }
            12 -> {
                // Facebook's own cancel-button lambda: onCancel() is protected, so it is reached
                // by reflection.
                DeviceAuthDialog::class.java.getDeclaredMethod("onCancel").apply { isAccessible = true }.invoke(target)
            }
            else -> {
                (target as PrimaryButton.b).b.invoke()
            }
        }
    }
}
