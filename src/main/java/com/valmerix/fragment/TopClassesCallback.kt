package com.valmerix.fragment

import android.app.Activity
import android.view.View
import com.valmerix.datamodels.Course
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

/**
 * Fills the Store tab's top courses. The first five show until "view more" is tapped; the shimmer
 * goes once the answer (or an error) is in.
 */
class TopClassesCallback(
    private val fragment: PartnerFragment,
    activity: Activity?,
    params: String
) : ResponseResolver<ArrayList<Course>>(activity, "TopClasses", params) {

    override fun success(courses: ArrayList<Course>) {
        if (!fragment.isAdded) return
        fragment.binding.lrShimmer.visibility = View.GONE
        fragment.topCourses.clear()
        fragment.topCourses.addAll(courses)
        val more = courses.size > 5
        fragment.topCoursesAdapter.displayCount = if (more) 5 else -1
        fragment.binding.cvViewMore1.visibility = if (more) View.VISIBLE else View.GONE
        fragment.topCoursesAdapter.notifyDataSetChanged()
    }

    override fun onError(error: APIError) {
        if (fragment.isAdded) fragment.binding.lrShimmer.visibility = View.GONE
    }
}
