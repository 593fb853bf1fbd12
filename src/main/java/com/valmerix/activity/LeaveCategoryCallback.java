/*
 * Retrofit callback for the leave-category request made by LeaveCategoryActivity. A successful
 * HTTP status drops cached recommendation, banner, course-date, subscription and coupon values
 * from shared preferences and deletes rows through the content resolver. It then picks the next
 * screen from the remove mode and from how the counts of selected and enrolled categories compare.
 * A transport failure shows the same toast and dismisses the shared progress dialog, as a
 * non-successful status does.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.datamodels.ApiResponse;
import com.valmerix.sqlite.CacheContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LeaveCategoryCallback implements Callback<ApiResponse> {

    public final LeaveCategoryActivity activity;

    public LeaveCategoryCallback(LeaveCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        LeaveCategoryActivity act = activity;

        // Only a successful HTTP status clears caches and navigates. Any other status shows an
        // error and dismisses the progress dialog.
        if (response.isSuccessful()) {
            androidx.activity.m.removePref(act.prefs, "RECOMMENDED_CONTENT_API_CALL");
            androidx.activity.m.removePref(act.prefs, "banner_list_api_hit");
            // This key is removed with a direct editor call and apply(), so the write is
            // asynchronous like the other removals.
            act.prefs.edit().remove("GET_CAT_COURSE_FOR_USER_API_CALL_DATE").apply();
            Uri cacheUri = ((CacheContract.CacheUris) null).uri;
            act.getContentResolver().delete(cacheUri, null, null);
            act.getContentResolver().delete(cacheUri, null, null);
            androidx.activity.m.removePref(act.prefs, "subscription_cached_data");
            androidx.activity.m.removePref(act.prefs, "subscription_cached_expiry_date");
            androidx.activity.m.removePref(act.prefs, "valid_coupon_code_discount");
            androidx.activity.m.removePref(act.prefs, "valid_coupon_code");

            Intent intent;
            // In remove mode, leaving only some enrolled categories returns to Home in a fresh
            // task. For example, 2 selected of 3 enrolled goes Home, while 3 of 3 opens the
            // join-course screen with removed_all_courses set to true.
            if (act.isRemoveMode) {
                if (act.selectedCategories.size() != act.enrolledCategories.size()) {
                    intent = new Intent(act, HomeActivity.class);
                    intent.putExtra("showInfinityPopup", false);
                    // CLEAR_TASK combined with NEW_TASK empties the existing back stack, so Back
                    // cannot return to the leave screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent = new Intent(act, JoinNewCourseActivity.class);
                    intent.putExtra("isFromLeaveActivity", true);
                    intent.putExtra("show_all_courses", false);
                    intent.putExtra("default_selection", false);
                    intent.putExtra("category_notification", false);
                    intent.putExtra("removed_all_courses", true);
                }
            } else {
                // Outside remove mode the join-course screen always opens. removed_all_courses is
                // true only when the selected and enrolled counts are equal.
                intent = new Intent(act, JoinNewCourseActivity.class);
                intent.putExtra("isFromLeaveActivity", true);
                intent.putExtra("show_all_courses", false);
                intent.putExtra("default_selection", false);
                intent.putExtra("category_notification", false);
                intent.putExtra("removed_all_courses", act.selectedCategories.size() == act.enrolledCategories.size());
            }
            // Unlike the two failure paths, this path leaves the progress dialog for the next
            // screen and does not dismiss it.
            act.startActivity(intent);
        } else {
            Toast.makeText(act, "Failed to leave category, Try again!", Toast.LENGTH_SHORT).show();
            ProgressDialogHelper.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Retrofit calls this for network or conversion failures, not for HTTP error codes.
        // Concatenating an empty string logs "null" when the throwable has no message.
        Log.e("lllll", t.getLocalizedMessage() + "");
        Toast.makeText(activity, "Failed to leave category, Try again!", Toast.LENGTH_SHORT).show();
        ProgressDialogHelper.dismiss();
    }
}
