/*
 * Holds a label and a time, both set once by the constructor; only the time can be read back.
 */
package com.valmerix.datamodels;

public class TimeSlot {
    private String label;
    private String time;

    public TimeSlot(String label, String time) {
        this.label = label;
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
