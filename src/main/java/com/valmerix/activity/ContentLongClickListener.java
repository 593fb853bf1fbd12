/*
 * Consumes every long click by returning true, so no other long-click handling runs.
 */
package com.valmerix.activity;

import android.view.View;

public final class ContentLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
