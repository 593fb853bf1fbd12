/*
 * Holds what is needed before starting a quiz: its name and description; the course, quiz and
 * bundle ids; and the purchased, paid, subscribed and infinity flags. The access flags are
 * independent booleans, so for example a quiz can be paid and not purchased yet subscribed.
 */
package com.valmerix.datamodels;

public class StartQuiz {
    private String description;
    private boolean isPurchased;
    private boolean isPaid;
    private boolean isSubscribed;
    private String courseId;
    private String quizId;
    private int bundleId;
    private boolean isInfinity;
    private String quizName;

    public String getQuizName() {
        return quizName;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPurchased() {
        return isPurchased;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getQuizId() {
        return quizId;
    }

    public int getBundleId() {
        return bundleId;
    }

    public boolean isInfinity() {
        return isInfinity;
    }
}
