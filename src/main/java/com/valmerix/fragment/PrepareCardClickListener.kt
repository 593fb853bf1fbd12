package com.valmerix.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valmerix.activity.JoinNewCourseActivity

/**
 * The Learn tab's "update goal" link (mode 0) and add-course card (mode 1): both open the course
 * picker with all courses of the category, as the tab's other add-course entries do.
 */
class PrepareCardClickListener(private val fragment: LearnFragmentNew, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putBoolean("default_selection", false)
        bundle.putBoolean("show_all_courses", true)
        bundle.putBoolean("show_category_courses", true)
        fragment.startActivity(Intent(fragment.activity, JoinNewCourseActivity::class.java).putExtras(bundle))
    }
}
