/*
 * Shows the study streak screen: the current Monday-to-Sunday attendance grid, streak and learning
 * totals, achievement badges, recommendations and a leaderboard. onCreate builds a seven-day
 * placeholder map and fills it from the server. It then takes the stored date and seconds learned
 * from the streak preferences and reads the previous day's streak row from the content provider.
 * From these it advances or resets the streak, writes today's row and posts it to the server. The
 * save reply, an empty or failed last-streak lookup and any exception in that sequence each lead
 * to loading the three sections, and fetchLearningStats merges server values into the counters
 * before updateStatsViews renders them.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.StreakDaysAdapter;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.AchievementSheetBinding;
import com.valmerix.databinding.ActivityStreakDetailsBinding;
import com.valmerix.databinding.LatestAchievementsBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.LastStreakData;
import com.valmerix.datamodels.LeaderboardUser;
import com.valmerix.datamodels.LearningStats;
import com.valmerix.datamodels.ProfileBasicCounts;
import com.valmerix.datamodels.StreakDay;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.viewbinding.ViewBindings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;

/**
 * The public fields are read directly by RecommendationsCallback, SaveStreakCallback and the click
 * listeners; the counters are written by the streak calculation in onCreate and by the network
 * callbacks, and read by updateStatsViews.
 */
@SuppressLint("ApplySharedPref")
public class StreakDetailActivityNew extends BaseActivity {
    /**
     * Compared against totalDays, longestStreak and streakCount in updateStatsViews.
     */
    public static final int ZERO_VALUE = 0;
    public ActivityStreakDetailsBinding binding;
    /**
     * Holds streak_date, a dd_MM_yyyy string, and streak_duration, the seconds learned that day,
     * which onCreate turns into today's streak row.
     */
    public SharedPreferences streakPrefs;
    public FirebaseAnalytics analytics;
    /**
     * Sum of whole minutes from the local rows, raised to the server's learning time when that is
     * larger; rebuilt on every fetchLearningStats.
     */
    public long totalMinutes;
    public int longestStreak;
    /**
     * Starts from the previous day's row or the server's last-streak total and grows by one for a
     * day of at least 600 seconds; fetchLearningStats resets it and then replaces it with the
     * server value.
     */
    public int totalDays;
    public int totalDocs;
    public int totalTests;
    /**
     * Times each of the 3x, 5x and 7x streak badges was earned, copied from the learning-stats
     * response.
     */
    public int threeTimesCount;
    public int fiveTimesCount;
    public int sevenTimesCount;
    /**
     * Current streak length: taken from the previous day's row, advanced or zeroed in onCreate or
     * fetchLastStreak, and raised to the server's value when that is larger.
     */
    public int streakCount;
    /**
     * Each flag is set on the first scroll that brings its section into view, so the matching
     * analytics event fires at most once per activity instance.
     */
    public boolean docsViewed;
    public boolean testsViewed;
    public boolean leaderboardViewed;
    /**
     * Shared by the week-building code and the streak-data callback's empty branch, so its
     * position changes between those uses.
     */
    public Calendar calendar;
    public SimpleDateFormat dateFormat;
    /**
     * The week's StreakDay entries keyed by yyyy-MM-dd strings; insertion order is the order the
     * adapter receives, and server entries overwrite placeholders that have the same key.
     */
    public LinkedHashMap dateMap;
    /**
     * Passed empty to each StreakDaysAdapter created here.
     */
    public ArrayList dateList;
    public StreakDaysAdapter dateAdapter;
    public SharedPreferences prefs;
    /**
     * Category name from the default preferences; it decides between attendance and streak wording
     * in onCreate.
     */
    public String catName = "";
    /**
     * Loaded from assets in onCreate; the bold face marks today's weekday and a non-zero streak.
     */
    public Typeface regularTypeface, boldTypeface;
    public UserCacheManager userCacheManager;

    /**
     * Shows a bottom sheet for a tapped achievement badge. The badge listeners build description
     * as the tier count plus " Docs" or " Tests". A description containing "Docs" selects the
     * viewed wording and the Docs category; any other gets the tests-attempted wording, and the
     * category keeps its layout text. For a docs badge at the 50 tier, the count line reads "50
     * Docs" followed by the viewed string.
     */
    public static void showAchievementSheet(StreakDetailActivityNew activity, String title, String description) {

        final AchievementSheetBinding dialogBinding = AchievementSheetBinding.inflate(activity.getLayoutInflater());
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(dialogBinding.getRoot());

        dialogBinding.tvTitle.setText(title);

        if (description.contains("Docs")) {
            dialogBinding.tvCategory.setText("Docs");
            dialogBinding.tvAchievementCount.setText(description + " " + activity.getString(R.string.viewed));
        } else {
            dialogBinding.tvAchievementCount.setText(description + " " + activity.getString(R.string.tests_attempted_1));
        }

        // The message joins the congratulations string, the user's first name, the completion
        // string and the same description, such as "50 Docs".
        String name = activity.getString(R.string.congratulations_only) + " " + CommonUtil.Companion.getUserFirstName(activity) + "! " + activity.getString(R.string.you_have_completed) + " " + description;
        dialogBinding.tvMessage.setText(name);
        // Okay only dismisses the sheet; the sheet holds no other state.
        dialogBinding.tvOkay.setOnClickListener(view -> bottomSheetDialog.dismiss());

        bottomSheetDialog.show();
    }

