/*
 * Picasso callback for the thumbnail in EditorActivity. A successful load sizes the thumbnail view
 * from the screen width. A failed load shows an invalid-link toast.
 */
package com.valmerix.activity;

import android.graphics.Point;
import android.view.Display;
import android.widget.Toast;

import com.valmerix.R;
import com.squareup.picasso.Callback;

public final class ImageLoadCallback implements Callback {

  private final VideoTitleResolver videoTitleResolver;

  public ImageLoadCallback(VideoTitleResolver videoTitleResolver) {

    this.videoTitleResolver = videoTitleResolver;
  }

  @Override
  public void onSuccess() {

    Display display =
        videoTitleResolver
            .clickListener
            .linkDialogShowListener
            .activity
            .getWindowManager()
            .getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    // Height is the width divided by 1.33, roughly a 4:3 frame. For a 1080-pixel-wide display that
    // is (int)(1080 / 1.33) = 812.
    int mywidth = size.x;
    videoTitleResolver.clickListener.linkDialogShowListener.activity.thumbnailView.getLayoutParams().height =
        ((int) ((mywidth) / (1.33)));
  }

  @Override
  public void onError(Exception p1) {

    Toast.makeText(
            videoTitleResolver.clickListener.linkDialogShowListener.activity,
            R.string.please_enter_valid_link,
            Toast.LENGTH_SHORT)
        .show();
  }
}
