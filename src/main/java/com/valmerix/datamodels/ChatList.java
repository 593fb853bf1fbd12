/*
 * Read-only chat list entry with a numeric user id, a full name and an image URL.
 */
package com.valmerix.datamodels;

public class ChatList {
    private long userId;
    private String fullName;
    private String imageUrl;

    public long getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
