/*
 * Handles the CreateWebUrl reply for the test instructions screen. It dismisses the shared
 * progress dialog. On non-empty data it stores the returned URL as the activity's shareUrl,
 * optionally sends a plain-text message quoting the test title and the URL, then notifies the
 * activity through onWebUrlCreated. Empty data and errors both end with a long
 * something-went-wrong toast.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

public final class CreateWebUrlResolver extends ResponseResolver<ApiResponse> {
    public final TestInstructionsActivity activity;
    public final boolean shouldShare;

    public CreateWebUrlResolver(
      TestInstructionsActivity testInstructionsActivity,
      TestInstructionsActivity hostActivity,
      String requestParams
    ) {
        super(hostActivity, false, true, "CreateWebUrl", requestParams);
        this.activity = testInstructionsActivity;
        this.shouldShare = false;
    }

    public void success(ApiResponse apiResponse) {
        ProgressDialogHelper.dismiss();
        // TextUtils.isEmpty treats null and zero-length data alike, so both fall through to the
        // error toast.
        if (!TextUtils.isEmpty(apiResponse.getData())) {
            this.activity.shareUrl = apiResponse.getData();
            if (this.shouldShare) {
                String shareText = "Hey, how much can you score in this test: \"" + this.activity.tvTestTitle.getText().toString() + "\"? " + apiResponse.getData();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", shareText);
                intent.setType("text/plain");
                // The resolveActivity check avoids startActivity throwing on a device with no app
                // able to take ACTION_SEND.
                if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                    this.activity.startActivity(Intent.createChooser(intent, "Share using"));
                }
            }
            // onWebUrlCreated runs after shareUrl is set, so the activity can read the new URL
            // there.
            TestInstructionsActivity.onWebUrlCreated(this.activity);
            return;
        }
        Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onError(APIError errorResponse) {
        // The dialog is dismissed on errors too, so a failed request does not leave the screen
        // blocked.
        ProgressDialogHelper.dismiss();
        Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
