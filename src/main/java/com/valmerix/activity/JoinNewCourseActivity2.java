/*
 * Shows the chosen category with its icon and a confirmation statement, schedules a broadcast to
 * AutoEnrollReceiver three minutes ahead, and runs the enrollment request. onCreate binds the
 * layout and then calls init, which reads the intent extras, builds the timed loading-message
 * runnables and sets the alarm. enrollCourses shows the loader and starts a chain of status
 * messages on mainHandler and a long-wait notice on timeoutHandler, then calls the enrollment
 * endpoint. Success and error both cancel those pending messages. Success clears cached preference
 * entries and the content-provider cache, cancels the scheduled broadcasts and starts
 * post-enrollment work; error retries once by itself and then asks the user.
 */
package com.valmerix.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.asynctask.PostEnrollmentTask;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.databinding.JoinNewCourseBinding;
import com.valmerix.databinding.PlaceholderBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.AutoEnrollReceiver;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.sqlite.CacheContract;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class JoinNewCourseActivity2 extends BaseActivity {
    public static final int NO_FLAG = 0;
    /**
     * Last step of the loading-message chain; it only sets text and posts nothing further.
     */
    public Runnable addingCoursesRunnable;
    public String catId;
    public String catName;
    /**
     * Middle step of the chain; it posts addingCoursesRunnable 2 s after it runs.
     */
    public Runnable creatingProfileRunnable;
    public String mainCatName = "";
    /**
     * First step of the chain, posted by enrollCourses; it posts creatingProfileRunnable 2 s
     * later.
     */
    public Runnable settingUpRunnable;
    public UserCacheManager userCacheManager;
    /**
     * Runs the loading-message chain; onDestroy clears it so no runnable writes to the binding
     * after the screen is gone.
     */
    public Handler mainHandler;
    /**
     * Separate from mainHandler so the long-wait notice can be cancelled on its own.
     */
    public Handler timeoutHandler;
    public Runnable longWaitRunnable;
    public String clickedLink, imageUrl;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    public boolean isFromLeaveActivity;
    public boolean showSevenDayPopup;
    public JoinNewCourseBinding joinCourseBinding;
    /**
     * Kept from onSubscribe so onDestroy can dispose the request in flight.
     */
    private Disposable enrollDisposable;
    /**
     * Counts attempts in the current round: at 1 a failure triggers one automatic retry, at 2 a
     * failure shows the retry dialog instead.
     */
    public int retryCount = 1;

    /**
     * Expects the launching intent to carry extras, and expects userCacheManager to be set already
     * because the alarm intent reads its token.
     */
    public final void init() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        clickedLink = prefs.getString("clicked_link", "");
        this.catId = getIntent().getExtras().getString("catId", "");
        this.catName = getIntent().getExtras().getString("catName", "");
        this.imageUrl = getIntent().getExtras().getString("imageUrl", "");
        // Stores the image URL under a key built from the category id, so id "42" gives the key
        // "42imageUrl".
        prefs.edit().putString(catId + "imageUrl", imageUrl).apply();
        Log.d("imageUrl", "init: " + imageUrl);
        this.isFromLeaveActivity = getIntent().getExtras().getBoolean("isFromLeaveActivity", false);
        this.showSevenDayPopup = getIntent().getExtras().getBoolean("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", false);
        this.mainCatName = getIntent().getExtras().getString("mainCatName", "");
        this.mainHandler = new Handler();
        this.timeoutHandler = new Handler();
        // Chain timing: enrollCourses posts this after 2 s, so the three messages appear about 2
        // s, 4 s and 6 s after the request starts.
        settingUpRunnable = new Runnable() {
            @Override
            public final void run() {
                joinCourseBinding.placeholder.tvLoadingMessage.setText(R.string.setting_up_acc);
                mainHandler.postDelayed(creatingProfileRunnable, 2000);
            }
        };
        creatingProfileRunnable = new Runnable() {
            @Override
            public final void run() {
                joinCourseBinding.placeholder.tvLoadingMessage.setText(R.string.creating_profile);
                mainHandler.postDelayed(addingCoursesRunnable, 2000);
            }
        };
        addingCoursesRunnable = new Runnable() {
            @Override
            public final void run() {
                joinCourseBinding.placeholder.tvLoadingMessage.setText(R.string.adding_ur_corses);
            }
        };
        // Posted by enrollCourses at 12 s, so this notice replaces the chain's last message if the
        // request is still pending then.
        longWaitRunnable = () -> joinCourseBinding.placeholder.tvLoadingMessage.setText(R.string.sorry_its_taking_longer);
        // The receiver gets the category and token. Request code 786 with an equal intent lets
        // onNext find and cancel this same broadcast.
        Intent intent = new Intent(this, AutoEnrollReceiver.class);
        intent.putExtra("catName", this.catName);
        intent.putExtra("catId", this.catId);
        intent.putExtra("token", userCacheManager.getToken());
        try {
            PendingIntent sender;
            // FLAG_IMMUTABLE exists from API 23, so older versions pass only FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sender = PendingIntent.getBroadcast(this, 786, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                sender = PendingIntent.getBroadcast(this, 786, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            // From Android 12 exact alarms need the user's permission; without it the settings
            // screen is opened and no alarm is set on this pass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (am != null && am.canScheduleExactAlarms()) {
                    // Cancelling first replaces any earlier alarm for the same broadcast; 180000
                    // ms puts the new one three minutes from now.
                    am.cancel(sender);
                    am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 180000, sender);
                } else {
                    startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
                }
            } else {
                if (am != null) {
                    am.cancel(sender);
                    am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 180000, sender);
                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onBackPressed() {
        // Logs the exit event before the default back handling finishes the activity.
        analytics.logEvent("ChooseCatLast_exit", null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Disposing and clearing both handlers stops a late response or a pending message from
        // touching views of a destroyed activity.
        if (enrollDisposable != null) {
            enrollDisposable.dispose();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each required child view is looked up in turn, and id is updated before every lookup, so
        // on the first missing view the loop stops with that view's id.
        View view = getLayoutInflater().inflate(R.layout.join_new_course, null, false);
        JoinNewCourseBinding binding = null;
        int id = R.id.cvProceed;
        CardView proceedCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (proceedCard != null) {
            id = R.id.ivCategoryImage;
            ImageView categoryImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (categoryImage != null) {
                id = R.id.placeholder;
                View placeholderView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (placeholderView != null) {
                    PlaceholderBinding placeholderBinding = PlaceholderBinding.bind(placeholderView);
                    id = R.id.toolbar;
                    View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (toolbarView != null) {
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                        id = R.id.tvCategory;
                        TextView categoryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (categoryText != null) {
                            id = R.id.tvEnrollStatement;
                            TextView enrollStatementText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (enrollStatementText != null) {
                                binding = JoinNewCourseBinding.bind(view);
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            // id still holds the view that could not be found
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Order matters here: userCacheManager must exist before init, which reads the token for
        // the alarm intent.
        joinCourseBinding = binding;
        userCacheManager = new UserCacheManager(this);
        analytics = FirebaseAnalytics.getInstance(this);
        CommonUtil.Companion.setupActivity(this);
        setContentView(joinCourseBinding.getRoot());
        init();
        joinCourseBinding.tvCategory.setText(catName);
        // Picks the icon from mainCatName, ignoring case. A name not in the list hides the image,
        // and an empty name shows the class icon.
        if (!TextUtils.isEmpty(this.mainCatName)) {
            if (mainCatName.equalsIgnoreCase("Entrance Exams")) {
                joinCourseBinding.ivCategoryImage.setImageResource(R.drawable.ic_all_exams);
            } else if (mainCatName.equalsIgnoreCase("Class 5 - Class 12") || mainCatName.equalsIgnoreCase("Class 1 - Class 12")) {
                joinCourseBinding.ivCategoryImage.setImageResource(R.drawable.ic_1to12_without_text);
            } else if (mainCatName.equalsIgnoreCase("Graduation")) {
                joinCourseBinding.ivCategoryImage.setImageResource(R.drawable.ic_graduation_48dp);
            } else if (mainCatName.equalsIgnoreCase("Finance and Business")) {
                joinCourseBinding.ivCategoryImage.setImageResource(R.drawable.ic_finance_48dp);
            } else if (mainCatName.equalsIgnoreCase("Foreign Languages")) {
                joinCourseBinding.ivCategoryImage.setImageResource(R.drawable.ic_foreign_languages_48dp);
            } else if (mainCatName.equalsIgnoreCase("Programming")) {
                joinCourseBinding.ivCategoryImage.setImageResource(R.drawable.ic_programming_48dp);
            } else if (mainCatName.equalsIgnoreCase("Skill Development")) {
                joinCourseBinding.ivCategoryImage.setImageResource(R.drawable.ic_skill_development_48dp);
            } else if (mainCatName.equalsIgnoreCase("Learn Other Topics")) {
                joinCourseBinding.ivCategoryImage.setImageResource(R.drawable.ic_miscellaneous_70dp);
            } else {
                joinCourseBinding.ivCategoryImage.setVisibility(View.GONE);
            }
        } else {
            joinCourseBinding.ivCategoryImage.setVisibility(View.VISIBLE);
            joinCourseBinding.ivCategoryImage.setImageResource(R.drawable.ic_1to12_without_text);
        }
        // The format string is built from two resources around " %s", and catName fills the
        // placeholder.
        joinCourseBinding.tvEnrollStatement.setText(String.format(getString(R.string.you_have_selected) + " %s" + getString(R.string.click_on_proceed), catName));
        joinCourseBinding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        joinCourseBinding.toolbar.ivBackButton.setOnClickListener(new BackClickListener(this));
        // A retry from the placeholder starts the whole sequence again with the first message.
        joinCourseBinding.placeholder.retryButton.setOnClickListener(v -> enrollCourses("Setting up your courses..."));
        // The shared placeholder shows loading by default; here loading starts with enrollCourses, after Proceed.
        joinCourseBinding.placeholder.loadingLayout.setVisibility(View.GONE);
        joinCourseBinding.toolbar.ivToolbarAction.setVisibility(View.GONE);
        joinCourseBinding.cvProceed.setOnClickListener(new ProceedClickListener(this));
    }

    /**
     * Shows the loader, hides any earlier error, posts the message timers and sends the enrollment
     * call. Each call posts a fresh set of timers, so callers rely on onNext and onError to cancel
     * the previous ones.
     */
    public final void enrollCourses(String message) {
        this.joinCourseBinding.placeholder.loadingLayout.setVisibility(View.VISIBLE);
        this.joinCourseBinding.placeholder.tvLoadingMessage.setText(message);
        this.joinCourseBinding.placeholder.loaderView.spin();
        this.joinCourseBinding.placeholder.loaderView.setVisibility(View.VISIBLE);
        this.joinCourseBinding.placeholder.errorLayout.setVisibility(View.GONE);
        CommonParams.Builder params = new CommonParams.Builder();
        params.add(userCacheManager.getToken(), "token");
        params.add("YOUR_API_KEY", "apiKey");
        params.add(this.catId, "catId");
        this.userCacheManager.getToken();
        mainHandler.postDelayed(this.settingUpRunnable, 2000);
        timeoutHandler.postDelayed(longWaitRunnable, 12000);
        // The request runs on a new thread and its callbacks run on the main thread, so the
        // observer can update views directly.
        RestClient.getRxApiService().enrollCategoryCourses(params.build().getMap()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(Throwable th) {
                // Pending messages are cancelled before any retry, so the next attempt starts its
                // chain from the beginning without duplicates.
                mainHandler.removeCallbacks(settingUpRunnable);
                mainHandler.removeCallbacks(creatingProfileRunnable);
                mainHandler.removeCallbacks(addingCoursesRunnable);
                timeoutHandler.removeCallbacks(longWaitRunnable);
                // First failure: retryCount 1 becomes 2 and the request is resent. A second
                // failure, with retryCount at 2, stops the loader and shows the dialog.
                if (retryCount < 2) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            retryCount++;
                            enrollCourses("This is taking a bit longer, please wait...");
                        }
                    });
                } else if (retryCount == 2) {
                    joinCourseBinding.placeholder.loaderView.stopSpinning();
                    joinCourseBinding.placeholder.loadingLayout.setVisibility(View.GONE);
                    // Choosing retry sets retryCount back to 1, so the next round again gets one
                    // automatic retry before the dialog. Cancel leaves the loader hidden.
                    new ConfirmDialog(JoinNewCourseActivity2.this).show("Error", "Something went wrong!\n Try again.", getString(R.string.retry), getString(R.string.cancel), true, new ConfirmDialog.CommonDialogListener() {
                        @Override
                        public void onNegativeClick() {
                        }

                        @Override
                        public void onPositiveClick() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    retryCount = 1;
                                    enrollCourses("Setting up your courses...");
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public final void onNext(Object obj) {
                ApiResponse apiResponse = (ApiResponse) obj;
                // Removes or zeroes a set of cached preference entries: payment bundle, counters,
                // subscription cache and coupon. Each edit is applied on its own.
                prefs.edit().remove("payment_bundle_id").apply();
                prefs.edit().putLong("enrolled_student_count", 0L).apply();
                prefs.edit().putLong("banner_list_api_hit", 0L).apply();
                prefs.edit().putBoolean("payu_date_fetched", false).apply();
                prefs.edit().remove("subscription_cached_data").apply();
                prefs.edit().remove("subscription_cached_expiry_date").apply();
                prefs.edit().remove("valid_coupon_code_discount").apply();
                prefs.edit().remove("valid_coupon_code").apply();
                // Deletes the rows of the cache content provider, with no selection arguments.
                Uri cacheUri = CacheContract.CacheEntry.CONTENT_URI;
                getContentResolver().delete(cacheUri, null, null);
                getContentResolver().delete(cacheUri, null, null);
                Intent intent = new Intent(JoinNewCourseActivity2.this, AutoEnrollReceiver.class);
                // Must match the broadcast PendingIntent scheduled in init() to cancel it
                PendingIntent pendingIntent = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 786, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                if (alarmManager != null) {
                    alarmManager.cancel(pendingIntent);
                }
                // Also cancels the notification broadcast; cancelling only matches a PendingIntent
                // with an equal intent and request code 687.
                Intent notificationIntent = new Intent(JoinNewCourseActivity2.this, MyNotificationPublisher.class);
                PendingIntent notificationPendingIntent = PendingIntent.getBroadcast(JoinNewCourseActivity2.this, 687, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                if (alarmManager != null) {
                    alarmManager.cancel(notificationPendingIntent);
                }
                // The request is done, so the remaining status messages and the long-wait notice
                // are dropped.
                mainHandler.removeCallbacks(settingUpRunnable);
                mainHandler.removeCallbacks(creatingProfileRunnable);
                mainHandler.removeCallbacks(addingCoursesRunnable);
                timeoutHandler.removeCallbacks(longWaitRunnable);
                new PostEnrollmentTask(JoinNewCourseActivity2.this).execute();
                // Navigation is posted 1 s after PostEnrollmentTask is started, not run at once.
                mainHandler.postDelayed(new PostEnrollNavigator(JoinNewCourseActivity2.this), 1000);
            }

            @Override
            public final void onSubscribe(Disposable d) {
                // Stored so onDestroy can cancel this subscription.
                enrollDisposable = d;
            }
        });
    }
}
