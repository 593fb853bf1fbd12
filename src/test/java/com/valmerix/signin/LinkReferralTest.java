/*
 * Checks how an install referrer is handled by feeding a fixed referrer to the app's
 * InstallReferrerListener on a launched splash screen. PlayReferrer replaces the Play
 * install-referrer client: it connects at once with OK and reports the string it was given. A
 * referrer that is a link is stored in default preferences under clicked_link. After an email
 * login, both home and an ACTION_VIEW for that link are started and the key is removed. Any other
 * referrer is kept under install_referrer instead.
 */
package com.valmerix.signin;

import static com.valmerix.signin.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.StartDriver;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.InstallReferrerListener;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A link the app was opened with (Play install referrer or a stored deep link) is kept until
 * the user is in, then opened over the home screen once.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkReferralTest extends AppTest {
    /**
     * A course link; passed as the referrer, it is treated as a link to open rather than as a
     * referral code.
     */
    static final String LINK = "https://www.valmerix.com/course/201";

    /** The Play Store's answer: the referrer the install came with. */
    static final class PlayReferrer extends InstallReferrerClient {
        /**
         * Returned unchanged as install_referrer by getInstallReferrer.
         */
        final String referrer;

        PlayReferrer(String referrer) {
            this.referrer = referrer;
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void startConnection(InstallReferrerStateListener listener) {
            // Answers synchronously on the caller's thread, so the listener has already run when
            // startConnection returns and its preference writes can be asserted straight after
            // installedWith.
            listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        }

        @Override
        public void endConnection() {
        }

        @Override
        public ReferrerDetails getInstallReferrer() {
            // The details hold only install_referrer; no click or install times are set.
            Bundle bundle = new Bundle();
            bundle.putString("install_referrer", referrer);
            return new ReferrerDetails(bundle);
        }
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The launcher's splash is told the install referrer, as the Play Store answers it. */
    static void installedWith(String referrer) throws Exception {
        SplashActivity splash = (SplashActivity) StartDriver.launch(StartDriver.launcherIntent());
        PlayReferrer client = new PlayReferrer(referrer);
        // The listener is handed the same client so that, once told setup finished, it can read
        // the referrer back from it.
        client.startConnection(new InstallReferrerListener(splash, client));
    }

    @Test
    public void referrerLinkOpensAfterSignIn() throws Exception {
        installedWith(LINK);
        assertEquals(LINK, prefs().getString("clicked_link", ""));
        // The screen the splash started next is opened, and its login link tapped, to reach the
        // login form.
        LoginActivity login = tapAndOpen(open(nextStarted()).findViewById(R.id.tvLogin));
        login.binding.etEmail.setText("meera@example.com");
        login.binding.etPassword.setText("meera1234");
        login.binding.btnLogin.performClick();
        java.util.List<Intent> started = new java.util.ArrayList<>();
        waitUntil(() -> {
            // Each poll drains every intent started so far and puts each at the front of the list,
            // so the asserts below read home at index 0 and the link at index 1.
            for (Intent i; (i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(0, i);
            }
            // Two starts are expected: home, and the VIEW intent for the stored link.
            return started.size() >= 2;
        }, "home and the link");
        assertEquals(HomeActivity.class.getName(), name(started.get(0)));
        assertEquals(Intent.ACTION_VIEW, started.get(1).getAction());
        assertEquals(LINK, started.get(1).getDataString());
        // The key is gone once the link has been opened, so the link is opened only once.
        assertFalse(prefs().contains("clicked_link"));
    }

    @Test
    public void referralCodeIsKeptForSignIn() throws Exception {
        installedWith("utm_source=friend&code=MEERA50");
        assertEquals("utm_source=friend&code=MEERA50", prefs().getString("install_referrer", ""));
        // A referrer that is not a link leaves clicked_link unset, which reads back as the empty
        // default here.
        assertEquals("", prefs().getString("clicked_link", ""));
        assertTrue(prefs().getBoolean("first_api_call", false));
    }

}
