package com.valmerix.callback;

/** A category was picked: its id, its slug or guid, and its name. */
public interface CategoryCallback {
    void onCategorySelected(int categoryId, String slug, String name);
}
