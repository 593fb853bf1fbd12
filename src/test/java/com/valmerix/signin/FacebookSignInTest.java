/*
 * Covers Facebook sign-in by playing a Facebook SDK result back into the screen that the login
 * button opens. facebookScreen goes from the onboarding slider to the login screen, taps the
 * Facebook button and opens the started ForgotPasswordActivity flagged with isFacebookLogin. That
 * screen then starts the SDK's login activity, and the tests capture its intent. facebookAnswer
 * builds a token or cancel result, and receiveResult delivers it; the app then either signs in
 * through the stub server or closes the screen.
 */
package com.valmerix.signin;

import static com.valmerix.signin.SignInSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.valmerix.AppTest;
import com.valmerix.AppTestRunner;
import com.valmerix.R;
import com.valmerix.activity.ForgotPasswordActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.activity.LoginActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sign in with Facebook from the login screen. The Facebook login screen is the host's; the
 * test answers it as Facebook would, and SocialLogin on the stand-in signs the account in.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookSignInTest extends AppTest {
    /**
     * The Facebook button does not start the SDK directly: it starts ForgotPasswordActivity with
     * isFacebookLogin set, which this helper asserts before opening it.
     */
    static ForgotPasswordActivity facebookScreen() throws Exception {
        LoginActivity login = tapAndOpen(startToSlider().findViewById(R.id.tvLogin));
        login.binding.cvFacebookButton.performClick();
        Intent next = nextStarted();
        assertTrue(next.getBooleanExtra("isFacebookLogin", false));
        return open(next);
    }

    /** What Facebook's login activity answers. */
    static Intent facebookAnswer(String userId, boolean cancelled) {
        // A request asking for public_profile and email; both the token result and the cancel
        // result below are built against it.
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK,
                new HashSet<>(Arrays.asList("public_profile", "email")), DefaultAudience.FRIENDS, "rerequest",
                FacebookSdk.getApplicationId(), "auth-id");
        // Both the token string and the user id derive from userId, so each test's account is
        // distinct, e.g. fb-2001 gives the token fb-token-fb-2001.
        AccessToken token = new AccessToken("fb-token-" + userId, FacebookSdk.getApplicationId(), userId,
                Arrays.asList("public_profile", "email"), Collections.emptyList(), Collections.emptyList(),
                AccessTokenSource.WEB_VIEW, null, null, null);
        LoginClient.Result result = cancelled ? LoginClient.Result.createCancelResult(request, "cancelled")
                : LoginClient.Result.createTokenResult(request, token);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable(LoginFragment.RESULT_KEY, result);
        // The result bundle is put both nested under EXTRA_REQUEST and flattened into the
        // top-level extras, so the result is found from either place.
        return new Intent().putExtra(LoginFragment.EXTRA_REQUEST, bundle).putExtras(bundle);
    }

    @Test
    public void facebookAccountIsSignedIn() throws Exception {
        ForgotPasswordActivity screen = facebookScreen();
        // This is the intent the screen started for the SDK; receiveResult must be given this same
        // intent to pair the answer with it.
        Intent facebook = nextStarted();
        shadowOf(screen).receiveResult(facebook, Activity.RESULT_OK, facebookAnswer("fb-2001", false));
        Intent next = nextStarted();
        assertEquals(JoinNewCourseActivity.class.getName(), name(next));
        assertTrue(!TextUtils.isEmpty(cachedToken()));
    }

    @Test
    public void cancelledFacebookLoginSignsNobodyIn() throws Exception {
        ForgotPasswordActivity screen = facebookScreen();
        Intent facebook = nextStarted();
        shadowOf(screen).receiveResult(facebook, Activity.RESULT_CANCELED, facebookAnswer("fb-2002", true));
        // On cancel nothing new is started, so the test waits a fixed time and then checks that
        // the screen closed itself and no token was cached.
        settle(500);
        assertTrue(screen.isFinishing());
        assertTrue(TextUtils.isEmpty(cachedToken()));
    }
}
