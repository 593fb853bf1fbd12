/*
 * Holds a course id, base course id, content id, content type and title, all as Strings and
 * read-only through getters. The ids are text here, so comparing them with numeric ids needs
 * parsing.
 */
package com.valmerix.datamodels;

public class CourseItem3 {
    private String courseId;
    private String baseCourseId;
    private String conId;
    private String contentType;
    private String title;

    public String getCourseId() {
        return courseId;
    }

    public String getBaseCourseId() {
        return baseCourseId;
    }

    public String getConId() {
        return conId;
    }

    public String getContentType() {
        return contentType;
    }
    public String getTitle() {
        return title;
    }
}
