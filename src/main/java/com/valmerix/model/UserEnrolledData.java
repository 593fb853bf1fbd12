/*
 * One enrolled category; each field has two getters returning the same value, pairing getId with
 * getCategoryId, getName with getCategoryName and getImage with getCategoryImage, while
 * getDescription returns categoryType.
 */
package com.valmerix.model;

public class UserEnrolledData {
    private int categoryId;
    private String categoryName;
    private String categoryImage;
    private String categoryType;

    public int getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getImage() {
        return categoryImage;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getDescription() {
        return categoryType;
    }
}
