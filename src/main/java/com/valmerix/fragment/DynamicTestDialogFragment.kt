package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R
import com.valmerix.databinding.DialogDynamicTestBinding

/**
 * The dynamic-test sheet: the user picks a question count and a level (1 Easy, 2 Medium, 3 Hard) and may
 * turn on test mode; StartTestClickListener starts the test.
 * The null defaults give the no-argument constructor that the system re-creates the sheet with
 * after a rotation; that sheet has no course or chapter ids to start a test with, so it closes.
 */
class DynamicTestDialogFragment(
    @JvmField val chapterId: String? = null,
    @JvmField val subCourseId: String? = null,
    @JvmField val testName: String? = null,
    @JvmField val courseId: String? = null
) : DialogFragment() {
    @JvmField var questionCount = 0
    @JvmField var questionLevel = -1
    lateinit var binding: DialogDynamicTestBinding
    lateinit var analytics: FirebaseAnalytics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogDynamicTestBinding.inflate(inflater, container, false)
        if (savedInstanceState != null) dismissAllowingStateLoss()
        analytics = FirebaseAnalytics.getInstance(requireContext())
        binding.countGroup.setOnCheckedChangeListener { _, id ->
            questionCount = when (id) { R.id.count10 -> 10; R.id.count20 -> 20; R.id.count30 -> 30; else -> 0 }
        }
        binding.levelGroup.setOnCheckedChangeListener { _, id ->
            questionLevel = when (id) { R.id.levelEasy -> 1; R.id.levelMedium -> 2; R.id.levelHard -> 3; else -> -1 }
        }
        binding.testModeOption.setOnClickListener { it.isSelected = !it.isSelected }
        binding.btnStartTest.setOnClickListener(StartTestClickListener(this))
        return binding.root
    }
}
