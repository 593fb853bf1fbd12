package com.valmerix.home

import android.app.UiModeManager
import android.widget.RadioGroup
import androidx.preference.PreferenceManager
import com.valmerix.R
import com.valmerix.activity.HomeActivity
import com.valmerix.util.CommonUtil

/**
 * The day/night choice of the home screen's night-mode dialog: the choice is saved as the app's
 * dark-mode setting ("dark_mode_system", "dark_mode_no" or "dark_mode_yes"), applied, and the
 * dialog closes.
 */
class ThemeModeListener(private val activity: HomeActivity, private val uiModeManager: UiModeManager) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val mode = when (checkedId) {
            R.id.rbDarkMode -> "dark_mode_yes"
            R.id.rbLightMode -> "dark_mode_no"
            else -> "dark_mode_system"
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("dark_mode", mode).apply()
        activity.darkModeDialog?.dismiss()
        CommonUtil.applyTheme(activity)
    }
}
