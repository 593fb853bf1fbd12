package com.valmerix.datamodels;

public class DiscussContact {
    private String lastMessage;
    private String lastMessageTime;

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }
}
