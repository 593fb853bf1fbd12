/*
 * Holds a list of Category objects and returns that same list, not a copy, from its one getter.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class CategoryGroup {
    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
