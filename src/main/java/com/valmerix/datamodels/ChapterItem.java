/*
 * Read-only content entry with an id, title, type, course id and a locked flag, filled by Gson
 * from server JSON.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.SerializedName;

/** An unread document of a course (chapterList of Testing_UnreadContentWithCourseId). */
public class ChapterItem {
    /**
     * Gson fills contentId from either a "contentId" or a "conId" key, so both spellings from the
     * server land in this one long field.
     */
    @SerializedName(value = "contentId", alternate = {"conId"})
    private long contentId;
    private String title;
    private String type;
    private String courseId;
    private boolean isLocked;

    public long getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getCourseId() {
        return courseId;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
