/*
 * Callback receiving a clicked item's position and its view.
 */
package com.valmerix.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view);
}
