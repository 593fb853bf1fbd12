package com.valmerix.Course.fragments

import androidx.fragment.app.Fragment

/** Base of the course screen's tab fragments. */
open class BaseCourseFragment : Fragment()
