/*
 * Orders tests newest first by parsing each attempted date with a US-locale month/day/year 12-hour
 * pattern and comparing the millisecond times in reverse.
 */
package com.valmerix.fragment;

import com.valmerix.datamodels.Test;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public final class DateSortComparator implements Comparator<Test> {
    @Override
    public int compare(Test t1, Test t2) {
        // Both times are assigned only after both parses succeed, so a parse failure on either
        // date leaves both at 0 and the pair compares as equal.
        long date1 = 0, date2 = 0;
        try {
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            Date parsed1 = dateFormat.parse(t1.getAttemptedDate());
            Date parsed2 = dateFormat.parse(t2.getAttemptedDate());
            date1 = parsed1.getTime();
            date2 = parsed2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Long.compare(date2, date1);
    }
}
