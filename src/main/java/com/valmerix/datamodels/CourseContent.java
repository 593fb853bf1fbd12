/*
 * Describes one entry in a course's content list, such as a document, video, quiz or generated
 * test, and lets Android pass it between components as a Parcelable. Several getters are second
 * names for the same field. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so the two must always change together.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseContent implements Parcelable {
    /**
     * The entry kind as a number; getType and getItemType both return it, and the four-argument
     * constructor takes it for generated tests.
     */
    private int type;
    private String contentType;
    private long conId;
    private String quizId;
    private String guid;
    private String price;
    private String ques;
    private String timeLimit;
    private boolean isAttempted;
    private boolean isPractice;
    private String viewedStatus;
    private String title;
    private String link;
    private String videoUrl;
    private String imageUrl;
    private int sortOrder;
    private String formatId;
    private String groupName;
    private String timestamp;

    public int getType() {
        return type;
    }

    /**
     * Alias of getType.
     */
    public int getItemType() {
        return type;
    }

    public String getContentType() {
        return contentType;
    }

    public long getConId() {
        return conId;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getGuid() {
        return guid;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the price field, the same value getPrice returns.
     */
    public String getPaidStatus() {
        return price;
    }

    public String getQues() {
        return ques;
    }

    /**
     * Returns ques, the same value getQues returns.
     */
    public String getQuestionCount() {
        return ques;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public boolean isAttempted() {
        return isAttempted;
    }

    public boolean isPractice() {
        return isPractice;
    }

    /**
     * isPracticeTest and isRepeatable both return isPractice, so all three always agree.
     */
    public boolean isPracticeTest() {
        return isPractice;
    }

    public boolean isRepeatable() {
        return isPractice;
    }

    public String getViewedStatus() {
        return viewedStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getFormatId() {
        return formatId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public CourseContent() {
    }

    /** A dynamic (generated) test entry: type 3, its level as contentType, and its question count. */
    public CourseContent(int type, String contentType, String ques, String title) {
        this.type = type;
        this.contentType = contentType;
        this.ques = ques;
        this.title = title;
        // Only these five fields are set here. Price becomes "0" rather than null, conId stays 0
        // and every other string stays null.
        this.price = "0";
    }

    public void setAttempted(boolean attempted) {
        isAttempted = attempted;
    }

    /** "1" once the content has been viewed. */
    public String getViewed() {
        return viewedStatus;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A field added, removed or moved
     * in only one of the two shifts every later read onto the wrong value; for example, swapping
     * quizId and guid in one place would give each of them the other's text.
     */
    protected CourseContent(Parcel in) {
        type = in.readInt();
        contentType = in.readString();
        conId = in.readLong();
        quizId = in.readString();
        guid = in.readString();
        price = in.readString();
        ques = in.readString();
        timeLimit = in.readString();
        // Each boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        isAttempted = in.readByte() != 0;
        isPractice = in.readByte() != 0;
        viewedStatus = in.readString();
        title = in.readString();
        link = in.readString();
        videoUrl = in.readString();
        imageUrl = in.readString();
        sortOrder = in.readInt();
        formatId = in.readString();
        groupName = in.readString();
        timestamp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(contentType);
        dest.writeLong(conId);
        dest.writeString(quizId);
        dest.writeString(guid);
        dest.writeString(price);
        dest.writeString(ques);
        dest.writeString(timeLimit);
        dest.writeByte((byte) (isAttempted ? 1 : 0));
        dest.writeByte((byte) (isPractice ? 1 : 0));
        dest.writeString(viewedStatus);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(videoUrl);
        dest.writeString(imageUrl);
        dest.writeInt(sortOrder);
        dest.writeString(formatId);
        dest.writeString(groupName);
        dest.writeString(timestamp);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only ints, longs, bytes and strings and no file
        // descriptors.
        return 0;
    }

    /**
     * Android's Parcel looks up this public static field named CREATOR to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<CourseContent> CREATOR = new Creator<CourseContent>() {
        @Override
        public CourseContent createFromParcel(Parcel in) {
            return new CourseContent(in);
        }
        @Override
        public CourseContent[] newArray(int size) {
            return new CourseContent[size];
        }
    };
}
