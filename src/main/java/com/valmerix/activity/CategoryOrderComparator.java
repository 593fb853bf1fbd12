/*
 * Orders Category objects ascending by getOrder(); equal orders return zero, so a stable sort
 * keeps their input order.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.Category;

import java.util.Comparator;

public final class CategoryOrderComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return Integer.compare(((Category) o1).getOrder(), ((Category) o2).getOrder());
    }
}
