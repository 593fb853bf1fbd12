/*
 * Nine int fields, each with one getter and no other logic; the class itself never assigns them,
 * so every getter returns 0 until the fields are filled from outside.
 */
package com.valmerix.datamodels;

public class UserLevelDetails {
    private int contentCount;
    private int testCount;
    private int correctAnswers;
    private int correctAnswerReward;
    private int joiningBonus;
    private int learningLevel;
    private int learningMinutes;
    /**
     * Kept beside upvotesPerReward; this class does no arithmetic between the two.
     */
    private int upvoteReward;
    private int upvotesPerReward;

    public int getContentCount() {
        return contentCount;
    }

    public int getTestCount() {
        return testCount;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public int getCorrectAnswerReward() {
        return correctAnswerReward;
    }

    public int getJoiningBonus() {
        return joiningBonus;
    }

    public int getLearningLevel() {
        return learningLevel;
    }

    public int getLearningMinutes() {
        return learningMinutes;
    }

    public int getUpvoteReward() {
        return upvoteReward;
    }

    public int getUpvotesPerReward() {
        return upvotesPerReward;
    }
}
