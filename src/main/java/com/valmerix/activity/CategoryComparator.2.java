package com.valmerix.activity;

import com.valmerix.datamodels.Category;

import java.util.Comparator;

//for sorting categories
public final class CategoryComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Ascending by getOrder(); anything other than a Category throws ClassCastException.
        return Integer.compare(((Category) obj).getOrder(), ((Category) obj2).getOrder());
    }
}
