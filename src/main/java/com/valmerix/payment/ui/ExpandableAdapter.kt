/*
 * Backs an ExpandableListView from a mutable list passed in by the caller: each entry is one group
 * whose single child is that same entry, shown as question and answer in the platform's built-in
 * list layouts. getGroupCount takes the smaller of a cap and the list's current size on each call,
 * so a cap above the list size cannot push the views past its end.
 */
package com.valmerix.payment.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.valmerix.datamodels.SubscriptionPaymentData

/**
 * The FAQs of a bundle on the plans screen: each question opens to its answer. Only the first groupCount questions
 * are shown (setGroupCount); the list may be replaced in place (search) and the adapter notified.
 */
class ExpandableAdapter(private val activity: Activity, private val faqs: MutableList<Any>) : BaseExpandableListAdapter() {
    /**
     * Starts at the list's size at construction, so a list grown later stays capped: 5 entries
     * growing to 8 still shows 5 until setGroupCount raises it.
     */
    private var groupCount = faqs.size

    /**
     * Does not notify the view; call notifyDataSetChanged afterwards for the new count to show.
     */
    fun setGroupCount(count: Int) {
        groupCount = count
    }

    override fun getGroupCount() = minOf(groupCount, faqs.size)
    override fun getChildrenCount(groupPosition: Int) = 1
    override fun getGroup(groupPosition: Int): Any = faqs[groupPosition]
    override fun getChild(groupPosition: Int, childPosition: Int): Any = faqs[groupPosition]
    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()
    override fun hasStableIds() = false
    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: activity.layoutInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        // Each entry must be a BundleFAQ; the list's type is Any, so another type fails here with
        // ClassCastException.
        view.findViewById<TextView>(android.R.id.text1).text = (faqs[groupPosition] as SubscriptionPaymentData.BundleFAQ).getQuestion()
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: activity.layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = (faqs[groupPosition] as SubscriptionPaymentData.BundleFAQ).getAnswer()
        return view
    }
}
