/*
 * Signs out from the sheet that PhoneVerifyActivity shows when the entered number already belongs
 * to another verified account. The test signs in one seed user, enters another seed user's number,
 * waits for the BottomSheetDialog and the number_already_verified preference, then taps the
 * sheet's logout button. It checks that the login screen starts and the cached profile is cleared.
 * Finally it polls GetUserInfo with the old token until the stub server reports the session ended.
 */
package com.valmerix.signin;

import static com.valmerix.signin.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.PhoneVerifyActivity;
import com.valmerix.stubserver.StubServer;
import com.valmerix.util.UserCacheManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Log out. The number a user confirms on the phone-verify screen is already verified with
 * another account (the stand-in answers 400); the sheet's button signs the user out.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogOutTest extends AppTest {
    /**
     * Resets the stub server after each test, since signing out ends a seeded session that other
     * tests sign in with.
     */
    @After
    public void seedSessions() {
        StubServer.reset();
    }

    @Test
    public void numberOfAnotherAccountSignsOut() throws Exception {
        // Read before signing out, so the old token can be used afterwards to probe the server.
        String token = StubServer.tokenOf("meera@example.com");
        UserCacheManager cache = signInMeera(false);
        PhoneVerifyActivity screen = Robolectric.buildActivity(PhoneVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class).putExtra("isSuccess", true)).setup().get();
        screen.binding.ccp.setCountryForPhoneCode(91);
        screen.binding.etPhone.setText("9876543210"); // Asha's verified number
        screen.binding.btnContinue.performClick();
        // The server's refusal comes back asynchronously, so the test waits until the sheet is
        // both the latest dialog and showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing(), "the sheet");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("number_already_verified", false));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnLogout).performClick();
        assertEquals("com.valmerix.activity.LoginActivity", name(nextStarted()));
        assertNull(cache.getUserData());
        // The session end is polled rather than read once, because the request may still be in
        // flight when the login screen starts.
        waitUntil(() -> status(token) == 401, "the stand-in to end the session");
    }

    /** The stand-in's answer to GetUserInfo with this token (401 once signed out). */
    static int status(String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + "GetUserInfo").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("apiKey=YOUR_API_KEY&token=" + token).getBytes(StandardCharsets.UTF_8));
            }
            return c.getResponseCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
