package com.valmerix.ui.fragments

import android.content.SharedPreferences
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The time filter sheet (all time / yesterday / 7 days / 30 days); its radio group reports to activityListener. */
open class TimeFilterDialog : BottomSheetDialogFragment() {
    /** Told the chosen filter: 0 all time, 1 yesterday, 2 last 7 days, 3 last 30 days. */
    fun interface TimeFilterListener {
        fun onTimeFilterSelected(filter: Int)
    }

    lateinit var activityListener: TimeFilterListener
    var sharedPreferences: SharedPreferences? = null
}
