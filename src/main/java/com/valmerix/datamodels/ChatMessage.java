package com.valmerix.datamodels;

/**
 * A message of a study group (Class_GetClassMessages) or of a one-to-one chat (Chat_MessageList).
 * A group message of postType 5 shares a forum question: contentId is its post id.
 */
public class ChatMessage {
    private String id;
    private String userId;
    private String userName;
    private String message;
    private int postType;
    private String contentId;
    private String date;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMessage() {
        return message;
    }

    public int getPostType() {
        return postType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getDate() {
        return date;
    }
}
