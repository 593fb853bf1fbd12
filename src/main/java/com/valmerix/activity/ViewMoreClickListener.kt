package com.valmerix.activity

import android.view.View
import com.valmerix.fragment.AttemptedViewMoreFragment

/** AttemptedViewMoreFragment's "view more" (kind 2): every test of the list is shown and the button goes. */
class ViewMoreClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = target as AttemptedViewMoreFragment
        fragment.adapter.totalCount = fragment.tests.size
        fragment.adapter.notifyDataSetChanged()
        v.visibility = View.GONE
    }
}
