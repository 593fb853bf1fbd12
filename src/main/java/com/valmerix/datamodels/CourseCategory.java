/*
 * One flat holder whose fields cover a category (id, name, image, course count), a course (id,
 * title, image, link, subtitle) and several content, test, view and enrolment counters. There are
 * only getters, so unset fields stay null or zero.
 */
package com.valmerix.datamodels;

public class CourseCategory {
    private int statusCode;
    private String categoryId;
    private String categoryName;
    private String categoryImage;
    private int courseCount;
    private String title;
    private int id;
    private String imageUrl;
    /**
     * A String, unlike the int counters, so it may be null or non-numeric text and must be parsed
     * before any arithmetic.
     */
    private String count;
    private String courseId;
    private String subtitle;
    private int contentCount;
    private int testCount;
    private int enrolledCount;
    private int docCount;
    private String courseTitle;
    private String courseImage;
    private String courseLink;
    private int videoCount;
    private String image;
    private String type;
    private int viewCount;

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Reads statusCode, the same value getStatusCode returns.
     */
    public int getStatus() {
        return statusCode;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public String getTitle() {
        return title;
    }

    /**
     * An int that is separate from the String categoryId and courseId; this class never links the
     * three.
     */
    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCount() {
        return count;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getContentCount() {
        return contentCount;
    }

    public int getTestCount() {
        return testCount;
    }

    public int getEnrolledCount() {
        return enrolledCount;
    }

    public int getDocCount() {
        return docCount;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public String getCourseLink() {
        return courseLink;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public int getViewCount() {
        return viewCount;
    }
}
