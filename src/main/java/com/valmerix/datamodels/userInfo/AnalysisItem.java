/*
 * A title and a value, set only through the two-argument constructor; type has no setter, and the
 * no-argument constructor leaves all three fields null.
 */
package com.valmerix.datamodels.userInfo;

public class AnalysisItem {
    private String title;
    private String value;
    private String type;

    public AnalysisItem() {
    }

    public AnalysisItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
