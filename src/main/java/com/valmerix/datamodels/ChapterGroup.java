/*
 * Groups a chapter's title, id and content list with a selected flag. That flag is the only field
 * a caller can change, through setSelected, and it starts false.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class ChapterGroup {
    private String chapterTitle;
    private String chapterId;
    private ArrayList<Content> contents;
    private boolean selected;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getChapterId() {
        return chapterId;
    }

    public ArrayList<Content> getContents() {
        return contents;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
