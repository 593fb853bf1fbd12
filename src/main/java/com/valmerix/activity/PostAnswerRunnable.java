/*
 * Runs after the user accepts the rejected-reply dialog. For a verified user it clicks the action
 * view and opens the post named by the response id; for anyone else, including when no cached
 * profile exists, it shows an alert instead.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.UserProfile;
import com.valmerix.util.AlertUtil;
import com.valmerix.util.CommonUtil;

public final class PostAnswerRunnable implements Runnable {
    public final OkClickListener okListener;

    public PostAnswerRunnable(OkClickListener okListener) {
        this.okListener = okListener;
    }

    @Override
    public final void run() {
        UserProfile e = okListener.resolver.questionActivity.userCacheManager.getUserData();
        if (e != null && e.isVerified()) {
            okListener.resolver.questionActivity.actionView.performClick();
            CommonUtil.Companion.openQuestion(okListener.resolver.questionActivity, String.valueOf(okListener.response.getId()));
        }
        else {
            AlertUtil.showAlert(okListener.resolver.questionActivity, "");
        }
    }
}
