/*
 * Toggles a reply's upvote in place for ReplyActivity. It requires a verified cached profile, then
 * adjusts the item's string count and upvoted flag and restyles the upvote label. Finally it
 * passes the item id to CommonUtil.sendUpvote. A missing or unverified profile gets the login
 * dialog, and nothing changes.
 */
package com.valmerix.activity;

import android.text.TextUtils;
import android.view.View;

import com.valmerix.R;
import com.valmerix.datamodels.ContentItem2;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.AlertUtil;
import com.valmerix.util.CommonUtil;

/**
 * Toggles the upvote on a reply shown in {@link ReplyActivity}.
 */
public final class UpvoteClickListener implements View.OnClickListener {
    public final ReplyActivity activity;
    public final ContentItem2 reply;

    public UpvoteClickListener(ReplyActivity activity, ContentItem2 reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        ContentItem2 item = reply;
        int upvotesCount = 0;
        item.getClass();

        ReplyActivity act = activity;
        UserProfile profileData = act.userCacheManager.getUserProfile();
        if (profileData == null || !profileData.isVerified()) {
            AlertUtil.showLoginDialog(act, "");
            return;
        }

        if (item.isUpvoted()) {
            // Un-upvoting decrements only a positive count. "3" becomes 2 and shows the upvote
            // label with (2); "1" becomes 0 and shows the bare label. An empty or zero count is
            // left unchanged, and a non-numeric one makes parseInt throw.
            if (!TextUtils.isEmpty(item.getUpvoteCount()) && Integer.parseInt(item.getUpvoteCount()) > 0) {
                upvotesCount = Integer.parseInt(item.getUpvoteCount()) - 1;
                item.setUpvoteCount(String.valueOf(upvotesCount));

                if (upvotesCount != 0) {
                    act.tvUpvote.setText(String.format("%s (%s)", act.getString(R.string.upvote), upvotesCount));
                } else {
                    act.tvUpvote.setText(act.getString(R.string.upvote));

                }
            }
            item.setUpvoted(false);
            act.tvUpvote.setTypeface(act.normalTypeface);
            // Reusing the reply button's color list restores the default, unselected look.
            act.tvUpvote.setTextColor(act.replyButton.getTextColors());
        } else {
            item.setUpvoted(true);
            // Upvoting adds one to a positive count, so "3" becomes 4. An empty, zero or negative
            // count is reset to "1".
            if (!TextUtils.isEmpty(item.getUpvoteCount()) && Integer.parseInt(item.getUpvoteCount()) > 0) {
                upvotesCount = Integer.parseInt(item.getUpvoteCount()) + 1;
                item.setUpvoteCount(String.valueOf(upvotesCount));
                act.tvUpvote.setText(String.format("%s (%s)", act.getString(R.string.upvoted), upvotesCount));
            } else {
                item.setUpvoteCount("1");
                act.tvUpvote.setText(String.format("%s (%s)", act.getString(R.string.upvoted), "1"));
            }
            act.tvUpvote.setTypeface(act.boldTypeface);
            act.tvUpvote.setTextColor(androidx.core.content.ContextCompat.getColor(act, R.color.colorPrimary));
        }

        // Both states set the same icon, so only the text, typeface and color mark the change.
        // sendUpvote receives only the item id, with no direction.
        act.tvUpvote.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upvote_blue, 0, 0, 0);
        CommonUtil.Companion.sendUpvote(act, item.getId());
    }
}
