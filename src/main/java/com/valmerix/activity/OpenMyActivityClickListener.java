/*
 * Click listener that logs the Discuss_HeaderMyActivity analytics event, starts MyActivity from
 * the given GroupChatActivity, and then cancels the given bottom sheet.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

public final class OpenMyActivityClickListener implements View.OnClickListener {
    public final GroupChatActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

    @Override
    public final void onClick(View view) {
        this.activity.firebaseAnalytics.logEvent("Discuss_HeaderMyActivity", null);
        Intent intent = new Intent(this.activity, MyActivity.class);
        this.activity.startActivity(intent);
        // Calls cancel rather than dismiss, so any cancel listener on the sheet also runs.
        this.sheet.cancel();
    }

    public OpenMyActivityClickListener(final GroupChatActivity activity, final com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }
}
