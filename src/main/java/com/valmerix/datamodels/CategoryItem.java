/*
 * Read-only category entry with an int id, a name, and a bundle id kept as text.
 */
package com.valmerix.datamodels;

public class CategoryItem {
    private int catId;
    private String catName;
    private String bundleId;

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getBundleId() {
        return bundleId;
    }
}
