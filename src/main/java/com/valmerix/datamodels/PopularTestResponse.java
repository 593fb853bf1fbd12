/*
 * Holds two lists: popular tests, as the nested PopularTest type with a string id and title, and
 * recommended tests, as Test objects.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class PopularTestResponse {
    private ArrayList<PopularTest> popularTests;
    private ArrayList<Test> recommendedTests;

    public ArrayList<PopularTest> getPopularTests() {
        return popularTests;
    }

    public ArrayList<Test> getRecommendedTests() {
        return recommendedTests;
    }

    /**
     * Being static nested, it can be built without an enclosing PopularTestResponse instance.
     */
    public static class PopularTest {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
