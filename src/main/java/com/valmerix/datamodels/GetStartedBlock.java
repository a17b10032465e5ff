package com.valmerix.datamodels;

public class GetStartedBlock {

    /** One get-started step: its type (1 docs, 2 tests, 3 videos, 4 course, 5 dynamic test, 6 explore courses) and title. */
    public static class ChecklistItem {
        private int type;
        private String title;

        public int itemType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }
}
