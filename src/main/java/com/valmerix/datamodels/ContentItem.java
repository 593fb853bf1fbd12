package com.valmerix.datamodels;

/** A document or video of a course's content list, with the chapter (sub-course) it belongs to. */
public class ContentItem {
    private long conId;
    private String title;
    private String contentType;
    private String subCourseId;
    private String subCourseName;
    private String price;

    public long getConId() {
        return conId;
    }

    public String getTitle() {
        return title;
    }

    public String getContentType() {
        return contentType;
    }

    public String getSubCourseId() {
        return subCourseId;
    }

    public String getSubCourseName() {
        return subCourseName;
    }

    /** "0" (or empty) for free content. */
    public String getPrice() {
        return price;
    }
}
