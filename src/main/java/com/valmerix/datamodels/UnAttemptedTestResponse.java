/*
 * Read-only holder of a list of tests and a current bundle id, each null until filled from
 * outside; every TestItem carries only the id and the name of its parent sub-course.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class UnAttemptedTestResponse {
    private ArrayList<TestItem> testList;
    private String currentBundleId;

    public ArrayList<TestItem> getTestList() {
        return testList;
    }

    public String getCurrentBundleId() {
        return currentBundleId;
    }

    public static class TestItem {
        private String parentSubCourseId;
        private String parentSubCourseName;

        public String getParentSubCourseId() {
            return parentSubCourseId;
        }

        public String getParentSubCourseName() {
            return parentSubCourseName;
        }
    }
}
