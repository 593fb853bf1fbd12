/*
 * A Parcelable with no fields. Writing it to a parcel stores nothing, and reading one back reads
 * nothing, so every instance that passes through a parcel comes back as an empty object.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

public class RelatedBundle implements Parcelable {

    public RelatedBundle() {
    }

    protected RelatedBundle(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    public static final Creator<RelatedBundle> CREATOR = new Creator<RelatedBundle>() {
        @Override
        public RelatedBundle createFromParcel(Parcel in) {
            return new RelatedBundle(in);
        }
        @Override
        public RelatedBundle[] newArray(int size) {
            return new RelatedBundle[size];
        }
    };
}
