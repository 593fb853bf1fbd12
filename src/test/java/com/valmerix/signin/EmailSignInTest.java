/*
 * Drives LoginActivity's email-and-password form against the stub server, reached from the
 * onboarding slider through its login link. Each test fills the binding's fields and clicks the
 * login button. It then checks what follows: the next started activity, the cached token, the
 * error dialog, and whether the screen's loginEnabled flag is left on.
 */
package com.valmerix.signin;

import static com.valmerix.signin.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.LoginActivity;
import com.valmerix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Sign in with email and password, from the onboarding screen. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmailSignInTest extends AppTest {
    /**
     * Every test here starts from the onboarding slider and taps its login link, so the login
     * screen is reached the way a user reaches it.
     */
    static LoginActivity openLogin() throws Exception {
        return tapAndOpen(startToSlider().findViewById(R.id.tvLogin));
    }

    @Test
    public void rightPasswordOpensHome() throws Exception {
        LoginActivity login = openLogin();
        login.binding.etEmail.setText("asha@example.com");
        login.binding.etPassword.setText("asha1234");
        login.binding.btnLogin.performClick();
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), name(next));
        // Checks that the stub server holds a non-empty token for the seed account, so the
        // cached-token check below has a login answer to come from.
        assertEquals(StubServer.tokenOf("asha@example.com").isEmpty(), false);
        assertTrue(!TextUtils.isEmpty(cachedToken()));
        // The login screen finishes itself once it has handed over to home.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = openLogin();
        login.binding.etEmail.setText("asha@example.com");
        login.binding.etPassword.setText("wrong-pass");
        login.binding.btnLogin.performClick();
        // The refusal arrives asynchronously from the stub server, so the test waits for the
        // dialog's message view before reading it.
        waitUntil(() -> dialogText(R.id.tvMessage) != null, "the login error dialog");
        assertEquals("The email or password is incorrect.", dialogText(R.id.tvMessage));
        assertTrue(TextUtils.isEmpty(cachedToken()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // After a refused attempt the flag must be back on, or the user could not try again.
        assertTrue(login.loginEnabled);
    }

    @Test
    public void emptyPasswordIsCaughtBeforeSending() throws Exception {
        LoginActivity login = openLogin();
        login.binding.etEmail.setText("asha@example.com");
        login.binding.btnLogin.performClick();
        // Validation runs inside the click: the error is set on the password field before any
        // request is made.
        assertNotNull(login.binding.etPassword.getError());
        // Gives any stray request time to land, after which the flag must still be on and no
        // activity may have started.
        settle(300);
        assertTrue(login.loginEnabled);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
