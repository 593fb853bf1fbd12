/*
 * Binds course image and name into rows and shows the tap hint only on the first row while the
 * stored click count is below two. Each row's click listener gets this adapter and its holder
 * rather than a fixed position.
 */
package com.valmerix.adapter

import android.app.Activity
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.SwitchClickListener
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemCourseListBinding
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil

/**
 * Course rows with a tap hint animation on the first row. Taps go to listener by position
 * (SwitchClickListener 6), which stops the hint after the second tap ("my_course_list_click_count").
 */
class CourseListAdapter3(
    @JvmField val activity: Activity,
    @JvmField val courses: List<Course>,
    @JvmField val listener: ItemClickCallback
) : RecyclerView.Adapter<CourseListAdapter3.CourseListViewHolder>() {

    @JvmField val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
    /**
     * Read from preferences once, here. The first row's hint follows this field, so a new stored
     * count shows only after the field is updated and the row is bound again.
     */
    @JvmField var clickCount: Int = preferences.getInt("my_course_list_click_count", 0)

    class CourseListViewHolder(val binding: ItemCourseListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CourseListViewHolder(ItemCourseListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CourseListViewHolder, position: Int) {
        val course = courses[position]
        CommonUtil.loadImage(activity, holder.binding.ivCourseImage, course.getImage(), course.getFeatureImage(), "c", true)
        holder.binding.tvCourseTitle.text = course.getCourseName() ?: course.getTitle()
        // Example: clickCount 0 or 1 shows the hint on row 0, while 2 or more hides it; other rows
        // never show it.
        holder.binding.lottieView.visibility = if (position == 0 && clickCount < 2) View.VISIBLE else View.GONE
        holder.binding.root.setOnClickListener(SwitchClickListener(6, this, holder))
    }

    override fun getItemCount() = courses.size
}
