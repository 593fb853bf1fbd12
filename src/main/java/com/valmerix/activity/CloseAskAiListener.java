/*
 * Closes the Ask AI bottom sheet of the group chat screen, logging an analytics close event before
 * dismissing it.
 */
package com.valmerix.activity;

import android.view.View;

public final class CloseAskAiListener implements View.OnClickListener {
    public final GroupChatActivity activity;

    public CloseAskAiListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.firebaseAnalytics.logEvent("AskAI_popup_close", null);
        activity.bottomSheetDialog.dismiss();
    }
}
