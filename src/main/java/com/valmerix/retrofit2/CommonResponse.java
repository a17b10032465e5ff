package com.valmerix.retrofit2;

import com.valmerix.datamodels.CourseChapter;
import com.valmerix.datamodels.StudySearchResponse;
import com.valmerix.datamodels.Test;
import java.util.ArrayList;

public class CommonResponse {
    public ArrayList<CourseChapter> chapterList;
    public boolean isLoadMore;
    public ArrayList<Test> test;
    private int count;
    private ArrayList<StudySearchResponse> studyList;

    public int getCount() {
        return count;
    }

    public ArrayList<StudySearchResponse> getStudyList() {
        return studyList;
    }

    public boolean hasMore() {
        return isLoadMore;
    }

    public boolean hasMoreData() {
        return isLoadMore;
    }
}
