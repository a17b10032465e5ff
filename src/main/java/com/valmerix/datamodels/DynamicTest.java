package com.valmerix.datamodels;

/** The test the server makes up for a course or one of its chapters. */
public class DynamicTest {
    private String testId;
    private String guid;
    private String title;
    private int totalQues;
    private int time;

    public String getTestId() {
        return testId;
    }

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public int getTime() {
        return time;
    }
}
