package com.valmerix.datamodels;

/** A doc or video in the first-stage search results (Search_All_updated_v1 "contents"). */
public class SearchContent {
    private long conId;
    private String title;
    // t or p for documents, c or v for videos
    private String contentType;
    private String iconLink;
    private String courseName;

    public long getConId() {
        return conId;
    }

    public String getTitle() {
        return title;
    }

    public String getContentType() {
        return contentType;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getCourseName() {
        return courseName;
    }
}
