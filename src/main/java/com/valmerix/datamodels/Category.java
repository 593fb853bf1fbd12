/*
 * Represents a course category with an id, name, image, course count, order and code, and can
 * travel between Android components as a Parcelable. Several getters are aliases over one field.
 * The Parcel constructor must read fields in the order writeToParcel writes them.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {
    private String id;
    private String name;
    private String imageUrl;
    private int courseCount;
    private int order;
    private String code;

    /**
     * order stays 0 and code stays null with either value constructor; only the Parcel constructor
     * sets them here.
     */
    public Category(String id, String name, String imageUrl, int courseCount) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.courseCount = courseCount;
    }

    // count arrives as text here; an empty or missing count reads as 0
    public Category(String name, int id, String imageUrl, String count) {
        // Integer.parseInt throws NumberFormatException on text such as "12a" or " 5", while "12"
        // gives 12. The int id becomes text, so 7 becomes "7".
        this.id = String.valueOf(id);
        this.name = name;
        this.imageUrl = imageUrl;
        this.courseCount = count == null || count.isEmpty() ? 0 : Integer.parseInt(count);
    }

    // Turns this entry into the "All" entry, whose id "-1" callers treat as "show every category"
    public void markAsAll() {
        // Keeps imageUrl, courseCount, order and code unchanged.
        this.id = "-1";
        this.name = "All";
    }

    public String getId() {
        return id;
    }

    public String getCatId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCatName() {
        return name;
    }

    public String getCategoryName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIcon() {
        return imageUrl;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getOrder() {
        return order;
    }

    public String getCode() {
        return code;
    }

    public Category() {
    }

    /**
     * Reads id, name, imageUrl, courseCount, order and code in that order. Adding a field means
     * adding it at the same place here and in writeToParcel, or every later value shifts.
     */
    protected Category(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        courseCount = in.readInt();
        order = in.readInt();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeInt(courseCount);
        dest.writeInt(order);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }
        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
