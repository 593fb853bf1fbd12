/*
 * Holds a forum item's title and numeric id, both read-only.
 */
package com.valmerix.datamodels;

public class ForumItem {
    private String title;
    private long id;

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }
}
