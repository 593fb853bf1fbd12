package com.valmerix.activity

import java.util.function.Predicate

class PredicateAdapter(predicate: CoursePredicate) :
    Predicate<Any?> {
    // The wrapped lambda is a Function1 returning a Boolean.
    @Suppress("UNCHECKED_CAST")
    val predicate: Function1<Any?, Any?> = predicate as Function1<Any?, Any?>

    /**
     * The wrapped function must return a Boolean; null or any other result throws at the cast.
     */
    override fun test(t: Any?): Boolean {
        return predicate.invoke(t) as Boolean
    }
}
