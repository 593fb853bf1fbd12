/*
 * Holds one leaderboard row, with rank and score stored as strings, plus name, image and user
 * fields. getName returns fullName, and every field except rank and score has a setter.
 */
package com.valmerix.datamodels;

public class LeaderboardEntry {
    private String rank;
    private String score;
    private String fullName;
    private String imageUrl;
    private String userId;
    /**
     * userName and userPhoto have setters but no getters, and they are separate from fullName and
     * imageUrl, so setting them changes neither getName nor getImageUrl.
     */
    private String userName;
    private String userPhoto;

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
}
