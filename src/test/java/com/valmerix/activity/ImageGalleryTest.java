/*
 * Writes three one-colour PNGs into the app cache and opens the image viewer with their file URLs.
 * It checks that the pager has one page and the dot row one dot per image, and that after moving
 * to the last page only its dot is white. The class does not extend AppTest, so it starts the stub
 * server once before its tests.
 */
package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Page through an image gallery; the dot of the page shown is highlighted. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageGalleryTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    /** A small PNG in the app's cache, as a file URL. */
    static String png(String name, int color) throws Exception {
        // Writes under the cache directory, so a name such as one yields one.png there, and a
        // repeated name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    @Test
    public void galleryPagesWithDots() throws Exception {
        ArrayList<String> images = new ArrayList<>();
        images.add(png("one", Color.RED));
        images.add(png("two", Color.GREEN));
        images.add(png("three", Color.BLUE));
        ImageViewerActivity gallery = launch(screen(ImageViewerActivity.class).putStringArrayListExtra("image_list", images));
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        LinearLayout dots = gallery.findViewById(R.id.layoutDots);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Index 2 is the third and last page, whose dot is then expected to be white while the
        // first dot is not.
        pager.setCurrentItem(2);
        int white = ContextCompat.getColor(gallery, R.color.white);
        assertEquals(white, ((TextView) dots.getChildAt(2)).getCurrentTextColor());
        assertTrue(white != ((TextView) dots.getChildAt(0)).getCurrentTextColor());
    }
}
