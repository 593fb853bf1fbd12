package com.valmerix.callback;

/** "Explore all" of a category row: category id, row position, category name, parent category id. */
public interface ExploreAllCallback {
    void onExploreAll(String catId, int position, String catName, String parentCatId);
}
