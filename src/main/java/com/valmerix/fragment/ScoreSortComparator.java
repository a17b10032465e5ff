/*
 * Orders tests by score, lowest first. Unboxing the Double scores means that a null score throws
 * NullPointerException during the sort.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.Test;

import java.util.Comparator;

public final class ScoreSortComparator implements Comparator<Test> {
    @Override
    public int compare(Test t1, Test t2) {
        Double score1 = t1.getScore();
        Double score2 = t2.getScore();
        if (score1 < score2) return -1;
        return score1.equals(score2) ? 0 : 1;
    }
}
