/*
 * Click listener for a bottom-sheet option in group chat. It opens ForumActivity1 with the chat's
 * category id and name, the screen name "group" and a fixed title, then cancels the bottom sheet.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ForumSearchClickListener implements View.OnClickListener {
    public final GroupChatActivity activity;
    public final BottomSheetDialog bottomSheet;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, ForumActivity1.class);
        intent.putExtra("catId", this.activity.catId);
        intent.putExtra("catName", this.activity.catName);
        intent.putExtra("screenName", "group");
        intent.putExtra("title", "Search or Ask a Question");
        this.activity.startActivity(intent);
        // The sheet is cancelled only after startActivity has been called, so the sheet's own
        // cancel handling runs once the forum screen has been requested.
        this.bottomSheet.cancel();
    }

    public ForumSearchClickListener(GroupChatActivity groupChatActivity, BottomSheetDialog bottomSheetDialog) {
        this.activity = groupChatActivity;
        this.bottomSheet = bottomSheetDialog;
    }
}
