/*
 * Holds a JSON reply shared by many endpoints: Gson fills whichever fields the reply contains and
 * leaves the rest null, false or 0, so each caller reads only what its endpoint sends.
 */
package com.valmerix.retrofit2;

import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.StudySearchResult;
import com.valmerix.datamodels.ChapterItem;
import com.valmerix.datamodels.FeedItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommonResponse {
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    /**
     * A separate key from statusCode; JSON key matching is case-sensitive, so only "Status" with a
     * capital S fills this field.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private ArrayList<StudySearchResult> data;

    @SerializedName("content")
    @Expose
    ArrayList<ContentItem> content;

    @SerializedName("showMore")
    @Expose
    boolean showMore;

    @SerializedName("cityName")
    @Expose
    String cityName;

    public int easy;
    public int medium;
    public int hard;

    /**
     * An Integer, so a missing key stays null, and unboxing getCurrentBundleId into an int would
     * then throw.
     */
    @SerializedName("currentBundleId")
    @Expose
    private Integer currentBundleId;

    @SerializedName("test")
    @Expose
    public ArrayList<Test> test;

    @SerializedName("isLoadMore")
    @Expose
    public boolean isLoadMore;

    @SerializedName("list")
    @Expose
    public ArrayList<FeedItem> list;

    public ArrayList<ChapterItem> chapterList;

    public int totalCount;

    int total_activity;

    public final String getCityName() {
        return cityName;
    }

    public final ArrayList<ContentItem> getContent() {
        return content;
    }

    public final Integer getCurrentBundleId() {
        return currentBundleId;
    }

    public final int getTotalActivity() {
        return total_activity;
    }

    public final ArrayList<StudySearchResult> getData() {
        return data;
    }

    public final boolean isShowMore() {
        return showMore;
    }

    @Override
    public final String toString() {
        // Prints only statusCode, message and data, showing "null" for any that are absent.
        return statusCode + " " + message + "\n" + data;
    }
}
