package com.valmerix.constant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppConstants {
    /**
     * The streak date format: "streak_date" is stored with it and the user_streaks rows are keyed
     * by it (StreakDetailActivityNew reads the day before as "dd_MM_yyyy").
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd_MM_yyyy", Locale.ENGLISH);
    public static final DateFormat dateFormat = DATE_FORMAT;
    public static final DateFormat streakDateFormat = DATE_FORMAT;
    public static final DateFormat STREAK_DATE_FORMAT = DATE_FORMAT;
    /** The date the server takes. */
    public static final DateFormat SERVER_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final DateFormat apiDateFormat = SERVER_DATE_FORMAT;

    public static final String CHANGE_CLASS_VISITS = "change_class_visits";
    public static final String SAVED_COURSE_IDS = "saved_course_ids";
    public static final String RATING_PREF_KEY = "rating_pref";
    public static final String FEATURE_LIST_KEY = "feature_list";
    public static final String NOTIFICATION_ITERATION_KEY = "notification_iteration";
    public static final String DISCUSS_PREF_KEY = "discuss_pref";
    public static final String COUPON_DISCOUNT = "coupon_discount";
    public static final String PAYMENT_DISCOUNT = "payment_discount";

    public static final int PAYMENT_MODE_PHONEPE = 1;
    public static final int PAYMENT_MODE_GPAY = 2;
}
