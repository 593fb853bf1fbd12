package com.valmerix.fragment

import androidx.fragment.app.Fragment

/** Base of the test result fragments. */
open class BaseResultFragment : Fragment()
