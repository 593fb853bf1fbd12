/*
 * Full-screen gallery: a ViewPager shows each URL from the "image_list" intent extra as a
 * pinch-zoomable page, and a row of bullet dots marks the current page. onCreate checks the three
 * required views by hand, builds the binding, and attaches a ClickRouter to the close button. It
 * then sets the pager adapter and draws the dots for page 0; each later page change redraws them.
 * ImagePagerAdapter inflates one page per position, loads its image with Picasso while a progress
 * bar shows, and removes the view when the pager destroys it.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.customViews.pinchtozoom.PinchToZoomTouchListener;
import com.valmerix.databinding.ActivityImageViewerBinding;
import com.valmerix.util.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageViewerActivity extends AppCompatActivity {

    public ActivityImageViewerBinding binding;
    public ArrayList<String> imageList;
    /**
     * Right padding of each dot in pixels, 5dp scaled by display density; at density 3.0 that is
     * round(15.0) = 15px.
     */
    public int dotSpacing;
    private static final int INITIAL_PAGE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_image_viewer, null, false);
        // Bind the required views; the id of the first missing one is reported
        int missingId = R.id.ivClose;
        ImageView ivClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
        if (ivClose != null) {
            missingId = R.id.layoutDots;
            LinearLayout layoutDots = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
            if (layoutDots != null) {
                missingId = R.id.view_pager;
                ViewPager viewPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(view, missingId);
                if (viewPager != null) {
                    binding = ActivityImageViewerBinding.bind(view);
                    setContentView(binding.getRoot());
                    dotSpacing = Math.round(5 * getResources().getDisplayMetrics().density);

                    // Get the image list from the intent
                    imageList = getIntent().getStringArrayListExtra("image_list");
                    binding.ivClose.setOnClickListener(new ClickRouter(this, 0));
                    // Set the adapter for the ViewPager
                    binding.viewPager.setAdapter(new ImagePagerAdapter(this, imageList));
                    // Add an OnPageChangeListener to the ViewPager
                    binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public final void onPageSelected(int page) {
                            updateDots(page);
                        }
                    });

                    // Create and add dots
                    updateDots(INITIAL_PAGE);
                    return;
                }
            }
        }
        // This line is reached only when a lookup returned null; missingId still holds that view's
        // id, which is turned into its resource name for the exception text.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class ImagePagerAdapter extends PagerAdapter {

        public final ArrayList<String> images;
        public final Context context;

        public ImagePagerAdapter(Context context, ArrayList<String> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public final int getCount() {
            // A missing extra leaves images null; reporting zero pages then keeps the pager from
            // ever calling instantiateItem.
            return images == null ? 0 : images.size();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added by hand, because the PagerAdapter
            // contract makes instantiateItem responsible for adding the page to container.
            View itemView = LayoutInflater.from(ImageViewerActivity.this).inflate(R.layout.item_full_image, container, false);

            ImageView imageView = itemView.findViewById(R.id.ivImage);
            ProgressBar progressBar = itemView.findViewById(R.id.progress_bar);
            container.addView(itemView);
            // Load the image using Picasso
            Picasso.get().load(images.get(position)).into(imageView, new ProgressBarImageCallback(progressBar));

            // Zoom image
            try {
                // Any exception while setting up zoom is swallowed, so the page still shows its
                // image, just without pinch zoom.
                PinchToZoomTouchListener zoom = new PinchToZoomTouchListener(context);
                zoom.maxZoom = 4f;
                imageView.setOnTouchListener(zoom);
            } catch (Exception ignore) {}
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem casts it back to View.
            return itemView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Rebuilds every dot on each call instead of recoloring, so the count always matches
     * imageList.size(). For example, 3 images with page 1 selected gives gray, white, gray.
     * selectedPage must lie in 0..size-1, or indexing dots throws.
     */
    public final void updateDots(int selectedPage) {
        TextView[] dots = new TextView[imageList.size()];
        binding.layoutDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(CommonUtil.Companion.fromHtml("&#8226;"));
            // The bullets are 30sp.
            dots[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            dots[i].setTextColor(ContextCompat.getColor(this, R.color.gray_dark));
            dots[i].setPadding(0, 0, dotSpacing, 0);
            binding.layoutDots.addView(dots[i]);
        }
        // Guards the empty list, where there is no dot to highlight.
        if (dots.length > 0) {
            dots[selectedPage].setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

}
