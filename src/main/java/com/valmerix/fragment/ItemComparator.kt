/*
 * Comparator whose kind, fixed at construction, picks the type both arguments are cast to and the
 * key that orders them. Kinds 0 and 1 sort ascending by Category order and Test timestamp, and
 * kind 2 defers to InstrumentData's own ordering. Any other kind compares File names with the
 * arguments swapped, so "b" sorts before "a".
 */
package com.valmerix.fragment

import com.valmerix.datamodels.Category
import com.valmerix.datamodels.Test

import java.io.File

@Suppress("UNCHECKED_CAST")
class ItemComparator(private val kind: Int) : Comparator<Any> {
    /**
     * Arguments of the wrong type for the chosen kind throw ClassCastException from the cast.
     */
    override fun compare(o1: Any, o2: Any): Int = when (kind) {
        0 -> (o1 as Category).getOrder().compareTo((o2 as Category).getOrder())
        1 -> (o1 as Test).getTimestamp().compareTo((o2 as Test).getTimestamp())
        2 -> (o1 as com.facebook.internal.instrument.InstrumentData).compareTo((o2 as com.facebook.internal.instrument.InstrumentData))
        // Crashlytics' latest-session-first order: file names descending.
        else -> (o2 as File).name.compareTo((o1 as File).name)
    }
}
