package com.valmerix.datamodels;

public class RecentlyViewedItem {
    private String title;
    private String courseId;

    public String getTitle() {
        return title;
    }

    public String getCourseId() {
        return courseId;
    }
}
