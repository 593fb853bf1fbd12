package com.valmerix.datamodels;

import java.util.ArrayList;

public class ExploreGroup {
    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
