/*
 * Binds each course's image, name (its title when the name is null) and lesson count into a row.
 * Taps go through ClickDispatcher, which is given this adapter and the holder rather than a fixed
 * position. A null course list gives no rows.
 */
package com.valmerix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.activity.ClickDispatcher
import com.valmerix.databinding.ItemCourseRowBinding
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil

/**
 * Course rows of the tests header screen. A tap on a row opens the course (ClickDispatcher 2).
 * showDetail adds the lesson count line.
 */
class CourseListAdapter(
    @JvmField val activity: Activity,
    @JvmField val courseList: ArrayList<Course>?,
    @JvmField val showDetail: Boolean
) : RecyclerView.Adapter<CourseListAdapter.MyViewHolder>() {

    /** Told of a tap by position. */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Starts null and is only ever set from outside; this adapter never calls it itself.
     */
    @JvmField
    var listener: OnItemClickListener? = null

    class MyViewHolder(val binding: ItemCourseRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MyViewHolder(ItemCourseRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val course = courseList!![position]
        CommonUtil.loadImage(activity, holder.binding.ivCourseImage, course.getImage(), course.getFeatureImage(), "c", true)
        holder.binding.tvCourseTitle.text = course.getCourseName() ?: course.getTitle()
        /**
         * showDetail is fixed at construction, so every row shows or hides the lesson line alike;
         * the text below is filled either way.
         */
        holder.binding.tvCourseDetail.visibility = if (showDetail) View.VISIBLE else View.GONE
        holder.binding.tvCourseDetail.text = "${course.getTotalContent()} lessons"
        /**
         * A fresh dispatcher is attached on every bind, replacing the one left from the row's
         * previous course.
         */
        holder.binding.root.setOnClickListener(ClickDispatcher(2, this, holder))
    }

    override fun getItemCount() = courseList?.size ?: 0
}
