/*
 * One exam in the reply of NewApiInterface.getExamSearch; getTitle and getIcon return the same
 * fields as getName and getImage, so both pairs read identical values.
 */
package com.valmerix.model;

public class ExamSearchModel {
    private String id;
    private String name;
    private String image;
    private String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return name;
    }

    public String getIcon() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
