/*
 * Describes a package of courses: a title, image and banner URLs, a student count, and a list of
 * Item entries that carry only a title each.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class CoursePackage {
    private ArrayList<Item> courses;
    private int studentCount;
    private String title;
    private String imageUrl;
    private String bannerUrl;

    public ArrayList<Item> getCourses() {
        return courses;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public static class Item {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * Adds nothing to Item, so any CoursePackageItem can stand wherever an Item is expected.
     */
    public static class CoursePackageItem extends Item {
    }
}
