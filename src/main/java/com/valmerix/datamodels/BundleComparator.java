package com.valmerix.datamodels;

import java.util.Comparator;

/** Orders the user's plan bundles by end date (yyyy-MM-dd), the one ending first first; no date goes last. */
public class BundleComparator implements Comparator<UserData.UserUsedBundle> {
    @Override
    public int compare(UserData.UserUsedBundle a, UserData.UserUsedBundle b) {
        String x = a.getEndDate() == null ? "\uffff" : a.getEndDate();
        String y = b.getEndDate() == null ? "\uffff" : b.getEndDate();
        return x.compareTo(y);
    }
}
