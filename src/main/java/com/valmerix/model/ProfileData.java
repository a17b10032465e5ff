package com.valmerix.model;

import java.util.ArrayList;

/** What another user's profile lists (GetOtherUsersTopResults): the tests they scored best in. */
public class ProfileData {
    private ArrayList<OtherUsersTopResultsItem> topResults;

    public ArrayList<OtherUsersTopResultsItem> getTopResults() {
        return topResults == null ? new ArrayList<>() : topResults;
    }
}
