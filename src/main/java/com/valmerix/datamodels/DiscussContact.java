/*
 * Carries one contact row: the last message text and its time as strings, a numeric user id, a
 * full name, an image URL and a blocked flag. Every field is read-only, since the class declares
 * only getters.
 */
package com.valmerix.datamodels;

public class DiscussContact {
    private String lastMessage;
    private String lastMessageTime;
    private long userId;
    private String fullName;
    private String imageUrl;
    private boolean isBlocked;

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isBlocked() {
        return isBlocked;
    }
}
