package com.valmerix.activity;

/** Runs a few seconds after an answer was edited: the thread is fetched again. */
public final class PostRefreshRunnable implements Runnable {
    public final QuestionActivity activity;
    public final boolean onlyPost;

    public PostRefreshRunnable(QuestionActivity activity, boolean onlyPost) {
        this.activity = activity;
        this.onlyPost = onlyPost;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) QuestionActivity.reloadPosts(activity);
    }
}
