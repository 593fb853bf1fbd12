/*
 * Shows a study group's name as the screen title and closes on the back button or when
 * onDialogDismissed is called.
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.BaseActivity;

/** A study group's details (extra chat_group_name); closing its dialog closes it. */
public class GroupDetailActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the chat_group_name extra; when that extra is missing the title is
        // empty.
        setContentView(R.layout.activity_group_detail);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("chat_group_name"));
        findViewById(R.id.ivBackButton).setOnClickListener(v -> onBackPressed());
    }

    public void onDialogDismissed() {
        finish();
    }
}
