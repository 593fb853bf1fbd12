/*
 * Holds a user's standing in a quiz against other students: rank, student count, percentile, and
 * average accuracy, percentage and time taken. Every value is text, so callers must parse any
 * number before doing arithmetic with it.
 */
package com.valmerix.datamodels;

public class QuizStats {
    private String rank;
    private String totalStudents;
    private String percentile;
    private String averageAccuracy;
    private String averagePercentage;
    private String averageTimeTaken;

    public String getRank() {
        return rank;
    }

    public String getTotalStudents() {
        return totalStudents;
    }

    public String getPercentile() {
        return percentile;
    }

    public String getAverageAccuracy() {
        return averageAccuracy;
    }

    public String getAveragePercentage() {
        return averagePercentage;
    }

    public String getAverageTimeTaken() {
        return averageTimeTaken;
    }
}
