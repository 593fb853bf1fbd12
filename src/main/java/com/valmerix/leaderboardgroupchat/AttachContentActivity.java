package com.valmerix.leaderboardgroupchat;

import com.valmerix.activity.BaseActivity;

/**
 * The study group screen for attaching content to a study group. Nothing in the tree starts it or names its content; its
 * handlers (the multi-screen dispatchers) only close it.
 */
public class AttachContentActivity extends BaseActivity {
}
