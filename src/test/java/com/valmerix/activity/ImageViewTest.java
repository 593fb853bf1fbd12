package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.stubserver.StubServer;
import com.valmerix.util.ZoomFunctionality;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 32: an image opens full screen, zoomable. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    /** A small PNG in the app's cache, as a file URL. */
    static String png(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    @Test
    public void imageOpensZoomable() throws Exception {
        ImageViewActivity image = launch(screen(ImageViewActivity.class).putExtra("image", png("diagram", Color.BLUE)));
        waitUntil(() -> image.findViewById(android.R.id.content) != null
                && ((android.view.ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0) instanceof ZoomFunctionality
                && image.findViewById(R.id.zoomImage) == null, "the loaded image");
    }
}
