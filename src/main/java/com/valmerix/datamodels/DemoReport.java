/*
 * Holds a list of named boolean entries, where each nested Entry pairs a string key with a flag,
 * and only getters expose them.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class DemoReport {
    private ArrayList<Entry> entries;

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    public static class Entry {
        private String key;
        private boolean value;

        public String getKey() {
            return key;
        }

        public boolean getValue() {
            return value;
        }
    }
}