    /**
     * Renders the activity's counters into the stats card, the badges and the streak label. It
     * only reads fields, so callers set totalDocs, totalTests, totalDays, longestStreak,
     * streakCount and the three badge counts first. It runs on the main thread from the onNext and
     * onError of fetchLearningStats.
     */
    public static void updateStatsViews(StreakDetailActivityNew activity) {

        // With no docs and no tests, the whole learning-stats card and the content badges are
        // hidden; nothing later in this method shows the card again.
        if (activity.totalDocs == 0 && activity.totalTests == 0) {
            activity.binding.cvLearningStats.setVisibility(View.GONE);
            activity.binding.latstAchievments.llContentBadges.setVisibility(View.GONE);
            activity.binding.latstAchievments.testsBadge.setVisibility(View.GONE);
            activity.binding.latstAchievments.docsBadge.setVisibility(View.GONE);
        }

        if (activity.totalDocs != 0) {
            activity.binding.tvTotalDocs.setText(String.valueOf(activity.totalDocs));
            activity.binding.tvTotalDocs.setVisibility(View.VISIBLE);
            activity.binding.tvLabelDocuments.setVisibility(View.VISIBLE);

            // The docs badge appears from 10 documents upward; below that it is hidden even though
            // the count is shown.
            if (activity.totalDocs >= 10) {
                activity.binding.latstAchievments.llContentBadges.setVisibility(View.VISIBLE);
                activity.binding.latstAchievments.docsBadge.setVisibility(View.VISIBLE);
            } else {
                activity.binding.latstAchievments.docsBadge.setVisibility(View.GONE);
            }

        } else {
            activity.binding.tvTotalDocs.setVisibility(View.GONE);
            activity.binding.tvTotalDocs.setText("0");
            activity.binding.tvLabelDocuments.setVisibility(View.GONE);
        }

        if (activity.totalTests != 0) {
            activity.binding.tvTotalTests.setText(String.valueOf(activity.totalTests));
            activity.binding.tvTotalTests.setVisibility(View.VISIBLE);
            activity.binding.tvLabelTests.setVisibility(View.VISIBLE);

            // Tests use the same 10-item threshold, and this decides the final testsBadge
            // visibility after fetchLearningStats has set it.
            if (activity.totalTests >= 10) {
                activity.binding.latstAchievments.llContentBadges.setVisibility(View.VISIBLE);
                activity.binding.latstAchievments.testsBadge.setVisibility(View.VISIBLE);
            } else {
                activity.binding.latstAchievments.testsBadge.setVisibility(View.GONE);
            }

        } else {
            activity.binding.tvTotalTests.setText("0");
            activity.binding.tvTotalTests.setVisibility(View.GONE);
            activity.binding.tvLabelTests.setVisibility(View.GONE);
        }

        // A zero total shows "0", and its visibility is left as it was set elsewhere.
        if (activity.totalDays != ZERO_VALUE) {
            activity.binding.tvTotalDays.setText(String.valueOf(activity.totalDays));
            activity.binding.tvTotalDays.setVisibility(View.VISIBLE);
        } else {
            activity.binding.tvTotalDays.setText("0");
        }

        if (activity.longestStreak != ZERO_VALUE) {
            activity.binding.tvLongestStreak.setText(String.valueOf(activity.longestStreak));
            activity.binding.tvLongestStreak.setVisibility(View.VISIBLE);
        } else {
            activity.binding.tvLongestStreak.setText("0");
        }

        // Only the highest tier reached is shown: 73 docs gives "50" with the fifty-docs label.
        // Below 10, the texts keep their previous values.
        if (activity.totalDocs >= 100) {
            activity.binding.latstAchievments.tvDocsCount.setText("100");
            activity.binding.latstAchievments.tvDocsLabel.setText(R.string.hundred_docs);
        } else if (activity.totalDocs >= 50) {
            activity.binding.latstAchievments.tvDocsCount.setText("50");
            activity.binding.latstAchievments.tvDocsLabel.setText(R.string.fifty_docs);
        } else if (activity.totalDocs >= 10) {
            activity.binding.latstAchievments.tvDocsCount.setText("10");
            activity.binding.latstAchievments.tvDocsLabel.setText(R.string.ten_docs);
        }


        // Tests use the same 10, 50 and 100 tiers, so 120 tests gives "100".
        if (activity.totalTests >= 100) {
            activity.binding.latstAchievments.tvTestsCount.setText("100");
            activity.binding.latstAchievments.tvTestsLabel.setText(R.string.hundred_tests);
        } else if (activity.totalTests >= 50) {
            activity.binding.latstAchievments.tvTestsCount.setText("50");
            activity.binding.latstAchievments.tvTestsLabel.setText(R.string.fifty_tests);
        } else if (activity.totalTests >= 10) {
            activity.binding.latstAchievments.tvTestsCount.setText("10");
            activity.binding.latstAchievments.tvTestsLabel.setText(R.string.ten_tests);
        }

        // A non-zero streak is shown bold with the red flame, using the day string for exactly 1
        // and days otherwise, e.g. "4 " plus days. A zero streak hides the label and resets it to
        // the regular face and the grey flame.
        if (activity.streakCount != ZERO_VALUE) {
            activity.binding.tvStreakCount.setTypeface(activity.boldTypeface);
            activity.binding.tvStreakCount.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
            if (activity.streakCount == 1)
                activity.binding.tvStreakCount.setText(activity.streakCount + " " + activity.getString(R.string.day));
            else
                activity.binding.tvStreakCount.setText(activity.streakCount + " " + activity.getString(R.string.days));
            activity.binding.tvStreakCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flame_red_24dp, 0, 0, 0);

        } else {
            activity.binding.tvStreakCount.setVisibility(View.GONE);
            activity.binding.tvStreakCount.setTypeface(activity.regularTypeface);
            activity.binding.tvStreakCount.setTextColor(ContextCompat.getColor(activity, R.color.default_textview));
            activity.binding.tvStreakCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flame_gray_24dp, 0, 0, 0);
        }


        // An earned badge swaps the locked image for the unlocked one and reveals the streak-badge
        // row. It uses times1 for counts above 1 and time1 for exactly 1; a zero count shows the
        // locked image with a 0 prefix.
        if (activity.threeTimesCount > 0) {
            activity.binding.latstAchievments.llStreakBadges.setVisibility(View.VISIBLE);
            activity.binding.latstAchievments.lockedBadge3x.setVisibility(View.GONE);
            activity.binding.latstAchievments.badge3x.setVisibility(View.VISIBLE);
            if (activity.threeTimesCount > 1)
                activity.binding.latstAchievments.tvBadge3xTimes.setText(activity.threeTimesCount + " " + activity.getString(R.string.times1));
            else
                activity.binding.latstAchievments.tvBadge3xTimes.setText(activity.threeTimesCount + " " + activity.getString(R.string.time1));
        } else {
            activity.binding.latstAchievments.tvBadge3xTimes.setText("0 " + activity.getString(R.string.time1));
            activity.binding.latstAchievments.lockedBadge3x.setVisibility(View.VISIBLE);
        }

        // The 5x and 7x blocks follow the same rules; llStreakBadges is only ever made visible
        // here, so when all three counts are zero it keeps its earlier visibility.
        if (activity.fiveTimesCount > 0) {
            activity.binding.latstAchievments.llStreakBadges.setVisibility(View.VISIBLE);
            activity.binding.latstAchievments.lockedBadge5x.setVisibility(View.GONE);
            activity.binding.latstAchievments.badge5x.setVisibility(View.VISIBLE);
            if (activity.fiveTimesCount > 1)
                activity.binding.latstAchievments.tvBadge5xTimes.setText(activity.fiveTimesCount + " " + activity.getString(R.string.times1));
            else
                activity.binding.latstAchievments.tvBadge5xTimes.setText(activity.fiveTimesCount + " " + activity.getString(R.string.time1));
        } else {
            activity.binding.latstAchievments.tvBadge5xTimes.setText("0 " + activity.getString(R.string.time1));
            activity.binding.latstAchievments.lockedBadge5x.setVisibility(View.VISIBLE);
        }

        if (activity.sevenTimesCount > 0) {
            activity.binding.latstAchievments.llStreakBadges.setVisibility(View.VISIBLE);
            activity.binding.latstAchievments.lockedBadge7x.setVisibility(View.GONE);
            activity.binding.latstAchievments.badge7x.setVisibility(View.VISIBLE);
            if (activity.sevenTimesCount > 1)
                activity.binding.latstAchievments.tvBadge7xTimes.setText(activity.sevenTimesCount + " " + activity.getString(R.string.times1));
            else
                activity.binding.latstAchievments.tvBadge7xTimes.setText(activity.sevenTimesCount + " " + activity.getString(R.string.time1));
        } else {
            activity.binding.latstAchievments.tvBadge7xTimes.setText("0 " + activity.getString(R.string.time1));
            activity.binding.latstAchievments.lockedBadge7x.setVisibility(View.VISIBLE);
        }

    }

    // Inflates the layout and binds every required view, failing on the first one that is missing
    private static ActivityStreakDetailsBinding inflateBinding(LayoutInflater inflater) {
        // Inflated without a parent; onCreate passes the root to setContentView.
        View rootView = inflater.inflate(R.layout.activity_streak_details, null, false);
        int id = R.id.cvLearningStats;
        // Each step stores the id before its lookup, so breaking out of this labeled block leaves
        // id naming the missing view for the exception message; reaching the return means every
        // lookup succeeded.
        missingId:
        {
            CardView cvLearningStats = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvLearningStats == null) break missingId;
            id = R.id.cvStreakLeaderBoard;
            CardView cvStreakLeaderBoard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvStreakLeaderBoard == null) break missingId;
            id = R.id.gridLayout;
            // Views checked only for presence are not passed to the binding constructor.
            if ((GridLayout) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.latst_achievments;
            View latstAchievmentsView = ViewBindings.findChildViewById(rootView, id);
            if (latstAchievmentsView == null) break missingId;
            // The included achievements and toolbar layouts are bound through their own binding
            // classes, so their children are reached as nested fields.
            LatestAchievementsBinding latstAchievments = LatestAchievementsBinding.bind(latstAchievmentsView);
            id = R.id.llDocVideoViewed;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.llLearningTime;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.llOptions;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.llRecommendedContent;
            LinearLayout llRecommendedContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRecommendedContent == null) break missingId;
            id = R.id.llRecommendedTests;
            LinearLayout llRecommendedTests = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llRecommendedTests == null) break missingId;
            id = R.id.llTestAttempted;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.mScroll;
            NestedScrollView mScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (mScroll == null) break missingId;
            id = R.id.pbStreakProgress;
            if ((ProgressBar) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.rlProgressAndText;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.rl_timeText;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.rvAttendenceDays;
            RecyclerView rvAttendenceDays = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvAttendenceDays == null) break missingId;
            id = R.id.rvRecommendedContent;
            RecyclerView rvRecommendedContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvRecommendedContent == null) break missingId;
            id = R.id.rvRecommendedTests;
            RecyclerView rvRecommendedTests = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvRecommendedTests == null) break missingId;
            id = R.id.rvStreakLeaderBoard;
            RecyclerView rvStreakLeaderBoard = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvStreakLeaderBoard == null) break missingId;
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) break missingId;
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.tv_fri;
            TextView tvFri = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFri == null) break missingId;
            id = R.id.tvHeading;
            TextView tvHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHeading == null) break missingId;
            id = R.id.tvLabelDocuments;
            TextView tvLabelDocuments = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDocuments == null) break missingId;
            id = R.id.tvLabelTests;
            TextView tvLabelTests = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLabelTests == null) break missingId;
            id = R.id.tvLongestStreak;
            TextView tvLongestStreak = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLongestStreak == null) break missingId;
            id = R.id.tv_mon;
            TextView tvMon = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMon == null) break missingId;
            id = R.id.tvRecommendedContent;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.tvRecommendedTest;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.tvRemainingStreak;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.tv_sat;
            TextView tvSat = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSat == null) break missingId;
            id = R.id.tvStreakCount;
            TextView tvStreakCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStreakCount == null) break missingId;
            id = R.id.tvStreakProgress;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.tv_sun;
            TextView tvSun = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSun == null) break missingId;
            id = R.id.tv_thu;
            TextView tvThu = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvThu == null) break missingId;
            id = R.id.tvTimeLeft;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.tvTodayMin;
            TextView tvTodayMin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTodayMin == null) break missingId;
            id = R.id.tvTotalDays;
            TextView tvTotalDays = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDays == null) break missingId;
            id = R.id.tvTotalDocs;
            TextView tvTotalDocs = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTotalDocs == null) break missingId;
            id = R.id.tvTotalMinutes;
            TextView tvTotalMinutes = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTotalMinutes == null) break missingId;
            id = R.id.tvTotalTests;
            TextView tvTotalTests = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTests == null) break missingId;
            id = R.id.tv_tue;
            TextView tvTue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTue == null) break missingId;
            id = R.id.tvViewAll1;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.tv_wed;
            TextView tvWed = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWed == null) break missingId;
            id = R.id.v_fri;
            View vFri = ViewBindings.findChildViewById(rootView, id);
            if (vFri == null) break missingId;
            id = R.id.v_mon;
            View vMon = ViewBindings.findChildViewById(rootView, id);
            if (vMon == null) break missingId;
            id = R.id.v_sat;
            View vSat = ViewBindings.findChildViewById(rootView, id);
            if (vSat == null) break missingId;
            id = R.id.v_sun;
            View vSun = ViewBindings.findChildViewById(rootView, id);
            if (vSun == null) break missingId;
            id = R.id.v_thus;
            View vThus = ViewBindings.findChildViewById(rootView, id);
            if (vThus == null) break missingId;
            id = R.id.v_tue;
            View vTue = ViewBindings.findChildViewById(rootView, id);
            if (vTue == null) break missingId;
            id = R.id.v_wed;
            View vWed = ViewBindings.findChildViewById(rootView, id);
            if (vWed == null) break missingId;
            // Argument order must match the binding constructor's parameters, and the root must be
            // a RelativeLayout or the cast fails.
            return new ActivityStreakDetailsBinding((RelativeLayout) rootView,
                    cvLearningStats, cvStreakLeaderBoard, latstAchievments, llRecommendedContent, llRecommendedTests, mScroll,
                    rvAttendenceDays, rvRecommendedContent, rvRecommendedTests, rvStreakLeaderBoard, toolbar, tvFri,
                    tvHeading, tvLabelDocuments, tvLabelTests, tvLongestStreak, tvMon,
                    tvSat, tvStreakCount, tvSun, tvThu, tvTodayMin,
                    tvTotalDays, tvTotalDocs, tvTotalMinutes, tvTotalTests, tvTue,
                    tvWed, vFri, vMon, vSat, vSun,
                    vThus, vTue, vWed);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Builds the screen and starts every load. Order matters here. The binding must exist before
     * any view is touched, and the week map must be built before the streak-data request so its
     * callback can overwrite the placeholders. The local streak values are settled before the
     * sections load, so fetchLearningStats compares server values against them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.Companion.applyStatusBarStyle(this);
        // The binding is created before setContentView and before any view access below.
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getIntent().getExtras() != null) {
            Bundle notiBundle = getIntent().getExtras();

            // A launch from the in-app notification source reports the click with the
            // notification's title, description and type extras; get("source") is checked for null
            // before toString.
            if (notiBundle.get("source") != null && notiBundle.get("source").toString().equalsIgnoreCase("Infinity In-App Notifications")) {
                CommonUtil.Companion.sendNotificationClick(this, notiBundle.getString("notiTitle"), notiBundle.getString("notiDes"), notiBundle.getString("notificationType"), notiBundle.getString("notificationTypeName"));
            }
        }
        userCacheManager = new UserCacheManager(this);
        // The same preference file supplies streak_date and streak_duration further down in
        // onCreate.
        streakPrefs = getSharedPreferences("pref_streak_cache", MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        userCacheManager = new UserCacheManager(this);
        // getUserData runs before any request below reads getToken() or getUserId().
        userCacheManager.getUserData();

        // A missing catName yields "0", which is non-empty and has no "Class", so the heading
        // logic below takes its streak branch.
        catName = prefs.getString("catName", "0");
        analytics.logEvent("StreakScr_view", null);

        dateMap = new LinkedHashMap();
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Both faces are loaded once here and reused by the weekday highlight and
        // updateStatsViews.
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf");

        // Seven columns, one for each weekday of the displayed week.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        binding.rvAttendenceDays.setLayoutManager(gridLayoutManager);

        // yyyy-MM-dd is the key format of dateMap and of the startDate and endDate parameters, so
        // server dates must use it to match.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Highlights today's weekday header by showing its marker view and setting the bold face
        // and the primary color.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                binding.vMon.setVisibility(View.VISIBLE);
                binding.tvMon.setTypeface(boldTypeface);
                binding.tvMon.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case Calendar.TUESDAY:
                binding.vTue.setVisibility(View.VISIBLE);
                binding.tvTue.setTypeface(boldTypeface);
                binding.tvTue.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case Calendar.WEDNESDAY:
                binding.vWed.setVisibility(View.VISIBLE);
                binding.tvWed.setTypeface(boldTypeface);
                binding.tvWed.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case Calendar.THURSDAY:
                binding.vThus.setVisibility(View.VISIBLE);
                binding.tvThu.setTypeface(boldTypeface);
                binding.tvThu.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case Calendar.FRIDAY:
                binding.vFri.setVisibility(View.VISIBLE);
                binding.tvFri.setTypeface(boldTypeface);
                binding.tvFri.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case Calendar.SATURDAY:
                binding.vSat.setVisibility(View.VISIBLE);
                binding.tvSat.setTypeface(boldTypeface);
                binding.tvSat.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case Calendar.SUNDAY:
                binding.vSun.setVisibility(View.VISIBLE);
                binding.tvSun.setTypeface(boldTypeface);
                binding.tvSun.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
        }

        binding.toolbar.tvTitle.setText(R.string.my_streaks);
        if (!TextUtils.isEmpty(catName)) {
            // Only "Class" or "class" as a substring switches to attendance wording; an empty name
            // keeps the my_streaks title set just above and leaves the heading as laid out.
            if (catName.contains("Class") || catName.contains("class")) {
                binding.tvHeading.setText(R.string.attendence);
                binding.toolbar.tvTitle.setText(R.string.my_attendence);
            } else {
                binding.tvHeading.setText(R.string.study_calender);
                binding.toolbar.tvTitle.setText(R.string.my_streaks);
            }
        }
        binding.toolbar.ivBack.setVisibility(View.VISIBLE);
        binding.toolbar.ivBack.setOnClickListener(v -> finish());

        binding.toolbar.ivAction.setVisibility(View.VISIBLE);
        // Logs the click, then opens StreakSliderActivity with show_info set to false.
        binding.toolbar.ivAction.setOnClickListener(v -> {
            analytics.logEvent("StreakScr_streakPage_click", null);
            Intent i = new Intent(StreakDetailActivityNew.this, StreakSliderActivity.class);
            i.putExtra("show_info", false);
            startActivity(i);
        });

        binding.latstAchievments.testsBadge.setOnClickListener(v -> {});

        // Label and count are read when the badge is tapped, so the sheet shows the tier last set
        // by updateStatsViews; the " Tests" suffix sends showAchievementSheet down its tests
        // branch.
        binding.latstAchievments.testsBadge.setOnClickListener(v -> showAchievementSheet(StreakDetailActivityNew.this,
                binding.latstAchievments.tvTestsLabel.getText().toString(),
                binding.latstAchievments.tvTestsCount.getText() + " Tests"));

        // The " Docs" suffix selects the docs wording and category in showAchievementSheet.
        binding.latstAchievments.docsBadge.setOnClickListener(v -> showAchievementSheet(StreakDetailActivityNew.this,
                binding.latstAchievments.tvDocsLabel.getText().toString(),
                binding.latstAchievments.tvDocsCount.getText() + " Docs"));

        dateList = new ArrayList<>();
        // An adapter is attached at once so the grid has content before the server reply; both
        // callbacks replace it.
        dateAdapter = new StreakDaysAdapter(this, dateMap, dateList, analytics);
        binding.rvAttendenceDays.setAdapter(dateAdapter);

        // Builds seven placeholder StreakDay entries for the current Monday-to-Sunday week,
        // starting from its Sunday.
        StreakDay streakDay = new StreakDay();
        Date firstDay = new Date();
        calendar.setTime(firstDay);
        int firstC = calendar.get(Calendar.DAY_OF_WEEK);
        // Moves the calendar forward to this week's Sunday (today when it is Sunday). Calendar.SUNDAY
        // is 1 and SATURDAY is 7. For a Wednesday (4), diff = 8 - 4 = 4, which gives Sunday. The
        // loop then steps back six days to Monday.
        int diff = (8 - firstC) % 7;
        calendar.add(Calendar.DATE, diff);
        // p1 stays on Sunday as the range end; d1 walks back and ends on Monday as the range
        // start.
        Date p1 = calendar.getTime();
        Date d1 = calendar.getTime();

        streakDay.setDate(dateFormat.format(p1));
        // diff is 0 only on a Sunday, when the first entry is today.
        if (diff == 0) {
            streakDay.isToday = true;
        }
        dateMap.put(streakDay.getDate(), streakDay);

        // Adds Saturday back to Monday, so the map order is Sunday first, then Saturday down to
        // Monday.
        for (int i = 0; i < 6; i++) {
            calendar.add(Calendar.DATE, -1);
            d1 = calendar.getTime();
            streakDay = new StreakDay();
            // Marks today by comparing day of month, month and year through Date's local-time
            // getters; a Wednesday is matched on the fourth step back from Sunday.
            boolean isDay = (d1.getMonth() == firstDay.getMonth()) && (d1.getDate() == firstDay.getDate()) && (d1.getYear() == firstDay.getYear());

            if (isDay) {
                streakDay.isToday = true;
            }

            streakDay.setDate(dateFormat.format(d1));
            dateMap.put(streakDay.getDate(), streakDay);

            Log.d("streak_date_time", "getDateForStreaks: " + streakDay.getDate());
        }

        // For a Wednesday this requests the Monday two days earlier through the Sunday four days
        // later, both inclusive.
        String startDateString = dateFormat.format(d1);
        String endDateString = dateFormat.format(p1);

        Objects.toString(calendar.getTime());

        // The request carries the session token, the API key and the week's range.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(startDateString, "startDate");
        builder.add(endDateString, "endDate");

        CommonParams commonParams = new CommonParams(builder);
        Call<ArrayList<StreakDay>> call = RestClient.getNewApiInterface().getStreakDataForDates(commonParams.getMap());
        call.enqueue(new ResponseResolver<ArrayList<StreakDay>>(this, false, "StreakDataForDates", commonParams.toString()) {

            @Override
            public void success(ArrayList<StreakDay> streakDays) {
                // Returned days replace placeholders with a matching yyyy-MM-dd key; a date
                // outside the week is added at the end of the map.
                if (streakDays != null && !streakDays.isEmpty()) {
                    for (int i = 0; i < streakDays.size(); i++) {
                        dateMap.put(streakDays.get(i).getDate(), streakDays.get(i));
                    }
                } else {
                    // An empty or null reply builds a new map of blank days from today through six
                    // days ahead, in ascending order; the adapter made earlier still holds the old
                    // map.
                    dateMap = new LinkedHashMap();
                    // The week loop left calendar on Monday, so it is reset to today first.
                    calendar.setTime(firstDay);

                    StreakDay streakDay = new StreakDay();
                    Date d1 = calendar.getTime();
                    streakDay.setDate(dateFormat.format(d1));
                    dateMap.put(streakDay.getDate(), streakDay);

                    for (int i = 0; i < 6; i++) {
                        calendar.add(Calendar.DATE, +1);
                        d1 = calendar.getTime();
                        streakDay = new StreakDay();
                        streakDay.setDate(dateFormat.format(d1));
                        dateMap.put(streakDay.getDate(), streakDay);
                    }
                }

                // A fresh adapter is needed in both branches because dateMap may now be a
                // different object.
                dateAdapter = new StreakDaysAdapter(StreakDetailActivityNew.this, dateMap, dateList, analytics);
                binding.rvAttendenceDays.setAdapter(dateAdapter);
            }

            @Override
            public final void failure(APIError error) {
                // On failure the placeholder week built above is shown.
                dateAdapter = new StreakDaysAdapter(StreakDetailActivityNew.this, dateMap, dateList, analytics);
                binding.rvAttendenceDays.setAdapter(dateAdapter);
            }
        });

        // Passes the badge counts and totals as they stand at tap time, inside the nested bundle
        // dd.
        binding.latstAchievments.tvViewAll.setOnClickListener(v -> {
            analytics.logEvent("StreakScr_badge_viewAll_click", null);
            Intent intent = new Intent(StreakDetailActivityNew.this, BadgesActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("3x", threeTimesCount);
            bundle1.putInt("5x", fiveTimesCount);
            bundle1.putInt("7x", sevenTimesCount);
            bundle1.putInt("totalTests", totalTests);
            bundle1.putInt("totalDocs", totalDocs);
            intent.putExtra("dd", bundle1);
            startActivity(intent);
        });

        // Inner lists scroll with mScroll instead of on their own.
        binding.rvRecommendedContent.setNestedScrollingEnabled(false);
        binding.rvRecommendedTests.setNestedScrollingEnabled(false);
        binding.rvStreakLeaderBoard.setNestedScrollingEnabled(false);

        binding.mScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            Rect scrollBounds = new Rect();
            binding.mScroll.getHitRect(scrollBounds);

            // getLocalVisibleRect returns true when any part of the view lies inside the
            // rectangle, so a partly visible section counts as viewed.
            if (binding.llRecommendedContent.getLocalVisibleRect(scrollBounds)) {
                if (!docsViewed) {
                    analytics.logEvent("StreakScr_rec_docs_view", null);
                    docsViewed = true;
                }
            }

            if (binding.llRecommendedTests.getLocalVisibleRect(scrollBounds)) {
                if (!testsViewed) {
                    analytics.logEvent("StreakScr_rec_tests_view", null);
                    testsViewed = true;
                }
            }

            if (binding.rvStreakLeaderBoard.getLocalVisibleRect(scrollBounds)) {
                if (!leaderboardViewed) {
                    analytics.logEvent("StreakScr_leaderboard_view", null);
                    leaderboardViewed = true;
                }
            }
        });

        // Date of the day being recorded, in dd_MM_yyyy form; it is also the key of today's row.
        String D_ = streakPrefs.getString("streak_date", "");


        try {
            DateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy", Locale.ENGLISH);
            // An unparsable value throws here, and the catch still loads the three sections
            // without saving.
            Date date = dateFormat.parse(D_);
            final Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date.getTime());
            // Day of year, 1 to 366, is stored as the row's _id.
            final int id = cal.get(Calendar.DAY_OF_YEAR);
            long beforeTime = date.getTime();
            // 86,400,000 ms is 24 hours; formatting the shifted time gives the previous day's key
            // in the same dd_MM_yyyy format.
            long prevDate = beforeTime - (1000 * 60 * 60 * 24);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd_MM_yyyy", Locale.ENGLISH);
            String prevDateString = sdf1.format(new Date(prevDate));
            Uri lastUri = Uri.withAppendedPath(StreakContract.StreakEntry.CONTENT_URI, prevDateString);
            String[] projection = {"date", "streak_count", "longest_streak", "total_learning_days"};
            // The provider is queried by a URI ending in the date string; when no row is found,
            // the counters keep their current values.
            Cursor streakCursor = getContentResolver().query(lastUri, projection, null, null, null);
            if (streakCursor != null && streakCursor.moveToFirst()) {
                // Indexes 1 to 3 follow the projection order: streak_count, longest_streak,
                // total_learning_days.
                int streak_count = streakCursor.getInt(1);
                int longest_streak = streakCursor.getInt(2);
                totalDays = streakCursor.getInt(3);
                streakCount = streak_count;
                longestStreak = longest_streak;
                streakCursor.close();
            } else if (streakCursor != null) {
                streakCursor.close();
            }

            // Runs whatever the previous-day lookup found.
            fetchProfileCounts();

            // A totalDays of 0, from a missing previous row or one holding 0, means there is no
            // local base, so fetchLastStreak seeds it from the server.
            if (totalDays == 0) {
                fetchLastStreak(id, projection, date);
            } else {
                long learnTime = streakPrefs.getLong("streak_duration", 0);
                // At least 600 seconds of learning keep the streak going
                if (learnTime >= 600) {
                    // Worked case: a previous row of streak 4, longest 6 and 20 total days with
                    // 900 seconds today gives streak 5, total 21 and longest still 6. With 300
                    // seconds the streak drops to 0 and the total stays 20.
                    streakCount++;
                    totalDays++;
                } else {
                    streakCount = 0;
                }

                // Longest only grows: a streak of 7 over a longest of 6 makes both 7.
                if (streakCount > longestStreak)
                    longestStreak = streakCount;

                // Today's row, keyed by D_, the raw preference string.
                ContentValues cv = new ContentValues();
                cv.put("_id", id);
                cv.put("date", D_);
                cv.put("duration", learnTime);
                cv.put("streak_count", streakCount);
                cv.put("longest_streak", longestStreak);
                cv.put("total_learning_days", totalDays);

                Uri todayUri = Uri.withAppendedPath(StreakContract.StreakEntry.CONTENT_URI, D_);
                Cursor todayCursor = getContentResolver().query(todayUri, projection, null, null, null);
                // Inserts when no row for D_ exists and updates it otherwise, so running the
                // calculation again for the same date replaces that day's row.
                if (todayCursor == null || todayCursor.getCount() == 0) {
                    getContentResolver().insert(StreakContract.StreakEntry.CONTENT_URI, cv);
                    if (todayCursor != null) todayCursor.close();
                } else {
                    todayCursor.close();
                    getContentResolver().update(todayUri, cv, null, null);
                }
                // Sends the updated counters to the server; SaveStreakCallback then loads the
                // three sections.
                saveStreakData2(date, learnTime);
            }

        } catch (Exception e) {
            e.printStackTrace();
            fetchRecommendations();
            fetchLearningStats();
            fetchLeaderboard();
        }
    }

    /**
     * Fetches the user's profile counts and shows their learning time in minutes. The value is
     * treated as seconds and divided by 60 with truncation: "150" becomes 2 and is shown and
     * cached in prefs as "2m". Exactly "0" shows "0m" without caching, and a null value or a
     * failure leaves the label unchanged.
     */
    public final void fetchProfileCounts() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getUserId(), "userId");
        builder.add(userCacheManager.getToken(), "token");
        CommonParams commonParams = new CommonParams(builder);

        RestClient.getApiService().getOtherProfileBasicCounts(commonParams.getMap())
                .enqueue(new ResponseResolver<ProfileBasicCounts>(this, false, "GetOtherProfileBasicCounts", commonParams.toString()) {
                    @Override
                    public void success(ProfileBasicCounts profileBasicCounts) {
                        profileBasicCounts.getLearningTime();

                        if (profileBasicCounts.getLearningTime() != null) {
                            long learningTimeInMin = Long.parseLong(profileBasicCounts.getLearningTime()) / 60L;
                            if (profileBasicCounts.getLearningTime().equalsIgnoreCase("0")) {
                                binding.tvTotalMinutes.setText("0m");
                            } else {
                                prefs.edit().putString("learningTime", learningTimeInMin +"m").apply();
                                binding.tvTotalMinutes.setText(String.format("%sm", learningTimeInMin));
                            }
                        }
                    }

                    @Override
                    public final void failure(APIError error) {
                        error.getMessage();
                    }
                });
    }

    /**
     * Seeds totalDays from the server when there is no local base, then applies the same
     * 600-second rule as onCreate, writes today's row and saves it to the server. studyDay and d
     * come from onCreate's parse of streak_date. streakCount and longestStreak keep their current
     * values, so with a server total of 12 and 700 seconds today, totalDays becomes 13 and the
     * streak grows by one.
     */
    public final void fetchLastStreak(final int studyDay, final String[] projection, final Date d) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        Call<LastStreakData> call = RestClient.getApiService().getLastStreakData(commonParams.getMap());
        call.enqueue(new ResponseResolver<LastStreakData>(this, false, "LastStreakdata", commonParams.toString()) {
            @Override
            public void success(LastStreakData response) {
                new Gson().toJsonTree(response).toString();
                String total_learning_days = response.getTotalLearningDays();
                if (!TextUtils.isEmpty(total_learning_days)) {
                    totalDays = Integer.parseInt(total_learning_days);
                    // The row key and the seconds learned are read from preferences again at reply
                    // time.
                    String date = streakPrefs.getString("streak_date", "");
                    long learnTime = streakPrefs.getLong("streak_duration", 0);
                    if (learnTime >= 600) {
                        streakCount++;
                        totalDays++;
                    } else {
                        streakCount = 0;
                    }
                    if (streakCount > longestStreak)
                        longestStreak = streakCount;
                    ContentValues cv = new ContentValues();
                    cv.put("_id", studyDay);
                    cv.put("date", date);
                    cv.put("duration", learnTime);
                    cv.put("streak_count", streakCount);
                    cv.put("longest_streak", longestStreak);
                    cv.put("total_learning_days", totalDays);
                    Uri todayUri = Uri.withAppendedPath(StreakContract.StreakEntry.CONTENT_URI, date);
                    Cursor todayCursor = getContentResolver().query(todayUri, projection, null, null, null);
                    if (todayCursor == null || todayCursor.getCount() == 0) {
                        getContentResolver().insert(StreakContract.StreakEntry.CONTENT_URI, cv);
                        if (todayCursor != null) todayCursor.close();
                    } else {
                        todayCursor.close();
                        getContentResolver().update(todayUri, cv, null, null);
                    }
                    saveStreakData2(d, learnTime);
                } else {
                    fetchRecommendations();
                    fetchLearningStats();
                    fetchLeaderboard();
                }
            }

            @Override
            public final void failure(APIError error) {
                fetchRecommendations();
                fetchLearningStats();
                fetchLeaderboard();
            }
        });
    }

    /**
     * Merges local and server learning statistics and renders them. It first rebuilds totalMinutes
     * from the local rows, then requests the server stats. streakCount, longestStreak and
     * totalMinutes keep the larger of the local and server values. totalDays is reset, so it ends
     * as the server's total or 0; totalDocs and totalTests take non-zero server values, and the
     * badge counts are copied as sent.
     */
    public final void fetchLearningStats() {
        String[] projection = new String[]{"duration"};
        totalMinutes = 0;
        totalDays = 0;

        // Every local row counts, each truncated to whole minutes separately: rows of 90 and 150
        // seconds add 1 + 2 = 3, not 4.
        Cursor durationCursor = getContentResolver().query(StreakContract.StreakEntry.CONTENT_URI, projection, null, null, null);
        if (durationCursor != null) {
            while (durationCursor.moveToNext()) {
                long learnTime = durationCursor.getLong(0);
                totalMinutes += learnTime / 60;
            }
            durationCursor.close();
        }

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        CommonParams commonParams = new CommonParams(builder);
        commonParams.toString();
        // The request runs on the io scheduler and results arrive on the main thread, where views
        // may be updated.
        RestClient.getRxApiService().getLearningStatsNew(commonParams.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LearningStats>() {
                    @Override
                    public final void onSubscribe(Disposable d) {
                    }

                    @Override
                    public final void onNext(LearningStats learningStats) {

                        if (learningStats == null)
                            return;

                        // Each string field is skipped when empty or "0"; a local streak of 5
                        // stays 5 when the server sends "3".
                        if (!TextUtils.isEmpty(learningStats.getLearningTime()) && !learningStats.getLearningTime().equalsIgnoreCase("0")) {
                            long learningTimeInMin = Long.parseLong(learningStats.getLearningTime()) / 60L;
                            if (learningTimeInMin > totalMinutes)
                                totalMinutes = learningTimeInMin;
                        }

                        if (!TextUtils.isEmpty(learningStats.getLongestStreak()) && !learningStats.getLongestStreak().equalsIgnoreCase("0")) {
                            int longest_streak = Integer.parseInt(learningStats.getLongestStreak());
                            if (longest_streak > longestStreak) {
                                longestStreak = longest_streak;
                                // The label is set here only when the server raises the value;
                                // updateStatsViews also writes it from longestStreak.
                                binding.tvLongestStreak.setText(learningStats.getLongestStreak());
                            }
                        }

                        if (!TextUtils.isEmpty(learningStats.getTotalLearningDays()) && !learningStats.getTotalLearningDays().equalsIgnoreCase("0")) {
                            int total_learning_days = Integer.parseInt(learningStats.getTotalLearningDays());
                            if (total_learning_days > totalDays)
                                totalDays = total_learning_days;
                        }

                        if (!TextUtils.isEmpty(learningStats.getTotalDocs()) && !learningStats.getTotalDocs().equalsIgnoreCase("0")) {
                            totalDocs = Integer.parseInt(learningStats.getTotalDocs());
                        }

                        if (!TextUtils.isEmpty(learningStats.getTotalTests()) && !learningStats.getTotalTests().equalsIgnoreCase("0")) {
                            totalTests = Integer.parseInt(learningStats.getTotalTests());
                            // updateStatsViews runs after this and hides the badge again below 10
                            // tests.
                            binding.latstAchievments.testsBadge.setVisibility(View.VISIBLE);

                        }
                        if (!TextUtils.isEmpty(learningStats.getStreakSaver()) && !learningStats.getStreakSaver().equalsIgnoreCase("0")) {
                            Integer.parseInt(learningStats.getStreakSaver());
                        }
                        if (!TextUtils.isEmpty(learningStats.getStreakCount()) && !learningStats.getStreakCount().equalsIgnoreCase("0")) {
                            int streak_count = Integer.parseInt(learningStats.getStreakCount());
                            if (streak_count > streakCount)
                                streakCount = streak_count;
                        }
                        // Badge counts are copied without the empty-or-zero checks used above.
                        threeTimesCount = learningStats.getThreeXCount();
                        fiveTimesCount = learningStats.getFiveXCount();
                        sevenTimesCount = learningStats.getSevenXCount();
                        updateStatsViews(StreakDetailActivityNew.this);
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // On error the views show the current fields; totalDays was reset at the
                        // start, so it renders as 0.
                        updateStatsViews(StreakDetailActivityNew.this);
                        e.getMessage();
                    }

                    @Override
                    public final void onComplete() {
                    }
                });
    }

    /**
     * Requests recommendations; RecommendationsCallback fills or hides the content and test
     * sections.
     */
    public final void fetchRecommendations() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().getRecommendations(commonParams.getMap())
                .enqueue(new RecommendationsCallback(this, this, commonParams.toString()));
    }

    /**
     * Requests the streak leaderboard. An empty or null list hides the card, a non-empty one fills
     * a vertical list in server order, and a failure leaves the card as it was.
     */
    public final void fetchLeaderboard() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().getStreakLeaderBoard(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<LeaderboardUser>>(this, false, "StreakLeaderBoard", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<LeaderboardUser> response) {
                        if (response == null || response.size() == 0) {
                            binding.cvStreakLeaderBoard.setVisibility(View.GONE);
                        } else {
                            // Orientation 1 is vertical, not reversed.
                            binding.rvStreakLeaderBoard.setLayoutManager(new LinearLayoutManager(StreakDetailActivityNew.this, 1, false));
                            LeaderboardAdapter adapter = new LeaderboardAdapter(response);
                            binding.rvStreakLeaderBoard.setAdapter(adapter);
                            binding.cvStreakLeaderBoard.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public final void failure(APIError error) {
                    }
                });
    }

    /**
     * Posts the day's date in the server date format, the seconds learned, and the current
     * streakCount and totalDays, so callers update those fields first, as onCreate and
     * fetchLastStreak do. SaveStreakCallback loads the three sections after either outcome.
     */
    public final void saveStreakData2(Date date, long learningTime) {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(AppConstants.SERVER_DATE_FORMAT.format(date), "date");
        builder.add(learningTime, "readtime");
        builder.add(streakCount, "streakcount");
        builder.add(totalDays, "totaldays");
        CommonParams commonParams = new CommonParams(builder);
        RestClient.getApiService().saveStreakData(commonParams.getMap())
                .enqueue(new SaveStreakCallback(this, this, commonParams.toString()));
    }

    /**
     * An inner class, so rows can call the activity's getString and pass the activity to
     * loadImage. Rank is position + 1, so the first item in the response is rank 1.
     */
    public final class LeaderboardAdapter extends RecyclerView.Adapter {
        public final ArrayList<LeaderboardUser> items;

        public LeaderboardAdapter(ArrayList<LeaderboardUser> items) {
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            // A null list shows no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached; RecyclerView attaches
            // it.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_streak_leaderboard, parent, false);
            return new LeaderboardViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LeaderboardViewHolder h = (LeaderboardViewHolder) holder;
            LeaderboardUser item = items.get(position);
            h.tvRank.setText(String.valueOf(position + 1));
            CommonUtil.Companion.loadImage(StreakDetailActivityNew.this, h.ivUserImage, item.getImageUrl(), item.getImageUrl(), "u", true);

            String name=item.getName();
            h.tvUserName.setText(name);
            String totalMinutes=item.getTotalMinutes();
            h.tvTotalMinutes.setText(totalMinutes);

            // Only a streak of exactly "1" takes the singular day string; anything else, including
            // "0", uses days.
            if (!TextUtils.isEmpty(item.getStreakCount()) && item.getStreakCount().equals("1"))
                h.tvStreakCount.setText(String.format("%s " + getString(R.string.day), item.getStreakCount()));
            else
                h.tvStreakCount.setText(String.format("%s " + getString(R.string.days), item.getStreakCount()));
        }

        /**
         * Holds the row's views, so binding does not look them up again.
         */
        public final class LeaderboardViewHolder extends RecyclerView.ViewHolder {
            public final ImageView ivUserImage;
            public final TextView tvUserName;
            public final TextView tvTotalMinutes;
            public final TextView tvStreakCount;
            public final TextView tvRank;

            public LeaderboardViewHolder(View itemView) {
                super(itemView);
                ivUserImage = itemView.findViewById(R.id.ivUserImage);
                tvUserName = itemView.findViewById(R.id.tvUserName);
                tvTotalMinutes = itemView.findViewById(R.id.tvTotalMinutes);
                tvStreakCount = itemView.findViewById(R.id.tvStreakCount);
                tvRank = itemView.findViewById(R.id.tvRank);
                RelativeLayout mainLayout = itemView.findViewById(R.id.rlMainLayout);

            }
        }
    }
}
