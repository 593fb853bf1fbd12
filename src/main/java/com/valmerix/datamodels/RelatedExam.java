/*
 * Names one related exam category by its id and its name, both text.
 */
package com.valmerix.datamodels;

public class RelatedExam {
    private String catId;
    private String catName;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
