/*
 * Describes a bundle or category tile with a title, colour, ids, image and description. Only the
 * colour can change after construction, through setColor.
 */
package com.valmerix.datamodels;

public class BundleItem {
    private String title;
    private int color;
    private String bundleId;
    private String catId;
    private String catName;
    private String image;
    private String description;
    private Boolean showAllCourses;
    private String course;

    public BundleItem() {
    }

    /**
     * Copies catName into both title and catName, leaving bundleId, showAllCourses and course null
     * and color at 0.
     */
    public BundleItem(String catName, String catId, String image, String description) {
        this.title = catName;
        this.catName = catName;
        this.catId = catId;
        this.image = image;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns a boxed Boolean that stays null when unset, so unboxing it to boolean then throws
     * NullPointerException.
     */
    public Boolean getShowAllCourses() {
        return showAllCourses;
    }

    public String getCourse() {
        return course;
    }
}
