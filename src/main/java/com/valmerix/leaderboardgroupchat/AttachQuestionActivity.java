package com.valmerix.leaderboardgroupchat;

import com.valmerix.activity.BaseActivity;

/**
 * The study group screen for attaching one of your questions to a study group. Nothing in the tree starts it or names its content; its
 * handlers (the multi-screen dispatchers) only close it.
 */
public class AttachQuestionActivity extends BaseActivity {
}
