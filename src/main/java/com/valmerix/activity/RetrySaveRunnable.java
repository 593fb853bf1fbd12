/*
 * Retries a failed answer save: it counts the attempt on the activity, then calls saveAnswer again
 * with the question and answer kept by the resolver.
 */
package com.valmerix.activity;

// Runnable posted on retry when saving an answer fails
final class RetrySaveRunnable implements Runnable {
    private final SaveAnswerResolver parent;

    RetrySaveRunnable(SaveAnswerResolver parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        SaveAnswerResolver resolver = parent;
        TestActivity activity = resolver.activity;
        ++activity.saveAttempts;
        activity.saveAnswer(resolver.question, resolver.answer);
    }
}
