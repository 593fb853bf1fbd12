package com.valmerix.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.BaseActivity;
import com.valmerix.datamodels.Course;
import com.valmerix.fragment.AnswerFragment;

/**
 * The discuss screen's questions: with IsOpenQuestion, the open questions of the user's category
 * to answer (AnswerFragment). Extras showrecent, chat_cat_name, group_bundle_id, OpenTestQ and
 * isNonInfinityAccount come with it from the group and profile screens.
 */
public class DiscusQuestionsActivity extends BaseActivity {
    public boolean isOpenQuestion, showRecent, openTestQ, isNonInfinityAccount;
    public String catName;
    public int bundleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discus_questions);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isOpenQuestion = extras.getBoolean("IsOpenQuestion", false);
            showRecent = extras.getBoolean("showrecent", false);
            openTestQ = extras.getBoolean("OpenTestQ", false);
            isNonInfinityAccount = extras.getBoolean("isNonInfinityAccount", false);
            catName = extras.getString("chat_cat_name");
            bundleId = extras.getInt("group_bundle_id", 0);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.view_recent_questions);
        findViewById(R.id.ivBackButton).setOnClickListener(v -> finish());
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new AnswerFragment()).commit();
    }

    /** A course picked in the course list: its name becomes the title. */
    public void selectCourse(String title, Course course) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
    }

    /** A hosted fragment's title (the attempted tests list sets it when it opens a test's discussion). */
    public void setToolbarTitle(String title, String subtitle) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
    }
}
