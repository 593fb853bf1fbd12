/*
 * Holds a list of schedule topics. Each entry is a nested Topic with an id and a name, both kept
 * as text.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class ScheduleTopicList {
    private ArrayList<Topic> topics;

    public ArrayList<Topic> getTopics() {
        return topics;
    }

    public static class Topic {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
