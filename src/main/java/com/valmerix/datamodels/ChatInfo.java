/*
 * Holds a blocked flag and a status message. markBlocked only sets the flag and nothing here
 * clears it, while the message can be replaced freely.
 */
package com.valmerix.datamodels;

public class ChatInfo {
    private boolean isBlocked;
    private String statusMessage;

    public boolean isBlocked() {
        return isBlocked;
    }

    public void markBlocked() {
        isBlocked = true;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
