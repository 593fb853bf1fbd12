/*
 * A CategoryItem that also carries a numeric category id.
 */
package com.valmerix.datamodels;

public class SubscribedCategory extends CategoryItem {
    private int categoryId;

    public int getCategoryId() {
        return categoryId;
    }
}
