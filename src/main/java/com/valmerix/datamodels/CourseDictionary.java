/*
 * Holds a course list with a bundle id, a category id and name, and the user's categories of
 * interest. The outer class is not Parcelable; only the nested category class is, so only that
 * part can be put into an Intent or Bundle on its own.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

public class CourseDictionary {
    private ArrayList<Course> courses;
    private String bundleId;
    private ArrayList<UserCategoriesOfInterest> userCategoriesOfInterest;
    private String catName;
    private String catId;

    public ArrayList<Course> getCourses() {
        return courses;
    }

    /**
     * getEnrolledCourses and getPurchasedCourses return the same courses list as getCourses, so
     * all three always give the same object.
     */
    public ArrayList<Course> getEnrolledCourses() {
        return courses;
    }

    public ArrayList<Course> getPurchasedCourses() {
        return courses;
    }

    public String getBundleId() {
        return bundleId;
    }

    public ArrayList<UserCategoriesOfInterest> getUserCategoriesOfInterest() {
        return userCategoriesOfInterest;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatId() {
        return catId;
    }

    /**
     * A category id and name. setCategoryName is its only setter. The Parcel constructor reads the
     * int id and then the name, in the order writeToParcel writes them; changing one without the
     * other misreads the parcel.
     */
    public static class UserCategoriesOfInterest implements Parcelable {
        private int categoryId;
        private String categoryName;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public UserCategoriesOfInterest() {
        }

        protected UserCategoriesOfInterest(Parcel in) {
            categoryId = in.readInt();
            categoryName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(categoryId);
            dest.writeString(categoryName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Public static CREATOR that Android's Parcel uses to rebuild this category from a parcel,
         * delegating to the Parcel constructor.
         */
        public static final Creator<UserCategoriesOfInterest> CREATOR = new Creator<UserCategoriesOfInterest>() {
            @Override
            public UserCategoriesOfInterest createFromParcel(Parcel in) {
                return new UserCategoriesOfInterest(in);
            }
            @Override
            public UserCategoriesOfInterest[] newArray(int size) {
                return new UserCategoriesOfInterest[size];
            }
        };
    }
}
