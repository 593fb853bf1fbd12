/*
 * Sorts Category objects ascending by getOrder(); it is a raw Comparator, so any non-Category
 * argument fails with ClassCastException.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.Category;

import java.util.Comparator;

//for sorting categories
public final class CategoryComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return Integer.compare(((Category) o1).getOrder(), ((Category) o2).getOrder());
    }
}
