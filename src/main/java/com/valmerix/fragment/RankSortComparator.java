/*
 * Orders tests by rank, lowest first, as integers, so "2" sorts before "10"; a non-numeric rank
 * throws NumberFormatException.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.Test;

import java.util.Comparator;

public final class RankSortComparator implements Comparator<Test> {
    @Override
    public int compare(Test t1, Test t2) {
        return Integer.compare(Integer.parseInt(t1.getRank()), Integer.parseInt(t2.getRank()));
    }
}
