/*
 * Handles the result of the signup request for the join-course screen. Failures branch on status:
 * 402 offers a login redirect dialog, 400 shows an error that finishes the screen, and anything
 * else schedules up to four delayed retries. Success records the registration date and an account
 * counter in shared preferences, and rejects a missing user or a non-positive user id. It then
 * starts loading explore categories, caches the user and registers the token when required. For a
 * verified user, it clears the task to open the home screen and handles any saved deep link.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.UserProfile;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class SignupResponseResolver extends ResponseResolver<UserProfile> {
    public final JoinNewCourseActivity activity;

    public SignupResponseResolver(JoinNewCourseActivity activity, Activity context, String params) {
        super(context, "Signup", params);
        this.activity = activity;
    }

    @Override
    public void failure(APIError error) {
        if (error.getStatusCode() == 402) {
            JoinNewCourseActivity a = this.activity;
            // Only this branch hides the progress layout; the 400 branch leaves it as it is.
            a.binding.progressLayout.setVisibility(View.GONE);
            new CommonDialog2(a).showDialog(a.getString(R.string.error),
                error.getErrorMessage(), a.getString(R.string.okay),
                a.getString(R.string.cancel), false,
                new LoginRedirectDialogListener(this));
        } else if (error.getStatusCode() == 400) {
            new CommonDialog(activity).showDialog(activity.getString(R.string.error), error.getErrorMessage(),
                activity.getString(R.string.okay), false, new FinishOnOkListener(this));
        } else {
            JoinNewCourseActivity a = this.activity;
            a.isSignupSuccessful = false;
            // The count is raised before the check, so failures 1 to 4 each schedule a retry and
            // the fifth failure returns without one.
            a.signupRetryCount++;
            if (a.signupRetryCount > 4) return;
            // retry with a growing delay: 2s, 5s, then 15s
            int delay = a.signupRetryCount == 1 ? 2000 : a.signupRetryCount == 2 ? 5000 : 15000;
            // The third and fourth retries both wait 15000 ms, since every count above 2 maps to
            // the same delay.
            a.handler.postDelayed(new RetrySignupRunnable(this), delay);
        }
    }

    @Override
    public void success(UserProfile u) {
        // Any shown progress dialog is dismissed, while the progress layout is made visible for
        // the steps that follow.
        if (ProgressDialogHelper.isDialogShowing()) ProgressDialogHelper.dismissDialog();
        JoinNewCourseActivity a = this.activity;
        a.isSignupSuccessful = true;
        a.binding.progressLayout.setVisibility(View.VISIBLE);

        Calendar c = Calendar.getInstance();
        // Formatted as month/day/year text using the default locale and time zone.
        String dateStr = new SimpleDateFormat("MM/dd/yyyy").format(c.getTime());
        androidx.compose.animation.q.g(a.sharedPreferences, "accountRegisteredTime", dateStr);
        androidx.appcompat.app.l.putIncrementedInt(a.sharedPreferences.getInt("accounts_created", 0), 1,
            a.sharedPreferences.edit(), "accounts_created");
        androidx.appcompat.app.l.putBooleanPref(a.sharedPreferences, "new_account", true);

        // The preference writes above happen even when the profile is unusable. A null profile or
        // a user id of 0 or less stops here with a warning dialog that finishes the screen.
        if (u == null || u.getUserId() <= 0) {
            new CommonDialog(a).showDialog(a.getString(R.string.warning),
                a.getString(R.string.error_credentials), a.getString(R.string.okay),
                false, new FinishOnDismissListener(this));
            return;
        }

        a.firebaseAnalytics.logEvent("SignUp_signup_successful", null);
        CommonUtil.Companion.onSignupComplete(a);

        String token = u.getToken();
        // The view model is scoped to the activity, and its LiveData is observed with the activity
        // as lifecycle owner. The observer also receives the signup token.
        DiscussTabViewModel vm = new ViewModelProvider(a).get(DiscussTabViewModel.class);
        vm.fetchCategories("ExploreScreenCategories");
        vm.categoriesLiveData.observe(a, new ExploreCategoriesObserver(a, vm, token));

        UserCacheManager.Companion.getInstance(a).saveUser(u);
        if (CommonUtil.Companion.shouldRegisterToken(a)) {
            CommonUtil.Companion.registerUserToken(a, u.getToken());
        }
        // The infinity_device_limit preference is reset to an empty string for the new account.
        a.sharedPreferences.edit().putString("infinity_device_limit", "").apply();

        // An unverified user stays on this screen with the progress layout still visible; only a
        // verified user moves on.
        if (u.isVerified()) {
            if (ProgressDialogHelper.isDialogShowing()) ProgressDialogHelper.dismissDialog();
            CourseAdapter.setSelectedPosition(0);
            a.finish();
            a.sharedPreferences.edit().putBoolean("ISEXPLORE_API_CALL", false).apply();
            Intent i1 = new Intent(a, HomeActivity.class);
            // These flags start the home screen in a new task and clear the existing one, so it
            // becomes the only entry in the back stack.
            i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            a.startActivity(i1);
            // A saved link is handled only after the home screen has been started.
            if (!TextUtils.isEmpty(a.clickedLink)) {
                CommonUtil.Companion.handleDeepLink(Uri.parse(a.clickedLink), a, "Explore Course");
                androidx.privacysandbox.ads.adservices.java.internal.a.removePref(a.sharedPreferences, "clicked_link");
            }
        }
    }
}
