/*
 * Lists the exam categories passed in "CAT_LIST" behind an "All Exams" row, saves the picked
 * position and posts a matching FilterCat to the host before closing. Because "All Exams" sits at
 * row 0, every later row p maps to categories[p - 1].
 */
package com.valmerix.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valmerix.adapter.CourseAdapter3
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.CategoryBottomSheetBinding
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.CourseDictionary
import com.valmerix.model.FilterCat

/**
 * Category filter of the analysis screen: "All Exams" and the categories in "CAT_LIST". The choice
 * (its position, name and id) is saved as "selectedCategory" and posted to the host's
 * filterCategoryLiveData.
 */
class CategoryBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CategoryBottomSheetBinding.inflate(inflater, container, false)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val categories = arguments?.getSerializable("CAT_LIST") as? ArrayList<CourseDictionary.UserCategoriesOfInterest> ?: ArrayList()
        // Row 0 is always "All Exams" with id "0". Without a "CAT_LIST" argument, it is the only
        // row.
        val rows = ArrayList<Course>()
        rows.add(Course("All Exams", "", "0"))
        categories.forEach { rows.add(Course(it.categoryName, "", it.categoryId.toString())) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Offset by the extra row; for example, position 2 reads categories[1].
        binding.recyclerView.adapter = CourseAdapter3(requireContext(), "Analysis", rows, ItemClickCallback { position, _ ->
            val filter = if (position == 0) FilterCat(0, "All Exams", 0)
            else FilterCat(position, categories[position - 1].categoryName, categories[position - 1].categoryId)
            // Only the position is stored, so it points at the same category only while "CAT_LIST"
            // keeps its order.
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt("selectedCategory", position).apply()
            (activity as? BaseFragActivity)?.filterCategoryLiveData?.value = filter
            dismiss()
        })
        // Closing here saves and posts nothing.
        binding.closeButton.setOnClickListener { dismiss() }
        return binding.root
    }
}
