/*
 * Builds the onboarding screen and at once asks Google's identity client for a One Tap account
 * sheet, using the server client id stored under "server_key_1". An account chosen there comes
 * back through onActivityResult, which swaps the content for the loading view and posts a
 * social-login request built from the credential. ResponseObserver receives the answer, stores the
 * profile and token, and requests the user's stored preferences for DemoReportObserver. The
 * activity's public fields are the state that these nested and separate listener classes read and
 * write, so they must be set in onCreate before any of those listeners can fire.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.Course.ActionClickListener3;
import com.valmerix.R;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The onboarding screen a user without a token lands on from the splash. Signing in from here
 * (Google One Tap, "continue as", the demo flags) hands the user to SliderNavigationRunnable,
 * which opens HomeActivity or JoinNewCourseActivity.
 */
public class SliderActivity extends AppCompatActivity {
    public SharedPreferences preferences;
    public SharedPreferences defaultPreferences;
    public UserCacheManager userCacheManager;
    public FirebaseAnalytics firebaseAnalytics;
    public boolean analyticsEnabled = true;
    /** The link stored before sign-in ("clicked_link"), opened over the home screen afterwards. */
    public String deepLink;
    public String firstName;
    /** The signed-in user's profile. */
    public UserProfile userData;
    public View loadingView;
    public View contentView;
    public SignInClient oneTapClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        loadingView = findViewById(R.id.loadingView);
        contentView = findViewById(R.id.contentView);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both names refer to the same default SharedPreferences object, so writes through either
        // are seen by the other.
        defaultPreferences = preferences;
        userCacheManager = new UserCacheManager(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Holds an empty string when no link was stored before sign-in.
        deepLink = preferences.getString("clicked_link", "");
        findViewById(R.id.tvLogin).setOnClickListener(new MultiActionClickListener(this, 10));
        findViewById(R.id.tvSignUp).setOnClickListener(new ActionClickListener3(this, 9));
        // The loading view's listener wraps a ResponseObserver bound to this activity, the same
        // observer type the social login answer uses.
        loadingView.setOnClickListener(new SliderLogoutClickListener(new ResponseObserver(this)));
        // Google One Tap: the account sheet comes back to onActivityResult (3338).
        oneTapClient = Identity.getSignInClient(this);
        // If building the request throws IllegalArgumentException, no sheet is shown and the
        // screen simply stays on its content.
        try {
            BeginSignInRequest request = BeginSignInRequest.builder()
                    .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder().setSupported(true)
                            .setServerClientId(preferences.getString("server_key_1", "")).setFilterByAuthorizedAccounts(false).build())
                    .setAutoSelectEnabled(true).build();
            // Only success is listened for, and it is bound to this activity's lifecycle; a failed
            // beginSignIn leaves the content view as it is.
            oneTapClient.beginSignIn(request).addOnSuccessListener(this, new OneTapSuccessListener(this));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sheet or any other request code returns here, leaving the content visible
        // and sending nothing.
        if (requestCode != 3338 || resultCode != RESULT_OK) {
            return;
        }
        try {
            // This throws ApiException when the intent carries no credential; that happens before
            // the views switch, so the screen stays on its content.
            SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
            // The loading view stays up until ResponseObserver answers; its onError is what brings
            // the content back.
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            // Each put takes the value first and the parameter name second.
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.put("YOUR_API_KEY", "apiKey");
            builder.put(credential.getId(), "email");
            builder.put(credential.getGivenName(), "first_name");
            builder.put(credential.getFamilyName(), "last_name");
            // The picture is optional on a Google account, so an empty string is sent when there
            // is none.
            builder.put(credential.getProfilePictureUri() == null ? "" : credential.getProfilePictureUri().toString(), "pic_big");
            // The account id doubles as the social user id, so both parameters carry the same
            // value.
            builder.put(credential.getId(), "socialUserID");
            builder.put(credential.getGoogleIdToken(), "access_token");
            builder.put("g+", "userType");
            builder.put(780, "AppVersion");
            // Sends the install referrer stored under "install_referrer", or an empty string if
            // none was stored.
            builder.put(preferences.getString("install_referrer", ""), "registrationUrl");
            // The request runs on the io scheduler and its answer is delivered on the main thread,
            // so ResponseObserver may touch views directly.
            RestClient.getAPIInterface().socialLogin(builder.build().getMap()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver(this));
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /** Leaves the slider for the signed-in user's next screen. */
    public static void navigateAway(SliderActivity activity) {
        // Posting to the UI thread lets this be called from a background callback as well as from
        // the main thread.
        activity.runOnUiThread(new SliderNavigationRunnable(activity));
    }

    /** Handles the sign-in options answer; "try other options" returns to the content. */
    public static final class ResponseObserver implements Observer<UserProfile> {
        public final SliderActivity sliderActivity;

        public ResponseObserver(SliderActivity sliderActivity) {
            this.sliderActivity = sliderActivity;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        /** A signed-in Google account: its stored preferences (demo flags) are fetched, then the slider is left. */
        @Override
        public void onNext(UserProfile user) {
            // A profile counts as signed in only with a positive user id and a non-empty token;
            // for example a user id of 0 goes to onError with the server's message, which restores
            // the content and shows a toast.
            if (user.getUserId() <= 0 || TextUtils.isEmpty(user.getToken())) {
                onError(new IllegalStateException(user.getMessage()));
                return;
            }
            sliderActivity.userData = user;
            // The token is saved and login completion runs before the preferences request, which
            // sends the same token.
            CommonUtil.Companion.saveToken(sliderActivity, user.getToken());
            CommonUtil.Companion.onLoginComplete(sliderActivity);
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.put(user.getToken(), "token");
            builder.put("YOUR_API_KEY", "apiKey");
            // The stored preferences are fetched off the main thread and handed to
            // DemoReportObserver, which decides what follows.
            RestClient.getAPIInterface().getSharedPreferences(builder.build().getMap()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DemoReportObserver(sliderActivity, true));
        }

        @Override
        public void onError(Throwable e) {
            // Undoes the switch made in onActivityResult so the user can pick another sign-in
            // option.
            sliderActivity.loadingView.setVisibility(View.GONE);
            sliderActivity.contentView.setVisibility(View.VISIBLE);
            Toast.makeText(sliderActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete() {
        }
    }

    /** Handles the account offered to "continue as"; picking it signs that user in. */
    public static final class SliderObserver {
        public final SliderActivity outerActivity;

        public SliderObserver(SliderActivity outerActivity) {
            this.outerActivity = outerActivity;
        }
    }

    /** Handles the signed-in user's info. */
    public static final class UserInfoCallback {
        public final SliderActivity sliderActivity;

        public UserInfoCallback(SliderActivity sliderActivity) {
            this.sliderActivity = sliderActivity;
        }
    }
}
