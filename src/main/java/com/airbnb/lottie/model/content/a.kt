package com.airbnb.lottie.model.content

import com.valmerix.activity.TestResultActivity
import com.valmerix.callback.ActionCallback
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class a : ActionCallback, ReadWriteProperty<Any, Any?> {

    @JvmField
    var a: Any? = null

    constructor() {
    }

    constructor(value: Any?) {
        a = value
    }

    // Type 5 starts from a zero Long; any other type starts from an empty list
    constructor(type: Int) {
        when (type) {
            5 -> a = 0L
            else -> a = ArrayList<Any?>()
        }
    }

    /**
     * Expects a to hold a TestResultActivity. The entry at index 1 is removed from both lists
     * together so they stay aligned, and only when at least two exist. Clearing the flag makes a
     * repeat call do nothing.
     */
    override fun onAction() {
        val activity = a as TestResultActivity
        if (activity.isExtraItemAdded) {
            val messageAdapter = activity.messageAdapter
            if (1 < messageAdapter.items.size) {
                messageAdapter.items.removeAt(1)
                messageAdapter.itemData.removeAt(1)
            }
            activity.messageAdapter.notifyDataSetChanged()
            activity.isExtraItemAdded = false
        }
    }

    /**
     * The value is kept in a whatever thisRef and property are, so one instance shared by several
     * properties gives them all the same value.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        a = value
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        return a
    }
}
