/*
 * Reads its four extras into public fields in onCreate, shows the group name and invite link, and
 * wires two buttons: back finishes the screen, and share sends a plain-text message through the
 * system chooser.
 */
package com.valmerix.leaderboardgroupchat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.BaseActivity;

/**
 * A joined class group's page from home (extras classId, classInviteLink, ClassGroupName,
 * is_from_home_to_leaderboard): its name and invite link, which can be shared.
 */
public class LeaderBoardGroupActivity extends BaseActivity {
    public long classId;
    public String inviteLink, groupName;
    public boolean fromHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board_group);
        // A missing classId extra reads as 0, and missing string extras read as null.
        classId = getIntent().getLongExtra("classId", 0);
        inviteLink = getIntent().getStringExtra("classInviteLink");
        groupName = getIntent().getStringExtra("ClassGroupName");
        fromHome = getIntent().getBooleanExtra("is_from_home_to_leaderboard", false);
        ((TextView) findViewById(R.id.tvTitle)).setText(groupName);
        ((TextView) findViewById(R.id.tvInviteLink)).setText(inviteLink);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        // The message is built on each tap from the fields; with both strings null it reads "null
        // Study Group link: null".
        findViewById(R.id.tvShare).setOnClickListener(v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, groupName + " Study Group link: " + inviteLink), "Share using")));
    }
}
