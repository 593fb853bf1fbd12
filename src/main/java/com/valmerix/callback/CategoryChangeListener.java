package com.valmerix.callback;

/** The selected category of the learn tab changed. */
public interface CategoryChangeListener {
    void onCategoryChanged(String categoryName);
}
