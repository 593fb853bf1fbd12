/*
 * One item of NewApiInterface.getSavedDoubts. Being Parcelable it can be written into a Parcel,
 * Intent or Bundle, and being Serializable as well, a Bundle can also hold it through
 * putSerializable.
 */
package com.valmerix.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A forum question (doubt) the user saved: its text and category. */
public class SaveDoubtList implements Parcelable, java.io.Serializable {
    private String questionText;
    private String catName;

    public String getQuestionText() {
        return questionText;
    }

    public String getCatName() {
        return catName;
    }

    public SaveDoubtList() {
    }

    /**
     * Reads in the order writeToParcel writes, questionText then catName; swapping either side
     * would put each string in the other field.
     */
    protected SaveDoubtList(Parcel in) {
        questionText = in.readString();
        catName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionText);
        dest.writeString(catName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SaveDoubtList> CREATOR = new Creator<SaveDoubtList>() {
        @Override
        public SaveDoubtList createFromParcel(Parcel in) {
            return new SaveDoubtList(in);
        }
        @Override
        public SaveDoubtList[] newArray(int size) {
            return new SaveDoubtList[size];
        }
    };
}
