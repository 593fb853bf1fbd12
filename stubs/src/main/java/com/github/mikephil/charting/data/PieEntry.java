// Stand-in for MPAndroidChart: PieEntry, one slice's value and label. The (label, value)
// constructor is the order the app's callers use; (value, label) is the library's own.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public PieEntry(String label, float value) {
        this(value, label);
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
