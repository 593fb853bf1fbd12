/*
 * Holds level statistics: four counts stored as strings, and three integer counters named
 * timesFirst, timesSecond and timesThird, all read-only through getters.
 */
package com.valmerix.datamodels;

public class LevelStatsResponse {
    /**
     * These counts are Strings, so callers must parse them before doing any arithmetic or
     * comparison.
     */
    private String docsCount;
    private String testsCount;
    private String questionsCount;
    private String hardDocsCount;
    private int timesFirst;
    private int timesSecond;
    private int timesThird;

    public String getDocsCount() {
        return docsCount;
    }

    public String getTestsCount() {
        return testsCount;
    }

    public String getQuestionsCount() {
        return questionsCount;
    }

    public String getHardDocsCount() {
        return hardDocsCount;
    }

    public int getTimesFirst() {
        return timesFirst;
    }

    public int getTimesSecond() {
        return timesSecond;
    }

    public int getTimesThird() {
        return timesThird;
    }
}
