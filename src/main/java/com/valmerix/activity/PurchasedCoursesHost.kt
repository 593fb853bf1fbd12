package com.valmerix.activity

/** The screen a PurchasedCourseAdapter is shown on (the plans screen passes an empty one). */
fun interface PurchasedCoursesHost {
    fun onCourseClick(position: Int)
}
