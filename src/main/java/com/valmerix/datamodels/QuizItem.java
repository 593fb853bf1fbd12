/*
 * Holds the data of one quiz or content card. The no-argument constructor leaves every field at
 * its Java default. The CourseContent constructor copies most values across. It leaves videoId,
 * scheduledDate, isLowScore and duration unset, so those stay null or false. No setters exist, so
 * a card's values are read-only once it is built.
 */
package com.valmerix.datamodels;

public class QuizItem {
    private String quizId;
    private String guid;
    private String quizName;
    private String thumbnailUrl;
    private String videoId;
    private int contentType;
    private String type;
    private String title;
    /**
     * The question count is kept as text; the constructor copies it from the content's getQues
     * value.
     */
    private String questionCount;
    private String scheduledDate;
    private boolean isAttempted;
    private boolean isLowScore;
    /**
     * Score percentage as text; a card built from course content starts at "0".
     */
    private String scorepercentage;
    private String price;
    private String viewed;
    private String duration;
    /**
     * True when the quiz runs without a time limit; the constructor sets it from the content's
     * practice flag.
     */
    private boolean isNoTimeLimit;
    private String timeLimit;

    public QuizItem() {
    }

    /**
     * The card of a course content entry. The server's content entry carries the kind (1 content,
     * 2 test, 3 dynamic test) as its type and the letter (p, t, v, c, f) as its contentType; a card
     * names them the other way round.
     */
    public QuizItem(CourseContent content) {
        quizId = content.getQuizId();
        guid = content.getGuid();
        // quizName and title both take the content's title, so either getter gives the same text
        // for cards built this way.
        quizName = content.getTitle();
        thumbnailUrl = content.getImageUrl();
        contentType = content.getType();
        type = content.getContentType();
        title = content.getTitle();
        questionCount = content.getQues();
        isAttempted = content.isAttempted();
        // A new card has no score yet, so the percentage starts at "0" rather than null.
        scorepercentage = "0";
        // A missing price becomes "0", so getPrice returns no null for cards built here. An empty
        // string is kept as it is.
        price = content.getPrice() == null ? "0" : content.getPrice();
        viewed = content.getViewedStatus();
        // A practice entry is treated as having no time limit.
        isNoTimeLimit = content.isPractice();
        timeLimit = content.getTimeLimit();
    }

    public String getQuizId() {
        return quizId;
    }

    public String getGuid() {
        return guid;
    }

    public String getQuizName() {
        return quizName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getScheduledDate() {
        return scheduledDate;
    }

    public boolean isAttempted() {
        return isAttempted;
    }

    public boolean isLowScore() {
        return isLowScore;
    }

    public String getScorepercentage() {
        return scorepercentage;
    }

    public String getPrice() {
        return price;
    }

    public String getViewed() {
        return viewed;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isNoTimeLimit() {
        return isNoTimeLimit;
    }

    public String getTimeLimit() {
        return timeLimit;
    }
}
