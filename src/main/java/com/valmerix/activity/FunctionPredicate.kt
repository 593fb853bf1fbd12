/*
 * Wraps a function as a Predicate; a null or non-Boolean result throws on the cast.
 */
package com.valmerix.activity

import java.util.function.Predicate

class FunctionPredicate(private val onItemClick: Function1<Any?, *>) : Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return onItemClick.invoke(t)as Boolean
    }
}
