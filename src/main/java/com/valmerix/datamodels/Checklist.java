package com.valmerix.datamodels;

import java.util.ArrayList;

public class Checklist {
    private ArrayList<GetStartedBlock> blockdata;
    private ArrayList<Content> tutorialvideos;

    public ArrayList<GetStartedBlock> getBlockdata() {
        return blockdata;
    }

    public ArrayList<Content> getTutorialvideos() {
        return tutorialvideos;
    }

    public static class GetStartedBlock {
        private Integer type;
        private String url;
        private String name;
        private int completedCount;
        private boolean completed;
        /** The preference key that records a link step as done. */
        private String prefKey;

        // Marks the step done; the list is then saved with the flag set.
        public void markDone() {
            this.completed = true;
        }

        public void markCompleted() {
            this.completed = true;
        }

        public Integer getType() {
            return type;
        }

        public Integer getBlockType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public int getCompletedCount() {
            return completedCount;
        }

        public boolean isCompleted() {
            return completed;
        }

        public String getPrefKey() {
            return prefKey;
        }

        /** The first block carries the list's overall done count. */
        public void updateProgress(int doneCount) {
            this.completedCount = doneCount;
        }
    }

    public static class Item {
        private Integer type;

        public Integer getType() {
            return type;
        }
    }
}
