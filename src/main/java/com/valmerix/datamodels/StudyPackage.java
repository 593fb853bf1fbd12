package com.valmerix.datamodels;

/**
 * A partner study package row. The first row of the list can be an intro card instead of a
 * package; the three setIntro calls turn a blank item into that card.
 */
public class StudyPackage {
    private String title;
    private String text;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public void setIntroTitle() {
        this.title = "Partner study packages";
    }

    public void setIntroText() {
        this.text = "Courses and tests made by our partner educators";
    }

    public void setIntroType() {
        this.type = "intro";
    }
}
