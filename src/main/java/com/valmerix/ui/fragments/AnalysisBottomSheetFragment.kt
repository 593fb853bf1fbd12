package com.valmerix.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valmerix.databinding.AnalysisTimeSheetBinding

/**
 * Time filter of the analysis screen: all time (0), yesterday (1), 7 days (2), 30 days (3). The
 * choice is saved as "selctedtime" and posted to the host's filterTimeLiveData.
 */
class AnalysisBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AnalysisTimeSheetBinding.inflate(inflater, container, false)
        listOf(binding.tvAllTime, binding.tvYesterday, binding.tvSevenDays, binding.tvThirtyDays).forEachIndexed { position, option ->
            option.setOnClickListener {
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt("selctedtime", position).apply()
                (activity as? BaseFragActivity)?.filterTimeLiveData?.value = position
                dismiss()
            }
        }
        return binding.root
    }
}
