package com.valmerix.activity;

/**
 * Runs a few seconds after an answer was posted: the thread is fetched again, so an answer the
 * server listed late still shows. firstAnswer records whether it was the thread's first answer.
 */
public final class ReplyPostedRunnable implements Runnable {
    public final QuestionActivity activity;
    public final boolean firstAnswer;

    public ReplyPostedRunnable(QuestionActivity activity, boolean firstAnswer) {
        this.activity = activity;
        this.firstAnswer = firstAnswer;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) QuestionActivity.reloadPosts(activity);
    }
}
