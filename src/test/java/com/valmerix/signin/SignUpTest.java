/*
 * Drives the sign-up screen reached from the onboarding screen's sign-up link, writing a device id
 * into the secure settings before each start so the per-device account limit can be exercised.
 * Most tests fill the form through fill and then check what follows: the next started intent, the
 * text of the latest dialog, or the "accounts_created" counter kept in the default shared
 * preferences. The limit is checked twice: a third sign-up under one device id ends in a refusal
 * dialog, and the login screen refuses locally once the counter already reads 2. Form validation
 * and the Google button are checked by showing that nothing was sent or left on screen.
 */
package com.valmerix.signin;

import static com.valmerix.signin.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.LoginActivity;
import com.valmerix.activity.NewSignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Create an account from the onboarding screen, and the limits on it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest extends AppTest {
    /**
     * The id is written before the app starts, so every screen opened afterwards reads it; tests
     * that reuse an id share its account count.
     */
    static NewSignUpActivity openSignUp(String deviceId) throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        return tapAndOpen(startToSlider().findViewById(R.id.tvSignUp));
    }

    /**
     * Fills every field, picks the female option and submits; the password is fixed. Tests of
     * validation press submit themselves instead of calling this.
     */
    static void fill(NewSignUpActivity screen, String name, String email) {
        screen.binding.etName.setText(name);
        screen.binding.etEmail.setText(email);
        screen.binding.etPassword.setText("secret123");
        screen.binding.rbFemale.setChecked(true);
        screen.binding.submitButton.performClick();
    }

    /**
     * Gives 0 when the key was never written, which is the state at the start of each test.
     */
    static int accountsCreated() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("accounts_created", 0);
    }

    /**
     * A successful sign-up opens course choice with only the first word of the entered name as
     * "first_name" ("Tara Test" gives "Tara"), counts one account and caches a token.
     */
    @Test
    public void newAccountChoosesCourses() throws Exception {
        NewSignUpActivity screen = openSignUp("device-new");
        fill(screen, "Tara Test", "tara@example.com");
        Intent next = nextStarted();
        assertEquals(JoinNewCourseActivity.class.getName(), name(next));
        assertEquals("Tara", next.getStringExtra("first_name"));
        assertTrue(next.getBooleanExtra("is_first_time", false));
        assertEquals("Female", screen.gender);
        assertEquals(1, accountsCreated());
        assertTrue(!TextUtils.isEmpty(cachedToken()));
    }

    /**
     * This email already has an account, so an error dialog appears instead of a new screen. The
     * wait polls because the answer arrives from a network thread. The positive button opens login
     * with the email carried in the "email" extra, and submit must be enabled again.
     */
    @Test
    public void takenEmailOffersLoginWithIt() throws Exception {
        NewSignUpActivity screen = openSignUp("device-taken");
        fill(screen, "Asha Again", "asha@example.com");
        waitUntil(() -> dialogText(R.id.tvMessage) != null, "the error dialog");
        assertEquals("An account with this email already exists. Please log in.", dialogText(R.id.tvMessage));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), name(next));
        assertEquals("asha@example.com", next.getStringExtra("email"));
        assertTrue(screen.binding.submitButton.isEnabled());
    }

    @Test
    public void thirdAccountOnOneDeviceIsRefused() throws Exception {
        NewSignUpActivity screen = openSignUp("device-busy");
        fill(screen, "One Test", "one.busy@example.com");
        // nextStarted also takes the started intent off the queue, so the next wait sees only a
        // later one.
        nextStarted();
        // The cached user is cleared so the next start lands on the onboarding screen again, which
        // startToSlider requires.
        new com.valmerix.util.UserCacheManager(screen).clearUserData();
        screen = openSignUp("device-busy");
        fill(screen, "Two Test", "two.busy@example.com");
        nextStarted();
        new com.valmerix.util.UserCacheManager(screen).clearUserData();
        screen = openSignUp("device-busy");
        fill(screen, "Three Test", "three.busy@example.com");
        waitUntil(() -> dialogText(R.id.tvMessage) != null, "the refusal");
        assertTrue(dialogText(R.id.tvMessage).startsWith("Two or more accounts have already been created from this device"));
    }

    @Test
    public void loginScreenBlocksSignUpAfterTwoAccounts() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("accounts_created", 2).apply();
        LoginActivity login = tapAndOpen(startToSlider().findViewById(R.id.tvLogin));
        // The dialog is read right after the click with no waiting, and a null next started
        // activity shows that no screen was opened.
        login.binding.tvSignUp.performClick();
        assertEquals(login.getString(R.string.account_limit_message), dialogText(R.id.tvMessage));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyNameIsCaughtBeforeSending() throws Exception {
        NewSignUpActivity screen = openSignUp("device-empty");
        screen.binding.submitButton.performClick();
        assertNotNull(screen.binding.etName.getError());
        // Gives any request that might have gone out 300 ms to come back, so a counter still at 0
        // and no dialog showing mean that nothing was created.
        settle(300);
        assertEquals(0, accountsCreated());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void googleSignUpWithoutServerKeyLeavesNoProgressOverTheForm() throws Exception {
        NewSignUpActivity screen = openSignUp("device-google");
        // Checked straight after the click. Having no dialog at all also passes.
        screen.binding.googleSignInButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
