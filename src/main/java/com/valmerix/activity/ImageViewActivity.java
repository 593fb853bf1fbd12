/*
 * Shows one full-screen zoomable image whose URL arrives in the "image" intent extra. Picasso
 * loads it into the imageCallback Target. onPrepareLoad shows a progress dialog. On success, the
 * whole layout is replaced by a new ZoomFunctionality view on black, capped at 4x zoom. On
 * failure, a placeholder icon goes into the layout's zoomImage view. Both outcomes dismiss the
 * dialog.
 */
package com.valmerix.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.util.ZoomFunctionality;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageViewActivity extends AppCompatActivity {
    public ZoomFunctionality zoomImage;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target; a local Target
     * could be collected before the load finishes.
     */
    public final Target imageCallback = new Target() {
        @Override
        public final void onBitmapFailed(Exception e, Drawable drawable) {
            ProgressDialogHelper.dismiss();
            zoomImage.setImageResource(R.mipmap.no_image_icon);
        }

        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            AppCompatActivity activity = ImageViewActivity.this;
            ZoomFunctionality zoomFunctionality = new ZoomFunctionality(activity);
            zoomFunctionality.setBackgroundColor(ContextCompat.getColor(activity, R.color.pure_black));
            zoomFunctionality.setImageBitmap(bitmap);
            zoomFunctionality.setMaxZoom(4f);
            // The new view replaces the inflated layout, so zoomImage is no longer on screen after
            // a successful load.
            activity.setContentView(zoomFunctionality);
            ProgressDialogHelper.dismiss();
        }

        @Override
        public final void onPrepareLoad(Drawable drawable) {
            ProgressDialogHelper.show(ImageViewActivity.this);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        String stringExtra = getIntent().getStringExtra("image");
        zoomImage = (ZoomFunctionality) findViewById(R.id.zoomImage);
        Picasso.get().load(stringExtra).into(imageCallback);
    }
}
