/*
 * Adapts a plain function to a LiveData Observer by passing each value to it.
 */
package com.valmerix.Course

import androidx.lifecycle.Observer

class LambdaObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
