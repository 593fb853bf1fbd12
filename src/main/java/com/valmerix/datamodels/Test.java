/*
 * Holds one test as it appears in lists, search and results. It has its ids and names, the course
 * and bundle it belongs to, the user's scores and attempt details, and a locked flag. Several
 * identifier and name fields sit side by side (id, quizId, testId, quizGuid; testName, quizName,
 * name, title). These are separate values, so code must read the one that is filled.
 */
package com.valmerix.datamodels;

public class Test {
    private String chapterId;
    private String testName;
    /**
     * id, quizId and testId are independent fields. No getter falls back to another when its own
     * field is null.
     */
    private String id;
    private String quizId;
    private String testId;
    private String courseId;
    private String subCourseId;
    private String quizName;
    private String quizGuid;
    private String name;
    private String title;
    private String url;
    private int bundleId;
    /**
     * Accuracy, percentile, percentage, score and rank are text, so they must be parsed before
     * numeric comparison.
     */
    private String accuracy;
    private String averageAccuracy;
    private String percentile;
    private String percentage;
    private String score;
    private String rank;
    private String attemptDate;
    /**
     * time is a long, while timestamp and attemptDate are text; the three are separate fields.
     */
    private long time;
    private String timestamp;
    private String catName;
    private boolean isLocked;
    private String courseType;

    public String getChapterId() {
        return chapterId;
    }

    public String getTestName() {
        return testName;
    }

    public String getId() {
        return id;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getTestId() {
        return testId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getQuizName() {
        return quizName;
    }

    public String getQuizGuid() {
        return quizGuid;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getBundleId() {
        return bundleId;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getAverageAccuracy() {
        return averageAccuracy;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getScore() {
        return score;
    }

    public String getRank() {
        return rank;
    }

    public String getAttemptDate() {
        return attemptDate;
    }

    public long getTime() {
        return time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getCatName() {
        return catName;
    }

    /** A test of a paid course the user has not bought: its tap opens the unlock popup (colorspace.r). */
    public boolean isLocked() {
        return isLocked;
    }

    public String getCourseType() {
        return courseType;
    }
}
