package com.airbnb.lottie.model.content

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class a : ReadWriteProperty<Any, Any?> {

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
