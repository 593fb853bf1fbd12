/*
 * Reacts to radio button changes in one of two places, chosen by kind. On the sign-up activity it
 * hides the soft keyboard, then lets the activity handle the new selection. In the time filter
 * dialog it maps the checked button to an index from 0 to 3, reports it to the dialog's listener,
 * saves it under "selctedtime" and closes the dialog. On API 23 and above it saves through
 * PrefsHelper; below that, through the dialog's own SharedPreferences.
 */
package com.valmerix.signin_signup.ui

import android.os.Build
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.RadioGroup
import com.valmerix.R
import com.valmerix.activity.NewSignUpActivity
import com.valmerix.sharedpref.PrefsHelper
import com.valmerix.ui.fragments.TimeFilterDialog

/** Radio-group listener shared by the sign-up screen ([kind] 0) and the time filter dialog. */
class RadioGroupListener(private val target: Any, private val kind: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                val activity = target as NewSignUpActivity
                // The keyboard is hidden only when a view holds focus, because the window token
                // comes from that view; the activity callback runs either way.
                if (activity.currentFocus != null) {
                    val systemService = activity.getSystemService("input_method") as InputMethodManager?
                    if (systemService != null) {
                        systemService.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
                    }
                }
                activity.onRadioSelectionChanged()
            }
            else -> {
                // Any kind other than 0 takes this branch, so target must be a TimeFilterDialog or
                // the cast throws.
                val dialog = target as TimeFilterDialog
                Log.d("radioGroup", "onStart: --radioGroup--$checkedId")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        if (checkedId == R.id.radio_all_time) {
                            dialog.activityListener.onTimeFilterSelected(0)
                            PrefsHelper.putInt(0, "selctedtime")
                        } else if (checkedId == R.id.radio_yesterday) {
                            dialog.activityListener.onTimeFilterSelected(1)
                            PrefsHelper.putInt(1, "selctedtime")
                        } else if (checkedId == R.id.radio_7days) {
                            dialog.activityListener.onTimeFilterSelected(2)
                            PrefsHelper.putInt(2, "selctedtime")
                        } else if (checkedId == R.id.radio_30days) {
                            dialog.activityListener.onTimeFilterSelected(3)
                            PrefsHelper.putInt(3, "selctedtime")
                        } else {
                            // An unknown id resets the saved filter to 0 but does not notify the
                            // listener.
                            PrefsHelper.putInt(0, "selctedtime")
                        }
                    } catch (e: Exception) {
                        // Errors from the listener or PrefsHelper are only printed, so the dialog
                        // still closes.
                        e.printStackTrace()
                    }
                } else if (checkedId == R.id.radio_all_time) {
                    dialog.activityListener.onTimeFilterSelected(0)
                    // If sharedPreferences is null the write is skipped without notice, although
                    // the listener has already been told.
                    dialog.sharedPreferences?.edit()?.putInt("selctedtime", 0)?.apply()
                } else if (checkedId == R.id.radio_yesterday) {
                    dialog.activityListener.onTimeFilterSelected(1)
                    dialog.sharedPreferences?.edit()?.putInt("selctedtime", 1)?.apply()
                } else if (checkedId == R.id.radio_7days) {
                    dialog.activityListener.onTimeFilterSelected(2)
                    dialog.sharedPreferences?.edit()?.putInt("selctedtime", 2)?.apply()
                } else if (checkedId == R.id.radio_30days) {
                    dialog.activityListener.onTimeFilterSelected(3)
                    dialog.sharedPreferences?.edit()?.putInt("selctedtime", 3)?.apply()
                } else {
                    dialog.sharedPreferences?.edit()?.putInt("selctedtime", 0)?.apply()
                }
                // Runs after both branches; below API 23, an exception from the listener
                // propagates and skips this call.
                dialog.dismiss()
            }
        }
    }
}
