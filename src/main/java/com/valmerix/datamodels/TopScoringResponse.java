/*
 * getItems never returns null: a missing items field yields a new empty list on each call, so
 * additions to that list are not kept.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

/** The users who scored best, one Item each. */
public class TopScoringResponse {
    private ArrayList<Item> items;

    public ArrayList<Item> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public static class Item {
        private String name;
        private String score;

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }
    }
}
