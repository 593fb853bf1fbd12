package com.valmerix.adapter

import android.app.Activity
import android.widget.ArrayAdapter

/** A list of plain text options (the plans screen's exit and contact-us options). */
class StringListAdapter(activity: Activity, options: List<String>) :
    ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, options)
