/*
 * Holds one list of ForumItem entries, returned as stored and null until set.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class AttemptedQuizFilters {
    private ArrayList<ForumItem> items;

    public ArrayList<ForumItem> getItems() {
        return items;
    }
}
