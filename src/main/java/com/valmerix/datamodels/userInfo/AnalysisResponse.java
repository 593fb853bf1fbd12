/*
 * A list of AnalysisItem rows and a longestStreak int, both read-only and returned as stored.
 */
package com.valmerix.datamodels.userInfo;

import java.util.ArrayList;

public class AnalysisResponse {
    private ArrayList<AnalysisItem> items;
    private int longestStreak;

    public ArrayList<AnalysisItem> getItems() {
        return items;
    }

    public int getLongestStreak() {
        return longestStreak;
    }
}
