/*
 * Sorts CourseContent items by ascending sort order. Both arguments are cast without a check, so
 * any other element type throws ClassCastException.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.CourseContent;

import java.util.Comparator;

public final class CourseRankComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        CourseContent l1 = (CourseContent) o1;
        CourseContent l2 = (CourseContent) o2;
        return Integer.compare(l1.getSortOrder(), l2.getSortOrder());
    }
}
