package com.valmerix.datamodels;

/** How many tests the user attempted, documents read and videos watched (the analysis screen's counts). */
public class AnalysisSummary {
    private Integer testAttempted;
    private Integer docRead;
    private Integer videoWatched;

    public Integer getTestAttempted() {
        return testAttempted;
    }

    public Integer getDocRead() {
        return docRead;
    }

    public Integer getVideoWatched() {
        return videoWatched;
    }
}
