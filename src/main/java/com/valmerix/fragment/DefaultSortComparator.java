package com.valmerix.fragment;

import com.valmerix.datamodels.Test;

import java.util.Comparator;

/**
 * The order a freshly loaded list of attempted tests is shown in: latest attempt first.
 */
public final class DefaultSortComparator implements Comparator<Test> {
    private final DateSortComparator byDate = new DateSortComparator();

    @Override
    public int compare(Test t1, Test t2) {
        return byDate.compare(t1, t2);
    }
}
