package com.valmerix.datamodels;

public class ChapterItem {
    private long contentId;

    public long getContentId() {
        return contentId;
    }
}
