package com.valmerix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.UserCacheManager;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        loadingView = findViewById(R.id.loadingView);
        contentView = findViewById(R.id.contentView);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        defaultPreferences = preferences;
        userCacheManager = new UserCacheManager(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        deepLink = preferences.getString("clicked_link", "");
    }

    /** Leaves the slider for the signed-in user's next screen. */
    public static void navigateAway(SliderActivity activity) {
        activity.runOnUiThread(new SliderNavigationRunnable(activity));
    }

    /** Handles the sign-in options answer; "try other options" returns to the content. */
    public static final class ResponseObserver {
        public final SliderActivity sliderActivity;

        public ResponseObserver(SliderActivity sliderActivity) {
            this.sliderActivity = sliderActivity;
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
