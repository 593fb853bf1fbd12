package com.valmerix.fragment

import com.valmerix.datamodels.Test

/** Newest attempt first, as the date header sorts (AttemptedTestFragment.DateSortComparator). */
class AttemptedTestComparator : Comparator<Test> {
    private val byDate = AttemptedTestFragment.DateSortComparator()
    override fun compare(a: Test, b: Test): Int = byDate.compare(a, b)
}
