/*
 * Holds a content item's document id, link, video duration and list of time markers, each marker a
 * time with a selected flag. Only the duration and each marker's selected flag can change through
 * methods; everything else is read-only here.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class ContentData {
    private ArrayList<TimeMarker> timeMarkers;
    private String docId;
    private String link;
    private long videoDuration;

    public ArrayList<TimeMarker> getTimeMarkers() {
        return timeMarkers;
    }

    public String getDocId() {
        return docId;
    }

    public String getLink() {
        return link;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public static class TimeMarker {
        private Integer time;
        private boolean selected;

        /**
         * Boxed Integer, so it can be null; unboxing a null into an int throws
         * NullPointerException.
         */
        public Integer getTime() {
            return time;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
