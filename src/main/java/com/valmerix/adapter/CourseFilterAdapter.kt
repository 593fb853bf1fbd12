package com.valmerix.adapter

import android.content.Context
import android.widget.ArrayAdapter
import com.valmerix.R

/** Course names of the profile analysis's course filter; selectedPosition is the chosen course. */
class CourseFilterAdapter(context: Context, names: List<String>, val singleChoice: Boolean) :
    ArrayAdapter<String>(context, R.layout.item_text_checked, names) {
    @JvmField var selectedPosition = 0
}
