/*
 * Describes one feed entry: two integer codes, type and viewType, plus an image URL, content type,
 * numeric content id, link, title, reference and question ids, ad text and description. Only type
 * and viewType have setters, so a caller can change those two after the object is filled, while
 * every other field can only be read.
 */
package com.valmerix.datamodels;

public class FeedItem {
    private int type;
    /**
     * viewType is kept apart from type and is set on its own; nothing here derives one from the
     * other.
     */
    private int viewType;
    private String imageUrl;
    private String contentType;
    private long conId;
    private String link;
    private String title;
    private String referenceId;
    private String questionId;
    private String adText;
    private String description;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public long getConId() {
        return conId;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getAdText() {
        return adText;
    }

    public String getDescription() {
        return description;
    }
}
