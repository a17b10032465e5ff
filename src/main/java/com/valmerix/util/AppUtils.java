/*
 * Static helpers shared by the screens: HTML parsing, count and text formatting, the dark-mode
 * preference, analytics events, store links, cancelling reminder alarms, the streak upload and the
 * offer banner. Many methods are aliases that forward to one another or to CommonUtil's companion,
 * so several names give the same result; for example getDarkModeSetting, getThemeMode and
 * getThemeSetting all read one preference. The dark-mode choice is kept in the default shared
 * preferences, and applyTheme reads it back after each write. Analytics goes to Firebase
 * Analytics, either directly or through CommonUtil.
 */
package com.valmerix.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valmerix.datamodels.BannerData;
import com.valmerix.humanities.R;
import com.valmerix.activity.PostQuestionActivity;
import com.valmerix.constant.AppConstants;
import com.valmerix.datamodels.SaveStreakResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.MyNotificationPublisher;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUtils {
    /**
     * This key, in the default shared preferences, is used by every dark-mode getter and setter
     * here.
     */
    private static final String DARK_MODE_KEY = "dark_mode";

    /**
     * CommonUtil uses legacy HTML mode on Android N and later, and turns a null string into an
     * empty Spanned.
     */
    public static Spanned fromHtml(String html) {
        return CommonUtil.Companion.toSpannedHtml(html);
    }

    public static Spanned toHtml(String html) {
        return fromHtml(html);
    }

    public static Spanned parseHtml(String html) {
        return fromHtml(html);
    }

    /** Search titles carry their match highlighting as HTML. */
    public static Spanned formatTitle(String title) {
        return fromHtml(title);
    }

    public static boolean isNumeric(String value) {
        return CommonUtil.Companion.isNumericString(value);
    }

    /** The part of text between start and end without white space at either end. */
    public static CharSequence trimText(CharSequence text, int start, int end) {
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        // For example, "  ab " with start 0 and end 5 moves start to 2 and end to 4, giving "ab";
        // an all-blank range gives an empty sequence once start meets end.
        return text.subSequence(start, end);
    }

    public static CharSequence trimSpanned(Spanned spanned, int start, int end) {
        return trimText(spanned, start, end);
    }

    /** 950 stays "950", 1,200 becomes "1.2K", 3,400,000 "3.4M"; text that is not a number stays as it is. */
    public static String formatCount(String count) {
        // isNumeric trims the text and accepts anything Kotlin's double parsing takes, so " 12 "
        // and "1e3" pass; null fails and is returned as null.
        if (!isNumeric(count)) return count;
        double value = Double.parseDouble(count.trim());
        // For example, "3400000" becomes 3.4 and then "3.4M"; "999999" stays under a million,
        // gives 999.999 and then "999.9K".
        if (value >= 1_000_000) return trimZero(value / 1_000_000) + "M";
        if (value >= 1_000) return trimZero(value / 1_000) + "K";
        return trimZero(value);
    }

    private static String trimZero(double value) {
        // The value is floored to one decimal, not rounded: 1,999 gives 1.999 and then "1.9",
        // never "2.0". Locale.US keeps the decimal mark a dot on any device, so the ".0" check
        // below always matches.
        String text = String.format(java.util.Locale.US, "%.1f", Math.floor(value * 10) / 10);
        // A whole value drops its ".0", so 1,000 reads "1K" rather than "1.0K".
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /** "Includes: 3 Documents, 1 Test, 2 Videos", leaving out the kinds a course has none of. */
    public static String formatCourseCounts(String docs, String tests, String videos) {
        // When no count is positive, the result is just "Includes: " with nothing after it.
        List<String> parts = new ArrayList<>();
        addCount(parts, docs, "Document");
        addCount(parts, tests, "Test");
        addCount(parts, videos, "Video");
        return "Includes: " + android.text.TextUtils.join(", ", parts);
    }

    private static void addCount(List<String> parts, String count, String kind) {
        // Text that is not a number, and counts of zero or below, add no part.
        if (!isNumeric(count) || Double.parseDouble(count) <= 0) return;
        // Only the exact text "1" stays singular: "1" gives "1 Test" and "2" gives "2 Tests".
        parts.add(count + " " + kind + (count.equals("1") ? "" : "s"));
    }

    public static String getDifficultyLevelText(int level) {
        switch (level) {
            case 1:
                return "Easy";
            case 2:
                return "Medium";
            case 3:
                return "Hard";
            default:
                // Levels other than 1 to 3 are shown by their number; for example, 4 gives "Level
                // 4".
                return "Level " + level;
        }
    }

    /**
     * All three quote methods share one index in CommonUtil, and each call moves it on, so
     * together they cycle through a single list rather than each starting from the first quote.
     */
    public static String getLoadingMessage(Context context) {
        return CommonUtil.Companion.getNextQuote(context);
    }

    public static String getPlaceholderText(Context context) {
        return CommonUtil.Companion.getNextQuote(context);
    }

    public static String getDownloadWaitMessage(Context context) {
        return CommonUtil.Companion.getNextQuote(context);
    }

    /**
     * Returns the 11-character id that follows youtu.be/, v=, /embed/ or /shorts/; a link with
     * none of these comes back unchanged, and null comes back as "".
     */
    public static String extractVideoId(String url) {
        return CommonUtil.Companion.extractYoutubeVideoId(url);
    }

    public static String getFileName(String url) {
        return CommonUtil.Companion.getLastPathSegment(url);
    }

    public static String getFileNameFromUrl(String url) {
        return getFileName(url);
    }

    public static String getNetworkType(Context context) {
        return CommonUtil.Companion.getNetworkType(context);
    }

    public static String getConnectionMode(Context context) {
        return getNetworkType(context);
    }

    /** "dark_mode_yes", "dark_mode_no" or "dark_mode_system" (the default). */
    public static String getDarkModePreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(DARK_MODE_KEY, "dark_mode_system");
    }

    public static String getDarkModeSetting(Context context) {
        return getDarkModePreference(context);
    }

    public static String getThemeMode(Context context) {
        return getDarkModePreference(context);
    }

    public static String getThemeSetting(Context context) {
        return getDarkModePreference(context);
    }

    public static void setDarkModePreference(Context context, String mode) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so applyTheme already reads the new mode.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(DARK_MODE_KEY, mode).apply();
        applyTheme(context);
    }

    public static void applyTheme(Context context) {
        // Any other stored value, including the default "dark_mode_system", falls to the last
        // branch and follows the system setting.
        switch (getDarkModePreference(context)) {
            case "dark_mode_yes":
                // setDefaultNightMode sets the mode for the whole process, so it affects every
                // AppCompat activity, not only the caller.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "dark_mode_no":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * This method and the three below do the same thing: each sets the status-bar icon contrast
     * from the activity's current night mode.
     */
    public static void setupActivity(Activity activity) {
        CommonUtil.Companion.applyStatusBarStyle(activity);
    }

    public static void configureWindow(Activity activity) {
        CommonUtil.Companion.applyStatusBarStyle(activity);
    }

    public static void prepareActivity(Activity activity) {
        CommonUtil.Companion.applyStatusBarStyle(activity);
    }

    public static void applyAppSettings(Activity activity) {
        CommonUtil.Companion.applyStatusBarStyle(activity);
    }

    public static void hideKeyboard(Context context, View view) {
        CommonUtil.Companion.hideKeyboard(context, view);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks the store (Google Play) whether a newer version is out; when one is and an immediate
     * update is allowed, starts the store's update flow, whose result Home takes as request 3554.
     */
    public static void checkForAppUpdate(Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        // The query runs asynchronously, so this method returns at once and any update flow starts
        // later in the success listener; a failed query does nothing, since no failure listener is
        // added.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 3554);
                } catch (IntentSender.SendIntentException e) {
                    // The exception is only printed; the user sees nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    /** The post screen: a new question for the discussion forum. */
    public static void openPostScreen(Activity activity, long postType) {
        activity.startActivity(new Intent(activity, PostQuestionActivity.class));
    }

    /** Sends the learning time kept for the streak day (pref_streak_cache) to the server under that date. */
    public static void updateStreak(Context context, Date date) {
        // readtime is the stored streak_duration, or 0 when none is stored; date is the given day
        // in the server date format.
        long seconds = context.getSharedPreferences("pref_streak_cache", 0).getLong("streak_duration", 0);
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(context).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(AppConstants.SERVER_DATE_FORMAT.format(date), "date")
                .add(seconds, "readtime")
                .build();
        RestClient.getApiService().saveStreakData(params.getMap()).enqueue(
                new Callback<SaveStreakResponse>() {
                    @Override
                    public void onResponse(Call<SaveStreakResponse> call,
                                           Response<SaveStreakResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<SaveStreakResponse> call, Throwable t) {
                    }
                });
    }

    /** The streak reminders HomeActivity sets (request codes 473 and 474). */
    public static void cancelStreakReminders(Context context) {
        cancelPublisherAlarms(context, 473, 474);
    }

    /** The weekly study reminders the Learn tab sets: document/video (270) and test (170) of the week. */
    public static void cancelStudyReminders(Context context) {
        cancelPublisherAlarms(context, 270, 170);
    }

    /** The course reminders: course of the week (370) and the new-course notice JoinNewCourseActivity2 clears (687). */
    public static void cancelCourseReminders(Context context) {
        cancelPublisherAlarms(context, 370, 687);
    }

    /**
     * Extras take no part in PendingIntent matching, so an Intent that names only the publisher,
     * sent with the same request code, finds each alarm that was set.
     */
    private static void cancelPublisherAlarms(Context context, int... requestCodes) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // When no AlarmManager is available, nothing is cancelled.
        if (alarmManager == null) return;
        for (int code : requestCodes) {
            Intent intent = new Intent(context, MyNotificationPublisher.class);
            alarmManager.cancel(PendingIntent.getBroadcast(context, code, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /** Time spent is tracked for a signed-in user only. */
    public static boolean isTrackingEnabled(Context context) {
        // A user id of 0 or below counts as signed out.
        return new UserCacheManager(context).getUserId() > 0;
    }

    /** Shows a tab's demo overlay until the screen records it as seen under key in "show_demo". */
    public static void showDemo(Context context, View demoLayout, String key) {
        // A key that was never written reads as false and shows the overlay; this method only
        // shows it and never records it as seen.
        if (!context.getSharedPreferences("show_demo", Context.MODE_PRIVATE).getBoolean(key, false)) {
            demoLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void putStringPref(Context context, String key, String value) {
        // Writes to the same default shared preferences that hold the dark-mode choice and
        // banner_data.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void clearCache(Context context) {
        // listFiles returns null when the cache directory can't be listed, and nothing is deleted
        // then.
        File[] files = context.getCacheDir().listFiles();
        if (files == null) return;
        for (File file : files) {
            deleteRecursively(file);
        }
    }

    /**
     * Children are deleted first because File.delete fails on a directory that is not empty; a
     * failed delete is ignored and leaves the file in place.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        file.delete();
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The shared text is the store link for this app's own package name, and a null title
        // gives the chooser its default title.
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void openPlayStore(Context context) {
        try {
            // The market: link opens the store app; when no app handles it,
            // ActivityNotFoundException switches to the web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * CommonUtil replaces spaces with underscores, so "First Answer Attempt" is logged as
     * "First_Answer_Attempt".
     */
    public static void logEvent(Context context, String event) {
        CommonUtil.Companion.logEvent(context, event);
    }

    public static void logScreenView(Context context, String screenName) {
        CommonUtil.Companion.logScreenView(context, screenName);
    }

    public static void trackScreenView(Context context, String screenName) {
        logScreenView(context, screenName);
    }

    public static void logContentView(Context context, String label) {
        // Logged as Content_View with the label as source; CommonUtil turns the null type into an
        // empty content_type.
        CommonUtil.Companion.logContentView(context, label, null);
    }

    public static void logContentClick(Context context, String source, String contentType) {
        // A null contentType leaves the content_type key out of the event.
        logTab(context, "Content_Click", source, contentType);
    }

    public static void trackContentClick(Context context, String source, String contentType) {
        logContentClick(context, source, contentType);
    }

    public static void logShareSource(Context context, String source) {
        CommonUtil.Companion.logShareClick(context, source);
    }

    /** The sources that lead to the plans page, logged as views of it. */
    public static void logSubscriptionOpened(Context context, String source) {
        CommonUtil.Companion.logInfinityScreenView(context, source);
    }

    /**
     * This method and the five below only forward to logSubscriptionOpened, so each logs one
     * Infinity_Screen_View event with the source.
     */
    public static void logSubscriptionSource(Context context, String source) {
        logSubscriptionOpened(context, source);
    }

    public static void saveSubscriptionSource(Context context, String source) {
        logSubscriptionOpened(context, source);
    }

    public static void setUpgradeSource(Context context, String source) {
        logSubscriptionOpened(context, source);
    }

    public static void trackSource(Context context, String source) {
        logSubscriptionOpened(context, source);
    }

    public static void trackSubscriptionSource(Context context, String source) {
        logSubscriptionOpened(context, source);
    }

    public static void showLimitToast(Context context, String source) {
        logSubscriptionOpened(context, source);
    }

    public static void logLearnTabOpened(Context context, String from) {
        // Tab events carry only the source, because logTab leaves out content_type when it is
        // null.
        logTab(context, "Learn_Tab_Open", from, null);
    }

    public static void logDiscussTabOpened(Context context, String from) {
        logTab(context, "Discuss_Tab_Open", from, null);
    }

    public static void logProfileTabOpened(Context context, String from) {
        logTab(context, "Profile_Tab_Open", from, null);
    }

    public static void trackAppOpen(Context context) {
        // Logs the standard APP_OPEN event with no parameters.
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
    }

    /**
     * Builds the same bundle as CommonUtil's logSource: source is always put, and content_type
     * only when it is given.
     */
    private static void logTab(Context context, String event, String source, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        if (contentType != null) bundle.putString("content_type", contentType);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    /** Opens a link that a page or message points at, in whatever can show it. */
    public static void openDeepLink(Uri uri, Activity activity, String source) {
        // Logs Deep_Link_Open with the source, then views the link with ACTION_VIEW; when no app
        // handles it, the exception is printed and nothing opens.
        CommonUtil.Companion.openDeepLink(uri, activity, source);
    }

    public static void openUri(Uri uri, Activity activity, String source) {
        openDeepLink(uri, activity, source);
    }

    /** Opens the first link of an HTML message; a message without one opens nothing. */
    public static void openHtmlLink(String html, Activity activity) {
        Spanned text = fromHtml(html);
        // Only <a> tags with an href become URLSpans, so a message that contains only plain-text
        // URLs opens nothing.
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        if (links.length > 0) {
            // The empty source means Deep_Link_Open is logged with an empty source.
            openUri(Uri.parse(links[0].getURL()), activity, "");
        }
    }

    /**
     * The offer banner of a content page: the stored banner's picture (banner_data) when it has
     * one, otherwise the text layout with the category's offer.
     */
    public static void showBannerAd(Activity activity, LinearLayout textLayout, TextView titleText, TextView subtitleText,
                                    TextView detailText, ImageView logoImage, ImageView bannerImage, TextView actionText,
                                    String catName) {
        String stored = PreferenceManager.getDefaultSharedPreferences(activity).getString("banner_data", "");
        // An empty stored value skips parsing and leaves banner null.
        BannerData banner = TextUtils.isEmpty(stored) ? null : new Gson().fromJson(stored, BannerData.class);
        // For example, a stored banner with an image URL shows only the picture; one with text but
        // no image shows the text layout with that text as detail; with no banner at all, catName
        // is the detail.
        if (banner != null && !TextUtils.isEmpty(banner.getImageUrl())) {
            textLayout.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
            Picasso.get().load(banner.getImageUrl()).into(bannerImage);
        } else {
            textLayout.setVisibility(View.VISIBLE);
            bannerImage.setVisibility(View.GONE);
            subtitleText.setText(R.string.all_tests_all_videos_all_notes);
            detailText.setText(banner != null && !TextUtils.isEmpty(banner.getText()) ? banner.getText() : catName);
        }
    }
}
