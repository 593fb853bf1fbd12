/*
 * Parcelable category tree in which each node has an int id, a name, an image and a list of child
 * nodes of the same type.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A category of a course (CategoryIdList), with its sub-categories; also a category the user studies. */
public class CategoryId implements Parcelable {
    private int id;
    private String name;
    private String image;
    private ArrayList<CategoryId> subCategories;

    public CategoryId() {
    }

    protected CategoryId(Parcel in) {
        id = in.readInt();
        name = in.readString();
        image = in.readString();
        // Uses this class's own CREATOR for every child, so a whole tree is rebuilt recursively. A
        // null list written by writeTypedList comes back as null.
        subCategories = in.createTypedArrayList(CREATOR);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<CategoryId> getSubCategories() {
        return subCategories;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(image);
        // Order must match the Parcel constructor: id, name, image, then children. A mismatch
        // misreads every later value.
        dest.writeTypedList(subCategories);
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
