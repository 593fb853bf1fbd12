/*
 * Two lists of the one WeakTest type, one for tests and one for topics. Each entry has an id, an
 * inCorrect value kept as a String and a type, which is the only field with a setter.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class WeakTopicAndTest {
    private ArrayList<WeakTest> testList;
    private ArrayList<WeakTest> topicList;

    public ArrayList<WeakTest> getTestList() {
        return testList;
    }

    public ArrayList<WeakTest> getTopicList() {
        return topicList;
    }

    public static class WeakTest {
        private String id;
        private String inCorrect;
        private String type;

        public String getId() {
            return id;
        }

        public String getInCorrect() {
            return inCorrect;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
