/*
 * ResponseResolver for the "YouTubeVideoTitle" call. A non-empty message in the reply is treated
 * as an error and shown in a dialog whose button goes to ErrorDialogCallback. Otherwise the
 * reply's data becomes the editor's video title, and Picasso loads the video's thumbnail into the
 * editor's image view, resized by ThumbnailSizeCallback.
 */
package com.valmerix.activity;

import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class YouTubeTitleCallback extends ResponseResolver<ApiResponse> {
    public final YouTubeLinkSubmitListener submitListener;

    public YouTubeTitleCallback(YouTubeLinkSubmitListener youTubeLinkSubmitListener, EditorActivity editorActivity, String params) {
        super(editorActivity, true, true, "YouTubeVideoTitle", params);
        this.submitListener = youTubeLinkSubmitListener;
    }

    @Override
    public final void failure(APIError aPIError) {
    }

    @Override
    public void success(ApiResponse apiResponse) {
        // Any non-empty message, whatever the status, takes the error path, and neither title nor
        // thumbnail is set.
        if (!TextUtils.isEmpty(apiResponse.getMessage())) {
            new CommonDialog(this.submitListener.dialogListener.activity).show("Error", apiResponse.getMessage(), "OK", true, new ErrorDialogCallback(this));
            return;
        }
        this.submitListener.dialogListener.activity.videoTitle.setText(apiResponse.getData());
        Picasso picasso = Picasso.get();
        YouTubeLinkSubmitListener youTubeLinkSubmitListener3 = this.submitListener;
        // The thumbnail address is built from the videoId that YouTubeLinkSubmitListener stored on
        // the editor.
        RequestCreator requestCreator = picasso.load("http://img.youtube.com/vi/" + youTubeLinkSubmitListener3.dialogListener.activity.videoId + "/0.jpg");
        // The placeholder shows in the image view until the thumbnail loads.
        requestCreator.placeholder(R.mipmap.no_image_icon);
        requestCreator.into(youTubeLinkSubmitListener3.dialogListener.activity.thumbnailImage, new ThumbnailSizeCallback(this));
    }
}
