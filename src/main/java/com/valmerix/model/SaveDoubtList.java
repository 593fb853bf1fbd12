package com.valmerix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveDoubtList implements Parcelable {

    public SaveDoubtList() {
    }

    protected SaveDoubtList(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
