package com.valmerix.adapter

import android.content.Context
import android.widget.ArrayAdapter

/** The topic filter of QuizSolutionFragment: one row per topic name; selectedIndex is the topic picked. */
class TopicSpinnerAdapter(context: Context?, private val topics: ArrayList<String>, private val showCount: Boolean) :
    ArrayAdapter<String>(context!!, android.R.layout.simple_spinner_dropdown_item, topics) {
    var selectedIndex = 0
}
