/*
 * Holds a learning streak summary: two duration values (one for web), the streak count, total
 * learning days and an update date. All of them are text.
 */
package com.valmerix.datamodels;

public class StreakData {
    private String duration;
    private String durationWeb;
    private String streakCount;
    private String totalLearningDays;
    private String updateDate;

    public String getDuration() {
        return duration;
    }

    public String getDurationWeb() {
        return durationWeb;
    }

    public String getStreakCount() {
        return streakCount;
    }

    public String getTotalLearningDays() {
        return totalLearningDays;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
