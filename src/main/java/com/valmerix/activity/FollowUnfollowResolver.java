/*
 * Handles the follow/unfollow API reply for the company profile screen by flipping the follow
 * button text locally. The current label is the only state it reads. An empty or success reply
 * toggles the label; any other reply text is shown in a warning dialog whose dismiss listener does
 * nothing. API errors change nothing.
 */
package com.valmerix.activity;

import android.text.TextUtils;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.ui.activities.NewCompProfileActivity;
import com.valmerix.util.CommonUtil;

/**
 * Handles the follow/unfollow reply for NewCompProfileActivity by switching the button label locally.
 */
public final class FollowUnfollowResolver extends ResponseResolver<String> {
    public final NewCompProfileActivity profileActivity;

    public FollowUnfollowResolver(NewCompProfileActivity profileActivity, NewCompProfileActivity activity, String params) {
        super(activity, true, true, "FollowUnFollow", params);
        this.profileActivity = profileActivity;
    }

    @Override
    public void success(String message) {
        NewCompProfileActivity act = profileActivity;
        // An empty body counts as success, as does any message that CommonUtil accepts as a
        // success response.
        if (TextUtils.isEmpty(message) || CommonUtil.Companion.isSuccessResponse(message)) {
            // A label that reads neither Follow nor Follow Back means the user was following, so
            // it reverts. For example, Following becomes Follow Back when the viewed profile
            // follows the user, and Follow otherwise.
            if (!act.binding.tvFollow.getText().toString().equalsIgnoreCase(act.getString(R.string.follow)) && !act.binding.tvFollow.getText().toString().equalsIgnoreCase(act.getString(R.string.follow_back))) {
                if (act.userProfile != null && act.userProfile.isFollower()) {
                    act.binding.tvFollow.setText(R.string.follow_back);
                } else {
                    act.binding.tvFollow.setText(R.string.follow);
                }
            } else {
                // A label of Follow or Follow Back means the user just followed, so it now shows
                // Following.
                act.binding.tvFollow.setText(act.getString(R.string.following));
            }
        } else {
            new CommonDialog(act).showDialog(act.getString(R.string.warning), message, act.getString(R.string.okay), false, new FollowWarningListener());
        }
    }

    /**
     * Failures leave the follow label as it was.
     */
    @Override
    public void onError(APIError error) {

    }
}
