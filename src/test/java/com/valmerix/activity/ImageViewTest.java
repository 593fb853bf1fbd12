package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;

import android.graphics.Color;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.stubserver.StubServer;
import com.valmerix.util.ZoomFunctionality;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Job 32: an image opens full screen, zoomable. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    @Test
    public void imageOpensZoomable() throws Exception {
        ImageViewActivity image = launch(screen(ImageViewActivity.class).putExtra("image", ImageGalleryTest.png("diagram", Color.BLUE)));
        waitUntil(() -> image.findViewById(android.R.id.content) != null
                && ((android.view.ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0) instanceof ZoomFunctionality
                && image.findViewById(R.id.zoomImage) == null, "the loaded image");
    }
}
