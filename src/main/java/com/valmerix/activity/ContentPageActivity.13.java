package com.valmerix.activity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.InflateException;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.constant.AppConstants;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.humanities.R;
import com.valmerix.sqlite.ContentDatabase;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.PermissionHelper;
import com.valmerix.util.DebugLog;
import com.valmerix.util.CacheHelper;
import com.valmerix.util.UserCacheManager;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shows one item from a list passed in the intent, plays videos through the YouTube player, limits
 * unsubscribed users to a daily number of views and adds viewing time to the daily streak in
 * onStop. YouTubeBaseActivity is a plain Activity, so this class is its own LifecycleOwner and
 * moves the registry through its states by hand.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener,
        YouTubePlayer.OnInitializedListener, LifecycleOwner {
    private static final String TAG = ContentPageActivity.class.getSimpleName();


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.log("Configchanges", "yes");
        // Landscape enters full screen and any other orientation leaves it. Nothing happens before
        // the player exists.
        if (this.youTubePlayer != null) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                enterFullscreen();
                DebugLog.log("isFullScreenOnConfig", "" + isFullScreen);
            } else {
                exitFullscreen();
                DebugLog.log("isFullScreenOnConfigFalse", "" + isFullScreen);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userSession = new UserCacheManager(this);
        prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        // An InflateException from the layout is caught at the end of this method and turned into
        // a prompt to install the system WebView.
        try {
            super.onCreate(savedInstanceState);
            // Created before setContentView, so onStart and onDestroy still find a registry if
            // inflation throws below.
            lifecycleRegistry = new LifecycleRegistry(this);
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            AppUtils.applyAppSettings(this);
            setContentView(R.layout.activity_content_page);
            selectedTexts = new ArrayList<>();
            contentItems = new ArrayList<>();
            forumPosts = new ArrayList<>();
            contentAdapter = new ContentAdapter2(ContentPageActivity.this, selectedTexts, (view, position) -> {
                       onItemClicked(view, position);
                       }
            );
            handler = new Handler();

            cachePrefs = getSharedPreferences("doc_video_view_pref", 0);

            answerPrefs = getSharedPreferences("user_level", 0);
            contentLimit = answerPrefs.getInt("content", 0);
            correctCount = answerPrefs.getInt("test", 0);
            isSubscribed = userSession.getUserData() != null && userSession.getUserData().isSubscribed();
            analytics = FirebaseAnalytics.getInstance(this);

            Gson gson = new Gson();
            if (getIntent().getExtras() != null) {
                // -1 is used when no position was passed.
                position = getIntent().getExtras().getInt("position", -1);
                // A missing list falls back to the JSON of an empty list, so contentList is empty
                // rather than null.
                contentList = gson.fromJson(getIntent().getExtras().getString("docsVideosList", gson.toJson(new ArrayList<ContentPageList>())), new com.google.gson.reflect.TypeToken<ArrayList<ContentPageList>>() {
                }.getType());
                guidWithType = getIntent().getExtras().getString("guidWithType", "");
                contentType = getIntent().getExtras().getString("contentType", "");
                courseName = getIntent().getExtras().getString("hierarchy", "");
                // 0 means no id was passed. See the branch after initViews.
                contentId = getIntent().getExtras().getLong("conId", 0);
                isCalledFromCourse = getIntent().getExtras().getBoolean("isCalledFromCourse", false);

                String url =  getIntent().getExtras().getString("url", "");
                currentTitle = getIntent().getExtras().getString("title", "");
                clickSource = getIntent().getExtras().getString("click_src", "");
                backToLabel = getIntent().getExtras().getString("click_src_name", "");

                DebugLog.log("clickSrc", "hello" + clickSource);
                DebugLog.log("clickSrcName", "hello" + backToLabel);

                // A non-empty url makes this screen offer to share the item. Choosing No does
                // nothing.
                if(!TextUtils.isEmpty(url)) {
                    ConfirmDialog.getInstance(this).show("Upload Successful", "Would you like to share it with your friends?", "Yes", "No", false, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick() {
                            // For the title Notes and url u, the text is: This might be useful for
                            // you: "Notes" u
                            String shareBody = "This might be useful for you: \"" + currentTitle + "\" " + url;
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            sharingIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sharingIntent, "Share using"));
                        }
                    });
                }
            } else {
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                // Returns before initViews, so every view field stays null for the rest of this
                // activity's life.
                return;
            }
            boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
            italicTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
            typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Black.ttf");
            boldTypeface2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
            defaultTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

            greenColor = ContextCompat.getColor(this, R.color.green);
            redColor = ContextCompat.getColor(this, R.color.red);

            initViews();

            // With no id, the page is looked up by guidWithType. If that is empty too, only the
            // header with an error message is shown.
            if (contentId == 0) {
                if (!TextUtils.isEmpty(guidWithType)) {
                    loadContentPage("");
                } else {
                    headerLayout.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.something_went_wrong);
                }
            } else if (isSubscribed) {
                fetchContent();
            } else {
                // Unsubscribed users may open 20 items per calendar day. The stored date marks the
                // day the stored count belongs to. A missing date defaults to today.
                currentIndex = cachePrefs.getInt("doc_video_viewed", 0);
                // The pattern has no time part, so both parsed dates fall at midnight. The same
                // day gives a diff of 0, and the next day gives 86400000 ms on a day without a
                // clock shift.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                String currentDate = dateFormat.format(calendar.getTime());
                String startDate = cachePrefs.getString("doc_video_view_date", currentDate);
                try {
                    Date dateA = dateFormat.parse(startDate);
                    Date dateB = dateFormat.parse(currentDate);
                    long diff = dateB.getTime() - dateA.getTime();
                    // A stored date later than today gives a negative diff and is also treated as
                    // the same day.
                    if (diff < 86400000) {
                        if (diff == 0) {
                            // A diff of 0 can mean the key was missing and defaulted to today, so
                            // this writes it to disk. commit is synchronous, so the date is saved
                            // before loading starts.
                            cachePrefs.edit().putString("doc_video_view_date", currentDate).commit();
                        }
                        // currentIndex counts views already made today. Values 0 to 19 still load.
                        if (currentIndex < 20) {
                            fetchContent();
                        } else {
                            // At the limit, the header and the limit panel are shown instead of
                            // content, and the comments card opens the limit popup.
                            isLimitReached = true;
                            headerLayout.setVisibility(View.VISIBLE);
                            limitLayout.setVisibility(View.VISIBLE);
                            Bundle b = new Bundle();
                            b.putString("Activity", ContentPageActivity.class.getSimpleName());
                            analytics.logEvent("MaxLimit_popup_view", b);

                            limitMessageText.setText(R.string.content_limit_message);
                            limitTitleText.setText(R.string.maximum_content_limit_reached);
                            cardComments.setOnClickListener((view -> showLimitPopup(view)));
                        }
                    } else {
                        // A new day resets the counter only in memory. The stored doc_video_viewed
                        // value is not rewritten here.
                        currentIndex = 0;
                        cachePrefs.edit().putString("doc_video_view_date", currentDate).commit();
                        fetchContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fetchContent();
                }
            }
        } catch (InflateException ie) {
            ie.printStackTrace();
            ConfirmDialog.getInstance(ContentPageActivity.this).show("Error", "This page cannot be displayed. Please download and enable Android System WebView on your phone to access this page.", "Install", "Cancel", false, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onNegativeClick() {
                    finish();
                }

                @Override
                public void onPositiveClick() {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        PackageManager packageManager = getPackageManager();
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.webview"));
                        // resolveActivity returns null when no installed app can open the store
                        // link.
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(ContentPageActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                }
            });
        }
    }

    FirebaseAnalytics analytics;

    private ProgressBar loadingProgressBar;

    private NestedScrollView scrollView;

    private WebView webView;

    private LinearLayout contentLayout4;
    private LinearLayout actionLayout;

    private ImageView headerImage;


    private TextView errorText;
    private RecyclerView recyclerView2;
    private EditText feedbackInput;
    private Button submitButton;

    private Dialog dialog;
    AlertDialog alertDialog;

    private CardView cardComments;
    private LinearLayout bottomLayout;
    private ProgressBar progressBar;
    private RelativeLayout headerLayout;
    private RelativeLayout footerLayout;

    private ImageView shareIcon;


    private boolean isSubscribed;
    private boolean isLimitReached;
    private boolean isPageLoaded;

    private TextView limitMessageText;
    private TextView limitTitleText;
    private LinearLayout limitLayout;

    private boolean isCalledFromCourse;

    private Handler delayHandler;
    private ActionMode actionMode;
    private ArrayList<String> selectedTexts;

    private ContentAdapter2 contentAdapter;

    private int contentLimit;
    private int currentIndex;
    private int correctCount;

    private YouTubePlayer youTubePlayer;

    //Fields for handling Full screen mode
    private SwitchCompat fullScreenSwitch;
    private int greenColor;
    private int redColor;

    //Fields related to content viewPager
    private ArrayList<ContentPageList> contentList;
    private int position;
    private int currentPosition;
    private ContentPageResponse contentResponse;
    private ArrayList<Content> contentItems;
    private ArrayList<ForumPost> forumPosts;
    private String videoId;

    private boolean isFullScreen;
    private long resumedAtMillis;
    private CountDownTimer countDownTimer;
    /**
     * When this is non-zero and a countdown timer exists, onPause saves the time and cancels the
     * timer.
     */
    private long infinityStartMillis;
    private ProgressWheel progressWheel;

    private String guidWithType;
    private String contentType;
    private String courseName;
    private long contentId;
    private int lastPage;
    int durationInMs;
    /**
     * The expected size of the cached file. onDestroy deletes a cached file that is smaller than
     * this.
     */
    private int contentLength;
    private File cacheFile;

    private String currentTitle;

    private SharedPreferences cachePrefs;
    private SharedPreferences answerPrefs;
    private SharedPreferences prefs;
    private UserCacheManager userSession;
    private LifecycleRegistry lifecycleRegistry;
    private int savedScrollY;
    private String selectedWebText;
    private Handler handler;
    private Typeface boldTypeface;
    private Typeface typeface;
    private Typeface defaultTypeface;
    private Typeface boldTypeface2;
    private Typeface italicTypeface;

    private String clickSource;
    private String backToLabel;

    private final BroadcastReceiver broadcastReceiver;
    private final ContentObserver contentObserver;
    private final Runnable clearFlagsTask;

    @Override
    protected void onDestroy() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        if (dialog != null)
            dialog.dismiss();
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
        LoadingDialog.dismissDialog();
        CacheHelper.clear();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A file shorter than contentLength, or empty, is a partial download. It is deleted so it
        // is not reused.
        if (cacheFile != null && (cacheFile.length() == 0 || cacheFile.length() < contentLength)) {
            boolean deleted = cacheFile.delete();
            DebugLog.debug(TAG,"File Deleted: " + deleted);
        }
        // Only type t takes its scroll offset from the scroll view. Other types keep whatever
        // savedScrollY already holds.
        if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("t")) {
            savedScrollY = scrollView.getScrollY();
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("content_id", String.valueOf(contentId));
        contentValues.put("content_scroll_position", savedScrollY);
        contentValues.put("doc_selected_web_text", selectedWebText);

        final Uri uri = Uri.withAppendedPath(ContentDatabase.ContentTable.CONTENT_URI, String.valueOf(contentId));
        // update changes only an existing row for this content id. When no row exists, nothing is
        // inserted and 0 is returned.
        final int rowsUpdated = getContentResolver().update(uri, contentValues, null, null);
        if (rowsUpdated != 0) {
            DebugLog.debug(TAG,"Updated " + rowsUpdated + " rows");
        }
        // Drops a pending clearFlagsTask so it cannot run after the window is gone.
        if (delayHandler != null) {
            delayHandler.removeCallbacks(clearFlagsTask);
        }
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("ApplySharedPref")
    protected void onPause() {
        super.onPause();
        DebugLog.log("onPauseCalled", "onPauseCalled");
        if (webView != null) {
            pauseWebView();
            webView.pauseTimers();
        }
        // This runs only while an offer countdown exists. The pause time is stored as text in a
        // 12-hour pattern with an AM/PM marker, and the timer is cancelled so it does not tick
        // while paused.
        if (infinityStartMillis != 0 && countDownTimer != null) {
            final Date dateCurrent = new Date(System.currentTimeMillis());

            SimpleDateFormat _24HourSDFA = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            String currentDateAndTime = _24HourSDFA.format(dateCurrent);
            prefs.edit().putString("infinity_time_date", currentDateAndTime).commit();
            countDownTimer.cancel();
        }
        if (youTubePlayer != null) {
            // If the player call throws IllegalStateException, the player is set up again instead
            // of the pause failing.
            try {
                currentPosition = youTubePlayer.getCurrentTimeMillis();
                youTubePlayer.pause();
            } catch (IllegalStateException e) {
                initPlayer();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Once a response exists, a grant shows the item as a PDF and a denial falls back to web
        // content. Results that arrive before the response are ignored.
        if (requestCode == 5475) {
            if (PermissionHelper.allGranted(grantResults)) {
                if (contentResponse != null)
                    loadPdf(contentResponse);
            } else {
                if (contentResponse != null)
                    loadWebContent(contentResponse);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads back the values written in onSaveInstanceState, and releases the player before the
        // base class restores its state.
        videoId = savedInstanceState.getString("videoId");
        currentPosition = savedInstanceState.getInt("seekMillis");
        DebugLog.log("onConfigOnRestore", "onConfigOnRestore");
        releasePlayer();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        releasePlayer();
        if (webView != null) {
            webView.resumeTimers();
            resumeWebView();
        }
        startOfferCountdown();
        // Unregistered only in onDestroy.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("content_purchased"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any exception is swallowed, so super.onSaveInstanceState always runs.
        try {
            outState.putInt("seekMillis", currentPosition);
            outState.putString("videoId", videoId);
            DebugLog.log("onSavedInstance", "onSavedInstance");
        } catch (Exception ignored) {
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        // This is the start time onStop uses to measure the session.
        resumedAtMillis = System.currentTimeMillis();
        // Paired with the unregister at the end of onStop.
        registerRotationObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (AppUtils.isTrackingEnabled(this)) {
            long elapsed = System.currentTimeMillis() - resumedAtMillis;
            // Time goes to saveTimeSpent only while the header is hidden. The header is shown on
            // the error and limit paths.
            if (headerLayout.getVisibility() == View.GONE) {
                saveTimeSpent(elapsed);
            }
            SharedPreferences sp = getSharedPreferences("pref_streak_cache", 0);
            long preDocTime = sp.getLong("streak_doc_time", 0);
            long preVideoTime = sp.getLong("streak_video_time", 0);

            // Seconds are capped at one day. For example, 90500 ms becomes 90 s.
            long sec = elapsed / 1000;
            if (sec > 86400) sec = 86400;

            final Date currentDate = new Date(System.currentTimeMillis());
            String presentDateA = AppConstants.DATE_FORMAT.format(currentDate);

            final SharedPreferences.Editor editor = sp.edit();

            String date = sp.getString("streak_date", presentDateA);
            long duration = sp.getLong("streak_duration", 0);
            try {
                final Date dateA = AppConstants.DATE_FORMAT.parse(date);

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(dateA.getTime());

                Calendar d = Calendar.getInstance();
                d.setTimeInMillis(currentDate.getTime());

                // If the stored streak date is today, this session is added to today's total.
                // Otherwise a new day's total starts from this session alone.
                if (d.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH) && d.get(Calendar.MONTH) == c.get(Calendar.MONTH) && d.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
                    editor.putString("streak_date", date);
                    duration += sec;
                    editor.putLong("streak_duration", duration);
                    if (contentResponse != null) {
                        // Types v and c count as video time and every other type counts as
                        // document time. With no response, neither counter changes.
                        if (contentResponse.getType().equalsIgnoreCase("v") || contentResponse.getType().equalsIgnoreCase("c")) {
                            editor.putLong("streak_video_time", preVideoTime += sec);
                        } else
                            editor.putLong("streak_doc_time", preDocTime += sec);
                    }
                    editor.commit();
                    AppUtils.saveStreakDuration(this, date, duration);
                    // The daily goal is 600 s. For example, a total of 250 s leaves (600 - 250) /
                    // 60 = 5 pending minutes, because integer division drops the remaining 50 s.
                    if (duration < 600) {
                        int mins = (int) ((600 - duration) / 60);
                        AppUtils.updatePendingStreakMinutes(this, mins);
                    } else {
                        // Progress is counted in 10-minute blocks. For example, 1250 s is 20
                        // minutes, which gives 2 blocks. Progress is reported only when the block
                        // count changes from the stored streak_quotient.
                        long diff = TimeUnit.SECONDS.toMinutes(duration);
                        diff /= 10;
                        long storedValue = sp.getLong("streak_quotient", 0);
                        if (diff != storedValue) {
                            // A single session of 600 s or more reports its own block count
                            // instead of the day's total.
                            if (sec >= 600) {
                                AppUtils.updateStreakProgress(this, TimeUnit.SECONDS.toMinutes(sec) / 10);
                            } else {
                                AppUtils.updateStreakProgress(this, diff);
                            }
                            sp.edit().putLong("streak_quotient", diff).apply();
                        }
                        AppUtils.completeStreak(this);
                    }
                } else {
                    AppUtils.updateStreakDate(this, dateA);
                    editor.putString("streak_date", presentDateA);
                    editor.putLong("streak_duration", sec);
                    if (contentResponse != null) {
                        if (contentResponse.getType().equalsIgnoreCase("v") || contentResponse.getType().equalsIgnoreCase("c")) {
                            editor.putLong("streak_video_time", sec);
                        } else
                            editor.putLong("streak_doc_time", sec);
                    }
                    // The completion flags start over on a new day.
                    editor.putBoolean("streak_complete_api_call", false);
                    editor.putBoolean("streak_complete_first_open_call", false);
                    editor.commit();
                    AppUtils.saveStreakDuration(this, presentDateA, sec);
                    if (sec < 600) {
                        int mins = (int) ((600 - sec) / 60);
                        AppUtils.updatePendingStreakMinutes(this, mins);
                    } else {
                        long time = TimeUnit.SECONDS.toMinutes(sec);
                        time /= 10;
                        AppUtils.updateStreakProgress(this, time);
                        sp.edit().putLong("streak_quotient", time).apply();
                        AppUtils.completeStreak(this);
                    }
                }
                AppUtils.updateStreakDate(this, currentDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppUtils.onContentStopped(this);
        if (youTubePlayer != null) {
            try {
                currentPosition = youTubePlayer.getCurrentTimeMillis();
                // The player value replaces savedScrollY. onDestroy stores it unless the content
                // type is t.
                savedScrollY = currentPosition;
                DebugLog.log("scrollPosition3", "" + savedScrollY);
            } catch (IllegalStateException e) {
                initPlayer();
            }
        }
        getContentResolver().unregisterContentObserver(contentObserver);

    }

    private void discardCacheFile(File file) {
    }
}
