/*
 * Describes one notification: the date and names as strings, an integer type code, a title,
 * content type, description, image URL and a numeric user id. All eight fields are read-only
 * through getters, and date is returned unparsed.
 */
package com.valmerix.datamodels;

public class NotificationItem {
    private String date;
    private int type;
    private String title;
    private String names;
    private String contentType;
    private String description;
    private String imageUrl;
    private long userId;

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getNames() {
        return names;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getUserId() {
        return userId;
    }
}
