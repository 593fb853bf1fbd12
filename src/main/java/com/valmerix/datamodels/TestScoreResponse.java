/*
 * Holds a test's score comparison and two leaderboards, the full one and one of friends. The
 * nested ScoreBreakdown is a different class from the top-level ScoreBreakdown. It gives three
 * ScoreDetail rows, for the user, the topper and the average. Each row holds a numeric score,
 * answer counts, accuracy and marks.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class TestScoreResponse {
    private ScoreBreakdown scoreBreakdown;
    private ArrayList<LeaderboardEntry> leaderboard;
    private ArrayList<LeaderboardEntry> friendsLeaderboard;

    public ScoreBreakdown getScoreBreakdown() {
        return scoreBreakdown;
    }

    public ArrayList<LeaderboardEntry> getLeaderboard() {
        return leaderboard;
    }

    public ArrayList<LeaderboardEntry> getFriendsLeaderboard() {
        return friendsLeaderboard;
    }

    /**
     * Shares its simple name with com.valmerix.datamodels.ScoreBreakdown. Write
     * TestScoreResponse.ScoreBreakdown where both are in use.
     */
    public static class ScoreBreakdown {
        private ScoreDetail userScore;
        private ScoreDetail topperScore;
        private ScoreDetail averageScore;

        public ScoreDetail getUserScore() {
            return userScore;
        }

        public ScoreDetail getTopperScore() {
            return topperScore;
        }

        public ScoreDetail getAverageScore() {
            return averageScore;
        }

        /**
         * Counts are doubles, so an average such as 12.5 correct fits. Time taken is stored twice,
         * as text and as a long of milliseconds.
         */
        public static class ScoreDetail {
            private double score;
            private double correct;
            private double incorrect;
            private double skipped;
            private double accuracy;
            private double marks;
            private String timeTaken;
            private long timeTakenMillis;

            public double getScore() {
                return score;
            }

            public double getCorrect() {
                return correct;
            }

            public double getIncorrect() {
                return incorrect;
            }

            public double getSkipped() {
                return skipped;
            }

            public double getAccuracy() {
                return accuracy;
            }

            public double getMarks() {
                return marks;
            }

            public String getTimeTaken() {
                return timeTaken;
            }

            public long getTimeTakenMillis() {
                return timeTakenMillis;
            }
        }
    }
}
