/*
 * Holds cached test lists: incorrect questions, weak topics, recently viewed items and a general
 * test list, plus a hasMore flag. Several getters are aliases over the same field. Each list
 * element is a TestItem built on the nested Attempt record of ids, name and score counts.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class CachedTestLists {
    private ArrayList<TestItem> incorrectQuestions;
    private ArrayList<TestItem> weakTopics;
    private ArrayList<TestItem> recentlyViewed;
    private boolean hasMore;
    private ArrayList<TestItem> testList;

    public ArrayList<TestItem> getIncorrectQuestions() {
        return incorrectQuestions;
    }

    /**
     * incorrectQuestions and getIncorrectQuestions return the same list, as do getWeakTopics and
     * getTopics further down.
     */
    public ArrayList<TestItem> incorrectQuestions() {
        return incorrectQuestions;
    }

    public ArrayList<TestItem> getWeakTopics() {
        return weakTopics;
    }

    public ArrayList<TestItem> getTopics() {
        return weakTopics;
    }

    public ArrayList<TestItem> recentlyViewed() {
        return recentlyViewed;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public ArrayList<TestItem> getTestList() {
        return testList;
    }

    /**
     * This nested Attempt shadows the top-level datamodels.Attempt inside this class, so a plain
     * Attempt here means this one.
     */
    public static class Attempt {
        private long id;
        private String baseCourseId;
        private String name;
        private long quizId;
        private long topicId;
        private int correct;
        private int inCorrect;
        private int unAttempted;

        public long getId() {
            return id;
        }

        public String getBaseCourseId() {
            return baseCourseId;
        }

        public String getName() {
            return name;
        }

        /**
         * getTopicName and getName both return name.
         */
        public String getTopicName() {
            return name;
        }

        public long getQuizId() {
            return quizId;
        }

        public long getTopicId() {
            return topicId;
        }

        public int getCorrect() {
            return correct;
        }

        public int getInCorrect() {
            return inCorrect;
        }

        public int getUnAttempted() {
            return unAttempted;
        }
    }

    /**
     * Adds nothing to Attempt, so a TestItem carries just the attempt fields.
     */
    public static class TestItem extends Attempt {
    }
}
