/*
 * Checks the error-and-retry path. With the server stopped, opening JoinNewCourseActivity makes
 * the app start ErrorActivity naming the failed call. Once the server is back, clicking Try again
 * starts JoinNewCourseActivity again and finishes the error screen.
 */
package com.valmerix.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valmerix.notify.NotifySupport.*;

import android.content.Intent;
import android.net.Uri;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.activity.ErrorActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Retry after a server error. Course choice cannot reach the server, so its resolver opens ErrorActivity
 * with the failed call; once the server answers again, "Try again" repeats the call (checkApi) and goes back.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerErrorRetryTest extends AppTest {
    @Test
    public void retryAfterTheServerComesBack() throws Exception {
        signInSeedUser("ravi@example.com");
        // The port is kept so the server can come back on the same base URL the app already uses.
        // The finally block restarts it even if the launch or the wait throws, so later tests
        // still have a server.
        int port = Uri.parse(StubServer.baseUrl()).getPort();
        Intent error;
        StubServer.stop();
        try {
            launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.valmerix.activity.JoinNewCourseActivity")
                    .putExtra("isNewUser", false));
            error = nextStarted();
        } finally {
            StubServer.start(port);
        }
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        assertEquals("Enroll_GetSubCategoriesOrCoursesList", error.getStringExtra("api_name"));
        ErrorActivity screen = launch(error);
        // Only the fixed ending of the error code shown on screen is compared.
        assertTrue(screen.binding.tvErrorCode.getText().toString().endsWith("?tsiLsesruoCrOseirogetaCbuSteG_llornE"));
        screen.binding.tvTryAgain.performClick();
        Intent back = nextStarted();
        assertEquals(JoinNewCourseActivity.class.getName(), back.getComponent().getClassName());
        // The error screen finishes itself when it starts the course screen again.
        assertTrue(screen.isFinishing());
    }
}
