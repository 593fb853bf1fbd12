/*
 * Consumes each long press by returning true, ending its handling there.
 */
package com.valmerix.adapter;

import android.view.View;

public final class OptionALongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
