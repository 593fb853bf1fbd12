package com.valmerix.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * The mark-for-review card forwards its tap to the mark button inside it.
 */
public final class MarkClickListener implements View.OnClickListener {
    public final TextView markButton;

    public MarkClickListener(TextView markButton) {
        this.markButton = markButton;
    }

    @Override
    public final void onClick(View view) {
        markButton.performClick();
    }
}
