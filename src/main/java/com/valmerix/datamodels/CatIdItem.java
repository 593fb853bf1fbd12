/*
 * Holds a numeric category id with a name, a course id and a bundle id list. The one-argument
 * constructor sets only catId, leaving name and bundleIds null and courseId at 0.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class CatIdItem {
    private int catId;
    private String name;
    private long courseId;
    private ArrayList<Integer> bundleIds;

    public CatIdItem() {
    }

    public CatIdItem(int catId) {
        this.catId = catId;
    }

    public int getCatId() {
        return catId;
    }

    public String getName() {
        return name;
    }

    public long getCourseId() {
        return courseId;
    }

    public ArrayList<Integer> getBundleIds() {
        return bundleIds;
    }
}
