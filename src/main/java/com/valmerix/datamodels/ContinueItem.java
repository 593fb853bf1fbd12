/*
 * Holds a single course id, as a String, with a getter only.
 */
package com.valmerix.datamodels;

public class ContinueItem {
    private String courseId;

    public String getCourseId() {
        return courseId;
    }
}
