package com.valmerix.contentLearn.model;

import com.valmerix.datamodels.ContentData;

/**
 * A document or video as the content screens show it: the content itself (link, duration, time
 * markers) plus its title, kind, text, page count, the user's saved flag and rating, and the
 * viewing limit of the user's plan.
 */
public class ContentDetails extends ContentData {
    private long conId;
    private String title;
    private String contentType;
    private String courseId;
    private String text;
    private String numberOfPages;
    private boolean isSaved;
    private int rating;
    private String price;
    private boolean isLimitReached;
    private String limitMessage;

    public long getConId() {
        return conId;
    }

    public String getTitle() {
        return title;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getText() {
        return text;
    }

    public String getNumberOfPages() {
        return numberOfPages;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getPrice() {
        return price;
    }

    public boolean isLimitReached() {
        return isLimitReached;
    }

    public String getLimitMessage() {
        return limitMessage;
    }
}
