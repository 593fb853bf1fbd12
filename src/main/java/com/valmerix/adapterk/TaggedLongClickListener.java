/*
 * Long-click listener holding an int type fixed at construction; onLongClick switches on that
 * type, yet every branch returns true.
 */
package com.valmerix.adapterk;

import android.view.View;

/**
 * Consumes every long press.
 */
public final class TaggedLongClickListener implements View.OnLongClickListener {
    public final int type;

        public TaggedLongClickListener(int type) {
            this.type = type;
        }

        /**
         * Returning true marks the press handled, so the view does not also perform its click on
         * release.
         */
        @Override
        public final boolean onLongClick(View view) {
            switch (this.type) {
                case 0: {
                    int defaultValue = 0;
                    return true;
                }
                default:
                    return true;
            }
        }
}
