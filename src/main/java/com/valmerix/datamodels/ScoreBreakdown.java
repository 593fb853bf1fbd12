/*
 * Holds a user's scorecard for one test. It covers section totals and correct counts, the course
 * and bundle the test belongs to, and the score, rank and result state. It also has a top-ranker
 * list and figures to compare with other participants. Section counts are ints, while most other
 * figures, including the overall correct and incorrect counts, are text. Only getters exist, so
 * values are read-only once set.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class ScoreBreakdown {
    /**
     * Each section has a total and a correct count. For example, verbalCorrect 12 with verbalTotal
     * 20 means 8 verbal questions were not answered correctly.
     */
    private int verbalTotal;
    private int verbalCorrect;
    private int quantitativeTotal;
    private int quantitativeCorrect;
    private int englishTotal;
    private int englishCorrect;
    private boolean isRealtime;
    private String scorecardId;
    private String title;
    private String courseName;
    private String courseImage;
    private String courseId;
    private int bundleId;
    private String score;
    private String maxScore;
    private String rank;
    /**
     * Whether the result is still being worked out and whether it is declared are two independent
     * flags. resultTime and resultDate are separate text fields kept beside them.
     */
    private boolean isResultCalculating;
    private boolean isResultDeclared;
    private String resultTime;
    private String resultDate;
    /**
     * The top rankers use LeaderboardEntry, the same type TestScoreResponse uses for its
     * leaderboards.
     */
    private ArrayList<LeaderboardEntry> topRankers;
    private String correctCount;
    private String incorrectCount;
    private String totalQuestions;
    /**
     * Percentile and percentage are different figures, both stored as text. The average
     * percentage, time and accuracy fields sit beside the user's own values.
     */
    private String percentile;
    private String percentage;
    private String averagePercentage;
    /**
     * totalParticipants is text, so a count such as 1200 arrives as "1200" and must be parsed
     * before arithmetic.
     */
    private String totalParticipants;
    private String timeTaken;
    private String averageTime;
    private String accuracy;
    private String averageAccuracy;
    private boolean isRated;

    public int getVerbalTotal() {
        return verbalTotal;
    }

    public int getVerbalCorrect() {
        return verbalCorrect;
    }

    public int getQuantitativeTotal() {
        return quantitativeTotal;
    }

    public int getQuantitativeCorrect() {
        return quantitativeCorrect;
    }

    public int getEnglishTotal() {
        return englishTotal;
    }

    public int getEnglishCorrect() {
        return englishCorrect;
    }

    public boolean isRealtime() {
        return isRealtime;
    }

    public String getScorecardId() {
        return scorecardId;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getScore() {
        return score;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public String getRank() {
        return rank;
    }

    public boolean isResultCalculating() {
        return isResultCalculating;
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

    public ArrayList<LeaderboardEntry> getTopRankers() {
        return topRankers;
    }

    public String getCorrectCount() {
        return correctCount;
    }

    public String getIncorrectCount() {
        return incorrectCount;
    }

    public String getTotalQuestions() {
        return totalQuestions;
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

    public String getTotalParticipants() {
        return totalParticipants;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getAverageTime() {
        return averageTime;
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
}
