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

    public static class PopularTest {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
