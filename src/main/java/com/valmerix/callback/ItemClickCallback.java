package com.valmerix.callback;

import android.view.View;

/** Click on an item of a list, by its position. */
public interface ItemClickCallback {
    void onItemClick(int position, View view);
}
