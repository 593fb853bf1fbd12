/*
 * Shows course titles for a package, capped at showLimitedData rows. displayCount and
 * visibleItemCount read and write that same field, so setting any of the three changes the cap.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.ItemPackageCourseBinding
import com.valmerix.datamodels.CoursePackage

/** The courses of a package on the plans screen: one title a row, the first showLimitedData of them. */
class CoursesAdapter(private val activity: Activity, private val courses: List<CoursePackage.Item>) :
    RecyclerView.Adapter<CoursesAdapter.CourseHolder>() {

    class CourseHolder(val binding: ItemPackageCourseBinding) : RecyclerView.ViewHolder(binding.root)

    /** How many courses are shown. */
    var showLimitedData = 0

    var displayCount: Int
        get() = showLimitedData
        set(value) { showLimitedData = value }

    var visibleItemCount: Int
        get() = showLimitedData
        set(value) { showLimitedData = value }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CourseHolder(ItemPackageCourseBinding.inflate(LayoutInflater.from(activity), parent, false))

    /**
     * The cap starts at 0, so the list is empty until one is set. Example: 5 courses with a cap of
     * 3 give 3 rows; a cap of 10 gives 5.
     */
    override fun getItemCount() = minOf(showLimitedData, courses.size)

    override fun onBindViewHolder(holder: CourseHolder, position: Int) {
        holder.binding.tvCourseTitle.text = courses[position].getTitle()
    }
}
