/*
 * Opens the question discussion screen from the group chat's bottom sheet. A click logs the
 * Discuss_HeaderAnswer event and packs the chat's category name, bundle id and account flag into
 * extras, with OpenTestQ false and IsOpenQuestion true. It then starts DiscusQuestionsActivity and
 * cancels the sheet.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmerix.ui.activities.DiscusQuestionsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DiscussQuestionClickListener implements View.OnClickListener {
    public final GroupChatActivity groupChatActivity;
    public final BottomSheetDialog bottomSheet;

    public DiscussQuestionClickListener(GroupChatActivity groupChatActivity, BottomSheetDialog bottomSheetDialog) {
        this.groupChatActivity = groupChatActivity;
        this.bottomSheet = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        this.groupChatActivity.firebaseAnalytics.logEvent("Discuss_HeaderAnswer", null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("OpenTestQ", false);
        bundle.putBoolean("isNonInfinityAccount", this.groupChatActivity.isNonInfinityAccount);
        bundle.putString("chat_cat_name", this.groupChatActivity.catName);
        bundle.putInt("group_bundle_id", this.groupChatActivity.bundleId);
        bundle.putBoolean("IsOpenQuestion", true);
        // The extras are copied onto the intent with putExtras, so the new screen reads them by
        // these exact keys.
        Intent intent = new Intent(this.groupChatActivity, DiscusQuestionsActivity.class);
        intent.putExtras(bundle);
        this.groupChatActivity.startActivity(intent);
        // Cancel, rather than dismiss, also fires any cancel listener set on the sheet; it runs
        // after startActivity so the sheet closes whatever the outcome.
        this.bottomSheet.cancel();
    }
}
