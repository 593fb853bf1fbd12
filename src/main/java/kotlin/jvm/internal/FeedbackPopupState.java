package kotlin.jvm.internal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.databinding.CourseFormBinding;

/** R8 outline of the app's feedback popup state: the stars chosen, the preferences and analytics it writes to. */
public final class FeedbackPopupState {
    /** Analytics the popup logs to. */
    public static FirebaseAnalytics analytics;
    /** Preferences the popup's rating flags go to. */
    public static SharedPreferences preferences;
    /** Stars chosen in the popup. */
    public static long chosenStars;

    private FeedbackPopupState() {
    }

    /** A star choice in the feedback popup: keeps it, shows it on the rating bar and opens the comment part. */
    public static void chooseStars(int stars, Activity activity, CourseFormBinding binding) {
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        analytics = FirebaseAnalytics.getInstance(activity);
        chosenStars = stars;
        binding.ratingBar.setRating(stars);
        binding.hiddenView.setVisibility(View.VISIBLE);
    }
}
