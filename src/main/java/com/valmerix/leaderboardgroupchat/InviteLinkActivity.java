package com.valmerix.leaderboardgroupchat;

import com.valmerix.activity.BaseActivity;

/**
 * The study group screen for a study group's invite link. Nothing in the tree starts it or names its content; its
 * handlers (the multi-screen dispatchers) only close it.
 */
public class InviteLinkActivity extends BaseActivity {
}
