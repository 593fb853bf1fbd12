/*
 * Pairs a group title with a list of Category objects, both exposed only through getters.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class ExploreGroup {
    private String title;
    private ArrayList<Category> categories;

    public String getTitle() {
        return title;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
