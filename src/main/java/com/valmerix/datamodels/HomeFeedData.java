/*
 * Holds a list of FeedItem, and getFeedList and getItems return the same list reference.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class HomeFeedData {
    private ArrayList<FeedItem> feedList;

    public ArrayList<FeedItem> getFeedList() {
        return feedList;
    }

    public ArrayList<FeedItem> getItems() {
        return feedList;
    }
}
