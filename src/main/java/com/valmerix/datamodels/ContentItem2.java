/*
 * Holds one post: three separate ids (root post, post and item), the author id, text, link, a type
 * number and upvote state. The upvote flag and the upvote count are separate fields with separate
 * setters, so changing one never updates the other.
 */
package com.valmerix.datamodels;

public class ContentItem2 {
    private String rootPostId;
    private String postId;
    private String id;
    private boolean upvoted;
    private String upvoteCount;
    private String content;
    private String userId;
    private int postType;
    private String link;

    public ContentItem2() {
    }

    public String getRootPostId() {
        return rootPostId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getId() {
        return id;
    }

    public boolean isUpvoted() {
        return upvoted;
    }

    public void setUpvoted(boolean upvoted) {
        this.upvoted = upvoted;
    }

    public String getUpvoteCount() {
        return upvoteCount;
    }

    /**
     * The count is a String, so a caller changing it after an upvote must parse it, adjust it and
     * store the new text itself; parsing null or non-numeric text throws NumberFormatException.
     */
    public void setUpvoteCount(String upvoteCount) {
        this.upvoteCount = upvoteCount;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getLink() {
        return link;
    }
}
