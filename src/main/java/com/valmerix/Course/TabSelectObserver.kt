package com.valmerix.Course

import androidx.lifecycle.Observer

/**
 * Additional class for SAM-convertion to Observer
 **/
class TabSelectObserver(private val function: (Int) -> Unit) : Observer<Int> {
    /**
     * Each emitted tab index is passed straight to the wrapped function.
     */
    override fun onChanged(value: Int) {
        function.invoke(value)
    }
}
