/*
 * Handles the YouTube link dialog's submit click. It trims the typed link, takes the video id from
 * it and stores both on the editor. It then requests the video title with the token and id,
 * passing the response to YouTubeTitleCallback. An empty link does nothing, and any exception
 * shows an invalid-link toast.
 */
package com.valmerix.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

public final class YouTubeLinkSubmitListener implements View.OnClickListener {
  public final YouTubeLinkDialogListener dialogListener;
  public final DialogInterface dialog;
  
  public YouTubeLinkSubmitListener(YouTubeLinkDialogListener youTubeLinkDialogListener, DialogInterface dialogInterface) {
    this.dialogListener = youTubeLinkDialogListener;
    this.dialog = dialogInterface;
  }
  
  @Override
  public final void onClick(View view) {
    EditorActivity editorActivity = this.dialogListener.activity;
    try {
      // The trimmed link is stored on the editor before any check, so even an empty entry
      // overwrites the previous link.
      editorActivity.videoLink = this.dialogListener.editText.getText().toString().trim();
      // With an empty link nothing is sent and the dialog stays open.
      if (!editorActivity.videoLink.isEmpty()) {
        Uri uri = Uri.parse(editorActivity.videoLink);
        String videoId;
        // A "v" query parameter carries the id in watch links, otherwise it is the last path segment
        if (!TextUtils.isEmpty(uri.getQueryParameter("v"))) {
          videoId = uri.getQueryParameter("v");
        } else {
          videoId = uri.getLastPathSegment();
        } 
        // The video id is kept on the editor because YouTubeTitleCallback later builds the
        // thumbnail address from it.
        editorActivity.videoId = videoId;
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.put(editorActivity.userCacheManager.getToken(), "token");
        builder.put("YOUR_API_KEY", "apiKey");
        builder.put(editorActivity.videoId, "VideoId");
        CommonParams commonParams = new CommonParams(builder);
        // The request runs asynchronously; the title and thumbnail are applied later by
        // YouTubeTitleCallback.
        RestClient.getApiService().getYouTubeVideoTitle(commonParams.getMap()).enqueue(new YouTubeTitleCallback(this, editorActivity, commonParams.toString()));
        // The dialog closes right after the request is queued, before any reply arrives.
        this.dialog.dismiss();
      } 
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      Toast.makeText(editorActivity, R.string.please_enter_valid_link, Toast.LENGTH_SHORT).show();
      return;
    } 
  }
}
