/*
 * On click, closes the home screen's leaderboard dialog and opens the leaderboard group screen for
 * the given class. It passes the class id, invite link and group name, plus a flag marking the
 * launch as coming from home.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.view.View;

import com.valmerix.datamodels.ClassInfoResponse;
import com.valmerix.leaderboardgroupchat.LeaderBoardGroupActivity;

public final class LeaderboardInviteClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final ClassInfoResponse classInfo;

    public LeaderboardInviteClickListener(HomeActivity homeActivity, ClassInfoResponse classInfoResponse) {
        this.activity = homeActivity;
        this.classInfo = classInfoResponse;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        homeActivity.leaderboardDialog.dismiss();
        Intent intent = new Intent(homeActivity, LeaderBoardGroupActivity.class);
        ClassInfoResponse classInfoResponse = this.classInfo;
        intent.putExtra("classId", classInfoResponse.getClassId());
        intent.putExtra("classInviteLink", classInfoResponse.getInviteLink());
        intent.putExtra("ClassGroupName", classInfoResponse.getGroupName());
        intent.putExtra("is_from_home_to_leaderboard", true);
        // Request code 55 identifies this launch when its result comes back to the home activity.
        homeActivity.startActivityForResult(intent, 55);
    }
}
