package com.valmerix.fragment

import androidx.fragment.app.Fragment

/**
 * A list of an educator's popular courses (AllCourse items). Only its click handler is in the tree
 * (ItemClickHandler kind 0, "TeacherProfile_Courses"): a tap opens allCourses[position].
 */
class PopularFragment : Fragment() {
    @JvmField val allCourses = ArrayList<Any>()
}
