/*
 * Covers Google sign-in by answering the Play services sign-in intent by hand. googleAnswers opens
 * the login screen from the onboarding slider, taps the Google button and captures the started
 * intent. It then returns a result that carries a status and, when one is given, an account; the
 * result code is OK only when there is an account. The tests check where the app goes for a new
 * and for a known account, and the toast and empty cache when the sheet is cancelled.
 */
package com.valmerix.signin;

import static com.valmerix.signin.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.LoginActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in with Google from the login screen. The Google account sheet is the host's; the
 * test answers it as the host would, and SocialLogin on the stand-in decides.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoogleSignInTest extends AppTest {
    /** Taps the Google button and answers the account sheet with the account or the status. */
    static LoginActivity googleAnswers(GoogleSignInAccount account, Status status) throws Exception {
        LoginActivity login = tapAndOpen(startToSlider().findViewById(R.id.tvLogin));
        login.binding.cvGoogleButton.performClick();
        // This is the intent the Google button started; receiveResult below must be given this
        // same intent to route the answer back.
        Intent sheet = nextStarted();
        // Without Play services on the host the client builds its no-implementation sign-in intent.
        assertTrue(sheet.getAction().startsWith("com.google.android.gms.auth."));
        // The status always goes in; the account goes in only when one is given, and its presence
        // alone picks RESULT_OK over RESULT_CANCELED.
        Intent answer = new Intent().putExtra("googleSignInStatus", status);
        if (account != null) answer.putExtra("googleSignInAccount", account);
        shadowOf(login).receiveResult(sheet, account != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        return login;
    }

    static GoogleSignInAccount account(String email, String given) {
        // The id and the server field are both g- plus the email, the display name is the given
        // name plus Test, and no scopes are granted; only the email and given name vary between
        // tests.
        return GoogleSignInAccount.zaa("g-" + email, "id-token", email, given + " Test", given, "Test", null, 4102444800L, "g-" + email,
                Collections.emptySet());
    }

    @Test
    public void newGoogleAccountChoosesCourses() throws Exception {
        googleAnswers(account("nila.google@example.com", "Nila"), Status.RESULT_SUCCESS);
        Intent next = nextStarted();
        assertEquals(JoinNewCourseActivity.class.getName(), name(next));
        // The account's given name is passed on to course selection as first_name.
        assertEquals("Nila", next.getStringExtra("first_name"));
        assertTrue(!TextUtils.isEmpty(cachedToken()));
    }

    @Test
    public void knownGoogleAccountOpensHome() throws Exception {
        googleAnswers(account("ravi@example.com", "Ravi"), Status.RESULT_SUCCESS);
        // An account the stub server already knows skips course selection and goes straight to
        // home.
        assertEquals(HomeActivity.class.getName(), name(nextStarted()));
    }

    @Test
    public void cancelledSheetSignsNobodyIn() throws Exception {
        // With no account, this non-success status is answered with RESULT_CANCELED.
        LoginActivity login = googleAnswers(null, new Status(12501));
        assertEquals(login.getString(R.string.google_login_cancelled), ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(cachedToken()));
    }
}
