package com.valmerix.asynctask;

import android.os.AsyncTask;

import androidx.preference.PreferenceManager;

import com.valmerix.activity.JoinNewCourseActivity2;

import java.lang.ref.WeakReference;

/**
 * Runs after a category has been joined: the joined category becomes the user's current one
 * ("catId", "catName"), which home and the other screens read.
 */
public final class PostEnrollmentTask extends AsyncTask<Void, Void, Void> {
    public final WeakReference<JoinNewCourseActivity2> activityRef;

    public PostEnrollmentTask(JoinNewCourseActivity2 activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected Void doInBackground(Void... params) {
        JoinNewCourseActivity2 activity = activityRef.get();
        if (activity != null) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("catId", activity.catId).putString("catName", activity.catName).apply();
        }
        return null;
    }
}
