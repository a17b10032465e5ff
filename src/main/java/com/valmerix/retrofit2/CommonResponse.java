package com.valmerix.retrofit2;

import com.valmerix.datamodels.CourseChapter;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.datamodels.StudySearchResponse;
import com.valmerix.datamodels.Test;
import java.util.ArrayList;

public class CommonResponse {
    public ArrayList<CourseChapter> chapterList;
    public boolean isLoadMore;
    public ArrayList<Test> test;
    private int count;
    private ArrayList<StudySearchResponse> studyList;
    private ArrayList<String> purposes;
    private String city;
    private ArrayList<FeedItem> contentList;

    public int getCount() {
        return count;
    }

    public ArrayList<StudySearchResponse> getStudyList() {
        return studyList;
    }

    /** The reasons a call back can be asked for (ScheduleCall_GetData). */
    public ArrayList<String> getPurposes() {
        return purposes != null ? purposes : new ArrayList<>();
    }

    /** The city the server places this connection in (get_location_from_IP). */
    public String getCity() {
        return city;
    }

    /** The content the user has viewed (ContentViewed). */
    public ArrayList<FeedItem> getContentList() {
        return contentList != null ? contentList : new ArrayList<>();
    }

    public boolean hasMore() {
        return isLoadMore;
    }

    public boolean hasMoreData() {
        return isLoadMore;
    }
}
