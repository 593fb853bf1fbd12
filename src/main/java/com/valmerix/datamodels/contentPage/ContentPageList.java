/*
 * One read-only entry of a content page: a type, ids for a document, content, quiz and course, a
 * title, a quiz name, and paid and locked flags.
 */
package com.valmerix.datamodels.contentPage;

public class ContentPageList {
    private String type;
    private String docId;
    /**
     * conId is a long, while the other ids here are Strings.
     */
    private long conId;
    private String quizId;
    private String courseId;
    private String title;
    private String quizName;
    private boolean isPaid;
    private boolean isLocked;

    public String getType() {
        return type;
    }

    public String getDocId() {
        return docId;
    }

    public long getConId() {
        return conId;
    }

    public String getQuizName() {
        return quizName;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
