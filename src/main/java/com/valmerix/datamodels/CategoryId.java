package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryId implements Parcelable {

    public CategoryId() {
    }

    protected CategoryId(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryId> CREATOR = new Creator<CategoryId>() {
        @Override
        public CategoryId createFromParcel(Parcel in) {
            return new CategoryId(in);
        }
        @Override
        public CategoryId[] newArray(int size) {
            return new CategoryId[size];
        }
    };
}
