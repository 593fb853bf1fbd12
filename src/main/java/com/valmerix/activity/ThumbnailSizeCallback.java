/*
 * Picasso callback for the YouTube thumbnail load. On success it sets the thumbnail view's height
 * from the screen width, and on failure it shows an invalid-link toast in the editor.
 */
package com.valmerix.activity;

import android.graphics.Point;
import android.view.Display;
import android.widget.Toast;

import com.valmerix.R;
import com.squareup.picasso.Callback;

public final class ThumbnailSizeCallback implements Callback {
    public final YouTubeTitleCallback titleCallback;

    @Override
    public final void onSuccess() {
        EditorActivity editorActivity = this.titleCallback.submitListener.dialogListener.activity;
        Display defaultDisplay = editorActivity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Height is width divided by 1.33 and truncated to an int: a 1080-pixel wide screen gives
        // 812.
        editorActivity.thumbnailImage.getLayoutParams().height = (int) (point.x / 1.33d);
    }

    public ThumbnailSizeCallback(YouTubeTitleCallback youTubeTitleCallback) {
        this.titleCallback = youTubeTitleCallback;
    }

    @Override
    public final void onError(Exception exc) {
        // The toast shows when the thumbnail for the parsed video id cannot be loaded, even after
        // the title request succeeded.
        Toast.makeText(this.titleCallback.submitListener.dialogListener.activity, R.string.please_enter_valid_link, Toast.LENGTH_SHORT).show();
    }
}
