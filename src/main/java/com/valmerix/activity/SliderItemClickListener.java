/*
 * Click handler for a profile shown on SliderActivity: it saves that profile as the current user
 * and updates the login state. It then routes to HomeActivity if the course is joined, or to
 * JoinNewCourseActivity otherwise, and finishes the slider in both cases.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

public final class SliderItemClickListener implements View.OnClickListener {

    public final SliderActivity.SliderObserver sliderHolder;
    public final UserProfile course;

    @Override
    public void onClick(View view) {
        new UserCacheManager(sliderHolder.outerActivity).saveUserData(course);
        CommonUtil.Companion.updateLoginState(sliderHolder.outerActivity);
        if (course.isCourseJoined()) {
            sliderHolder.outerActivity.startActivity(new Intent(sliderHolder.outerActivity, HomeActivity.class));
            // A pending deep link is opened only on the joined path, after HomeActivity has been
            // started; the "clicked_link" key is then passed to removePref.
            if (!TextUtils.isEmpty(sliderHolder.outerActivity.deepLink)) {
                CommonUtil.Companion.openDeepLink(Uri.parse(sliderHolder.outerActivity.deepLink), sliderHolder.outerActivity, "");
                androidx.activity.m.removePref(sliderHolder.outerActivity.defaultPreferences, "clicked_link");
            }
        } else {
            Intent intent = new Intent(sliderHolder.outerActivity, JoinNewCourseActivity.class);
            // The user's first name is passed as the "first_name" extra.
            intent.putExtra("first_name", sliderHolder.outerActivity.firstName);
            sliderHolder.outerActivity.startActivity(intent);
        }
        sliderHolder.outerActivity.finish();
    }

    public SliderItemClickListener(SliderActivity.SliderObserver sliderHolder, UserProfile course) {
        this.sliderHolder = sliderHolder;
        this.course = course;
    }
}
