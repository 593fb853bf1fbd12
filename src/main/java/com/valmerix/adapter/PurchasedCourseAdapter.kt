/*
 * Lists purchased courses as cards, each with an image and a title. The number of rows comes from
 * itemCount, which starts at the list size. It can be changed through setItemCount or
 * displayCount, so a caller can show fewer rows than the list holds. Each bind loads the image
 * through CommonUtil.loadImage and sets the card's clickability.
 */
package com.valmerix.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.R
import com.valmerix.activity.PurchasedCoursesHost
import com.valmerix.datamodels.Course
import com.valmerix.util.CommonUtil

class PurchasedCourseAdapter(
    context: FragmentActivity?,
    host: PurchasedCoursesHost?,
    val purchasedCourses: ArrayList<Course>,
    private val clickable: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context? = context
    /**
     * Read by getItemCount and not refreshed when purchasedCourses changes. It must stay at or
     * below the list size, or binding indexes past the end.
     */
    private var itemCount = purchasedCourses.size

    // Cards only react to taps when clicking is allowed and the device runs Android M or newer
    private fun enableCardClick(cardView: CardView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && clickable) {
            cardView.isClickable = true
            cardView.isEnabled = true
        } else {
            cardView.isClickable = false
            cardView.isEnabled = false
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val listItem = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_view_course_vertical, parent, false)
        return PurchasedCourseViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as PurchasedCourseViewHolder
        // An empty list leaves the holder unbound.
        if (purchasedCourses.size == 0) {
            return
        }

        val course: Course = purchasedCourses[position]
        enableCardClick(holder2.cardView)

        CommonUtil.loadImage(
            context,
            holder2.courseImage,
            course.getImage(),
            course.getImage(),
            "c",
            true
        )

        holder2.title.text = course.getTitle()
    }

    /**
     * Returns itemCount rather than purchasedCourses.size. For example, a list of 10 after
     * setItemCount(3) shows three rows.
     */
    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Callers must notify the adapter themselves after changing the count, because nothing here
     * does.
     */
    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    /** The number of rows shown (as setItemCount sets it). */
    var displayCount: Int
        get() = itemCount
        set(value) = setItemCount(value)

    inner class PurchasedCourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val courseImage: ImageView = view.findViewById(R.id.ivCourseImage)
        val title: TextView = view.findViewById(R.id.tvContentTitle)
        val cardView: CardView = view.findViewById(R.id.mCardView)
    }
}
