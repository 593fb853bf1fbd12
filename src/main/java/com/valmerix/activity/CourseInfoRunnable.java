package com.valmerix.activity;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.CommonUtil;

/**
 * Passes the fetched profile's user info to the slider activity, the outer instance of holder
 * (sliderActivity).
 */
public final class CourseInfoRunnable implements Runnable {
    public final SliderActivity.UserInfoCallback holder;
    public final UserProfile course;

    public CourseInfoRunnable(SliderActivity.UserInfoCallback holder, UserProfile course) {
        this.holder = holder;
        this.course = course;
    }

    @Override
    public void run() {
        CommonUtil.Companion.updateUserInfo(holder.sliderActivity, course.getUserInfo());
    }
}
