package com.valmerix.fragment

import androidx.lifecycle.Observer

/** Hands each value of a Learn tab LiveData to its handler function (the tab's Handler and Observer classes). */
class LearnObserverWrapper<T>(private val handler: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        handler(value)
    }
}
