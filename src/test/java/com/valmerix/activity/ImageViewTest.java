/*
 * Covers two ways into the full-screen image view. A signed-in user runs the dynamic test of
 * chapter 209 with two questions, moves to the second question, whose WebView shows an image, and
 * taps it. The next screen must be the image viewer with that image's URL. Opening the viewer
 * directly with a local PNG must end with a ZoomFunctionality view as the content's first child.
 */
package com.valmerix.activity;

import static com.valmerix.Course.CourseTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.stubserver.StubServer;
import com.valmerix.tests.TestFlowSupport;
import com.valmerix.util.ZoomFunctionality;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** An image opens full screen, zoomable; a tap on a question that shows an image opens it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewTest {
    @BeforeClass
    public static void backend() throws Exception {
        StubServer.startForApp();
    }

    @Test
    public void tapOnAQuestionsImageOpensIt() throws Exception {
        // Resets the stub server so that changes made by earlier tests do not alter the questions
        // served.
        StubServer.reset();
        TestFlowSupport.signIn();
        // the dynamic test of the chapter Real Numbers (209): its second question shows a number line
        TestActivity test = TestFlowSupport.launch(TestActivity.class, screen(TestActivity.class).putExtra("courseId", "208")
                .putExtra("subCourseId", "209").putExtra("count", Integer.valueOf(2)).putExtra("name", "Real Numbers").putExtra("quesLevel", 0));
        TestFlowSupport.waitFor("the dynamic questions", () -> test.questions.size() == 2);
        TestFlowSupport.idle(300);
        test.binding.btnNextQuestion.performClick();
        TestFlowSupport.idle(300);
        // Index 1 is the page of the second question, reached by the Next tap above.
        WebView question = WebPageTest.page(test, 1).findViewById(R.id.wvQuestion);
        assertEquals(View.VISIBLE, question.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 20 ms apart, make a tap on the question's WebView.
        question.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        question.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent image = TestFlowSupport.nextStarted();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("https://img.example/q/number-line.png", image.getStringExtra("image"));
        // Launching the intent checks that the viewer starts with the URL it was given.
        launch(image);
    }

    @Test
    public void imageOpensZoomable() throws Exception {
        ImageViewActivity image = launch(screen(ImageViewActivity.class).putExtra("image", ImageGalleryTest.png("diagram", Color.BLUE)));
        // Holds once the content root's first child is a ZoomFunctionality and no view with the
        // zoomImage id is left in the hierarchy.
        waitUntil(() -> image.findViewById(android.R.id.content) != null
                && ((android.view.ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0) instanceof ZoomFunctionality
                && image.findViewById(R.id.zoomImage) == null, "the loaded image");
    }
}
