package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.asynctask.TokenLoginTask;
import com.valmerix.util.LoginRedirectTask;
import com.valmerix.util.UserCacheManager;

/**
 * The launcher. It plays the splash GIF once while the install referrer is read, then moves on:
 * without a token to the onboarding slider; with one, it refreshes the profile (TokenLogin) and
 * opens HomeActivity when the user has joined courses, otherwise JoinNewCourseActivity.
 */
public class SplashActivity extends AppCompatActivity {
    /** 1 once the splash has moved on in this process. */
    public static int splashState;

    public SharedPreferences prefs;
    public UserCacheManager userCacheManager;
    public String token;
    public String referrer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        userCacheManager = new UserCacheManager(this);
        token = userCacheManager.getToken();

        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerListener(this, referrerClient));

        Glide.with(this).asGif().load(R.raw.splash).listener(new GifRequestListener(this))
                .into((ImageView) findViewById(R.id.ivSplash));
    }

    /** Sends the install referrer to analytics; the caller does this once per install. */
    public static void storeReferrer(SplashActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("referrer", activity.referrer);
        FirebaseAnalytics.getInstance(activity).logEvent("install_referrer", bundle);
    }

    public void navigateNext() {
        splashState = 1;
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, SliderActivity.class));
            finish();
        } else {
            new TokenLoginTask(this).execute();
            new LoginRedirectTask(userCacheManager.getUserProfile(), this, prefs, userCacheManager).run();
        }
    }

    /** Plays the loaded splash GIF once and moves on when it ends, or at once if it fails to load. */
    public static final class GifRequestListener implements RequestListener<GifDrawable> {
        public final SplashActivity splashActivity;

        public GifRequestListener(SplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            splashActivity.navigateNext();
            return false;
        }

        @Override
        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            resource.setLoopCount(1);
            resource.registerAnimationCallback(new SplashGifCallback(this, resource));
            return false;
        }
    }
}
