/*
 * Holds one recently viewed entry: its title, course id, numeric content id and content type, all
 * read-only.
 */
package com.valmerix.datamodels;

public class RecentlyViewedItem {
    private String title;
    private String courseId;
    private long conId;
    private String contentType;

    public long getConId() {
        return conId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseId() {
        return courseId;
    }
}
