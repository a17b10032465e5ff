/*
 * Forwards sizing calls to DisplayUtils and turns feed-item timestamps into relative or short
 * dates. Both date methods go through parse, which gives null for unreadable text, and each call
 * builds its own SimpleDateFormat.
 */
package com.valmerix.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.webkit.WebStorage;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Sizes, list heights and the dates of feed items ("MM/dd/yyyy hh:mm:ss a", as the server sends them). */
public class DimensionUtil {
    private static final String ITEM_DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";

    public static int dpToPx(int dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static int dpToPx(Context context, int dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int convertDpToPx(Context context, int dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static void setListViewHeight(ListView listView) {
        DisplayUtils.setListViewHeight(listView);
    }

    /**
     * Throws on null text.
     */
    public static String trimText(String text) {
        return text.trim();
    }

    /** "just now", "5 min ago", "3 hours ago" or "2 days ago" within a week; null for older or unreadable dates. */
    public static String getTimeAgo(String date) {
        Date when = parse(date);
        if (when == null) return null;
        long ago = System.currentTimeMillis() - when.getTime();
        // A future date (negative age) or one a week or more old gives null.
        if (ago < 0 || ago >= 7 * DateUtils.DAY_IN_MILLIS) return null;
        if (ago < DateUtils.MINUTE_IN_MILLIS) return "just now";
        // The division floors, so an item 59 minutes 59 seconds old shows "59 min ago".
        if (ago < DateUtils.HOUR_IN_MILLIS) return ago / DateUtils.MINUTE_IN_MILLIS + " min ago";
        // For example, 2.5 hours floors to 2, giving "2 hours ago"; plural drops the "s" only when
        // the count is 1.
        if (ago < DateUtils.DAY_IN_MILLIS) return plural(ago / DateUtils.HOUR_IN_MILLIS, "hour") + " ago";
        // Only counts from 1 to 6 reach here, because anything of 7 days or more returned null
        // above.
        return plural(ago / DateUtils.DAY_IN_MILLIS, "day") + " ago";
    }

    public static String getRelativeDate(String date) {
        return getTimeAgo(date);
    }

    /** "Dec 16, 2026"; text that is not a date comes back as it is. */
    public static String getFormattedDate(String date) {
        Date when = parse(date);
        return when == null ? date : new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(when);
    }

    public static void clearWebViewCache() {
        // deleteAllData clears WebStorage data for every origin at once.
        WebStorage.getInstance().deleteAllData();
    }

    public static void resetWebViewState() {
        clearWebViewCache();
    }

    private static String plural(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s");
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat(ITEM_DATE_FORMAT, Locale.US).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
