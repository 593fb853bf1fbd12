/*
 * Click listener that opens HomeActivity on tab index 0 and then finishes the holder's activity.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

public final class StartHomeClickListener implements View.OnClickListener {
    public final ContactChatInnerHolder holder;

    public StartHomeClickListener(final ContactChatInnerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View it) {
        Intent intent = new Intent(this.holder.activity, HomeActivity.class);
        intent.putExtra("tab_index", 0);

        if (androidx.core.content.ContextCompat.checkSelfPermission(this.holder.activity, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
            // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing
            // HomeActivity forward instead of creating another; it is set only when REORDER_TASKS
            // is granted.
            intent.setFlags(131072);
        }

        this.holder.activity.startActivity(intent);
        // The current screen finishes after the start, so back does not return to it.
        this.holder.activity.finish();
    }
}
