package com.valmerix.fragment

import android.view.View
import androidx.preference.PreferenceManager
import com.valmerix.util.CommonUtil

/**
 * The Learn tab's switch-mode sheet, "change" button (type 1): the saved day/night choice flips
 * (night becomes day, anything else becomes night) and is applied.
 */
class ButtonClickListener(private val fragment: LearnFragmentNew, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.requireActivity()
        val mode = if (CommonUtil.getDarkModeStatus(activity) == "dark_mode_yes") "dark_mode_no" else "dark_mode_yes"
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("dark_mode", mode).apply()
        CommonUtil.applyTheme(activity)
    }
}
