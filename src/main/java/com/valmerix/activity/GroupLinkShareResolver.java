/*
 * Handles the "CreateWebUrl" response for a group chat. A returned link is shared through a system
 * share chooser, and a missing link shows an error dialog. A request error shows a retry/cancel
 * ConfirmDialog. Its RetryDismissCallback takes no action on either button.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class GroupLinkShareResolver extends ResponseResolver<ApiResponse> {
    public final GroupChatActivity activity;

    public GroupLinkShareResolver(GroupChatActivity groupChatActivity, GroupChatActivity activity, String params) {
        super(activity, false, true, "CreateWebUrl", params);
        this.activity = groupChatActivity;
    }

    @Override
    public void onError(APIError error) {
        GroupChatActivity a = activity;
        new ConfirmDialog(a).show("Error", error.getMessage(),
                a.getString(R.string.retry), a.getString(R.string.cancel),
                false, new RetryDismissCallback());
    }

    @Override
    public void success(ApiResponse data) {
        // The progress dialog is closed on every success, whether or not a link came back.
        ProgressDialogHelper.dismiss();
        GroupChatActivity a = activity;
        // A null or empty link counts as a failure.
        if (TextUtils.isEmpty(data.getLink())) {
            new CommonDialog(a).show(null, a.getString(R.string.something_went_wrong),
                    "OK", false, new GroupLinkDismissCallback());
        } else {
            String sharedLink = data.getLink();
            // The share text is built from the group name, the fixed label and the returned link.
            String shareBody = androidx.compose.foundation.v.appendThree(new StringBuilder(), a.groupName,
                    " Study Group link: ", sharedLink);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            intent.setType("text/plain");
            // The chooser is started only if some installed app can take a plain-text ACTION_SEND,
            // which avoids an ActivityNotFoundException.
            if (intent.resolveActivity(a.getPackageManager()) != null) {
                a.startActivity(Intent.createChooser(intent, "Share using"));
            }
        }
    }
}
