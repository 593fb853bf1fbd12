package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.databinding.FragmentRecommendedCourseBinding

/**
 * The Learn tab header's older course page: its infinity ad header opens the plans (CourseClickListener3 3) for the
 * enrolled category.
 */
class RecommendedCourseFragment : Fragment() {
    lateinit var binding: FragmentRecommendedCourseBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var catId: String? = null
    var catName: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecommendedCourseBinding.inflate(inflater, container, false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        catId = preferences.getString("catId", "0")
        catName = preferences.getString("catName", "")
        return binding.root
    }
}
