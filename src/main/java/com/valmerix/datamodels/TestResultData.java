/*
 * Holds the result of a finished test. It covers a status and messages; correct, incorrect and
 * total counts; the score against maximum marks; rank; and whether the result is pending or
 * declared. It also has per-part scores, and the user's percentile, percentage, time and accuracy
 * beside the averages. Most figures are text, and the class only exposes getters.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class TestResultData {
    /**
     * resultStatus is read through getResultStatus, not an is-prefixed getter like the other
     * flags.
     */
    private boolean resultStatus;
    private String resultInfo;
    private String primaryMessage;
    private String secondaryMessage;
    private String infoTitle;
    private String infoText;
    private String courseId;
    /**
     * Answer counts are text. For example, correctAnswers "14" and incorrectAnswers "6" make 20
     * only after parsing. Questions left unanswered are totalQuestions minus that sum.
     */
    private String correctAnswers;
    private String incorrectAnswers;
    private String totalQuestions;
    /**
     * totalScore and maxMarks are separate text values. A score of "45" out of "60" is 75 percent
     * once both are parsed.
     */
    private String totalScore;
    private String maxMarks;
    private String extraData;
    private String rank;
    /**
     * isResultPending and isResultDeclared are independent flags. resultTime and resultDate are
     * text fields kept beside them.
     */
    private boolean isResultPending;
    private boolean isResultDeclared;
    private String resultTime;
    private String resultDate;
    /**
     * Per-part breakdown; each ScoreItem has a name, a score and a percentage, all text.
     */
    private ArrayList<ScoreItem> scoreItems;
    private String percentile;
    private String percentage;
    private String averagePercentage;
    private String examName;
    private String totalParticipants;
    private String timeTaken;
    private String averageTimeTaken;
    private String accuracy;
    private String averageAccuracy;
    private boolean isRated;
    /**
     * cutOff is text, like the scores it sits beside.
     */
    private String cutOff;

    public boolean getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public String getPrimaryMessage() {
        return primaryMessage;
    }

    public String getSecondaryMessage() {
        return secondaryMessage;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCorrectAnswers() {
        return correctAnswers;
    }

    public String getIncorrectAnswers() {
        return incorrectAnswers;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getRank() {
        return rank;
    }

    public boolean isResultPending() {
        return isResultPending;
    }

    public boolean isResultDeclared() {
        return isResultDeclared;
    }

    public String getResultTime() {
        return resultTime;
    }

    public String getResultDate() {
        return resultDate;
    }

    public ArrayList<ScoreItem> getScoreItems() {
        return scoreItems;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getAveragePercentage() {
        return averagePercentage;
    }

    public String getExamName() {
        return examName;
    }

    public String getTotalParticipants() {
        return totalParticipants;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getAverageTimeTaken() {
        return averageTimeTaken;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getAverageAccuracy() {
        return averageAccuracy;
    }

    public boolean isRated() {
        return isRated;
    }

    public String getCutOff() {
        return cutOff;
    }

    public static class ScoreItem {
        private String name;
        private String score;
        private String percentage;

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getPercentage() {
            return percentage;
        }
    }
}
