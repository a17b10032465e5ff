/*
 * Holds one page of analysis results: three lists of course items (topics, weak topics and
 * incorrect questions) plus a flag saying whether more pages follow. Nothing here assigns the
 * fields, so they stay null or false unless filled from outside.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class AnalysisData {
    private boolean hasMorePages;
    private ArrayList<CourseItem> topics;
    private ArrayList<CourseItem> weakTopics;
    private ArrayList<CourseItem> incorrectQuestions;

    public boolean hasMorePages() {
        return hasMorePages;
    }

    public ArrayList<CourseItem> getTopics() {
        return topics;
    }

    public ArrayList<CourseItem> getWeakTopics() {
        return weakTopics;
    }

    public ArrayList<CourseItem> getIncorrectQuestions() {
        return incorrectQuestions;
    }

    /**
     * One entry of those lists, carrying a course id, a base course id and a name.
     */
    public static class CourseItem {
        private long courseId;
        private long baseCourseId;
        private String name;

        public long getCourseId() {
            return courseId;
        }

        public long getBaseCourseId() {
            return baseCourseId;
        }

        public String getName() {
            return name;
        }
    }
}
