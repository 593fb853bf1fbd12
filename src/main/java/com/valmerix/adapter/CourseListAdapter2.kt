package com.valmerix.adapter

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.Course.ActionClickListener2
import com.valmerix.activity.DispatchingClickListener
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ItemMyCourseBinding
import com.valmerix.databinding.ItemMyCourseGridBinding
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil

/**
 * The Learn tab's "My courses": rows (list mode) or tiles (after switchToGrid), in courseIds order.
 * Taps reach itemClickCallback by position. The row's tap hint animation stops for good after the
 * second tap; the count is kept in "my_course_list_click_count".
 */
class CourseListAdapter2(
    @JvmField val activity: Activity,
    @JvmField val courseMap: LinkedHashMap<String, Course>,
    @JvmField val courseIds: ArrayList<String>,
    @JvmField val itemClickCallback: ItemClickCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val context: Context = activity
    @JvmField val itemClickListener: ItemClickCallback = itemClickCallback
    @JvmField val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
    @JvmField var clickCount: Int = preferences.getInt("my_course_list_click_count", 0)
    /** Rows shown; the screen sets it to the loaded count. */
    var visibleCount: Int = courseIds.size
    /** The category chip the list is filtered by ("all" when none). */
    var selectedCategory: String = "all"
    private var grid = false

    class CourseViewHolder(val binding: ItemMyCourseBinding) : RecyclerView.ViewHolder(binding.root)
    class ViewHolder(val binding: ItemMyCourseGridBinding) : RecyclerView.ViewHolder(binding.root) {
        @JvmField val container: View = binding.container
    }

    fun switchToGrid() {
        grid = true
    }

    /** Flips between the list and the 3-column grid (the screen's grid/list toggle). */
    fun refresh() {
        grid = !grid
    }

    fun switchToList() {
        grid = false
    }

    override fun getItemViewType(position: Int) = if (grid) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) ViewHolder(ItemMyCourseGridBinding.inflate(inflater, parent, false))
        else CourseViewHolder(ItemMyCourseBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val course = courseMap[courseIds[position]] ?: return
        val name = course.getCourseName() ?: course.getTitle()
        if (holder is ViewHolder) {
            CommonUtil.loadImage(activity, holder.binding.ivCourseImage, course.getImage(), course.getFeatureImage(), "c", true)
            holder.binding.tvCourseTitle.text = name
            holder.container.setOnClickListener(ActionClickListener2(5, this, holder))
        } else if (holder is CourseViewHolder) {
            CommonUtil.loadImage(activity, holder.binding.ivCourseImage, course.getImage(), course.getFeatureImage(), "c", true)
            holder.binding.tvCourseTitle.text = name
            holder.binding.clickAnimation.visibility = if (position == 0 && clickCount < 2) View.VISIBLE else View.GONE
            holder.binding.root.setOnClickListener(DispatchingClickListener(3, this, holder))
        }
    }

    override fun getItemCount() = minOf(visibleCount, courseIds.size)
}
