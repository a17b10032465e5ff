/*
 * Displays one content item chosen by the server's type code: "t" is HTML text in webView2, "p" is
 * a PDF opened from a local file or the hosted viewer, "v" is a YouTube video and "c" is a stream
 * in videoView, with rating, sharing and question actions around it. onCreate reads the intent and
 * applies the daily view limit to non-subscribers. It then calls either fetchContent, whose
 * ContentPageViewModel result applyResponse keeps as the cached copy, or loadContentPage, which
 * asks the server. Both paths reach bindContent, which calls renderResponse. cacheContentPage
 * stores server copies in a content provider table, and onDestroy updates that row with the scroll
 * or video position and highlights.
 */
package com.valmerix.activity;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.VideoTopicsAdapter;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.humanities.R;
import com.valmerix.util.MyVideoView;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.DisplayUtils;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ContentNavigator;
import app.common.shared.misc.helpers.ContentShareHelper;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.DebugLog;
import com.valmerix.util.CacheHelper;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.ContentPageViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import com.valmerix.sqlite.ContentDatabase;
import com.valmerix.sqlite.ContentDbHelper;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import android.content.res.Configuration;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.valmerix.constant.AppConstants;
import com.valmerix.datamodels.BannerData;
import com.valmerix.util.CircleTransform;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import java.util.Calendar;
import java.util.Collections;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import androidx.core.app.ActivityCompat;
import com.valmerix.databinding.DialogMoreOptionsBinding;
import android.animation.ObjectAnimator;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import com.valmerix.databinding.ContentPageBinding;
import com.valmerix.databinding.QuestionItemBinding;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.view.Display;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import com.valmerix.databinding.DownloadDialogBinding;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.widget.CompoundButton;
import androidx.core.content.res.ResourcesCompat;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.valmerix.util.LocaleHelper;
import com.google.android.youtube.player.YouTubeInitializationResult;
import android.content.res.AssetManager;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import com.valmerix.util.StorageHelper;
import java.io.FileOutputStream;
import java.util.List;
import android.view.KeyEvent;
import android.content.IntentFilter;
import android.view.InflateException;
import com.valmerix.util.PermissionHelper;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.webkit.ValueCallback;
import android.widget.MediaController;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONObject;

/**
 * YouTubeBaseActivity is a plain Activity, so this class is its own LifecycleOwner through
 * lifecycleRegistry. onCreate moves the registry to CREATED, onStart to STARTED and onDestroy to
 * DESTROYED, and the observe call in fetchContent is tied to that state. OnInitializedListener is
 * implemented because initPlayer hands this object to YouTubePlayerView.initialize, and the player
 * result comes back through onInitializationSuccess or onInitializationFailure.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {

    /**
     * Bridge object exposed to the text page under the JavaScript name "javascriptinterface". The
     * hightLightR function from getHighlightScript calls callback with the exception message when
     * one stored range cannot be rebuilt, so a broken range is only logged and the remaining
     * ranges are still applied.
     */
    public static class SelectionBridge {
        @JavascriptInterface
        public void callback(String arg) {
            DebugLog.log(ContentPageActivity.TAG, "SELECTION 1111:" + arg);
        }
    }

    /**
     * Simple class name used as the log tag by cacheContentPage, onDestroy, onWebViewScroll and
     * DownloadFileTask.
     */
    private static final String TAG = ContentPageActivity.class.getSimpleName();
    private LinearLayout cvRatingAlt;
    private TextView tagText;
    private LinearLayout llRatingShown;
    /**
     * Rating chosen in either rating card: 1, 3 or 5, set by onRatingChanged and onRatingChanged2.
     * submitRating sends it from the five-star branches and from the two comment submit buttons.
     */
    private int ratingValue;
    private File pdfFile;
    private CardView pdfListCard;
    private TextView shareHeaderText;
    private LinearLayout actionLayout;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private CardView controlsCard;
    private TextView askText;
    private LinearLayout backToCourseVideoLayout;
    /**
     * Ordered course items that drive previous, next and the up-next list. It is parsed from the
     * "docsVideosList" intent extra, and fetchCourseDetails refills it from the server only when
     * that extra left it empty.
     */
    private ArrayList<ContentPageList> contentList;
    /**
     * Shared preferences file "user_level". onCreate reads "content" and "test" from it, and
     * bindContent reads "correct_answers" to build the level-up hint.
     */
    private SharedPreferences answerPrefs;
    private CardView cardBottom;
    private TextView needText;
    private LinearLayout videoSectionLayout;
    /**
     * Intent extra "isCalledFromCourse". When it is true, onViewAllClicked closes this screen
     * instead of opening the course again, and openNextContent forwards the flag to the next page.
     */
    private boolean isCalledFromCourse;
    /**
     * Default shared preferences. They hold the category, offer timer values, activation flags,
     * referral dialog count, share text index and banner data.
     */
    private SharedPreferences prefs;
    private CardView questionCard;
    private TextView hintText;
    private LinearLayout bottomLayout;
    /**
     * Set by onVideoStarted after it pauses playback and reset to false by onPaused and onStopped.
     */
    private boolean isPaused;
    /**
     * Shared preferences file "doc_video_view_pref". It holds "doc_video_viewed" and
     * "doc_video_view_date", the daily counter that onCreate checks against 20 for
     * non-subscribers.
     */
    private SharedPreferences cachePrefs;
    private CardView cardDisclaimer;
    private TextView backToCourseVideoText;
    private LinearLayout adLayout;
    /**
     * Offer countdown started by startOfferCountdown. A new start cancels the previous timer, and
     * onPause cancels it after saving the moment.
     */
    private CountDownTimer countDownTimer;
    private CardView cardComments;
    private TextView pageIndicator;
    private LinearLayout bookmarkLayout;
    private View divider;
    private CardView cardSummary;
    private TextView needVideoText;
    private LinearLayout askLayout;
    /**
     * True when the stored dark mode setting equals "dark_mode_yes", ignoring case.
     * applyThemeColors, both adapters, wrapHtml and the question HTML read it.
     */
    private boolean isDarkMode;
    private SwitchCompat fullScreenSwitch;
    private RelativeLayout layoutRating;
    private TextView askVideoText;
    private LinearLayout downloadLayout;
    /**
     * Player fullscreen state, set by setFullScreen, enterFullscreen and exitFullscreen. While it
     * is true, showFloatingAd keeps the ad card hidden.
     */
    private boolean isFullScreen;
    private ProgressBar loadingProgressBar;
    private RelativeLayout reportContainer;
    private TextView countDownTimerText;
    private LinearLayout actionsLayout;
    private boolean adLoaded;
    private RelativeLayout layoutOverlay;
    private TextView courseTitleView;
    private LinearLayout adContainer;
    private RelativeLayout headerLayout;
    private TextView nextItemText;
    private LinearLayout reportLayout;
    /**
     * Set when showFloatingAd runs and cleared when the floating card is tapped. exitFullscreen,
     * toggleControls and onScrollTouch read it to decide whether the card may be visible.
     */
    private boolean adShown;
    private RelativeLayout bottomBar;
    private TextView durationText;
    private LinearLayout ratingLinearLayout;
    private RelativeLayout feedbackContainer;
    private TextView adMainText;
    private LinearLayout contentLayout;
    /**
     * Supplies the auth token and user data for the requests and verification checks in this
     * class.
     */
    private UserCacheManager userSession;
    private Typeface regularFont;
    private RelativeLayout contentPageLayout;
    private TextView adSubText;
    private LinearLayout errorLayout;
    FirebaseAnalytics analytics;
    private Typeface boldFont;
    private RelativeLayout titleRelativeLayout;
    private TextView adDetailText;
    private LinearLayout pdfSelectionLayout;
    /**
     * Intent extra "click_src", sent unchanged with the content page request and with time-spent
     * reports.
     */
    private String clickSource;
    private Typeface mediumFont;
    private RelativeLayout feedbackBottomBar;
    private TextView offerText;
    private LinearLayout adsLayout;
    /**
     * JSON array text of highlight ranges, each one the object that rangeToObj returns in the page
     * script. highlightSelection replays it, SelectionMenuListener appends to it, and onDestroy
     * stores it in the offline row for contentId.
     */
    private String selectedWebText;
    private Typeface lightFont;
    private RelativeLayout layoutPage;
    private TextView pdfTitle;
    private LinearLayout textSummaryLayout;
    private Typeface semiBoldFont;
    private RelativeLayout titleLayout;
    private TextView layoutTitleText;
    private LinearLayout discussLayout;
    private RadioButton answerRadio;
    private RelativeLayout layoutDocument;
    private TextView bookmarkText;
    private LinearLayout nextLayout;
    private RadioButton averageRatingButton;
    private TextView askTitleText;
    private TextView downloadText;
    private LinearLayout disclaimerLayout;
    private RadioButton excellentRadio;
    private TextView questionActionText;
    private TextView expandText;
    private Button okButton;
    private RadioGroup ratingGroup;
    private TextView saveText;
    private TextView likeText;
    private EditText feedbackInput;
    private RadioGroup feedbackGroup;
    private TextView selectableText;
    private TextView rateText;
    private EditText commentInput;
    private VideoTopicsAdapter timelineAdapter;
    private TextView shareText;
    private TextView authorText;
    /**
     * Value of "content" in user_level when the screen opened. contentViewCount starts from it.
     */
    private int contentLimit;
    private TextView pdfName;
    private TextView textQuestionAction;
    /**
     * Main-thread handler that delays hideControlsRunnable by 5000 ms.
     */
    private Handler handler;
    private TextView firstText;
    /**
     * Value of "test" in user_level. A tap on the correct-questions card opens recommended tests
     * below 4 and unattempted tests from 4 up.
     */
    private int correctCount;
    private YouTubePlayerView playerView;
    private TextView footerText;
    /**
     * Holds the red colour assigned in onCreate. showAnswerFeedback paints wrong choices with it.
     */
    private int durationMillis;
    /**
     * Player handed over by onInitializationSuccess. releasePlayer sets it to null just before it
     * asks for a new one, and pending callbacks check for that null.
     */
    private YouTubePlayer youTubePlayer;
    private TextView headingText;
    /**
     * Intent extra "position", -1 when it is absent. onCreate copies it into currentIndex.
     */
    int position;
    private TextView levelText;
    /**
     * Last player time in milliseconds read from the player. saveVideoProgress copies it into
     * savedScrollY, and onSaveInstanceState stores it as "seekMillis".
     */
    private int currentPosition;
    /**
     * YouTube video id that AppUtils.extractVideoId takes from the content URL. Every loadVideo
     * call uses it.
     */
    private String videoId;
    private TextView textPromptDocument;
    /**
     * Start time in milliseconds from the URL's "start" parameter, 0 when there is none. The
     * player starts here when nothing is saved or when the saved position is near the end.
     */
    private int lastPage;
    private TextView pdfViewCount;
    private RecyclerView recyclerView;
    /**
     * End time in milliseconds from the URL's "end" parameter. When it is 0,
     * onInitializationSuccess or onPlaying fills it from the video length. videoProgressRunnable
     * stops playback once the player reaches it.
     */
    private int durationMillis2;
    private FloatingActionButton primaryFab;
    private TextView errorText;
    private RecyclerView recyclerView2;
    /**
     * Handler that carries videoProgressRunnable. renderResponse creates one for "v" pages, so
     * onPlaying has a handler to post to even when onInitializationSuccess does not create its
     * own.
     */
    private Handler delayHandler;
    private FloatingActionButton secondaryFab;
    private TextView ratingPdfText;
    /**
     * Content key that contains an underscore. The part before the first "_" is sent as the
     * content id or file guid when saving and rating, and the whole key identifies the page when
     * contentId is 0.
     */
    private String guidWithType;
    private String courseName;
    private ImageView backToCourseVideoImage;
    private TextView ratingView;
    private String contentType;
    private ImageView askImage;
    private TextView linkText;
    private String categoryId;
    /**
     * Numeric content id from the intent or the response. 0 means unknown, and then guidWithType
     * has to identify the page.
     */
    private long contentId;
    private ImageView askIcon;
    private TextView titleText;
    private TextView authorLabel;
    private String categoryName;
    /**
     * Time of the last ACTION_DOWN on either touch-handled web view. A release within the system
     * tap timeout counts as a tap.
     */
    private long lastTouchTime;
    private ImageView downloadIcon;
    private TextView adTitle;
    /**
     * Intent extra "click_src_name", shown as "Back to ..." on the back-to-course row.
     */
    private String backToLabel;
    /**
     * Seconds left on the offer countdown (millisUntilFinished / 1000), 0 when none is running.
     * onPause saves the current moment only while it is non-zero.
     */
    private long infinityStartMillis;
    private ImageView shareIcon;
    private TextView adDuration;
    /**
     * Set in onStart. onStop subtracts it from the current time to get the time spent on this
     * screen.
     */
    private long resumedAtMillis;
    private ImageView bannerAdImage;
    private TextView offerLabel;
    private String summaryTitle;
    /**
     * Suggestion list adapter backed by selectedTexts, shared by the demand and question dialogs.
     * onItemClicked maps a tapped row back through contentItems or forumPosts.
     */
    private ContentAdapter2 contentAdapter;
    private ImageView errorImage;
    private TextView adDescription;
    private String durationLabel;
    /**
     * One reference reused by most dialogs in this class. Creating a dialog overwrites it, and
     * dismissDialog and onDestroy dismiss whichever dialog it holds last.
     */
    AlertDialog alertDialog;
    private ImageView backImage;
    private TextView adCreator;
    private WebView webView;
    private Dialog dialog;
    private ImageView purpleImage;
    private TextView disclaimerTitle;
    private WebView pdfWebView;
    private String[] optionLabels;
    private ImageView pdfFirstImage;
    private TextView disclaimerContent;
    private WebView webView2;
    /**
     * Up-next adapter that showNextContent builds. startNextCountdown does nothing while it is
     * null.
     */
    private ContentAdapter pageAdapter;
    private ImageView pdfSecondImage;
    private TextView pageNumber;
    private ProgressWheel progressWheel;
    /**
     * Row titles for contentAdapter, filled in the same order as contentItems or forumPosts, so
     * one index addresses both lists.
     */
    private ArrayList<String> selectedTexts;
    private ImageView bookmarkIcon;
    private TextView emptyText;
    private LinearLayout adCardContainer;
    private NestedScrollView scrollView;
    private ArrayList<Content> contentItems;
    private ImageView likeIcon;
    private TextView pdfRatingQuestionText;
    private LinearLayout mainContainer;
    /**
     * Response now on screen, assigned at the start of bindContent. Most handlers read it and
     * check it for null first.
     */
    private ContentPageResponse contentResponse;
    /**
     * Overlay view of whichever suggestion dialog opened last. Tapping it clears the suggestions.
     */
    private View answerView;
    private ImageView nextIcon;
    private TextView tvExitMessage;
    private LinearLayout commentLayout;
    /**
     * Stored copy of the page. While it is null, loadContentPage shows its progress screen and
     * cacheContentPage inserts a new row. Once it is set, cacheContentPage updates the row for
     * contentId.
     */
    private ContentPageResponse cachedResponse;
    private ArrayList<ForumPost> forumPosts;
    private ImageView previousIcon;
    private TextView textViewNoInternet;
    private LinearLayout feedbackLayout;
    private MyVideoView videoView;
    /**
     * Content length that the server reported for the PDF download, -1 when unknown. A downloaded
     * file shorter than this is treated as incomplete and deleted.
     */
    private int contentLength;
    private ImageView closeIcon;
    private TextView shareAppText;
    private LinearLayout shareLayout;
    private TextView disclaimerLabelText;
    private LinearLayout saveLayout;
    /**
     * Position of this item in contentList. Next and previous step from it, and showNextContent
     * lists up to three items after it.
     */
    private int currentIndex;
    /**
     * Video length in milliseconds, stored into the response when playback starts. It stands in
     * for the end time when the URL gives none.
     */
    private int totalVideoTime;
    private CardView ratingCard;
    private CardView pdfRatingCard;
    private TextView disclaimerText;
    private LinearLayout likeLayout;
    /**
     * Holds the green colour assigned in onCreate. showAnswerFeedback paints correct choices with
     * it.
     */
    private int attemptCount;
    private final String youtubeApiKey = "YOUR_YOUTUBE_API_KEY";
    private int pageIndex = 1;
    int pageCount = 1;
    private String lastQuery = "";
    private int screenHeight = 0;
    /**
     * Subscriber flag, read once in onCreate. Users without it get the ads, the daily view limit,
     * the download upsell and a cleared selection menu.
     */
    private boolean isSubscribed = false;
    private boolean isVideoStarted = false;
    private boolean isRatingShown = false;
    private boolean isSelectionMode = false;
    /**
     * Highlight colour for the text page. renderResponse sets it before getHighlightScript embeds
     * it, and SelectionMenuListener reads it again for new highlights.
     */
    private String highlightColor = "";
    /**
     * Position with two uses: for text pages it is the NestedScrollView offset in pixels, and for
     * videos the playback position in milliseconds. It is loaded from the stored page and written
     * back in onDestroy; restoreScrollPosition and onInitializationSuccess read it.
     */
    private int savedScrollY = 0;
    /**
     * Last PDF URL rendered. renderResponse returns early when the same URL arrives again, so
     * refreshing an unchanged page does not reload the document.
     */
    private String lastContentUrl = "";
    private String currentTitle = "";
    /**
     * Current text-selection action mode, so that onActionModeStarted rebuilds the menu once per
     * mode. onActionModeFinished clears it.
     */
    private ActionMode actionMode = null;

    /**
     * Posted by schedulePrompt after a page or video has loaded. It shows the second rating card
     * for PDFs and the first card for other types, then logs Rating_Shown with the screen name.
     */
    private final Runnable ratingPromptRunnable = new Runnable() {
        @Override
        public void run() {
            Bundle bundle = new Bundle();
            // An empty contentType falls through to the else branch, where any type other than "c"
            // or "v" is logged as a document screen.
            if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("p")) {
                pdfRatingCard.setVisibility(View.VISIBLE);
                bundle.putString("Screen_Name", "Document Screen");
            } else {
                ratingCard.setVisibility(View.VISIBLE);
                // "c" and "v" are the two video types here and throughout; the type code only
                // picks the analytics screen name.
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    bundle.putString("Screen_Name", "Video Screen");
                } else {
                    bundle.putString("Screen_Name", "Document Screen");
                }
            }
            analytics.logEvent("Rating_Shown", bundle);
        }
    };

    // Hides the floating buttons and the overlay controls while they are shown
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted 5000 ms after toggleControls and after a new PDF URL. It acts only while
            // headerLayout is visible; initViews also uses that view as statusLayout.
            if (headerLayout.getVisibility() == View.VISIBLE) {
                primaryFab.hide();
                secondaryFab.hide();
                headerLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                // controlsCard is also floatingAdCard, so the ad card hides together with the
                // controls.
                controlsCard.setVisibility(View.GONE);
            }
        }
    };

    // Makes the text selectable again and reloads the page
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onResume for "content_purchased", which onActivityResult broadcasts
            // after a successful purchase. The selection blocks set up for non-subscribers are
            // lifted, and the page is requested from the server again.
            webView2.setOnLongClickListener(view -> false);
            webView2.setLongClickable(true);
            // selectableText is the same view as pdfTitle.
            selectableText.setTextIsSelectable(true);
            loadContentPage("");
        }
    };

    /**
     * Registered in onStart and unregistered in onStop. When the user turns auto-rotate on, the
     * orientation goes back to the user's choice, undoing a landscape lock from setFullScreen;
     * turning it off changes nothing here.
     */
    private final ContentObserver rotationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    };

    // Polls the player every second: shows in-video questions, highlights the current topic
    // and stops playback at the end time
    private final Runnable videoProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // After releasePlayer sets youTubePlayer to null, a pending run does nothing and the
            // chain stops until onPlaying or onInitializationSuccess posts it again.
            if (youTubePlayer != null) {
                try {
                    if (contentResponse != null
                            && contentResponse.getContentQuestions() != null
                            && contentResponse.getContentQuestions().size() != 0) {
                        for (Question question : contentResponse.getContentQuestions()) {
                            // Both sides are whole seconds after integer division, so
                            // getCurrentTimeMillis() values 12000 through 12999 all match a
                            // question whose time is 12.
                            if (question.getTime() == youTubePlayer.getCurrentTimeMillis() / 1000) {
                                // showQuestion dismisses the dialog held in alertDialog before
                                // showing its own, so a second match within the same second
                                // replaces the dialog rather than stacking a new one.
                                showQuestion(question);
                            }
                        }
                    }
                    if (contentResponse != null
                            && contentResponse.getVideopartsTopicsList() != null
                            && contentResponse.getVideopartsTopicsList().size() != 0) {
                        // Every topic loses its bold state on each run, and the adapter redraws
                        // only when a topic's start second equals the current second. For example,
                        // a topic at 75 matches while the player time is 75000 to 75999 ms.
                        for (ContentPageResponse.VideopartsTopicsList topic : contentResponse.getVideopartsTopicsList()) {
                            topic.setBold(false);
                            if (topic.getStartTime().intValue() == youTubePlayer.getCurrentTimeMillis() / 1000) {
                                topic.setBold(true);
                                timelineAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Reposts itself every 1000 ms until getCurrentTimeMillis() reaches
                    // durationMillis2 from parseEndTime. The else branch ends the chain, so the
                    // pause and end handling run once per chain.
                    if (youTubePlayer.getCurrentTimeMillis() < durationMillis2) {
                        delayHandler.postDelayed(this, 1000L);
                    } else {
                        delayHandler.removeCallbacks(this);
                        youTubePlayer.pause();
                        startNextCountdown();
                    }
                } catch (IllegalStateException e) {
                    // A released player throws IllegalStateException. initPlayer then asks for a
                    // new player, and its onInitializationSuccess restarts polling when an end
                    // time is known.
                    initPlayer();
                }
            }
        }
    };
    private TextView noInternetRetryView;
    private LinearLayout noInternetLayout;
    private CardView floatingAdCard;
    private SharedPreferences contentCountPrefs;
    private boolean skipViewedCount;
    private SharedPreferences viewedCountPrefs;
    private CardView extraCardView;
    private boolean isFirstLoad;
    private RelativeLayout statusLayout;
    private boolean adRequested;
    private Typeface typeface;
    private String duration;
    private Typeface defaultTypeface;
    private Typeface boldTypeface;
    private TextView statusText;
    private Button retryButton;
    /**
     * Number of pages loaded, persisted as "content" in user_level. While it is 0 and
     * "new_account" is set, loadContentPage sends forceOpen true.
     */
    private int contentViewCount;
    private FloatingActionButton fab;
    /**
     * Views today, persisted as "doc_video_viewed". Only the non-subscriber path in onCreate reads
     * it, and each successful load adds one unless skipViewedCount is set.
     */
    private int docVideoViewedCount;
    /**
     * Counter for automatic retries of loadContentPage; its failure handler shows the sequence.
     */
    private int retryCount;
    private String deepLinkUrl;
    private EditText comment2Edit;
    private RelativeLayout topLayout;
    private RelativeLayout contentLayout3;
    private Typeface boldTypeface2;
    private Typeface italicTypeface;
    private CardView cardTopA;
    private LinearLayout contentLayout4;
    private LinearLayout layoutCardAP;
    private CardView adCard;
    private File downloadedFile;
    private CardView cardShare;
    private LinearLayout docActionLayout;
    /**
     * Lets bindContent log its view event once, although bindContent runs for both the stored copy
     * and a changed server copy.
     */
    private boolean isViewLogged;
    private String pageTitle;
    private RelativeLayout mainLayout;
    private LinearLayout layoutCardAT;
    private RadioButton radioButton;
    private TextView subtitleText;
    private TextView contentNameText;
    private TextView viewCountText;
    private String contentUrl;
    private ImageView pdfUserImage;
    private ImageView userImage;
    private TextView descriptionText;
    int scrollPosition;
    private Runnable updateRunnable;
    private Runnable screenRunnable;
    private SharedPreferences preferences;
    private SharedPreferences cachePreferences;
    private EditText commentEdit;
    private int endTime;
    private int startTime;
    private int seekTime;
    private FloatingActionButton fabFeedback;
    private String contentTitle;
    private Dialog optionsDialog;
    private boolean showControlsCard;
    private RelativeLayout relativeRoot;
    private ImageView imageView;
    private ArrayList<String> stringList;
    private int videoTime;
    int storedVideoSeconds;
    private CardView actionCard;
    private CardView aboutTextCard;
    private CardView cardRelated;
    private CardView cardTopB;
    private LinearLayout playStoreRatingLayout2;
    private LinearLayout shareBarLayout;
    private LinearLayout limitLayout;
    private LinearLayout needVideoLayout;
    private LinearLayout videoTimelineLayout;
    private LinearLayout otherOptionsLayout;
    private LinearLayout ratingLayout2;
    private LinearLayout comment1Layout;
    private LinearLayout comment2Layout;
    private LinearLayout bottomContainer;
    private RadioButton excellentRadio1;
    private RelativeLayout mainLayout2;
    private RelativeLayout contentLayout2;
    private RelativeLayout layoutVideo;
    private TextView adSubText1;
    private TextView adDetailText1;
    private TextView nextButtonText;
    private TextView noInternetView;
    private TextView shareValmeRixText;
    private TextView reportText2;
    private TextView saveText2;
    private TextView actionButton;
    private TextView authorText2;
    private TextView descriptionText2;
    private TextView downloadText2;
    private TextView limitMessageText;
    private TextView headerText;
    private TextView ratingPdfText2;
    private TextView limitTitleText;
    private TextView textSummaryLabel;
    private ImageView textUserImage;
    private ImageView shareButtonImage;
    private ImageView needVideoImage;
    private ImageView needImage;
    private ImageView saveImage;
    private ImageView unlockImage;
    private ImageView reportImage;
    private ImageView placeholderImage;
    private ImageView placeholderImage2;
    private ImageView userImage2;
    private ImageView imageA;
    private File cacheFile;
    /**
     * Once-flag for checkOptionsVisible, so the Options_view event is logged at most once per
     * screen.
     */
    private boolean fullscreen;
    private TextView optionText;
    private RelativeLayout contentLayout1;
    private ImageView infinityIcon;
    private LinearLayout optionsLayout;
    private ImageView needVideoIcon;
    private LinearLayout ratingLayout;
    private LinearLayout playStoreRatingLayout;
    private String contentName;
    private ImageView reportIcon;
    private ImageView needIcon;
    private ImageView logoImage;
    private ImageView secondLogoImage;
    private ImageView saveIcon;
    private ImageView contentImage;
    private CardView topCard;
    private int selectedButtonId;
    private View mCustomView;
    private boolean flagA;
    private LifecycleRegistry lifecycleRegistry;
    private ImageView secondImage;
    private int cachedValue;
    /**
     * Set in onInitializationSuccess. On a video page, onBackPressed finishes only after it is
     * true.
     */
    private boolean playerInitialized;
    int itemPosition;
    private Runnable pendingRunnable;
    private RelativeLayout rootLayout;
    /**
     * Saved state shared by the save row and the bookmark text. Both handlers flip it before
     * calling addToSavedList or removeFromSavedList.
     */
    private boolean flagC;
    private int currentPosition2;
    private ImageView imageI;
    private LinearLayout layoutCardAB;
    private LinearLayout layoutCardY;
    private ImageView headerImage;
    private Button submitButton;
    private RelativeLayout footerLayout;
    private boolean isLimitReached;
    private boolean isPageLoaded;
    /**
     * Colours copied into attemptCount and durationMillis in onCreate for the answer feedback.
     */
    private int greenColor;
    private int redColor;
    int durationInMs;
    private RelativeLayout relativeLayout;


    /**
     * Loads the body of the response into the view that matches its type. bindContent calls it
     * when content is non-empty, and applyThemeColors calls it again for text pages so the new
     * stylesheet and highlight colour apply. An unknown type changes only the window flags.
     */
    private void renderResponse(ContentPageResponse response) {
        // scheduleClearScreenOn clears FLAG_KEEP_SCREEN_ON again after five minutes;
        // FLAG_FULLSCREEN stays until onDestroy clears both.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        scheduleClearScreenOn();
        switch (response.getType()) {
            case "p":
                // A repeat of the same PDF URL returns before anything reloads. A new URL is
                // remembered and the overlay controls are scheduled to hide after 5000 ms.
                if (!lastContentUrl.equalsIgnoreCase(response.getContent())) {
                    lastContentUrl = response.getContent();
                    handler.postDelayed(hideControlsRunnable, 5000);
                } else {
                    return;
                }
                // The file is downloaded and opened locally only when DisplayUtils allows it and
                // the lower-cased URL contains ".pdf", so "Notes.PDF" qualifies. Other URLs go
                // straight to the hosted viewer through loadWebContent.
                if (DisplayUtils.canOpenPdfInline() && response.getContent().toLowerCase().contains(".pdf")) {
                    // Without both storage permissions, a dialog asks for them.
                    // onRequestPermissionsResult with request code 5475 then calls loadPdf when
                    // they are granted or loadWebContent when they are refused.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        loadPdf(response);
                    } else {
                        showStoragePermissionDialog();
                    }
                } else {

                    loadWebContent(response);
                }
                pdfRatingQuestionText.setText(R.string.how_do_you_like_this_document);
                optionLabels=new String[]{"Document","App"};
                break;

            case "v":
                // Video layout: the separator and video section show, while the share section and
                // the report row hide.
                divider.setVisibility(View.VISIBLE);
                hideSystemUi();
                // Created before initPlayer so the playback listener's onPlaying has a handler
                // even when onInitializationSuccess creates none because no end time is known.
                delayHandler = new Handler();
                videoSectionLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
                // For example, a URL carrying "start=30&end=90" gives lastPage 30000 and
                // durationMillis2 90000, and without those parameters both are 0. A non-numeric
                // value makes Integer.parseInt throw.
                videoId = AppUtils.extractVideoId(response.getContent());
                lastPage = parseStartTime(response.getContent());
                durationMillis2 = parseEndTime(response.getContent());
                // The YouTube view replaces the web view; onInitializationFailure swaps them back
                // through displayContent.
                webView.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                initPlayer();
                emptyText.setText(R.string.how_do_you_like_this_video);
                optionLabels=new String[]{"Video","App"};
                // While auto-rotate is on, holding the device near upright portrait hands the
                // orientation back to the sensor, which undoes a landscape lock from
                // setFullScreen. The window is open at both ends and does not wrap: 0 to 9 match
                // and 355 does not. -1, which OrientationEventListener reports when the device
                // lies flat, also matches.
                OrientationEventListener orientationEventListener = new OrientationEventListener(this) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        if (isNear(orientation, 0, 10)
                                && Settings.System.getInt(getContentResolver(),
                                Settings.System.ACCELEROMETER_ROTATION, 0) == 1)
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }

                    private boolean isNear(int value, int target, int tolerance) {
                        return value > target - tolerance && value < target + tolerance;
                    }
                };
                orientationEventListener.enable();
                break;
            case "c":
                // The task's argument is not used for playback; onProgressUpdate reads the video
                // URL from contentResponse.
                new PageContentLoader().execute("");
                hideSystemUi();
                layoutOverlay.setVisibility(View.VISIBLE);
                videoSectionLayout.setVisibility(View.VISIBLE);
                // Sizes the video box for the current orientation; for "c" in portrait it becomes
                // 40 percent of the screen height.
                adjustPlayerHeight(getResources().getConfiguration().orientation);
                emptyText.setText(R.string.how_do_you_like_this_video);
                optionLabels=new String[]{"Video","App"};
                break;
            case "t":
                webView2.setVisibility(View.VISIBLE);
                // The spinner runs until webView2's onPageFinished stops it.
                swipeRefresh.setRefreshing(true);
                // highlightColor has to be set before getHighlightScript runs, because the script
                // text embeds the colour as a literal.
                if (AppUtils.getThemeMode(this).equalsIgnoreCase("dark_mode_yes")) {
                    highlightColor = "#0A4604";
                    // Script first, then the stylesheet link, then the server HTML. The asset base
                    // URL makes the bare stylesheet name resolve to a file in the app's assets.
                    String darkText = getHighlightScript() + "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + "content_style_dark.css" + "\" />" + response.getContent();
                    webView2.loadDataWithBaseURL("file:///android_asset/", darkText, "text/html; charset=utf-8", "UTF-8", null);

                } else {
                    highlightColor = "#CCFF00";
                    String lightText = getHighlightScript() + "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + "content_style.css" + "\" />" + response.getContent();
                    webView2.loadDataWithBaseURL("file:///android_asset/", lightText, "text/html; charset=utf-8", "UTF-8", null);
                }
                // Registered again on each text render; initViews has already registered the same
                // name once.
                webView2.addJavascriptInterface(new SelectionBridge(), "javascriptinterface");
                // Gives the page a second to load and run addKey, which numbers the elements that
                // stored ranges refer to, before hightLightR is called.
                new Handler().postDelayed(() -> highlightSelection(), 1000);
                emptyText.setText(R.string.how_do_you_like_this_document);
                optionLabels=new String[]{"Document","App"};
                // Each scroll recomputes the page indicator from the scroll position and the page
                // count held in duration.
                scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                    updatePageIndicator();
                });
                break;
            default:
                break;
        }
    }
    /**
     * Receives the page from ContentPageViewModel. A non-null page is treated as the stored copy
     * and shown at once. The server is asked in either case, so a newer version can replace the
     * stored one.
     */
    private void applyResponse(ContentPageResponse contentPageResponse) {
        if (contentPageResponse != null) {
            // Setting cachedResponse makes loadContentPage skip its progress screen and send this
            // copy's lastUpdateTime, and makes cacheContentPage update the row rather than insert
            // one.
            cachedResponse = contentPageResponse;
            // Restores the text scroll offset or the video position that onDestroy saved.
            savedScrollY = cachedResponse.getScrollPosition();
            if (contentPageResponse.getSelectedWebText() != null)
                selectedWebText = contentPageResponse.getSelectedWebText();
            DebugLog.log("selectedText>>", "selectedText:>>" + contentPageResponse.getSelectedWebText());
            totalVideoTime = contentPageResponse.getTotalVideoTime();
            // Intent values take precedence; the stored copy only fills values that are still
            // empty or 0.
            if (TextUtils.isEmpty(contentType))
                contentType = contentPageResponse.getType();
            if (TextUtils.isEmpty(guidWithType))
                guidWithType = contentPageResponse.getGuidWithType();
            // The response carries the id as a string, so it is parsed here; a non-numeric value
            // would throw.
            if (contentId == 0 && !TextUtils.isEmpty(contentPageResponse.getConId()))
                contentId = Long.parseLong(contentPageResponse.getConId());
            // bindContent must run before fetchCourseDetails, because fetchCourseDetails reads the
            // course ids from contentResponse, which bindContent sets.
            bindContent(cachedResponse);
            fetchCourseDetails();
        }
        // The server is always asked, even when a stored copy was shown, so a changed version can
        // be bound and stored.
        loadContentPage("");

    }

    /**
     * Starts the stored-page path. An unverified mobile number shows a prompt but does not stop
     * the load.
     */
    private void fetchContent() {
        UserData userData = userSession.getUserData();
        if (userData != null && !userData.isMobileVerified())
            CacheHelper.showVerificationPrompt(this);

        // A new view model is built on each call. The observer is tied to this activity's
        // lifecycleRegistry, which onCreate sets to CREATED and onStart to STARTED.
        new  ContentPageViewModel(this,String.valueOf(contentId)).getContentPage().observe(this, this::applyResponse);

    }

    /**
     * Replays saved highlights on the text page. The stored JSON array is inserted literally into
     * a javascript: URL, so [{"startKey":"3",...}] becomes the call
     * hightLightR([{"startKey":"3",...}]). An empty value does nothing, and invalid JSON is only
     * logged.
     */
    private void highlightSelection() {
        JSONArray jsonArray = new JSONArray();
        try {
            if (selectedWebText != null && !selectedWebText.isEmpty()) {
                jsonArray = new JSONArray(selectedWebText);
                DebugLog.log("contentPageResponse selected text abcd",jsonArray.toString());
                webView2.loadUrl("javascript:hightLightR(" + jsonArray + ")");
            }

        } catch (JSONException e) {
            DebugLog.log("contentPageResponse selected text abcd errrrorr","" + e.toString());
            e.printStackTrace();

        }
    }

    /**
     * Handles row taps from contentAdapter. Only the demand dialog's search fills contentItems, so
     * a non-empty contentItems opens that content in a new instance of this screen. Otherwise the
     * row is a forum post from the question dialog's search.
     */
    private void onItemClicked(View view, final int position) {
        if(contentItems.size()!=0) {
            Content contentPageList = contentItems.get(position);
            Bundle bundle = new Bundle();
            bundle.putLong("conId", contentPageList.getConId());
            bundle.putString("contentType", contentPageList.getType());
            Intent intent = new Intent(this, ContentPageActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if(forumPosts.size()!=0){
            // forumPosts is filled by searchSimilarQuestions, in the same order as selectedTexts.
            ContentShareHelper.openQuestion(this,forumPosts.get(position).getPostId(),false);
        }
    }

    /**
     * Shows the document through the hosted viewer in pdfWebView. The spinner started here stops
     * in pdfWebView's onPageFinished once the page has height, and an empty page triggers another
     * load.
     */
    private void loadWebContent(ContentPageResponse item) {
        swipeRefresh.setRefreshing(true);
        String docUrl = item.getContent();
        String viewerUrl = buildViewerUrl(docUrl);
        pdfWebView.loadUrl(viewerUrl);
    }

    /**
     * Tap handler for the limit card. It opens the subscription screen with zeroed category and
     * course values and closes this screen. finish only schedules the close, so the analytics call
     * after it still runs.
     */
    private void showLimitPopup(View view) {
        AppUtils.showLimitToast(this, "Document reading Limit");
        Bundle bundle = new Bundle();
        bundle.putString("catId", "0");
        bundle.putString("catName", "0");
        bundle.putString("courseId", "0");
        bundle.putString("source", "Content limit popup");
        bundle.putString("ad_text", "Maximum Content limit reached");
        Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS) == 0) {
            intent.setFlags(0x00020000);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        bundle = new Bundle();
        bundle.putString("Activity", ContentPageActivity.class.getSimpleName());
        analytics.logEvent("MaxLimit_popup_learn_more", bundle);
    }

    /**
     * Steps to the following item and does nothing at the last index. Items with conId 0 open by
     * id through ContentNavigator. Other items replace this screen with a new instance at
     * currentIndex + 1 that carries the same list.
     */
    private void openNextContent() {
        if (currentIndex != contentList.size() - 1) {
            ContentPageList nextContent = contentList.get(currentIndex + 1);
            String newCont = nextContent.getType();
            if (nextContent.getConId() == 0) {
                ContentNavigator.openContent(this,nextContent.getId(),"",nextContent.getTitle(),new Gson().toJson(contentList),contentList.indexOf(nextContent));
            } else {
                // finish comes before startActivity, and overridePendingTransition(0, 0) removes
                // the animation, so the new page takes this one's place without a visible
                // transition.
                finish();
                overridePendingTransition(0, 0);
                Intent intent = new Intent(this, ContentPageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("conId", nextContent.getConId());
                bundle.putString("contentType", newCont);
                bundle.putBoolean("isCalledFromCourse", isCalledFromCourse);
                bundle.putString("docsVideosList", new Gson().toJson(contentList));
                bundle.putInt("position", currentIndex + 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Mirror of openNextContent for currentIndex - 1; it does nothing at index 0.
     */
    private void openPreviousContent() {
        if (currentIndex != 0) {
            ContentPageList previousContent = contentList.get(currentIndex - 1);
            String newCont = previousContent.getType();
            if (previousContent.getConId() == 0) {
                ContentNavigator.openContent(this, previousContent.getId(), "", previousContent.getTitle(), new Gson().toJson(contentList), contentList.indexOf(previousContent));
            } else {
                finish();
                overridePendingTransition(0, 0);
                Intent intent = new Intent(this, ContentPageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("conId", previousContent.getConId());
                bundle.putString("contentType", newCont);
                bundle.putString("docsVideosList", new Gson().toJson(contentList));
                bundle.putInt("position", currentIndex - 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Re-adds the item with position as its order, so the menu keeps the order in which items were
     * collected, and asks for it to show as an action rather than in the overflow.
     */
    private void addMenuItem(Menu menu, MenuItem item, int position) {
        MenuItem menuItem = menu.add(item.getGroupId(), item.getItemId(), position, item.getTitle());
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Called by the player's fullscreen listener. Entering fullscreen hides the system bars and
     * the ad card; leaving restores them and locks portrait.
     */
    private void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        if (isFullScreen) {
            enterFullscreen();
            DebugLog.debug("isFullScreen", "" + this.isFullScreen);
            // Only force landscape when the user has auto-rotate turned off
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            exitFullscreen();
            DebugLog.debug("isFullScreenFalseFalse", "" + this.isFullScreen);
            // Leaving fullscreen locks portrait whatever the auto-rotate setting is;
            // rotationObserver or the orientation listener from renderResponse can release it
            // afterwards.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Saves this content to the user's list under the guid prefix, so "abc123_t" is sent as
     * "abc123" with Type 1. Nothing is sent without guidWithType. Success shows a custom toast at
     * the top; failures are ignored.
     */
    private void addToSavedList() {
        if (TextUtils.isEmpty(guidWithType)) {
            return;
        }
        CommonParams.Builder builder = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY");
        CommonParams params = builder.add("ContentId", guidWithType.substring(0, guidWithType.indexOf("_")))
                .add("Type", 1).build();
        RestClient.getNewApiInterface().addToSavedList(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, false, true, "AddToUsersSavedList", params.toString()) {
            @Override
            public void success(StatusMessage message) {
                View view = LayoutInflater.from(ContentPageActivity.this)
                        .inflate(com.valmerix.humanities.R.layout.toast_save_to_my_list, null);
                Toast toast = new Toast(ContentPageActivity.this);
                toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                ((TextView) view.findViewById(com.valmerix.humanities.R.id.tvMessage))
                        .setText(com.valmerix.humanities.R.string.saved_to_my_list);
                toast.show();
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * The true argument also reports changes to URIs below the setting's URI.
     */
    private void registerRotationObserver() {
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);
    }

    /**
     * Builds contentList from the course when the intent gave no list. It returns at once when
     * contentList already has items, so a list passed in by the opening screen is kept.
     */
    private void fetchCourseDetails() {
        String subCourseId = contentResponse.getSubCourseId();
        String courseId = contentResponse.getCourseId();
        if (!contentList.isEmpty()) {
            return;
        }
        // Prefer the sub-course when one is set
        String courseIdToLoad = !TextUtils.isEmpty(subCourseId) && !subCourseId.equalsIgnoreCase("0")
                ? subCourseId : courseId;
        // The request needs a course id even when a sub-course is chosen. Examples: sub "7" with
        // course "12" loads 7, sub "0" with course "12" loads 12, and course "0" or empty sends
        // nothing.
        if (!TextUtils.isEmpty(courseId) && !courseId.equalsIgnoreCase("0")) {
            CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                    .add("apiKey", "YOUR_API_KEY").add("courseId", courseIdToLoad).build();
            RestClient.getNewApiInterface().getAllCourseDetails(params.getMap())
                    .enqueue(new ResponseResolver<CourseDetailsObject>(this, "Course_AllDetails", params.toString()) {
                @Override
                public void success(CourseDetailsObject object) {
                    if (object != null && object.getCourseContentList() != null
                            && !object.getCourseContentList().isEmpty()) {
                        // Content (item type 1) and tests (type 2) are added; other item types are
                        // skipped. currentIndex becomes the loop index i of the item whose conId
                        // equals contentId.
                        contentList.clear();
                        ArrayList<ContentItem> courseContentList = object.getCourseContentList();
                        for (int i = 0; i < courseContentList.size(); i++) {
                            ContentItem item = courseContentList.get(i);
                            if (contentId != 0L && item.getConId() == contentId) {
                                currentIndex = i;
                            }
                            if (item.getItemType() == 1) {
                                // Content rows keep their own type and get an empty question
                                // count; test rows are typed "q" and carry the question count.
                                contentList.add(new ContentPageList(item.getConId(), item.getContentType(),
                                        item.getQuizId(), item.getTitle(), item.getDuration(), "", subCourseId));
                            } else if (item.getItemType() == 2) {
                                // Tests: practice tests get a fixed time value
                                contentList.add(new ContentPageList(item.getConId(), "q", item.getQuizId(),
                                        item.getTitle(), item.isPractice() ? "518400" : item.getTimeLimit(),
                                        item.getQuestionCount(), subCourseId));
                            }
                        }
                        // Redraws the up-next list from the new contentList.
                        showNextContent();
                    }
                    if (object != null && object.getCourseDetails() != null) {
                        courseName = object.getCourseDetails().getTitle();
                        // For documents and PDFs the course title line shows when a title exists;
                        // for videos it is hidden and the title is aligned to the start.
                        if (!contentType.equalsIgnoreCase("v")) {
                            if (!TextUtils.isEmpty(courseName)) {
                                courseTitleView.setVisibility(View.VISIBLE);
                                courseTitleView.setText(courseName);
                                titleLayout.setGravity(Gravity.CENTER);
                                titleText.setGravity(Gravity.CENTER);
                            } else {
                                courseTitleView.setVisibility(View.GONE);
                            }
                        } else {
                            titleLayout.setGravity(Gravity.START);
                            titleText.setGravity(Gravity.START);
                            courseTitleView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void failure(APIError error) {
                }
            });
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void removeFromSavedList() {
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY").add("ContentId", contentId).add("Type", 1).build();
        RestClient.getNewApiInterface().removeFromSavedList(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, false, true, "RemoveFromUsersSavedList",
                params.toString()) {
            @Override
            public void success(StatusMessage message) {
                Toast.makeText(ContentPageActivity.this, "Removed from Saved List", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Asks the server for a shareable URL for this content, then shares it. shareTarget follows
     * shareContent: 0 for the chooser, 1 for WhatsApp, 2 for Facebook. Only linkType 14 shares a
     * screenshot through captureScreenshot; callers also pass 12, 13, 49 and 50, and those share
     * plain text through shareContent.
     */
    private void createShareLink(int shareTarget, int linkType) {
        if (!contentType.equalsIgnoreCase("c") && !contentType.equalsIgnoreCase("v")) {
            LoadingDialog.show(this, "Sharing this document...");
        } else {
            LoadingDialog.show(this, "Sharing this video...");
        }
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY").add("Id", contentId).add("type", 12)
                .add("userId", userSession.getUserId()).add("catId", categoryId).add("catName", categoryName)
                .add("linkType", linkType).build();
        RestClient.getNewApiInterface().createWebUrl(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, false, true, "CreateWebUrl", params.toString()) {
            @Override
            public void success(StatusMessage message) {
                LoadingDialog.dismiss();
                if (!TextUtils.isEmpty(message.getUrl())) {
                    if (contentResponse != null) {
                        // Keeps the link on the response, so later share taps reuse it without
                        // another request.
                        contentResponse.setDeepLink(message.getUrl());
                    }
                    if (linkType == 14) {
                        captureScreenshot(shareTarget, message.getUrl());
                    } else {
                        shareContent(shareTarget, message.getUrl());
                    }
                } else {
                    // An empty URL in a successful reply shows a generic error dialog.
                    CommonDialog.getInstance(ContentPageActivity.this)
                            .showDialog(null,
                            getString(com.valmerix.humanities.R.string.something_went_wrong),
                            "OK", false, new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                        }
                    });
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Runs from onResume and onRestoreInstanceState. It copies the position into savedScrollY,
     * releases the player and asks for a new one, so onInitializationSuccess resumes from that
     * position. With no player it does nothing.
     */
    private void releasePlayer() {
        if (youTubePlayer != null) {
            saveVideoProgress();
            // Re-applies the fullscreen system UI before the player is replaced.
            if (isFullScreen) {
                enterFullscreen();
            }
            youTubePlayer.release();
            // The null marks the gap until onInitializationSuccess sets the new player; pending
            // callbacks check for it.
            youTubePlayer = null;
            initPlayer();
        }
    }

    // The player's position becomes the place the video starts from when the player is set up again.
    private void saveVideoProgress() {
        currentPosition = youTubePlayer.getCurrentTimeMillis();
        // onInitializationSuccess reads savedScrollY, so the copy here makes the next player start
        // from this time.
        savedScrollY = currentPosition;
    }

    /**
     * Posts questionText to the forum as a question about this content. A blocked reply with a
     * link shows a notice for 3000 ms and then opens the link. Other blocked replies show their
     * message, and an accepted reply with a forum id offers to open the new question.
     */
    final void discussContent(String questionText) {
        CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY").add("ContentId", contentId).add("QuestionText", questionText)
                .build();
        RestClient.getNewApiInterface().discussContent(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Forum_DiscussContent", params.toString()) {
            @Override
            public void success(StatusMessage message) {
                if (message.isBlocked()) {
                    String messageText = message.getMessage();
                    if (!TextUtils.isEmpty(messageText) && messageText.contains("href")) {
                        // Show a short notice, then open the link contained in the message
                        View view = LayoutInflater.from(ContentPageActivity.this)
                                .inflate(com.valmerix.humanities.R.layout.item_view_progress_bar, null);
                        ((ProgressBar) view.findViewById(R.id.progressBar)).setIndeterminate(true);
                        // The notice dialog goes into the shared alertDialog field, which the
                        // delayed runnable dismisses before opening the link.
                        alertDialog = new AlertDialog.Builder(ContentPageActivity.this).setView(view)
                                .setCancelable(true).setMessage(com.valmerix.humanities.R.string.discuss_test_que_failure)
                                .create();
                        try {
                            // The dialog is shown only while the activity is alive. The delayed
                            // dismiss runs either way, and its exceptions are caught.
                            if (!isFinishing() && !isDestroyed()) {
                                alertDialog.show();
                                ((TextView) alertDialog.findViewById(android.R.id.message)).setTypeface(typeface);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    alertDialog.dismiss();
                                    AppUtils.openHtmlLink(messageText, ContentPageActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(ContentPageActivity.this,
                                            com.valmerix.humanities.R.string.something_went_wrong,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 3000L);
                    } else {
                        CommonDialog.getInstance(ContentPageActivity.this)
                                .showDialog(null, message.getMessage(), "OK", true,
                                new CommonDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonClick() {
                            }
                        });
                    }
                } else if (!TextUtils.isEmpty(message.getForumId())) {
                    ConfirmDialog.getInstance(ContentPageActivity.this)
                            .showDialog(null,
                            getString(com.valmerix.humanities.R.string.discuss_test_que_success),
                            getString(com.valmerix.humanities.R.string.view),
                            getString(R.string.cancel), false,
                            new ConfirmDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onPositiveClick() {
                            ContentShareHelper.openQuestion(ContentPageActivity.this, message.getForumId(), false);
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Posted 60 s after bindContent for non-subscribers. adShown is set even in fullscreen, where
     * the card stays hidden, so exitFullscreen can show it later. floatingAdCard is the same view
     * as controlsCard.
     */
    private void showFloatingAd() {
        adShown = true;
        if (isFullScreen) {
            floatingAdCard.setVisibility(View.GONE);
        } else {
            floatingAdCard.setVisibility(View.VISIBLE);
            // Documents and PDFs log the unlock ad view; videos log the bottom floating ad view.
            if (!contentType.equalsIgnoreCase("t") && !contentType.equalsIgnoreCase("p")) {
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analytics.logEvent("VidScr_bottom_floating_act_ad_view", null);
                }
            } else {
                analytics.logEvent("DocScr_unlock_all_floating_ad_view", null);
            }
        }
    }

    /**
     * Calls WebView.onResume on webView through reflection; a failure is printed and ignored.
     * pauseWebView does the same for onPause.
     */
    private void resumeWebView() {
        try {
            Class.forName("android.webkit.WebView").getMethod("onResume", (Class<?>[]) null)
                    .invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the page from the server by contentId and guidWithType. message replaces the
     * loading text, which retries use. Success binds and stores a changed response. Failure
     * retries automatically before it shows an error with a retry action.
     */
    private void loadContentPage(String message) {
        // With a stored copy on screen the progress screen is not shown, and the refresh runs
        // behind it.
        if (cachedResponse == null) {
            statusLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
            statusText.setText(TextUtils.isEmpty(message) ? AppUtils.getLoadingMessage(this) : message);
        }
        // With neither id there is nothing to request, so the error text replaces the spinner.
        if (contentId == 0L && TextUtils.isEmpty(guidWithType)) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
            statusText.setText(getString(com.valmerix.humanities.R.string.something_went_wrong));
            return;
        }
        // forceOpen is true only for a new account on its first page, while contentViewCount is
        // still 0.
        boolean forceOpen = prefs.getBoolean("new_account", false) && contentViewCount == 0;
        // The stored copy's timestamp in the format that cacheContentPage writes, or empty when
        // nothing is stored.
        String lastUpdateTime = cachedResponse == null ? "" : cachedResponse.getLastUpdateTime();
        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("conId", contentId).add("guidWithType", guidWithType).add("token", userSession.getToken())
                .add("forceOpen", forceOpen).add("lastUpdateTime", lastUpdateTime).add("click_src", clickSource)
                .build();
        RestClient.getNewApiInterface(20).getContentPage(params.getMap())
                .enqueue(new ResponseResolver<ContentPageResponse>(this, "ContentPage", params.toString()) {
            private void retryWithLongerWait() {
                retryCount++;
                loadContentPage("This is taking a bit longer, please wait...");
            }

            private void onNoInternetRetryClick(View view) {
                loadContentPage("");
            }

            private void onRetryClick(View view) {
                loadContentPage("");
            }

            @Override
            public void failure(APIError error) {
                // Trace with no content on screen: retryCount 0 fails and retries as 1, fails and
                // retries as 2, fails again, and the error shows with retryCount reset to 1. A
                // later Retry tap therefore gets one automatic retry before the error shows again.
                if (contentResponse == null) {
                    if (retryCount < 2) {
                        runOnUiThread(() -> retryWithLongerWait());
                    } else if (retryCount == 2) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        retryCount = 1;
                        statusLayout.setVisibility(View.VISIBLE);
                        if (error.isNoInternet()) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                            // No-internet errors show the dedicated layout with its own retry
                            // text. Other errors show the server message and the Retry button,
                            // which is the same view as okButton.
                            noInternetRetryView.setOnClickListener(view -> onNoInternetRetryClick(view));
                        } else {
                            statusText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                            retryButton.setText(R.string.retry);
                            retryButton.setVisibility(View.VISIBLE);
                            retryButton.setOnClickListener(view -> onRetryClick(view));
                        }
                    }
                } else {
                    // Content from the stored copy is already visible, so a failed refresh only
                    // stops the spinner.
                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                }
            }

            @Override
            @SuppressLint("ApplySharedPref")
            public void success(ContentPageResponse response) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                if (response != null) {
                    // The server's type replaces contentType, even one from the intent. The first
                    // document and the first video each send one "user_activated" broadcast,
                    // guarded by their preference flags.
                    contentType = response.getType();
                    // Report the first document read / first video watched once
                    if (!contentType.equalsIgnoreCase("c") && !contentType.equalsIgnoreCase("v")) {
                        if (!prefs.getBoolean("user_activation_read_doc", false)) {
                            Intent intent = new Intent("user_activated");
                            intent.putExtra("option", "user_activation_read_doc");
                            LocalBroadcastManager.getInstance(ContentPageActivity.this).sendBroadcast(intent);
                            prefs.edit().putBoolean("user_activation_read_doc", true).apply();
                        }
                    } else if (!prefs.getBoolean("user_activation_watch_video", false)) {
                        Intent intent = new Intent("user_activated");
                        intent.putExtra("option", "user_activation_watch_video");
                        LocalBroadcastManager.getInstance(ContentPageActivity.this).sendBroadcast(intent);
                        prefs.edit().putBoolean("user_activation_watch_video", true).apply();
                    }
                    // commit writes the two counters synchronously, unlike the apply used for the
                    // activation flags.
                    contentViewCount++;
                    contentCountPrefs.edit().putInt("content", contentViewCount).commit();
                    if (!skipViewedCount) {
                        docVideoViewedCount++;
                        viewedCountPrefs.edit().putInt("doc_video_viewed", docVideoViewedCount).commit();
                    }
                    Gson gson = new Gson();
                    // Gson writes a null object as "null", so the first load with no stored copy
                    // always counts as changed. An identical response leaves the screen as it is
                    // and skips the database write.
                    String responseJson = gson.toJson(response);
                    // Only rebuild the page when the response differs from the cached one
                    if (!gson.toJson(cachedResponse).equalsIgnoreCase(responseJson)) {
                        if (TextUtils.isEmpty(guidWithType)) {
                            guidWithType = response.getGuidWithType();
                        }
                        if (contentId == 0L && !TextUtils.isEmpty(response.getConId())) {
                            contentId = Long.parseLong(response.getConId());
                        }
                        // duration also serves as the page count for updatePageIndicator on text
                        // pages.
                        duration = response.getDuration();
                        // Order matters: bindContent sets contentResponse, fetchCourseDetails
                        // reads it, and cacheContentPage, with cachedResponse still null on a
                        // first load, inserts a row and then adopts this response as the stored
                        // copy.
                        bindContent(response);
                        fetchCourseDetails();
                        cacheContentPage(response);
                    }
                } else {
                    // A null body shows the generic error and the retry button.
                    statusLayout.setVisibility(View.VISIBLE);
                    statusText.setText(getString(com.valmerix.humanities.R.string.something_went_wrong));
                    retryButton.setText(R.string.retry);
                    retryButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Stores the response as JSON in the offline content provider, stamped with the current time
     * as lastUpdateTime. Without a stored copy it inserts a row and replaces one once the ids span
     * 20; with a stored copy it updates the row for contentId.
     */
    private void cacheContentPage(ContentPageResponse contentPageResponse) {
        DebugLog.trace("dev test", "1");
        // Responses with an empty body are not stored.
        if (TextUtils.isEmpty(contentPageResponse.getContent())) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        // Twelve-hour clock with an AM/PM marker in the US locale; startOfferCountdown and onPause
        // use the same pattern for the offer timer.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        String lastUpdated = formatter.format(date);
        contentPageResponse.setLastUpdateTime(lastUpdated);
        String json = new Gson().toJson(contentPageResponse);
        ContentValues values = new ContentValues();
        values.put("content_id", contentPageResponse.getConId());
        values.put("content_page_data", json);
        if (cachedResponse == null) {
            DebugLog.trace("dev test", "3");
            SQLiteDatabase db = new ContentDbHelper(this).getReadableDatabase();
            // MAX and MIN of _id measure how far the stored row ids spread; they do not count the
            // rows. An empty table gives 0 for both, because getInt returns 0 for a null value.
            Cursor cursor = db.rawQuery("SELECT MAX(_id) AS _id FROM offline_content", null);
            Cursor cursor2 = db.rawQuery("SELECT MIN(_id) AS _id FROM offline_content", null);

            int max = 0;
            if (cursor != null) {
                cursor.moveToFirst();
                max = cursor.getInt(0);
                cursor.close();
            }

            int min = 0;

            if (cursor2 != null) {
                cursor2.moveToFirst();
                min = cursor2.getInt(0);
                cursor2.close();
            }

            // Keep at most 20 cached pages: past that, the first stored row is replaced
            if (max - min < 20) {
                Uri uri = getContentResolver().insert(ContentDatabase.ContentTable.contentUri, values);
                if (uri != null) {
                    DebugLog.log(TAG, "Inserted successfully: " + uri);
                }
            } else {
                // For example, ids 5 to 25 give 20, which is not under 20, so a row is replaced.
                // The content_id of the first row the provider returns is deleted by appending it
                // to the table URI, and "0" is used when the query finds nothing.
                String[] projection = {"content_id"};
                ContentResolver contentResolver = getContentResolver();
                Uri contentUri = ContentDatabase.ContentTable.contentUri;
                Cursor cursor1 = contentResolver.query(contentUri, projection, null, null, null);
                String id = "0";
                if (cursor1 != null && cursor1.getCount() != 0) {
                    cursor1.moveToFirst();
                    id = cursor1.getString(0);
                    cursor1.close();
                }
                Uri deleteUri = Uri.withAppendedPath(contentUri, id);
                int rows = getContentResolver().delete(deleteUri, null, null);
                if (rows != 0) {
                    DebugLog.log(TAG, "Deleted " + rows + " rows");
                }
                Uri uri2 = getContentResolver().insert(contentUri, values);
                if (uri2 != null) {
                    DebugLog.log(TAG, "Inserted successfully: " + uri2);
                }
            }
            // From here on this response is the stored copy, so the next call updates instead of
            // inserting.
            cachedResponse = contentPageResponse;
        } else {
            DebugLog.trace("dev test", "2");
            Uri conceptUri = ContentDatabase.ContentTable.contentUri;
            // The row is addressed by contentId appended to the table URI.
            Uri updateUserUri = Uri.withAppendedPath(conceptUri, String.valueOf(contentId));
            int rows = getContentResolver().update(updateUserUri, values, "content_id", new String[]{String.valueOf(contentId)});
            if (rows != 0) {
                DebugLog.log(TAG, "Updated " + rows + " rows");
            }
        }
    }

    /**
     * Sends a request for missing material on topic, with this content as the suggested content. A
     * blocked reply with a link offers to open the linked question or to search for the topic.
     * Other blocked replies show their message, and an accepted reply with a forum id confirms
     * that it was posted.
     */
    final void postTopicDemand(String topic, int demandType) {
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Topic", topic)
                .add("Description", "")
                .add("DemandType", demandType)
                .add("SuggestedCourseId", "0")
                .add("SuggestedContentId", contentId)
                .build();
        RestClient.getNewApiInterface().saveDemand(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Forum_SaveDemand", params.toString()) {
            @Override
            public void success(final StatusMessage statusMessage) {
                if (statusMessage.isBlocked()) {
                    final String message = statusMessage.getMessage();
                    if (!TextUtils.isEmpty(message) && message.contains("href")) {
                        alertDialog = new AlertDialog.Builder(ContentPageActivity.this)
                                .setTitle(com.valmerix.humanities.R.string.valmerix)
                                .setIcon(com.valmerix.humanities.R.drawable.ic_valmerix_50dp)
                                .setCancelable(true)
                                .setMessage(AppUtils.parseHtml(message).toString().replaceAll("\n\n", "\n"))
                                .setPositiveButton("View Question", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The first URL span in the HTML message is the link that
                                        // opens. A message without one leaves the dialog open.
                                        CharSequence sequence = Html.fromHtml(message);
                                        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
                                        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
                                        if (urls.length > 0) {
                                            Uri uri = Uri.parse(urls[0].getURL());
                                            AppUtils.openUri(uri, ContentPageActivity.this, "Video screen");
                                            if (alertDialog != null)
                                                alertDialog.dismiss();

                                        }
                                    }
                                })
                                .setNegativeButton("Search Answer", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Search Answer opens the search screen with the same
                                        // topic text.
                                        Intent intent = new Intent(ContentPageActivity.this, SearchResultActivity.class);
                                        intent.putExtra("query", topic);
                                        ContentPageActivity.this.startActivity(intent);
                                    }
                                })
                                .create();
                        try {
                            if (!ContentPageActivity.this.isFinishing() && !ContentPageActivity.this.isDestroyed())
                                alertDialog.show();
                        } catch (Exception e) {
                        }
                    } else {
                        CommonDialog.with(ContentPageActivity.this).showDialog(null, statusMessage.getMessage(), ContentPageActivity.this.getString(com.valmerix.humanities.R.string.okay), true, new CommonDialog.DialogCallback() {
                            @Override
                            public void onRetry() {
                            }
                        });
                    }
                } else if (!TextUtils.isEmpty(statusMessage.getForumId())) {

                    CommonDialog.with(ContentPageActivity.this).showDialog("Request Received", "Your request has been shared with the Course Creator and even posted as a question in the community to get a faster response.", "OK", false, new CommonDialog.DialogCallback() {
                        @Override
                        public void onRetry() {

                        }
                    });
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Opens a row from the up-next list. Tests ("q") open through ContentNavigator by quiz id.
     * Other items start a new instance of this screen without finishing this one, then broadcast
     * "test_attempted" with the item's conId.
     */
    private void onNextClicked(ArrayList<ContentPageList> contentPageLists, View v, int position) {
        String contentType = contentPageLists.get(position).getType();

        Bundle bundle = new Bundle();
        bundle.putString("Clicked_Index", String.valueOf(position));
        if (!contentType.equalsIgnoreCase("c") && !contentType.equalsIgnoreCase("v")) {
            FirebaseAnalytics.getInstance(this).logEvent("VidScr_next_click", bundle);
        } else {
            FirebaseAnalytics.getInstance(this).logEvent("DocScr_next_click", bundle);

        }

        // position indexes the adapter's short list, while the index passed on is the item's place
        // in the full contentList, found with indexOf.
        ContentPageList nextDoc = contentPageLists.get(position);
        if (contentType.equalsIgnoreCase("q")) {
            ContentNavigator.openQuiz(this, nextDoc.getQuizId(),
                    "", nextDoc.getQuizTitle(), new Gson().toJson(contentList), contentList.indexOf(nextDoc));
        } else {

            AppUtils.logContentClick(this, "Doc/Video Screen", contentType);


            Intent intent = new Intent(this, ContentPageActivity.class);
            Bundle args = new Bundle();

            args.putLong("conId", nextDoc.getConId());
            args.putString("contentType", contentType);
            args.putString("docsVideosList", new Gson().toJson(contentList));
            args.putInt("position", contentList.indexOf(nextDoc));
            args.putString("click_src", "Doc/Video Screen");
            args.putString("click_src_name", "Previous Video");
            args.putString("hierarchy", courseName);
            intent.putExtras(args);
            startActivity(intent);

            Intent testIntent = new Intent("test_attempted");
            testIntent.putExtra("ViewedContentID", nextDoc.getConId());
            LocalBroadcastManager.getInstance(this).sendBroadcast(testIntent);
        }
    }

    /**
     * Text that contains "<sub>" gets boldTypeface2; other text, including null or empty text,
     * gets defaultTypeface.
     */
    private Typeface pickTypeface(String info) {
        if (!TextUtils.isEmpty(info) && info.contains("<sub>")) {
            return boldTypeface2;
        }
        return defaultTypeface;
    }


    /**
     * Sends a rating with optional feedback. Without feedback, only a 5 is sent: 5 with "" goes
     * out, 3 with "" is dropped, and a problem report with rating 0 goes out because its feedback
     * text is present. Nothing is sent without guidWithType.
     */
    private void submitRating(int rating, String feedback, boolean showLoader) {
        if (TextUtils.isEmpty(feedback) && rating != 5) {
            return;
        }
        if (TextUtils.isEmpty(guidWithType))
            return;

        Bundle bundle = new Bundle();
        if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
            bundle.putString("Screen_Name", "Video Screen");
        } else {
            bundle.putString("Screen_Name", "Document Screen");
        }

        // The analytics screen name is fixed before the request, so it is logged even if the
        // request fails.
        analytics.logEvent("Rating_Given", bundle);

        // fileGuid is the part of guidWithType before its first underscore.
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("fileGuid", guidWithType.substring(0, guidWithType.indexOf("_")))
                .add("rating", rating)
                .add("feedback", feedback)
                .build();

        RestClient.getNewApiInterface().updateContentRating(params.getMap())
                .enqueue(new ResponseResolver<Integer>(this, showLoader, "UpdateStudyRating", params.toString()) {
                    @Override
                    public void success(Integer statusMessage) {
                        // Success resets both rating forms and switches the rate icon to its
                        // filled version for the current theme.
                        comment2Edit.setText("");
                        feedbackInput.setText("");
                        ratingGroup.clearCheck();
                        feedbackGroup.clearCheck();

                        if (!isDarkMode)
                            rateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, com.valmerix.humanities.R.drawable.ic_rating_filled_20dp, 0, 0);
                        else
                            rateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, com.valmerix.humanities.R.drawable.ic_rating_filled_white_20dp, 0, 0);
                        Toast.makeText(ContentPageActivity.this, com.valmerix.humanities.R.string.feedback_success_message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Sizes the video box for the given configuration orientation, on video pages only. When ori
     * is 2 the box fills the screen and the download button hides. Otherwise "v" wraps its content
     * and "c" takes 40 percent of screenHeight, so 2000 px gives 800 px.
     */
    private void adjustPlayerHeight(final int ori) {
        if (contentLayout4 == null) return;
        contentLayout4.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The orientation request goes back to the user setting before the box is sized.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        if(contentResponse!=null && (contentResponse.getType().equalsIgnoreCase("c") || contentResponse.getType().equalsIgnoreCase("v"))){
            if (ori ==2) {
                fab.hide();
                Point p = new Point();
                getWindowManager().getDefaultDisplay().getSize(p);
                contentLayout4.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if (!contentResponse.getType().equalsIgnoreCase("c")){
                    contentLayout4.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    int height = screenHeight;
                    height = height * 40 / 100;
                    contentLayout4.getLayoutParams().height = height;
                }
            }
        }

    }




    /**
     * Autocompletes content titles for the demand dialog. Up to 10 results replace the suggestion
     * rows. An empty result or a failure clears them and hides the overlay. relativeLayout and
     * progressWheel1 belong to the dialog.
     */
    private void searchContent(String query, RelativeLayout relativeLayout, ProgressWheel progressWheel1) {
        progressWheel1.spin();
        relativeLayout.setVisibility(View.VISIBLE);
        progressWheel1.setVisibility(View.VISIBLE);
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("query", query)
                .build();
        RestClient.getNewApiInterface().searchContentAutoComplete(params.getMap()).enqueue(new ResponseResolver<ArrayList<Content>>(this, "Search_Content_AutoComplete", params.toString()) {
            @Override
            public void success(ArrayList<Content> searchList) {
                progressWheel1.stopSpinning();
                progressWheel1.setVisibility(View.GONE);
                if (searchList.size() != 0) {
                    selectedTexts.clear();
                    contentItems.clear();
                    // Math.min keeps at most 10 rows, with titles and objects added at the same
                    // index.
                    for (int i = 0; i < Math.min(searchList.size(), 10); i++) {
                        Content content = searchList.get(i);
                        selectedTexts.add(content.getTitle());
                        contentItems.add(content);
                    }

                    contentAdapter.notifyDataSetChanged();
                    answerView.setVisibility(View.VISIBLE);
                } else {
                    selectedTexts.clear();
                    contentItems.clear();
                    contentAdapter.notifyDataSetChanged();
                    answerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(APIError error) {
                progressWheel1.stopSpinning();
                progressWheel1.setVisibility(View.GONE);
                selectedTexts.clear();
                contentItems.clear();
                contentAdapter.notifyDataSetChanged();
                answerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Leads to this item's course. With a sub-course, the course opens first when it is known and
     * the sub-course screen opens on top of it. With only a course, the course opens. Otherwise,
     * or when this screen was opened from a course, it just closes.
     */
    private void onViewAllClicked(View v) {
        if (contentType.equalsIgnoreCase("t") || contentType.equalsIgnoreCase("p")) {
            analytics.logEvent("DocScr_view_all_click", null);
        } else {
            analytics.logEvent("VidScr_view_all_click", null);
        }
        if (contentResponse != null && !isCalledFromCourse) {
            if (!TextUtils.isEmpty(contentResponse.getSubCourseId()) && !contentResponse.getSubCourseId().equalsIgnoreCase("0")) {
                if (!TextUtils.isEmpty(contentResponse.getCourseId()) && !contentResponse.getCourseId().equalsIgnoreCase("0")) {
                    ContentShareHelper.openCourse(this, contentResponse.getCourseId());
                }
                Bundle bundle = new Bundle();
                bundle.putString("courseId", contentResponse.getSubCourseId());
                bundle.putString("baseCourseId", contentResponse.getCourseId());
                Intent intent = new Intent(this, SubCourseActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(contentResponse.getCourseId()) && !contentResponse.getCourseId().equalsIgnoreCase("0")) {
                ContentShareHelper.openCourse(this, contentResponse.getCourseId());
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Shows the offer countdown from "infinity_time" in seconds and its start moment
     * "infinity_time_date". For example, 86400 seconds that started 2 hours ago leave about 22
     * hours. Subscribers, an expired offer or 48 hours or more remaining hide the text.
     */
    private void startOfferCountdown() {
        if(offerText == null)
            return;
        float countdownTime = prefs.getFloat("infinity_time", 0);
        String startDate = prefs.getString("infinity_time_date", "");
        countdownTime = countdownTime * 1000;
        // Without a stored start moment, the full length is counted down; an unparsable one is
        // printed and the full length is used.
        if (!TextUtils.isEmpty(startDate)) {
            SimpleDateFormat sdf = null;
            try {
                long currentTime = System.currentTimeMillis();
                sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                Date date = sdf.parse(startDate);
                if (date != null) {
                    long startTime = date.getTime();
                    if (currentTime - startTime < countdownTime) {
                        countdownTime = countdownTime - (currentTime - startTime);
                    } else {
                        countdownTime = 0;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Subscribers skip the timer, after the remaining time has already been worked out.
        if (isSubscribed) {
            offerText.setVisibility(View.GONE);
            return;
        }

        // The upper bound is 48 hours in milliseconds, 172 800 000.
        if (countdownTime > 0 && countdownTime < (48 * 60 * 60 * 1000)) {
            offerText.setVisibility(View.VISIBLE);
            if (countDownTimer != null)
                countDownTimer.cancel();
            countDownTimer = new CountDownTimer((long) countdownTime, 1000) {
                public void onTick(long millisUntilFinished) {
                    infinityStartMillis = millisUntilFinished / 1000;
                    // Hours, minutes within the hour and seconds within the minute: 3 723 000 ms
                    // reads "01h 02m 03s".
                    String hms = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    offerText.setText(hms);
                }

                // On expiry the text hides and infinityStartMillis returns to 0, so onPause stops
                // saving the date.
                public void onFinish() {
                    offerText.setVisibility(View.GONE);
                    infinityStartMillis = 0;
                }
            }.start();
        } else {
            offerText.setVisibility(View.GONE);
        }
    }

    /**
     * Autocompletes forum questions for the ask dialog. Up to 5 matches go into forumPosts, with
     * their text in selectedTexts. No match or a failure clears both.
     */
    private void searchSimilarQuestions(String query) {
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("SearchString", query)
                .add("CurrentPostId", "")
                .build();
        RestClient.getNewApiInterface().getSimilarQuestionsAutoComplete(params.getMap()).enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "SimilarQuestions", params.toString()) {
            @Override
            public void success(ArrayList<ForumPost> forumPosts1) {
                if (forumPosts1.size() != 0) {
                    selectedTexts.clear();
                    forumPosts.clear();
                    for (int i = 0; i < Math.min(forumPosts1.size(), 5); i++) {
                        ForumPost forumPost = forumPosts1.get(i);
                        selectedTexts.add(forumPost.getQuestion());
                        forumPosts.add(forumPost);
                    }

                    contentAdapter.notifyDataSetChanged();
                    answerView.setVisibility(View.VISIBLE);
                } else {
                    forumPosts.clear();
                    selectedTexts.clear();
                    contentAdapter.notifyDataSetChanged();
                    answerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(APIError error) {
                selectedTexts.clear();
                forumPosts.clear();
                contentAdapter.notifyDataSetChanged();
                answerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the header for a response and then renders its body. It runs for the stored copy and
     * again for a changed server copy. Without permission it leaves early: purchasable content
     * opens the subscription screen and closes this one, and other content shows the server's
     * error with an OK button that closes the screen.
     */
    private void bindContent(ContentPageResponse response) {
        contentResponse = response;
        // contentType may still be empty for a stored copy opened by guid; the view event then
        // waits for a later call.
        if (!TextUtils.isEmpty(contentType) && !isViewLogged) {
            if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_view", null);
            } else if (contentType.equalsIgnoreCase("t")) {
                analytics.logEvent("DocScr_view", null);
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                    analytics.logEvent("Day_mode_doc_view", null);
                }
            } else {
                analytics.logEvent("DocScr_pdf_view", null);
            }
            isViewLogged = true;
        }

        // isPermission false means this user may not see the content; nothing below runs in that
        // case.
        if (!response.isPermission()) {
            if (response.isPurchaseable()) {
                AppUtils.saveSubscriptionSource(this, "Paid Content");
                Bundle bundle = new Bundle();
                bundle.putString("courseId", response.getCourseId());
                bundle.putString("catId", categoryId);
                bundle.putString("catName", categoryName);
                bundle.putString("source", "Paid Content");
                bundle.putString("loader", "Locked Document \nPart of ValmeRix Infinity Package");
                bundle.putString("id", "did=" + response.getConId());
                Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                if (ContextCompat.checkSelfPermission(this,
                        "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                // Request code 200 is the one onActivityResult checks before broadcasting
                // "content_purchased".
                startActivityForResult(intent, 200);
                finish();
            } else {
                headerLayout.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                errorText.setText(response.getErrorMessage());
                okButton.setText(R.string.ok);
                okButton.setOnClickListener(this::onBackClick);
            }
            return;
        }
        headerLayout.setVisibility(View.GONE);
        // Schedules the floating ad 60 s later for non-subscribers who have not seen it yet.
        if (!isSubscribed && !adShown) {
            new Handler().postDelayed(this::showFloatingAd, 60000);
        }
        contentNameText.setText(response.getName());
        String contentLabel = "";
        switch (response.getType()) {
            case "v":
            case "c":
                // Video pages build the timeline and show the video-only rows, hiding the
                // document-only ones.
                setupVideoTimeline(response);
                layoutCardAP.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.VISIBLE);
                linkText.setText("Unlock all videos");
                bookmarkLayout.setVisibility(View.GONE);
                backToCourseVideoLayout.setVisibility(View.VISIBLE);
                downloadLayout.setVisibility(View.GONE);
                courseTitleView.setVisibility(View.GONE);
                contentLabel = "Video: " + response.getTitle();
                docActionLayout.setVisibility(View.GONE);
                discussLayout.setVisibility(View.GONE);
                break;
            case "t":
                bookmarkLayout.setVisibility(View.GONE);
                contentLabel = "Doc: " + response.getTitle();
                if (courseName != null && !courseName.isEmpty()) {
                    courseTitleView.setVisibility(View.VISIBLE);
                    courseTitleView.setText(courseName);
                } else {
                    courseTitleView.setVisibility(View.GONE);
                }
                break;
            case "p":
                contentLabel = "PDF: " + response.getTitle();
                if (courseName != null && !courseName.isEmpty()) {
                    courseTitleView.setVisibility(View.VISIBLE);
                    courseTitleView.setText(courseName);
                } else {
                    courseTitleView.setVisibility(View.GONE);
                }
                break;
        }

        // A label such as "Video: Title, Category, Course"; the category and course are added only
        // when both are known.
        String a11y = contentLabel;
        if (!TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(courseName)) {
            a11y += ", " + categoryName + ", " + courseName;
        }
        AppUtils.logContentView(this, a11y);

        // Non-PDF types use the scrolling layout, and PDFs use the separate document layout with
        // its own title, views and rating.
        if (!response.getType().equalsIgnoreCase("p")) {
            viewCountText.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            layoutDocument.setVisibility(View.GONE);
            if (response.getType().equalsIgnoreCase("v")) {
                titleLayout.setGravity(Gravity.START);
                titleText.setGravity(Gravity.START);
            } else {
                titleLayout.setGravity(Gravity.CENTER);
                titleText.setGravity(Gravity.CENTER);
            }
            titleText.setText(response.getTitle());
            // Spaces in the image URL become "+" before loading. The image passes through
            // CircleTransform, with a placeholder while it loads.
            if(!TextUtils.isEmpty(response.getImage())){
                Picasso.get()
                        .load(response.getImage().replace(" ", "+"))
                        .transform(new CircleTransform())
                        .placeholder(com.valmerix.humanities.R.mipmap.user_icon_placeholder)
                        .into(userImage);
            }
            // The view count must parse as an int; a value of 0 hides the count.
            if (!TextUtils.isEmpty(response.getViews()) && Integer.parseInt(response.getViews()) > 0) {
                viewCountText.setText(AppUtils.formatCount(String.format("%s", response.getViews())));
            } else {
                viewCountText.setVisibility(View.GONE);
            }
            // The average rating shows only when it is numeric and not "0".
            if (!TextUtils.isEmpty(response.getAvgRating()) && !response.getAvgRating().equalsIgnoreCase("0") && AppUtils.isNumeric(response.getAvgRating())) {
                ratingView.setText(String.format("%s", response.getAvgRating()));
            } else {
                ratingView.setVisibility(View.GONE);
            }
        } else {
            scrollView.setVisibility(View.GONE);
            layoutDocument.setVisibility(View.VISIBLE);
            pdfTitle.setText(response.getTitle());
            pdfName.setText(response.getName());
            if(!TextUtils.isEmpty(response.getImage())){
                Picasso.get()
                        .load(response.getImage().replace(" ", "+"))
                        .transform(new CircleTransform())
                        .placeholder(com.valmerix.humanities.R.mipmap.user_icon_placeholder)
                        .into(pdfUserImage);
            }
            if (!TextUtils.isEmpty(response.getViews()) && Integer.parseInt(response.getViews()) > 0) {
                pdfViewCount.setText(AppUtils.formatCount(String.format("%s views", response.getViews())));
            } else {
                pdfViewCount.setVisibility(View.GONE);
            }
            // A rating of "0" or "Not Rated" hides the line. More than 100 ratings adds the count,
            // so 230 ratings show "4.5 (230)" while 80 show "4.5".
            if (!TextUtils.isEmpty(response.getAvgRating())
                    && !response.getAvgRating().equalsIgnoreCase("0")
                    && !response.getAvgRating().equalsIgnoreCase("Not Rated")) {
                if (!TextUtils.isEmpty(response.getRatingsCount())
                        && Integer.parseInt(response.getRatingsCount()) > 100) {
                    ratingPdfText.setText(String.format("%s (%s)",
                            response.getAvgRating(), response.getRatingsCount()));
                } else {
                    ratingPdfText.setText(response.getAvgRating());
                }
            } else {
                ratingPdfText.setVisibility(View.GONE);
            }
        }

        SharedPreferences streakCache = getSharedPreferences("pref_streak_cache", MODE_PRIVATE);
        // streak_duration is stored in seconds, so this value is in minutes: 720 s gives 12.
        long streakDuration = streakCache.getLong("streak_duration", 0) / 60;
        String streakDate = streakCache.getString("streak_date", "");
        boolean isSameDate = true;
        Date todayDate = new Date(System.currentTimeMillis());
        if (!TextUtils.isEmpty(streakDate)) {
            try {
                // A date that fails to parse counts as a different day, so the hint is shown.
                Date streak = AppConstants.DATE_FORMAT.parse(streakDate);
                Calendar calStreak = Calendar.getInstance(), calToday = Calendar.getInstance();
                calStreak.setTimeInMillis(streak.getTime());
                calToday.setTimeInMillis(todayDate.getTime());
                if (calToday.get(Calendar.DAY_OF_MONTH) != calStreak.get(Calendar.DAY_OF_MONTH) ||
                        calToday.get(Calendar.MONTH) != calStreak.get(Calendar.MONTH) ||
                        calToday.get(Calendar.YEAR) != calStreak.get(Calendar.YEAR)) {
                    isSameDate = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSameDate = false;
            }
        }
        // Show the level-up hint once the streak is long enough or not from today
        if (streakDuration >= 10 || !isSameDate) {
            // The level-up hint shows when today's streak has reached 10 minutes or the stored
            // streak date is not today.
            analytics.logEvent("DocScr_correct_answer_level_view", null);
            int answers = answerPrefs.getInt("correct_answers", 0);
            // Correct answers still needed to reach the next multiple of ten: 23 gives 7 and 30
            // gives 10.
            int count = (10 - (answers % 10));
            levelText.setText("Give " + count + " more Correct Answers in Tests to Level Up!");
        }

        // Only responses with body content are rendered.
        if (!TextUtils.isEmpty(response.getContent())) {
            renderResponse(response);
        }
    }

    /**
     * Reports the time spent on this content in milliseconds, with the click source.
     * RetryingResolver receives the same time value along with the request.
     */
    final void saveTimeSpent(final long time) {
        CommonParams params = new CommonParams.Builder()
                .add("token", new UserCacheManager(this).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("conId", contentId)
                .add("milliSeconds", time)
                .add("click_src", clickSource).build();

        RestClient.getNewApiInterface().saveTimeSpentContent(params.getMap()).enqueue(
                new RetryingResolver(this,
                        this,
                        "Content_SaveTimeSpent", params.toString(), time)
        );
    }

    private void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Fills the up-next list with up to three items after currentIndex, so index 4 in a 6-item
     * list lists item 5 only. PDFs return without touching the list, and at the last index the
     * list and the view-all card hide. initViews and fetchCourseDetails both call it.
     */
    private void showNextContent() {
        if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("p")) {
            return;
        }
        if (currentIndex != contentList.size() - 1) {
            nextLayout.setVisibility(View.VISIBLE);
            // Up to three following items
            ArrayList<ContentPageList> nextList = new ArrayList<>();
            for (int i = currentIndex + 1; i < (currentIndex + 4); i++) {
                if (i < contentList.size()) {
                    nextList.add(contentList.get(i));
                }
            }
            // deepLinkUrl holds the type of the item directly after the current one, which the
            // countdown names.
            deepLinkUrl = nextList.get(0).getType();
            // The adapter gets both the short list and the full contentList; row taps go to
            // onNextClicked with the short list.
            pageAdapter = new ContentAdapter(this, isDarkMode, courseName, nextList, contentList,
                    (view, position) -> onNextClicked(nextList, view, position));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(pageAdapter);
            cardShare.setVisibility(View.VISIBLE);
        } else {
            cardShare.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
        }
        // The view-all card gets its click handler whether or not it is shown.
        cardShare.setOnClickListener(this::onViewAllClicked);
    }

    /**
     * Wraps the document URL in the hosted viewer's embedded page, so pdfWebView can show it
     * without a local file.
     */
    private String buildViewerUrl(String url) {
        String docs3 = "https://drive.google.com/viewerng/viewer";
        return docs3 + "?embedded=true&url=" + url;
    }

    private void scheduleClearScreenOn() {
        // 300 000 ms is five minutes after renderResponse set the keep-screen-on flag.
        new Handler().postDelayed(this::clearKeepScreenOn, 300_000);
    }

    /**
     * Colours and sets fonts on the buttons of alertDialog. getButton returns null until the
     * dialog is shown, so callers run this right after show, and a missing button is skipped.
     */
    private void styleDialogButtons() {
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(ContextCompat.getColor(this, com.valmerix.humanities.R.color.gray));
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
            negativeButton.setTypeface(face);
        }
        if (positiveButton != null) {
            positiveButton.setTextColor(ContextCompat.getColor(this, com.valmerix.humanities.R.color.darkest_blue_new));
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Lato-Black.ttf");
            positiveButton.setTypeface(face);
        }
    }

    /**
     * For non-subscribers, shows the unlock banner for the category and wires both the banner and
     * the floating card to the subscription screen with the category and a source label.
     * Subscribers get the banner hidden.
     */
    private void showUnlockAd(final String catName, final String catId) {
        if (!isSubscribed) {
            adContainer.setVisibility(View.VISIBLE);
            adCard.setVisibility(View.VISIBLE);
            // With a category name, AppUtils fills the banner views and the headline names the
            // category; without one, generic text is used.
            if (!TextUtils.isEmpty(catName)) {
                AppUtils.showBannerAd(this, adLayout, adMainText, adSubText1, adDetailText1, shareIcon, bannerAdImage, adDescription, catName);
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    adMainText.setText("Unlock all Videos for " + catName);
                } else {
                    adMainText.setText("Unlock all Docs for " + catName);
                }
            } else {
                adMainText.setText(com.valmerix.humanities.R.string.all_that_you_need_to_study);
                adSubText.setText(com.valmerix.humanities.R.string.all_tests_all_videos_all_notes);
            }
            // The banner type from the stored "banner_data" JSON becomes the Ad_Text when the
            // banner layout is hidden.
            String bannerType = "";
            String banner = prefs.getString("banner_data", "");
            if (!TextUtils.isEmpty(banner)) {
                BannerData ad = new Gson().fromJson(banner, new TypeToken<BannerData>() {
                }.getType());
                bannerType = ad.getType();
            }
            final String bType = bannerType;
            adCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.saveSubscriptionSource(ContentPageActivity.this, "Content Page Ad");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Content Page Ad");
                    if(adLayout.getVisibility() == View.VISIBLE){
                        bundle.putString("Ad_Text", adMainText.getText().toString());
                    } else {
                        bundle.putString("Ad_Text", bType);
                    }
                    Intent intent = new Intent(ContentPageActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    if (ContextCompat.checkSelfPermission(ContentPageActivity.this,
                            "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    startActivity(intent);
                }
            });

            if (contentType.equalsIgnoreCase("t") || contentType.equalsIgnoreCase("p")) {
                firstText.setText("Unlock all Docs for " + catName);
            } else if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                firstText.setText("Unlock all Videos for " + catName);
            }

            controlsCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the floating card clears adShown, so later fullscreen exits no
                    // longer bring the card back.
                    adShown = false;
                    controlsCard.setVisibility(View.GONE);
                    AppUtils.saveSubscriptionSource(ContentPageActivity.this,
                            "Content Page Unlock Ad");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Content Page Unlock Ad");
                    bundle.putString("ad_text", firstText.getText().toString());
                    Intent intent = new Intent(ContentPageActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    if (ContextCompat.checkSelfPermission(ContentPageActivity.this,
                            "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    }
                    startActivity(intent);
                    if (contentType.equalsIgnoreCase("t") || contentType.equalsIgnoreCase("p")) {
                        analytics.logEvent("DocScr_unlock_all_floating_ad_click",null);
                    } else if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                        analytics.logEvent("VidScr_bottom_floating_act_ad_click",null);
                    }
                }
            });
        } else {
            adCard.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shares plain text "Check out this Document: <title>", or "Video" for video types. type 0
     * uses the chooser, 1 WhatsApp and 2 Facebook, each checked with resolveActivity first; other
     * values do nothing. Callers pass the share link as title.
     */
    private void shareContent(int type, String title) {
        String mainIdentifier = "Check out this Document";
        if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
            mainIdentifier = "Check out this Video";
        }
        String messageToShare = mainIdentifier + ": " + title;
        Intent myIntent = new Intent(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        myIntent.putExtra(Intent.EXTRA_TEXT, messageToShare);
        PackageManager packManager = getPackageManager();
        switch (type){
            case 0:
                if (myIntent.resolveActivity(packManager) != null) {
                    startActivity(Intent.createChooser(myIntent, "Share using"));
                } else {
                    Toast.makeText(this, com.valmerix.humanities.R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                myIntent.setPackage("com.whatsapp");
                if (myIntent.resolveActivity(packManager) != null) {
                    startActivity(myIntent);
                } else {
                    Toast.makeText(this, "WhatsApp application not installed.", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case 2:
                myIntent.setPackage("com.facebook.katana");
                if (myIntent.resolveActivity(packManager) != null) {
                    startActivity(myIntent);
                } else {
                    Toast.makeText(this, "Facebook application not installed.", Toast.LENGTH_LONG)
                            .show();
                }
                break;
        }
    }

    /**
     * Seeks to the tapped timeline row. Start times are in seconds, so 75 seeks to 75000 ms. A
     * failed seek asks for a new player, and position -1 is ignored.
     */
    private void seekToTopic(ArrayList<ContentPageResponse.VideopartsTopicsList> contentList, View view, int position){
        analytics.logEvent("VidScr_timeline_click",null);
        if (position != -1) {
            if (youTubePlayer != null) {
                try {
                    youTubePlayer.seekToMillis(contentList.get(position).getStartTime() * 1000);
                } catch (Exception ex) {
                    initPlayer();
                }
            }
        }
    }

    /**
     * Builds the timeline from the response's topics plus one "Question n" row per embedded
     * question at its time, sorted by start time. The rows are added to the response's own list,
     * so videoProgressRunnable and onSeekTo also see the question rows.
     */
    private void setupVideoTimeline(ContentPageResponse response){
        if (response.getVideopartsTopicsList() == null || response.getVideopartsTopicsList().isEmpty()) {
            layoutCardAT.setVisibility(View.GONE);
        } else {
            layoutCardAT.setVisibility(View.VISIBLE);
            analytics.logEvent("VidScr_timeline_view",null);
            ArrayList<ContentPageResponse.VideopartsTopicsList> videoParts = response.getVideopartsTopicsList();
            // contentResponse is the same object as response, because bindContent assigns it
            // before calling here.
            ArrayList<ContentPageResponse.VideopartsTopicsList> videoPartsQuestion = new ArrayList<>();

            // Questions are shown on the timeline at their time in the video
            if (contentResponse.getContentQuestions() != null && contentResponse.getContentQuestions().size() != 0) {
                int i = 0;
                for (Question question : contentResponse.getContentQuestions()) {
                    i++;
                    // Question times are cast to int seconds, and rows are numbered from 1 in the
                    // order getContentQuestions returns them.
                    videoPartsQuestion.add(new ContentPageResponse.VideopartsTopicsList((int) question.getTime(), "Question " + i));
                }
            }

            videoParts.addAll(videoPartsQuestion);

            // Integer.compare on start seconds puts the questions between the topics they fall
            // within.
            Collections.sort(videoParts, (o1, o2) -> Integer.compare(o1.getStartTime(), o2.getStartTime()));


            timelineAdapter = new VideoTopicsAdapter(this, videoParts,
                    (view, position) -> seekToTopic(videoParts, view, position), isDarkMode, currentPosition);
            recyclerView2.setLayoutManager(new LinearLayoutManager(this));
            recyclerView2.setAdapter(timelineAdapter);
        }
    }

	/**
	 * Opens the local copy when it already exists; otherwise DownloadFileTask downloads it to the
	 * same hidden path. The path is built from contentResponse, which bindContent set to this
	 * response before rendering.
	 */
	private void loadPdf(ContentPageResponse response) {
		File file;
		if(Build.VERSION.SDK_INT >= 30) {
			// From API 30 the file sits under the app-specific Downloads directory, and below that
			// at the root of shared external storage. The name comes from contentResponse's URL
			// with ".pdf" removed and a leading dot, so ".../notes.pdf" becomes "/ValmeRix/.notes".
			file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/ValmeRix/."+AppUtils.getFileNameFromUrl(contentResponse.getContent()).replace(".pdf", ""));
		}else file = new File(Environment.getExternalStorageDirectory(), "/ValmeRix/." + AppUtils.getFileNameFromUrl(contentResponse.getContent()).replace(".pdf",""));
		if (file.exists()) {
			DebugLog.log("Hello", "Hello Pdf" + file.toString());
			discardCacheFile(file);
		} else {
			DebugLog.log("Hello1", "Hello Pdf1");
			// The download takes the response's own URL; onPostExecute falls back to the hosted
			// viewer when it fails.
			new DownloadFileTask().execute(new String[]{response.getContent()});
		}
	}

	/**
	 * Shown after a five-star rating when the app is already rated. Share reuses the stored deep
	 * link or asks for a new one, and Cancel dismisses the dialog.
	 */
	private void showShareDialog() {
		alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.valmerix)
				.setIcon(R.drawable.ic_valmerix_50dp)
				.setMessage("Want to share it with a friend?")
				.setCancelable(false)
				.setPositiveButton(R.string.share, (dialogInterface, i)
						-> onShareDialogPositive(dialogInterface, i))
				.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
					dialogInterface.dismiss();
				})
				.create();
		try {
			if(!isFinishing() && !isDestroyed() )
				alertDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * With a deep link, a screenshot is shared with it. Otherwise createShareLink runs with link
	 * type 13, which shares text.
	 */
	private void onShareDialogPositive(DialogInterface dialogInterface, int which) {
		AppUtils.logEvent(this, "Content Screen Upload share");
		ContentPageResponse response = this.contentResponse;
		if(response != null
				&& !TextUtils.isEmpty(response.getDeepLink()))
			captureScreenshot(0, this.contentResponse.getDeepLink());
		else createShareLink(0, 13);
		dialogInterface.dismiss();
	}

	// target 1 shares through WhatsApp, 2 through Facebook, anything else through the chooser
	private void shareScreenshot(int target, String link, Uri uri){
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		if (target != 1) {
			if (target == 2) {
				shareIntent.setPackage("com.facebook.katana");
			}
		} else {
			shareIntent.setPackage("com.whatsapp");
		}
		String type;
		if(!contentType.equalsIgnoreCase("c")
				&& !contentType.equalsIgnoreCase("v"))
			type = "Check out this Document";
		else
			type = "Check out this Video";
		// For example "Check out this Video for History: <link>"; without a category name the "
		// for ..." part is dropped.
		shareIntent.putExtra(Intent.EXTRA_TEXT, (!TextUtils.isEmpty(categoryName) ? type + " for " + categoryName : type) + ": " + link);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setType("image/jpeg");
		// Lets the receiving app read the FileProvider URI of the screenshot.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		startActivity(Intent.createChooser(shareIntent, "Share using...."));
	}

	/**
	 * JavaScript put in front of the text page for highlights. On load, addKey gives every element
	 * a data-key in document order. rangeToObj turns a selection into start and end keys,
	 * text-node indexes and offsets, and objToRange rebuilds a range from that. hightLightR
	 * applies each stored range with execCommand hiliteColor in designMode. Keys are sequence
	 * numbers, so a stored range lands correctly only while the page's element structure stays the
	 * same.
	 */
	private String getHighlightScript() {
		return "<script></script>" + "\n" +
				"<script>" + "\n" +
				"window.onload = function() {\n" +
				"addKey(document.body);\n" +
				"};\n" +
				"</script>" + "\n" +
				"<script>\n" +
				"var key = 0;\n" +
				"function objToRange(rangeStr) {" + "\n" +
				"  range = document.createRange();" + "\n" +
				"  range.setStart(document.querySelector('[data-key=\"' + rangeStr.startKey + '\"]').childNodes[rangeStr.startTextIndex], rangeStr.startOffset);" + "\n" +
				"  range.setEnd(document.querySelector('[data-key=\"' + rangeStr.endKey + '\"]').childNodes[rangeStr.endTextIndex], rangeStr.endOffset);" + "\n" +
				"  return range;" + "\n" +
				"}" + "\n" +
				"function hightLightR(ranges)" + "{" + "\n" +
				"var range1 =  ranges;var sel = getSelection();document.designMode = \"on\";range1.forEach(function(each) {" + "\n" +
				"    sel.removeAllRanges();" + "\n" +
				"try{" +
				"    sel.addRange(objToRange(each));" + "\n" +
				"    document.execCommand('hiliteColor', false, '" + highlightColor + "');" +
				"}catch(e){ " +
				" javascriptinterface.callback(e.message);" +
				"} " +
				" });" + "   " +
				" sel.removeAllRanges();" + "\n" +
				"document.designMode = \"off\";" +
				"}" +
				"function rangeToObj(range) {\n" +
				"  return {\n" +
				"    startKey: range.startContainer.parentNode.dataset.key,\n" +
				"    startTextIndex: Array.prototype.indexOf.call(range.startContainer.parentNode.childNodes, range.startContainer),\n" +
				"    endKey: range.endContainer.parentNode.dataset.key,\n" +
				"    endTextIndex: Array.prototype.indexOf.call(range.endContainer.parentNode.childNodes, range.endContainer),\n" +
				"    startOffset: range.startOffset,\n" +
				"    endOffset: range.endOffset\n" +
				"  }\n" +
				"}\n" +
				"\n" +
				"function addKey(element) {\n" +
				"  if (element.children.length > 0) {\n" +
				"    Array.prototype.forEach.call(element.children, function(each, i) {\n" +
				"      each.dataset.key = key++;\n" +
				"      addKey(each)\n" +
				"    });\n" +
				"  }\n" +
				"};\n" +
				"\n" +
				"</script>";
	}

	/**
	 * Rationale case: a plain dialog whose OK requests both permissions and whose Cancel falls
	 * back to the hosted viewer. First request: a custom layout whose OK requests them. Both use
	 * request code 5475, which onRequestPermissionsResult handles.
	 */
	private void showStoragePermissionDialog() {
		final String[] PERMISSIONS = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.READ_EXTERNAL_STORAGE)
				|| ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// Any dialog still held in alertDialog is dismissed before the reference is reused.
			if (alertDialog != null)
				alertDialog.dismiss();
			alertDialog = new AlertDialog.Builder(this)
					.setCancelable(false)
					.setMessage("We need permission to the external storage to make your document viewing experience fast and efficient")
					.setPositiveButton(R.string.okay, (dialogInterface, i) -> onStorageRationaleAccepted(PERMISSIONS, dialogInterface, i))
					.setNegativeButton(R.string.cancel, (dialogInterface, i) -> retryLoad(dialogInterface, i))
					.create();
			try{
				if(!isFinishing() && !isDestroyed() )
					alertDialog.show();
            }catch (Exception e){
				e.printStackTrace();
            }
		}else {
			if (alertDialog != null)
				alertDialog.dismiss();
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_storage_permission, null);
			TextView okButton = view.findViewById(R.id.tvOkay);

			okButton.setOnClickListener(view1 -> {
				onPermissionOkClicked(PERMISSIONS, view1);
			});

			alertDialog = new AlertDialog.Builder(this)
					.setView(view)
					.setCancelable(false)
					.create();
			try{
				if(!isFinishing() && !isDestroyed() ) {
					alertDialog.show();
					analytics.logEvent("Storage_permission_popup_view", null);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Wraps a fragment in a page whose colours follow isDarkMode: white text on black or black
	 * text on white.
	 */
	private String wrapHtml(String script) {
		return isDarkMode
				? "<html><head><style type=\"text/css\">body{color: #fff; background-color: #000;}</style></head><body>" + script
				+ "</body></html>"
				: "<html><head><style type=\"text/css\">body{color: #000; background-color: #fff;}</style></head><body>" + script
				+ "</body></html>";
	}

	// asks for a rating after a while if the content has not been rated yet
	private void schedulePrompt(ContentPageResponse response) {
		if (response == null)
			return;
		// Empty, "NL" or "0" counts as not rated. PDFs wait 3 minutes and other types 90 seconds.
		if (TextUtils.isEmpty(response.getRated()) || response.getRated().equalsIgnoreCase("NL") || response.getRated().equalsIgnoreCase("0")) {
			final long delayMillis;
			if (!TextUtils.isEmpty(response.getType()) && response.getType().equalsIgnoreCase("p"))
				delayMillis = 3 * 60 * 1000L;
			else
				delayMillis = 90 * 1000L;

			new Handler().postDelayed(ratingPromptRunnable, delayMillis);
		}
	}

	/**
	 * Embeds rawIframe as the src of a full-width iframe. padding-bottom sets the box height as a
	 * percentage of its width: screens less than twice as tall as they are wide use 56.25, taller
	 * ones 46.7. A 1080 x 1920 screen gives 1.78 and so 56.25; 1080 x 2400 gives 2.22 and so 46.7.
	 */
	private String buildVideoHtml(Context ctx, String rawIframe) {
		String aspectRatio;
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		float heightRatio = (float) metrics.heightPixels / metrics.widthPixels;
		if (heightRatio < 2)
			aspectRatio = "56.25";
		else
			aspectRatio = "46.7";

		return "<body style=\"margin: 0; padding: 0\">\n" +
				"<style>\n" +
				".video-container { \n" +
				"margin:0px; \n" +
				"position: relative; \n" +
				"padding-bottom:" + aspectRatio + "%; \n" +
				"padding-top: 10px; \n" +
				"height: 110%; \n" +
				"overflow: hidden; \n" +
				"}\n" +
				".video-container iframe { \n" +
				"position: absolute; \n" +
				"margin:0px; \n" +
				"top:0; \n" +
				"left: 0; \n" +
				"width: 100%; \n" +
				"height: 100%; \n" +
				"}\n" +
				"</style>\n" +
				"<div class=\"video-container\">\n" +
				"    <iframe style=\"margin: 0; padding: 0\" src=\"" + rawIframe + "\" allowfullscreen=\"1\" frameborder=\"0\">\n" +
				"    </iframe>\n" +
				"</div></body>";
	}

	private void onStorageRationaleAccepted(String[] permissions, DialogInterface dialogInterface, int which) {
		// Request code 5475 is what onRequestPermissionsResult matches.
		ActivityCompat.requestPermissions(this, permissions, 5475);
	}

	/**
	 * Tap handler for the PDF view. It shows the title bar and the buttons, plus the floating card
	 * when allowed, and schedules the 5000 ms hide; a second tap hides them at once.
	 */
	private void toggleControls() {
		if (layoutRating.getVisibility() == View.GONE) {
			layoutRating.setVisibility(View.VISIBLE);
			fab.show();
			fabFeedback.show();
			// The floating card appears only when the ad has not been shown and showControlsCard
			// is set.
			if (!adShown && showControlsCard) {
				controlsCard.setVisibility(View.VISIBLE);
			}
			handler.postDelayed(hideControlsRunnable, 5000L);
		} else if (layoutRating.getVisibility() == View.VISIBLE) {
			fab.hide();
			fabFeedback.hide();
			layoutRating.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			controlsCard.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the page number card and hides it 5000 ms later. Each call posts its own hide.
	 */
	private void showHint() {
		cardSummary.setVisibility(View.VISIBLE);
		new Handler().postDelayed(() ->
				hideCard(), 5000L);
	}

	/**
	 * Reads the "end" query parameter in seconds and returns milliseconds: "end=90" gives 90000,
	 * and no parameter gives 0.
	 */
	private int parseEndTime(String youtubeUrl) {
		Uri videoUri = Uri.parse(youtubeUrl);
		String videoEndParam = "end";
		int endTimeMillis = 0;
		if (videoUri.getQueryParameter(videoEndParam) != null) {
			int videoEndTimeSeconds = Integer.parseInt(videoUri.getQueryParameter(videoEndParam));
			endTimeMillis = (int) TimeUnit.SECONDS.toMillis(videoEndTimeSeconds);
		}
		return endTimeMillis;
	}

	private void retryLoad(DialogInterface dialog1, int which) {
		// Cancel in the rationale dialog falls back to the hosted viewer.
		loadWebContent(contentResponse);
	}

	/**
	 * Referral share prompt with two share buttons and a close icon. When no deep link is stored,
	 * Share creates one with link type 49 for the chooser and WhatsApp with 50; with a stored
	 * link, a screenshot is shared directly.
	 */
	private void showReferralDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_referral_info,null);
		RelativeLayout mainLayout = view.findViewById(R.id.rlMainLayout);
		TextView titleTextView = view.findViewById(R.id.tvAlertTitle);
		TextView description1Txt = view.findViewById(R.id.tvText1);
		TextView description2Txt = view.findViewById(R.id.tvText2);
		TextView description3Txt = view.findViewById(R.id.tvText3);
		TextView valmerixShareBtn = view.findViewById(R.id.tvValmeRixShare);
		TextView whatsappShareBtn = view.findViewById(R.id.tvWhatsAppShare);
		int primaryColorId = R.color.pure_black_only;
		int primaryColor = ContextCompat.getColor(this, primaryColorId);

		int secondaryColorId = R.color.almost_black_only;
		int secondaryColor = ContextCompat.getColor(this, secondaryColorId);

		int secondaryTextColorId = R.color.text_color_white;
		int secondaryTextColor = ContextCompat.getColor(this, secondaryTextColorId);


		valmerixShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				analytics.logEvent("Share_popup1_share", null);
				if(alertDialog != null)
					alertDialog.dismiss();
				if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getDeepLink())) {
					captureScreenshot(0, contentResponse.getDeepLink());
				}else createShareLink(0, 49);
			}
		});

		whatsappShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				analytics.logEvent("Share_popup1_whatsapp", null);
				if(alertDialog != null)
					alertDialog.dismiss();
				if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getDeepLink())) {
					captureScreenshot(1, contentResponse.getDeepLink());
				}else createShareLink(1, 50);
			}
		});

		ImageView hideButton = view.findViewById(R.id.ivHideReferral);
		hideButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				analytics.logEvent("Share_popup1_cancel", null);
				if(alertDialog != null)
					alertDialog.dismiss();
			}
		});

		alertDialog = new AlertDialog.Builder(this)
				.setView(view)
				.setCancelable(false)
				.create();

		try{
			if(!isFinishing() && !isDestroyed() ) {
				analytics.logEvent("Share_popup1_view", null);
				alertDialog.show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Works like parseEndTime for the "start" parameter: "start=30" gives 30000.
	 */
	private int parseStartTime(String youtubeUrl) {
		DebugLog.log("youtubeUrl>", youtubeUrl);
		Uri videoUri = Uri.parse(youtubeUrl);
		String videoStartParam = "start";
		int startTimeMillis = 0;
		if (videoUri.getQueryParameter(videoStartParam) != null) {
			int videoStartTimeSeconds = Integer.parseInt(videoUri.getQueryParameter(videoStartParam));
			startTimeMillis = (int) TimeUnit.SECONDS.toMillis(videoStartTimeSeconds);
		}
		return startTimeMillis;
	}

	// reportToServer sends the text as app feedback, otherwise it is reported on the content
	private void showFeedbackDialog(boolean reportToServer) {
		// reportToServer true sends the text to the general feedback endpoint; false reports it on
		// this content through submitRating.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_answer, null);
		EditText userInput = view.findViewById(R.id.etUserInput);
		LinearLayout titleLayout = view.findViewById(R.id.llTitle);
		userInput.setHint("What is your question?");
		titleLayout.setVisibility(View.VISIBLE);
		// The second hint replaces the first, so the field reads "Give your feedback".
		userInput.setHint("Give your feedback");
		alertDialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setView(view)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						String text = userInput.getText().toString().trim();
						if (!text.trim().isEmpty()) {
							if (!reportToServer) {
								// Content reports go through submitRating with rating 0; their
								// feedback text lets them pass the check there.
								submitRating(0, "Problem Reported: " + text, true);
							} else {
								CommonParams params = new CommonParams.Builder()
										.add("apiKey", "YOUR_API_KEY")
										.add("token", userSession.getToken())
										.add("message", "Problem Reported: " + text)
										.add("rating", 0)
										.build();
								RestClient.getNewApiInterface().sendFeedback(params.getMap())
										.enqueue(new ResponseResolver<StatusMessage>(ContentPageActivity.this, true, true,
												"AddFeedback", params.toString()) {
											@Override
											public void success(StatusMessage message) {
												Toast.makeText(ContentPageActivity.this,
														R.string.feedback_success_message, Toast.LENGTH_SHORT).show();
											}

											@Override
											public void failure(APIError error) {
											}
										});
							}
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				})
				.setCancelable(false)
				.create();
		try{
			if(!isFinishing() && !isDestroyed() ) {
				alertDialog.show();
				CommonUtil.Companion.showKeyboard(this, userInput);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sticky immersive mode: the status and navigation bars hide, and the layout flags keep
	 * content laid out as if they were gone.
	 */
	private void hideSystemUi() {
		int uiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;

		getWindow().getDecorView().setSystemUiVisibility(uiFlags);
	}

	private void onPermissionOkClicked(String[] permissions, View v){
		analytics.logEvent("Storage_permission_popup_click", null);
		alertDialog.dismiss();
		ActivityCompat.requestPermissions(this, permissions, 5475);
	}

	/**
	 * Report menu. The first option is labelled Document or Video and reports on this content; the
	 * second reports an app problem.
	 */
	private void showOptionsDialog() {
		optionsDialog = new Dialog(this);
		optionsDialog.setCancelable(true);
		DialogMoreOptionsBinding dialogMoreOptionsBinding = DialogMoreOptionsBinding.inflate(getLayoutInflater());
		RelativeLayout dialogView = dialogMoreOptionsBinding.getRoot();
		optionsDialog.setContentView(dialogView);

		if (!contentResponse.getType().equalsIgnoreCase("v")
				&& !contentResponse.getType().equalsIgnoreCase("c"))
			dialogMoreOptionsBinding.tvContentProblem.setText("Document");
		else
			dialogMoreOptionsBinding.tvContentProblem.setText("Video");

		dialogMoreOptionsBinding.tvContentProblem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionsDialog.dismiss();
				showFeedbackDialog(false);
			}
		});

		dialogMoreOptionsBinding.tvAppProblem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionsDialog.dismiss();
				showFeedbackDialog(true);
			}
		});

		// The transparent window background lets the layout's own shape show.
		if (optionsDialog.getWindow() != null)
			optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		try{
			if(!isFinishing() && !isDestroyed() )
				optionsDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	// walks the player view hierarchy along the given child indexes and removes the last child
    private void removeChildByPath(int[] pathIndexes) {
        // Descends from playerView through every index but the last and removes the child at the
        // last index. A missing child ends the descent quietly. A non-group child throws inside
        // the try, which is swallowed, and the next index is then tried from the same level.
        ViewGroup currentView = playerView;
        for (int i = 0; i < pathIndexes.length; i++) {
            try {
                if (i == pathIndexes.length - 1) {
                    if (currentView instanceof ViewGroup && currentView.getChildAt(pathIndexes[i]) != null) {
                        currentView.getChildAt(pathIndexes[i]).setEnabled(false);
                        currentView.removeView(currentView.getChildAt(pathIndexes[i]));
                    }
                } else {
                    if (currentView instanceof ViewGroup)
                        currentView = (ViewGroup) currentView.getChildAt(pathIndexes[i]);
                }
            } catch (Exception c) {
            }
        }
    }

    /**
     * Share prompt whose text cycles through the course_share_text array one step per showing, so
     * with three strings the index goes 0, 1, 2, 0. When no deep link is stored, both buttons
     * create one with link type 12.
     */
    private void showShareDialog2() {
        dialog = new Dialog(this);
        dialog.setCancelable(true);
        ContentPageBinding dialogBinding = ContentPageBinding.inflate(getLayoutInflater());
        RelativeLayout root = dialogBinding.getRoot();
        dialog.setContentView(root);
        String[] message = getResources().getStringArray(R.array.course_share_text);
        int index = prefs.getInt("course_share_index", 0);

        dialogBinding.d.setText( message[index] + " and Earn \u20B950\nValmeRix Money when a friend joins");

        if (index == message.length - 1) {
            prefs.edit().putInt("course_share_index", 0).apply();
        } else {
            prefs.edit().putInt("course_share_index", index + 1).apply();
        }
        dialogBinding.c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                AppUtils.logShareSource(ContentPageActivity.this, "Content Screen Normal Share");
                analytics.logEvent("Share_popup2_share",null);
                if ( contentResponse != null && !TextUtils.isEmpty(contentResponse.getDeepLink())){
                captureScreenshot(0, contentResponse.getDeepLink());}
                else createShareLink(0, 12);

            }
        });

        dialogBinding.e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                AppUtils.logShareSource(ContentPageActivity.this, "Content Screen WhatsApp Share");

                analytics.logEvent("Share_popup2_whatsapp",null);
                if ( contentResponse != null && !TextUtils.isEmpty(contentResponse.getDeepLink())){
                captureScreenshot(1, contentResponse.getDeepLink());}
                else createShareLink(1, 12);

            }
        });

        // The transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        analytics.logEvent("Share_popup2_view",null);


        try {
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes six child views of playerView by index path right after initialization. The paths
     * run in order, so after the child at 11 under 0/0/5/0 is gone, index 13 in that group refers
     * to what was 14.
     */
    private void sendTrackingPaths() {
        removeChildByPath(new int[]{0, 0, 5, 0, 11});
        removeChildByPath(new int[]{0, 0, 5, 0, 13});
        removeChildByPath(new int[]{0, 0, 5, 0, 4, 0, 1});
        removeChildByPath(new int[]{0, 0, 5, 0, 6});
        removeChildByPath(new int[]{0, 0, 5, 0, 3});
        removeChildByPath(new int[]{0, 0, 6});
    }

    private void hideCard() {
        cardSummary.setVisibility(View.GONE);
    }

    /**
     * Builds a dialog for an embedded video question and pauses the player. Text with an img tag
     * goes to web views; other text goes to HTML-styled text views with sub and sup shrunk by two
     * small steps. showAnswerFeedback treats type 1 as single choice, 2 as multiple choice, 3 as
     * text, 4 as a number and 5 as a number range.
     */
    private void showQuestion(Question question) {
        QuestionItemBinding binding = QuestionItemBinding.inflate(getLayoutInflater());

        int type = question.getAnswerType();

        if (type == 2) binding.m.setVisibility(View.GONE);
        else binding.m.setVisibility(View.VISIBLE);

        // Background put back on a tile when it is unselected.
        int drawable = isDarkMode ? R.drawable.blue_bg_selector_dark : R.drawable.blue_bg_selector;

        // Types outside 1 to 5 leave the inflated layout unchanged.
        switch (type) {
            case 1:
                binding.r.setVisibility(View.GONE);
                binding.j.setVisibility(View.VISIBLE);
                binding.c.setVisibility(View.GONE);
                break;
            case 2:
                binding.r.setVisibility(View.VISIBLE);
                binding.j.setVisibility(View.VISIBLE);
                binding.c.setVisibility(View.GONE);
                break;
            case 3:
                binding.r.setVisibility(View.GONE);
                binding.j.setVisibility(View.GONE);
                binding.c.setVisibility(View.VISIBLE);
                binding.c.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 4:
            case 5:
                binding.r.setVisibility(View.GONE);
                binding.j.setVisibility(View.GONE);
                binding.c.setVisibility(View.VISIBLE);
                binding.c.setInputType(InputType.TYPE_CLASS_NUMBER);
                // This setInputType replaces the previous one; the DigitsKeyListener then accepts
                // digits with a sign and a decimal point.
                binding.c.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                binding.c.setKeyListener(DigitsKeyListener.getInstance(true, true));
                break;
        }


        // Only type 1 is single-choice. Its picks submit themselves through submitButton.performClick(), so
        // submitButton is hidden; every other type needs it tapped to submit.
        boolean isSingle = type == 1;
        if (isSingle)
            binding.n.setVisibility(View.GONE);
        else binding.n.setVisibility(View.VISIBLE);

        String html = "";

        // An empty or null question leaves questionText and questionWebView exactly as inflated.
        if (!TextUtils.isEmpty(question.getQues())) {
            //Check if html image
            if (question.getQues().contains("<img")) {
                // Questions containing an image go to questionWebView instead of questionText. "max-width: 100%" scales
                // each image down to the view width instead of letting it overflow.
                binding.P.getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.five_dp));

                // Image questions use the web view with the default font size set from the five_dp
                // dimension.
                binding.H.setVisibility(View.GONE);
                binding.P.setVisibility(View.VISIBLE);
                html = question.getQues().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");

                if(isDarkMode)
                    html = "<html><head><style type=\"text/css\">" +
                            "@font-face {\n" +
                            "    font-family: MyFont;\n" +
                            "    src: url(\"file:///android_asset/fonts/Lato-Regular.ttf\")\n" +
                            "} body{color: #fff; background-color: #000; font-family:MyFont;}</style></head><body>" + html + "</body></html>";
                else
                    html = "<html><head><style type=\"text/css\">" +
                            "@font-face {\n" +
                            "    font-family: MyFont;\n" +
                            "    src: url(\"file:///android_asset/fonts/Lato-Regular.ttf\")\n" +
                            "} body{color: #000; background-color: #fff; font-family:MyFont;}</style></head><body>" + html + "</body></html>";
                // The question HTML is wrapped in a b tag, so it renders bold.
                binding.P.loadDataWithBaseURL("", "<b>" + html + "</b>", "text/html; charset=utf-8", "UTF-8", "");
                // Returning true on long press keeps selection from starting on the question.
                binding.P.setOnLongClickListener(v -> true);
            } else {

                //If subscript form question
                if (question.getQues().contains("<sub>")) binding.H.setTypeface(typeface);

                // Subscript questions already have typeface applied to the text view before it is
                // shown.
                binding.H.setVisibility(View.VISIBLE);
                binding.P.setVisibility(View.GONE);

                try {
                    // Every sub and sup is wrapped in two small tags, so "H<sub>2</sub>O" becomes
                    // "H<sub><small><small>2</small></small></sub>O"; if that fails, the raw HTML
                    // is set instead.
                    Spanned spannedText = AppUtils.fromHtml(question.getQues()
                            .replaceAll("<sub>", "<sub><small><small>")
                            .replaceAll("</sub>", "</small></small></sub>")
                            .replaceAll("<sup>", "<sup><small><small>")
                            .replaceAll("</sup>", "</small></small></sup>")
                    );

                    SpannableStringBuilder spannableString = new SpannableStringBuilder(AppUtils.trimText(spannedText, 0, spannedText.length()));
                    binding.H.setText(spannableString);
                } catch (Exception e) {
                    binding.H.setText(AppUtils.fromHtml(question.getQues()));
                }



                /*  MAKE READ MORE START */
                binding.H.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // getLineCount() is only meaningful after questionText has been laid out. The check
                    // therefore waits for a layout pass instead of running when the text is set.
                    @Override
                    public void onGlobalLayout() {
                        // Collapse long questions to 7 lines behind a "read more" link
                        if (binding.H.getLineCount() > 7) {
                            binding.I.setVisibility(View.VISIBLE);
                            binding.I.setMovementMethod(LinkMovementMethod.getInstance());
                            // maxLines is changed through an animator of zero duration.
                            ObjectAnimator.ofInt(binding.H, "maxLines", 7).setDuration(0).start();
                        } else {
                            binding.I.setVisibility(View.GONE);
                        }
                        // Questions of four lines or fewer get 23 sp text.
                        if (binding.H.getLineCount() <= 4) {
                            binding.H.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                        }
                        // The listener removes itself after the first layout, so the check runs
                        // once.
                        binding.H.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                binding.I.setOnClickListener(v -> {
                    // Expanding sets maxLines to 500 over 100 ms and hides the link.
                    ObjectAnimator.ofInt(binding.H, "maxLines", 500).setDuration(100).start();
                    binding.I.setVisibility(View.GONE);
                });
                /*  MAKE READ MORE END */
            }
        }

        // An option containing an image goes to its own view (optionAImage for A) instead of the text view.
        // Otherwise newlines and p and br tags are removed, e.g. "<p class=\"x\">2</p>" becomes
        // "2", before sub and sup get the same shrinking as the question.
        if (!TextUtils.isEmpty(question.getA())) {
            if (question.getA().contains("<img")) {
                binding.s.setVisibility(View.GONE);
                binding.K.setVisibility(View.VISIBLE);
                // Image options go through wrapHtml for the theme colours, and long press returns
                // true on them.
                binding.K.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getA()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                binding.K.setOnLongClickListener(v -> true);
            } else {
                binding.s.setVisibility(View.VISIBLE);
                binding.K.setVisibility(View.GONE);
                html = question.getA().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>")
                ;

                binding.s.setText(AppUtils.fromHtml(html));
            }
        }

        if (!TextUtils.isEmpty(question.getB())) {
            if (question.getB().contains("<img")) {
                binding.v.setVisibility(View.GONE);
                binding.L.setVisibility(View.VISIBLE);
                binding.L.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getB()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                binding.L.setOnLongClickListener(v -> true);
            } else {
                binding.v.setVisibility(View.VISIBLE);
                binding.L.setVisibility(View.GONE);
                html = question.getB().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");
                binding.v.setText(AppUtils.fromHtml(html));
            }
        }
        // Options C to E are optional: an empty one hides its tile (optionCLayout, optionDLayout or optionELayout). A and B have no such
        // branch, so an empty A or B tile stays as inflated.
        if (!TextUtils.isEmpty(question.getC())) {
            if (question.getC().contains("<img")) {
                binding.y.setVisibility(View.GONE);
                binding.M.setVisibility(View.VISIBLE);
                binding.M.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getC()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                binding.M.setOnLongClickListener(v -> true);
            } else {
                binding.y.setVisibility(View.VISIBLE);
                binding.M.setVisibility(View.GONE);
                html = question.getC().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>")
                ;
                binding.y.setText(AppUtils.fromHtml(html));
            }
        } else {
            binding.g.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(question.getD())) {
            if (question.getD().contains("<img")) {
                binding.B.setVisibility(View.GONE);
                binding.N.setVisibility(View.VISIBLE);
                binding.N.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getD()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                binding.N.setOnLongClickListener(v -> true);
            } else {
                binding.B.setVisibility(View.VISIBLE);
                binding.N.setVisibility(View.GONE);
                html = question.getD().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>")
                ;
                binding.B.setText(AppUtils.fromHtml(html));
            }
        } else {
            binding.h.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(question.getE())) {
            if (question.getE().contains("<img")) {
                binding.E.setVisibility(View.GONE);
                binding.O.setVisibility(View.VISIBLE);
                binding.O.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getE()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                binding.O.setOnLongClickListener(v -> true);
            } else {
                binding.E.setVisibility(View.VISIBLE);
                binding.O.setVisibility(View.GONE);
                html = question.getE().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");
                binding.E.setText(AppUtils.fromHtml(html));
            }
        } else {
            binding.i.setVisibility(View.GONE);
        }


        // In single-choice mode every other tile is deselected and the answers are cleared before
        // this tile toggles. Tapping the already selected tile therefore unmarks it, leaving no
        // answer. Selecting a tile in that mode submits at once through submitButton.
        binding.e.setOnClickListener(view -> {
            // In single-choice mode the question's answers are cleared and the other tiles
            // deselected before this tile toggles.
            if (isSingle) {
                question.clearAnswers();
                binding.f.setSelected(false);
                binding.g.setSelected(false);
                binding.h.setSelected(false);
                binding.i.setSelected(false);
            }
            if (binding.e.isSelected()) {
                question.unMarkAnswer("A");
                binding.e.setBackgroundResource(drawable);
                binding.e.setSelected(false);
            } else {
                // markAnswer and unMarkAnswer record the letters A to E on the question object
                // that showAnswerFeedback reads.
                question.markAnswer("A");
                binding.e.setSelected(true);
                if (isSingle)
                    binding.n.performClick();
            }
        });
        binding.f.setOnClickListener(view -> {
            if (isSingle) {
                question.clearAnswers();
                binding.e.setSelected(false);
                binding.g.setSelected(false);
                binding.h.setSelected(false);
                binding.i.setSelected(false);
            }
            if (binding.f.isSelected()) {
                question.unMarkAnswer("B");
                binding.f.setBackgroundResource(drawable);
                binding.f.setSelected(false);
            } else {
                question.markAnswer("B");
                binding.f.setSelected(true);
                if (isSingle)
                    binding.n.performClick();
            }
        });
        binding.g.setOnClickListener(view -> {
            if (isSingle) {
                question.clearAnswers();
                binding.e.setSelected(false);
                binding.f.setSelected(false);
                binding.h.setSelected(false);
                binding.i.setSelected(false);
            }
            if (binding.g.isSelected()) {
                question.unMarkAnswer("C");
                binding.g.setBackgroundResource(drawable);
                binding.g.setSelected(false);
            } else {
                question.markAnswer("C");
                binding.g.setSelected(true);
                if (isSingle)
                    binding.n.performClick();
            }
        });
        binding.h.setOnClickListener(view -> {
            if (isSingle) {
                question.clearAnswers();
                binding.e.setSelected(false);
                binding.f.setSelected(false);
                binding.g.setSelected(false);
                binding.i.setSelected(false);
            }
            if (binding.h.isSelected()) {
                question.unMarkAnswer("D");
                binding.h.setBackgroundResource(drawable);
                binding.h.setSelected(false);
            } else {
                question.markAnswer("D");
                binding.h.setSelected(true);
                if (isSingle)
                    binding.n.performClick();
            }
        });
        binding.i.setOnClickListener(view -> {
            if (isSingle) {
                question.clearAnswers();
                binding.e.setSelected(false);
                binding.f.setSelected(false);
                binding.g.setSelected(false);
                binding.h.setSelected(false);
            }
            if (binding.i.isSelected()) {
                question.unMarkAnswer("E");
                binding.i.setBackgroundResource(drawable);
                binding.i.setSelected(false);
            } else {
                question.markAnswer("E");
                binding.i.setSelected(true);
                if (isSingle)
                    binding.n.performClick();
            }
        });
        // Typed answers are recorded on every change. Clearing the field turns its background
        // white and clears the question's answers.
        binding.c.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0)
                    question.editTextAnswer(s.toString());
                else {
                    binding.c.setBackgroundResource(R.color.white);
                    question.clearAnswers();
                }
            }
        });
        // Submit grades through showAnswerFeedback; single-choice taps reach it through
        // performClick.
        binding.n.setOnClickListener(view -> showAnswerFeedback(question, binding, drawable, view));
        binding.b.setOnClickListener(this::dismissDialog);
        // One-letter answers are shown in lower case, so "B" shows as "b"; longer answers show as
        // given.
        if (!TextUtils.isEmpty(question.getAnswer()) && question.getAnswer().length()==1) binding.o.setText(question.getAnswer().toLowerCase());
        else binding.o.setText(question.getAnswer());
        // The dialog cannot be cancelled with back or an outside tap. Only closeButton, through
        // dismissDialog, closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setView(binding.getRoot())
                .setCancelable(false);
        try {
            if (!isFinishing() && !isDestroyed()) {
                // A dialog still held in alertDialog is dismissed first, so only one question
                // dialog is open.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                analytics.logEvent("VidScr_Practice_question_view",null);
                if (youTubePlayer != null)
                    youTubePlayer.pause();
                // Closing the question pauses the player once more rather than resuming it.
                alertDialog.setOnDismissListener(this::pauseVideo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  /**
   * Finds the views, configures the three web views and wires the listeners. It runs after
   * setContentView and before any load, because responses, theme and ads write to these fields.
   * Many views get a second field name near the end, and applyThemeColors, showNextContent and
   * showUnlockAd run once the views exist.
   */
  private void initViews()
  {
    NestedScrollView scrollView = findViewById(com.valmerix.humanities.R.id.mScroll);
    this.scrollView = scrollView;
    // Scrolling the page checks whether the options block has come into view.
    scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> checkOptionsVisible(v, scrollX, scrollY, oldScrollX, oldScrollY));

    this.swipeRefresh = findViewById(com.valmerix.humanities.R.id.mSwipeRefreshLayout);
    // The refresh gesture is off; the layout's spinner is driven directly as a loading indicator.
    swipeRefresh.setEnabled(false);

    Display display = getWindowManager().getDefaultDisplay();
    Point screenSize = new Point();
    display.getSize(screenSize);
    // Screen height in pixels, used by adjustPlayerHeight for the 40 percent video box.
    this.screenHeight = screenSize.y;

    this.videoView = (MyVideoView) findViewById(com.valmerix.humanities.R.id.mVideoView);
    this.videoView.setZOrderOnTop(true);

    this.fab = (FloatingActionButton) findViewById(com.valmerix.humanities.R.id.fabDownload);
    this.fabFeedback = (FloatingActionButton) findViewById(com.valmerix.humanities.R.id.fabShare);

    ImageView ivClose = findViewById(com.valmerix.humanities.R.id.ivClose);
    ImageView ivClose2 = findViewById(com.valmerix.humanities.R.id.ivClose2);
    ImageView ivGoToLearnTab = findViewById(com.valmerix.humanities.R.id.ivGoToLearnTab);
    userImage2 = findViewById(com.valmerix.humanities.R.id.ivUserImage2);
    textUserImage = findViewById(com.valmerix.humanities.R.id.ivTextUserImage);
    shareButtonImage = findViewById(com.valmerix.humanities.R.id.ivShare);
    needVideoImage = findViewById(com.valmerix.humanities.R.id.ivNeedVideo);
    needImage = findViewById(com.valmerix.humanities.R.id.ivNeed);
    downloadIcon = findViewById(com.valmerix.humanities.R.id.ivDownload);
    saveImage = findViewById(com.valmerix.humanities.R.id.ivSave);
    askIcon = findViewById(com.valmerix.humanities.R.id.ivAskVideo);
    unlockImage = findViewById(com.valmerix.humanities.R.id.ivUnlock);
    askImage = findViewById(com.valmerix.humanities.R.id.ivAsk);
    reportImage = findViewById(com.valmerix.humanities.R.id.ivReport);
    backToCourseVideoImage = findViewById(com.valmerix.humanities.R.id.ivBackToCourseVideo);
    placeholderImage = findViewById(com.valmerix.humanities.R.id.ivPlaceholder);
    placeholderImage2 = findViewById(com.valmerix.humanities.R.id.ivPlaceholder2);
    bannerAdImage = findViewById(com.valmerix.humanities.R.id.ivBannerAd);
    ImageView ivShare2 = findViewById(com.valmerix.humanities.R.id.ivShare2);
    shareIcon = findViewById(com.valmerix.humanities.R.id.ivLogo);
    recyclerView = findViewById(com.valmerix.humanities.R.id.rvContent);
    recyclerView.setNestedScrollingEnabled(false);
    cardTopA = findViewById(com.valmerix.humanities.R.id.cvFeedback1);
    cardTopB = findViewById(com.valmerix.humanities.R.id.cvFeedback2);
    adCard = findViewById(com.valmerix.humanities.R.id.cvInfinityBanner);
    cardShare = findViewById(com.valmerix.humanities.R.id.cvViewAll);
    reportLayout = findViewById(com.valmerix.humanities.R.id.llReport);
    otherOptionsLayout = findViewById(com.valmerix.humanities.R.id.llOtherOptions);
    controlsCard = findViewById(com.valmerix.humanities.R.id.cvInfinityBanner2);
    cardComments = findViewById(com.valmerix.humanities.R.id.cvLearnMore);
    cardRelated = findViewById(com.valmerix.humanities.R.id.cvStreakActivation);
    aboutTextCard = findViewById(com.valmerix.humanities.R.id.cvAboutText);
    FrameLayout correctQuestionsCard = (CardView) findViewById(com.valmerix.humanities.R.id.cvCorrectQuestions);
    playerView = findViewById(com.valmerix.humanities.R.id.youTubeVideo);
    webView = findViewById(com.valmerix.humanities.R.id.wvVideo);
    webView2 = findViewById(com.valmerix.humanities.R.id.wvContent);
    askLayout = findViewById(com.valmerix.humanities.R.id.llAsk);
    courseTitleView = findViewById(com.valmerix.humanities.R.id.tvDocTitle);
    actionCard = findViewById(com.valmerix.humanities.R.id.cvViewMoreOthers);
    expandText = findViewById(com.valmerix.humanities.R.id.tvViewMoreOthers);
    bottomLayout = findViewById(com.valmerix.humanities.R.id.llRemainingOtherOptions);
    answerRadio = findViewById(com.valmerix.humanities.R.id.rbAverage1);
    averageRatingButton = findViewById(com.valmerix.humanities.R.id.rbPoor1);
    excellentRadio1 = findViewById(com.valmerix.humanities.R.id.rbExcellent1);
    ratingGroup = findViewById(com.valmerix.humanities.R.id.rgRating1);
    feedbackGroup = findViewById(com.valmerix.humanities.R.id.rgRating2);
    actionsLayout = findViewById(com.valmerix.humanities.R.id.llCountDown);
    countDownTimerText = findViewById(com.valmerix.humanities.R.id.tvcountDowntimer);

    webView2.setWebViewClient(new WebViewClient()
    {
      private void restoreScrollPosition()
      {
        // Only text pages scroll this way; a PDF or video with a saved position is left alone.
        if (savedScrollY > 0 && contentType.equalsIgnoreCase("t")) {
          scrollView.scrollTo(0, savedScrollY);
        }
      }

      @Override
      public void onPageFinished(WebView view, String url)
      {
        // Each finished load schedules a rating prompt.
        schedulePrompt(contentResponse);
        swipeRefresh.setRefreshing(false);

        // The 500 ms delay lets the NestedScrollView measure the loaded page before it scrolls to
        // the saved offset.
        new Handler().postDelayed(() -> {
          restoreScrollPosition();
        }, 500);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon)
      {
        DebugLog.log("sam abccdddd", "" + selectedWebText);
        swipeRefresh.setRefreshing(true);
      }

      // Links to the site are opened inside the app; all other navigation is blocked.
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        // Only URLs containing the site's host string open as deep links; the true return stops
        // the WebView from navigating for any URL.
        if (url.contains("studyhub.example")) {
          AppUtils.openDeepLink(Uri.parse(url), ContentPageActivity.this, "");
        }
        return true;
      }

      @TargetApi(Build.VERSION_CODES.N)
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
      {
        if (request.getUrl().toString().contains("studyhub.example")) {
          AppUtils.openDeepLink(request.getUrl(), ContentPageActivity.this, "");
        }
        return true;
      }
    });

    // JavaScript is needed for the highlight script and the selection bridge.
    webView2.getSettings().setJavaScriptEnabled(true);
    webView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView2.getSettings().setDomStorageEnabled(true);
    webView2.addJavascriptInterface(new SelectionBridge(), "javascriptinterface");
    webView2.getSettings().setSupportZoom(true);
    webView2.getSettings().setBuiltInZoomControls(true);
    webView2.getSettings().setDisplayZoomControls(false);
    webView2.setHorizontalScrollBarEnabled(true);
    webView2.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

    // For non-subscribers the second listener replaces the first, so long press returns false and
    // selection can start; onActionModeStarted then clears the selection menu for them.
    if (!isSubscribed) {
      webView2.setOnLongClickListener(v -> true);
      webView2.setLongClickable(true);
      webView2.setOnLongClickListener(v -> {
        return false;
      });
    }

    // View.setOnScrollChangeListener exists from API 23.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      webView2.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> onWebViewScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    // The video web view blocks all navigation inside it and drives the spinner and the rating
    // prompt.
    webView.setWebViewClient(new WebViewClient()
    {
      @Override
      public void onPageFinished(WebView view, String url)
      {
        schedulePrompt(contentResponse);
        swipeRefresh.setRefreshing(false);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon)
      {
        swipeRefresh.setRefreshing(true);
      }

      @TargetApi(Build.VERSION_CODES.N)
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
      {
        return true;
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        return true;
      }
    });

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setDisplayZoomControls(false);
    webView.getSettings().setBuiltInZoomControls(true);
    webView.setScrollbarFadingEnabled(true);

    pdfWebView = findViewById(com.valmerix.humanities.R.id.wvPdfContent);
    pdfWebView.setWebViewClient(new WebViewClient()
    {
      @Override
      public void onPageFinished(WebView view, String url)
      {
        // Every finished load schedules a rating prompt, including the reloads below.
        schedulePrompt(contentResponse);

        // An empty page means the viewer did not render; load it again.
        if (pdfWebView.getContentHeight() == 0)
        {
          // The reload uses contentResponse's URL, so an empty viewer page is loaded again until
          // it has height.
          pdfWebView.loadUrl(buildViewerUrl(contentResponse.getContent()));
        }
        else
        {
          swipeRefresh.setRefreshing(false);
        }
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon)
      {
        swipeRefresh.setRefreshing(true);
      }

      @TargetApi(Build.VERSION_CODES.N)
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
      {
        return true;
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        return true;
      }
    });

    pdfWebView.getSettings().setJavaScriptEnabled(true);
    pdfWebView.getSettings().setSupportZoom(true);
    pdfWebView.getSettings().setDisplayZoomControls(false);
    pdfWebView.getSettings().setBuiltInZoomControls(true);
    pdfWebView.setScrollbarFadingEnabled(false);

    progressWheel = findViewById(com.valmerix.humanities.R.id.progress_wheel);
    progressBar = findViewById(R.id.progressBar);
    feedbackInput = findViewById(com.valmerix.humanities.R.id.etComment1);
    comment2Edit = findViewById(com.valmerix.humanities.R.id.etComment2);
    contentLayout = findViewById(com.valmerix.humanities.R.id.llShareWithFriends);
    llRatingShown = findViewById(com.valmerix.humanities.R.id.llRatingLayout1);
    ratingLayout2 = findViewById(com.valmerix.humanities.R.id.llRatingLayout2);
    comment1Layout = findViewById(com.valmerix.humanities.R.id.llComment1);
    comment2Layout = findViewById(com.valmerix.humanities.R.id.llComment2);
    contentLayout4 = findViewById(com.valmerix.humanities.R.id.llVideo);
    cvRatingAlt = findViewById(com.valmerix.humanities.R.id.llPlayStoreRating1);
    playStoreRatingLayout2 = findViewById(com.valmerix.humanities.R.id.llPlayStoreRating2);
    adLayout = findViewById(com.valmerix.humanities.R.id.llInfinityBanner);
    bottomContainer = findViewById(com.valmerix.humanities.R.id.llContentLayout);
    shareBarLayout = findViewById(com.valmerix.humanities.R.id.llShareBar);
    errorLayout = findViewById(com.valmerix.humanities.R.id.llNoInternet);
    nextLayout = findViewById(com.valmerix.humanities.R.id.llNext);
    layoutPage = findViewById(com.valmerix.humanities.R.id.rlMainLayout);
    titleLayout = findViewById(com.valmerix.humanities.R.id.rlTitleLayout);
    contentLayout2 = findViewById(com.valmerix.humanities.R.id.rlStreakActivation);
    mainLayout2 = findViewById(com.valmerix.humanities.R.id.rlMainLayout2);
    feedbackContainer = findViewById(com.valmerix.humanities.R.id.rlRatingLayout1);
    contentLayout3 = findViewById(com.valmerix.humanities.R.id.rlInfinityBanner2);
    layoutRating = findViewById(com.valmerix.humanities.R.id.rlTitleLayout2);
    bottomBar = findViewById(com.valmerix.humanities.R.id.rlContentStats2);
    layoutDocument = findViewById(com.valmerix.humanities.R.id.rlPdfLayout);
    limitLayout = findViewById(com.valmerix.humanities.R.id.llLimit);
    disclaimerLayout = findViewById(com.valmerix.humanities.R.id.llDisclaimer);
    headerLayout = findViewById(com.valmerix.humanities.R.id.rlPlaceholder);
    layoutVideo = findViewById(com.valmerix.humanities.R.id.rlPlaceholder2);
    layoutOverlay = findViewById(com.valmerix.humanities.R.id.rlVideoView);
    authorText = findViewById(com.valmerix.humanities.R.id.tvOtherOptions);
    askText = findViewById(com.valmerix.humanities.R.id.tvAsk);
    downloadLayout = findViewById(com.valmerix.humanities.R.id.llDownload);
    discussLayout = findViewById(com.valmerix.humanities.R.id.llSave);
    bookmarkLayout = findViewById(com.valmerix.humanities.R.id.llNeed);
    needVideoLayout = findViewById(com.valmerix.humanities.R.id.llNeedVideo);
    backToCourseVideoLayout = findViewById(com.valmerix.humanities.R.id.llBackToCourseVideo);
    videoTimelineLayout = findViewById(com.valmerix.humanities.R.id.llVideoTimeline);
    recyclerView2 = findViewById(com.valmerix.humanities.R.id.rvVideoTimeline);
    adContainer = findViewById(com.valmerix.humanities.R.id.llUnlockAll);
    actionLayout = findViewById(com.valmerix.humanities.R.id.llAskVideo);
    cardSummary = findViewById(com.valmerix.humanities.R.id.cvPageNo);
    linkText = findViewById(com.valmerix.humanities.R.id.tvUnlockAll);
    pageIndicator = findViewById(com.valmerix.humanities.R.id.tvPageNumber);
    needText = findViewById(com.valmerix.humanities.R.id.tvNeed);
    actionButton = findViewById(com.valmerix.humanities.R.id.tvSubmit1);
    headingText = findViewById(com.valmerix.humanities.R.id.tvVideoTimeline);
    TextView tvSubmit2 = findViewById(com.valmerix.humanities.R.id.tvSubmit2);
    authorText2 = findViewById(com.valmerix.humanities.R.id.tvAuthor);
    descriptionText2 = findViewById(com.valmerix.humanities.R.id.tvRating);
    downloadText2 = findViewById(com.valmerix.humanities.R.id.tvViews);
    layoutTitleText = findViewById(com.valmerix.humanities.R.id.tvLayoutTitle);
    titleText = findViewById(com.valmerix.humanities.R.id.tvTitle);
    pdfTitle = findViewById(com.valmerix.humanities.R.id.tvTitle2);
    limitMessageText = findViewById(com.valmerix.humanities.R.id.tvLimitMessage);
    firstText = findViewById(com.valmerix.humanities.R.id.text1);

    // Subscribers can select the PDF title text.
    if (isSubscribed) {
      pdfTitle.setTextIsSelectable(true);
    }

    TextView tvNotNow1 = findViewById(com.valmerix.humanities.R.id.tvNotNow1);
    TextView tvNotNow2 = findViewById(com.valmerix.humanities.R.id.tvNotNow2);
    TextView tvOkay1 = findViewById(com.valmerix.humanities.R.id.tvOkay1);
    TextView tvOkay2 = findViewById(com.valmerix.humanities.R.id.tvOkay2);
    errorText = findViewById(com.valmerix.humanities.R.id.tvPlaceholder);
    headerText = findViewById(com.valmerix.humanities.R.id.tvPlaceholder2);
    pdfName = findViewById(com.valmerix.humanities.R.id.tvUserName2);
    pdfViewCount = findViewById(com.valmerix.humanities.R.id.tvTotalViews2);
    ratingPdfText2 = findViewById(com.valmerix.humanities.R.id.tvRating2);
    emptyText = findViewById(com.valmerix.humanities.R.id.tvYourRating1);
    textPromptDocument = findViewById(com.valmerix.humanities.R.id.tvYourRating2);
    hintText = findViewById(com.valmerix.humanities.R.id.tvQuote);
    offerText = findViewById(com.valmerix.humanities.R.id.tvTimer);
    adDescription = findViewById(com.valmerix.humanities.R.id.tvStart);
    adMainText = findViewById(com.valmerix.humanities.R.id.tvAdMainText);
    adSubText1 = findViewById(com.valmerix.humanities.R.id.tvAdSubText);
    adDetailText1 = findViewById(com.valmerix.humanities.R.id.tvAdSubText2);
    noInternetView = findViewById(com.valmerix.humanities.R.id.tvTryAgain);
    nextButtonText = findViewById(com.valmerix.humanities.R.id.tvViewAll);
    downloadText = findViewById(com.valmerix.humanities.R.id.tvDownload);
    descriptionText = findViewById(com.valmerix.humanities.R.id.tvReport);
    askVideoText = findViewById(com.valmerix.humanities.R.id.tvAskVideo);
    needVideoText = findViewById(com.valmerix.humanities.R.id.tvNeedVideo);
    backToCourseVideoText = findViewById(com.valmerix.humanities.R.id.tvBackToCourseVideo);
    shareHeaderText = findViewById(com.valmerix.humanities.R.id.tvShareHeader);
    shareValmeRixText = findViewById(com.valmerix.humanities.R.id.tvShareValmeRix);
    saveText = findViewById(com.valmerix.humanities.R.id.tvShareWhatsApp);
    likeText = findViewById(com.valmerix.humanities.R.id.tvNext);
    disclaimerText = findViewById(com.valmerix.humanities.R.id.tvDisclaimer);
    disclaimerLabelText = findViewById(com.valmerix.humanities.R.id.tvDisclaimerLabel);
    shareText = findViewById(com.valmerix.humanities.R.id.tvShare);
    rateText = findViewById(com.valmerix.humanities.R.id.tvRate);
    reportText2 = findViewById(com.valmerix.humanities.R.id.tvReport2);
    bookmarkText = findViewById(com.valmerix.humanities.R.id.tvBookmark);
    saveText2 = findViewById(com.valmerix.humanities.R.id.tvSave);
    footerText = findViewById(com.valmerix.humanities.R.id.tvShareWithFriends);
    limitTitleText = findViewById(com.valmerix.humanities.R.id.tvLimit);
    levelText = findViewById(com.valmerix.humanities.R.id.tvQuestionsLeft);
    textQuestionAction = findViewById(com.valmerix.humanities.R.id.tvTimeRemaining);
    authorLabel = findViewById(com.valmerix.humanities.R.id.tvTimeLeft);
    tagText = findViewById(com.valmerix.humanities.R.id.tvTextUserName);
    durationText = findViewById(com.valmerix.humanities.R.id.tvTextViews);
    ratingView = findViewById(com.valmerix.humanities.R.id.tvTextRating);
    textSummaryLabel = findViewById(com.valmerix.humanities.R.id.tvUpNext);
    nextItemText = findViewById(com.valmerix.humanities.R.id.tvNextItem);
    loadingProgressBar = findViewById(com.valmerix.humanities.R.id.pbStreakActivation);
    divider = findViewById(com.valmerix.humanities.R.id.separatorView);

    fullScreenSwitch = (SwitchCompat) findViewById(com.valmerix.humanities.R.id.switchContent);
    // The switch only records the new mode; onNightModeChanged shows what it stores.
    fullScreenSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onNightModeChanged(buttonView, isChecked));

    // The comparison ignores case. Any other value, including an empty string, selects the light
    // theme.
    // The same views under the names other parts of this screen read them by.
    videoSectionLayout = contentLayout4;
    // The aliases point at views found above, so both names change the same view.
    adSubText = adSubText1;
    adDetailText = adDetailText1;
    selectableText = pdfTitle;
    primaryFab = fab;
    secondaryFab = fabFeedback;
    ratingPdfText = ratingPdfText2;
    pdfRatingQuestionText = textPromptDocument;
    ratingCard = cardTopA;
    pdfRatingCard = cardTopB;
    noInternetRetryView = noInternetView;
    noInternetLayout = errorLayout;
    floatingAdCard = controlsCard;
    statusLayout = headerLayout;
    statusText = errorText;
    layoutCardAP = needVideoLayout;
    docActionLayout = askLayout;
    layoutCardAT = videoTimelineLayout;
    contentNameText = tagText;
    viewCountText = durationText;
    pdfUserImage = userImage2;
    userImage = textUserImage;
    optionText = authorText;
    contentLayout1 = mainLayout2;
    infinityIcon = unlockImage;
    optionsLayout = otherOptionsLayout;
    needVideoIcon = needVideoImage;
    ratingLayout = ratingLayout2;
    playStoreRatingLayout = playStoreRatingLayout2;
    reportIcon = reportImage;
    needIcon = needImage;
    logoImage = placeholderImage;
    secondLogoImage = placeholderImage2;
    saveIcon = saveImage;
    topCard = cardTopA;
    imageI = saveImage;
    layoutCardAB = playStoreRatingLayout2;
    layoutCardY = ratingLayout2;

    isDarkMode = AppUtils.getDarkModeSetting(this).equalsIgnoreCase("dark_mode_yes");
    // Runs with cachedResponse still null, so at this point it only colours views and renders
    // nothing.
    applyThemeColors();

    okButton = (Button) findViewById(com.valmerix.humanities.R.id.btnOk);
    // The OK button also serves as the Retry button for load errors.
    retryButton = okButton;
    // Draws the up-next list from the intent's list before any response arrives.
    showNextContent();

    fabFeedback.setOnClickListener(this);
    fab.setOnClickListener(this);
    reportLayout.setOnClickListener(this);
    actionButton.setOnClickListener(this);
    tvSubmit2.setOnClickListener(this);
    pdfName.setOnClickListener(this);
    tagText.setOnClickListener(this);
    tvNotNow1.setOnClickListener(this);
    tvNotNow2.setOnClickListener(this);
    tvOkay1.setOnClickListener(this);
    askLayout.setOnClickListener(this);

    bookmarkLayout.setOnClickListener(this);
    adContainer.setOnClickListener(this);
    actionLayout.setOnClickListener(this);
    needVideoLayout.setOnClickListener(this);
    backToCourseVideoLayout.setOnClickListener(this);
    tvOkay2.setOnClickListener(this);
    ivClose.setOnClickListener(this);
    ivClose2.setOnClickListener(this);
    ivShare2.setOnClickListener(this);
    previousIcon = findViewById(com.valmerix.humanities.R.id.ivPrevious);
    nextIcon = findViewById(com.valmerix.humanities.R.id.ivNext);
    previousIcon.setOnClickListener(this);
    nextIcon.setOnClickListener(this);
    ivGoToLearnTab.setOnClickListener(this);
    userImage2.setOnClickListener(this);
    textUserImage.setOnClickListener(this);
    cvRatingAlt.setOnClickListener(this);
    playStoreRatingLayout2.setOnClickListener(this);
    downloadLayout.setOnClickListener(this);
    shareText.setOnClickListener(this);

    bookmarkText.setOnClickListener(this);
    descriptionText.setOnClickListener(this);
    reportText2.setOnClickListener(this);
    rateText.setOnClickListener(this);
    discussLayout.setOnClickListener(this);
    contentLayout.setOnClickListener(this);
    actionCard.setOnClickListener(this);

    correctQuestionsCard.setOnClickListener(this);

    // For example click_src_name "Course" shows "Back to Course"; an empty value shows "Back to
    // Learn".
    if (backToLabel != null && !backToLabel.isEmpty()) {
      backToCourseVideoText.setText(String.format("Back to %s", backToLabel));
    } else {
      backToCourseVideoText.setText("Back to Learn");
    }

    // Taps on the PDF view toggle the controls; taps on the text view manage the floating card and
    // the page number.
    pdfWebView.setOnTouchListener((v, event) -> onPlayerTouch(v, event));
    webView2.setOnTouchListener((v, event) -> onScrollTouch(v, event));

    ratingGroup.setOnCheckedChangeListener((group, checkedId) -> onRatingChanged(group, checkedId));
    feedbackGroup.setOnCheckedChangeListener((group, checkedId) -> onRatingChanged2(group, checkedId));

    // Both default to "0", which is not empty, so the unlock banner is set up even without a
    // stored category.
    categoryId = prefs.getString("catId", "0");
    categoryName = prefs.getString("catName", "0");

    if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)) {
      showUnlockAd(categoryName, categoryId);
    }
  }

    /**
     * Fallback when the YouTube player cannot initialize. It shows the content URL in an iframe
     * inside webView and hides the player view.
     */
    private void displayContent(ContentPageResponse contentPageResponse) {
        playerView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        String html = buildVideoHtml(this, contentPageResponse.getContent());
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }


    /**
     * Asks playerView for a player; the result arrives in onInitializationSuccess or
     * onInitializationFailure. Exceptions from initialize are ignored.
     */
    private void initPlayer() {
        try {
            playerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        } catch (Exception ignored) {

        }
    }

    // Shows a five second countdown before the next item starts
    private void startNextCountdown() {
        // Without an up-next list there is nothing to count down to.
        if (pageAdapter == null) return;

        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The player hides and the countdown layout shows on each tick.
                playerView.setVisibility(View.GONE);
                actionsLayout.setVisibility(View.VISIBLE);
                // The label names the next item's type, held in deepLinkUrl: "t" for Doc, "p" for
                // PDF, "q" for Test and anything else for Video.
                if (!deepLinkUrl.isEmpty() && deepLinkUrl.equalsIgnoreCase("t"))
                    countDownTimerText.setText("Next Doc Starting  in\n" + millisUntilFinished / 1000);
                else if (!deepLinkUrl.isEmpty() && deepLinkUrl.equalsIgnoreCase("p"))
                    countDownTimerText.setText("Next PDF Starting  in\n" + millisUntilFinished / 1000);
                else if (!deepLinkUrl.isEmpty() && deepLinkUrl.equalsIgnoreCase("q"))
                    countDownTimerText.setText("Next Test Starting  in\n" + millisUntilFinished / 1000);
                else
                    countDownTimerText.setText("Next Video Starting  in\n" + millisUntilFinished / 1000);

            }

            @Override
            public void onFinish() {
                playerView.setVisibility(View.VISIBLE);
                actionsLayout.setVisibility(View.GONE);
                countDownTimerText.setText("Finished");
                // Clearing the saved position makes the next player start from the URL start time
                // or from the beginning.
                savedScrollY = 0;

                pageAdapter.setCountdownFinished(true);
                pageAdapter.notifyDataSetChanged();
            }

        }.start();
    }



    /**
     * Upsell shown to non-subscribers who tap download. Upgrade opens the subscription screen with
     * this content's id, and Cancel closes the dialog.
     */
    private void showDownloadDialog() {
        dialog = new Dialog(this);
        dialog.setCancelable(true);
        DownloadDialogBinding navHeaderBinding = DownloadDialogBinding.inflate(getLayoutInflater());
        LinearLayout v = navHeaderBinding.getRoot();
        dialog.setContentView(v);

        navHeaderBinding.btnUpgrade.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppUtils.setUpgradeSource(ContentPageActivity.this, "Content Download button");
                analytics.logEvent("DocScr_download_btn_upgrade_click", null);
                Bundle bundle = new Bundle();
                bundle.putString("catId", categoryId);
                bundle.putString("catName", categoryName);
                bundle.putString("courseId", "0");
                bundle.putString("source", "Content Download Button");
                if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getConId()))
                    bundle.putString("id", "did=" + contentResponse.getConId());

                Intent intent = new Intent(ContentPageActivity.this, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                if (ContextCompat.checkSelfPermission(ContentPageActivity.this, "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                startActivity(intent);

            }
        });

        navHeaderBinding.btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();


            }
        });


        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            if (!isFinishing() && !isDestroyed())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Pauses the WebView through reflection
    private void pauseWebView() {
        // Pauses webView through reflection; a failure is printed and ignored.
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * First rating card. rbPoor1 sets 1 and rbAverage1 sets 3, and both open the comment box;
     * rbExcellent1 sets 5 and submits at once. The field names differ from the ids:
     * averageRatingButton is rbPoor1 and answerRadio is rbAverage1.
     */
    private void onRatingChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rbPoor1:
                ratingValue = 1;
                llRatingShown.setVisibility(View.GONE);
                comment1Layout.setVisibility(View.VISIBLE);
                feedbackInput.requestFocus();
                break;

            case R.id.rbAverage1:
                ratingValue = 3;

                llRatingShown.setVisibility(View.GONE);
                comment1Layout.setVisibility(View.VISIBLE);
                feedbackInput.requestFocus();
                break;
            case R.id.rbExcellent1:
                comment1Layout.setVisibility(View.GONE);
                ratingValue = 5;

                // "play_store_rated" in apprater is set by the store buttons in onClick.
                boolean isAppRated = getSharedPreferences("apprater", 0)
                        .getBoolean("play_store_rated", false);

                // Ask for a Play Store rating only if the app has not been rated yet
                if (!isAppRated) {
                    // The store prompt replaces the rating choices.
                    cvRatingAlt.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    if (!contentType.equalsIgnoreCase("c") && !contentType.equalsIgnoreCase("v"))
                        bundle.putString("Screen_Name", "Document Screen");
                    else
                        bundle.putString("Screen_Name", "Video Screen");
                    analytics.logEvent("PlayStore_Rating_Shown", bundle);
                    llRatingShown.setVisibility(View.GONE);
                } else {
                    Toast.makeText(ContentPageActivity.this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                    cardTopA.setVisibility(View.GONE);
                    if (!contentType.equalsIgnoreCase("c") && !contentType.equalsIgnoreCase("v"))
                        analytics.logEvent("DocScr_share_after_rating", null);
                    else
                        analytics.logEvent("VidScr_share_after_rating", null);
                    // When the app is already rated, a share prompt follows the thanks toast.
                    showShareDialog();
                }
                // 5 with empty feedback passes submitRating's check.
                submitRating(ratingValue, "", false);
                break;

        }

    }
    /**
     * Sets colours, backgrounds and icons on the views from initViews for dark or light mode. It
     * then re-renders a stored text page so the matching stylesheet and highlight colour apply,
     * and passes the mode to the up-next adapter.
     */
    private void applyThemeColors() {
        final int pure_black =
                ContextCompat.getColor(this,
                        R.color.pure_black_only);
        final int skill_tree_bg =
                ContextCompat.getColor(this,
                        R.color.almost_black_only);
        final int white =
                ContextCompat.getColor(this,
                        R.color.text_color_white);
        final int black =
                ContextCompat.getColor(this,
                        R.color.default_textview);
        final int skill_tree_text_black_or_white =
                ContextCompat.getColor(this,
                        R.color.darkest_blue_new_white);
        final int colorGrey =
                ContextCompat.getColor(this,
                        R.color.gray_light);
        final int hintColor =
                ContextCompat.getColor(this, R.color.grey_text_new);
        int whiteOnly =
                ContextCompat.getColor(this, R.color.colorPrimaryOnly);
        int backgroundColor =
                ContextCompat.getColor(this, R.color.blue_dark_mode);
        if (isDarkMode) {
            countDownTimerText.setTextColor(black);
            contentLayout3.setBackgroundColor(backgroundColor);
            firstText.setTextColor(skill_tree_bg);
            headingText.setTextColor(white);
            logoImage.setImageResource(R.drawable.ic_valmerix_80dp_dark_mode);
            secondLogoImage.setImageResource(R.drawable.ic_valmerix_80dp_dark_mode);
            headerLayout.setBackgroundColor(pure_black);
            layoutVideo.setBackgroundColor(pure_black);
            headerText.setTextColor(white);
            errorText.setTextColor(white);
            actionButton.setTextColor(backgroundColor);
            actionButton.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.button_rounded_corner_blue_border_2dp_darkmode, null));
            feedbackInput.setHintTextColor(white);
            feedbackInput.getBackground().mutate().setColorFilter(
                    getResources().getColor(R.color.blue_dark_mode),
                    PorterDuff.Mode.SRC_ATOP);
            feedbackInput.setTextColor(white);
            needVideoText.setTextColor(white);
            backToCourseVideoText.setTextColor(white);
            optionText.setTextColor(white);
            shareIcon.setImageResource(R.drawable.ic_share_with_background_dark_mode);
            downloadIcon.setImageResource(R.drawable.ic_download_new_dark_mode);
            saveIcon.setImageResource(R.drawable.ic_save_to_my_list_dark_mode);
            askImage.setImageResource(R.drawable.ic_ask_a_question_dark_mode);
            askIcon.setImageResource(R.drawable.ic_ask_a_question_dark_mode);
            infinityIcon.setImageResource(R.drawable.ic_infinity_dark_blue_dark_mode);
            reportIcon.setImageResource(R.drawable.ic_report_with_background_dark_mode);
            needIcon.setImageResource(R.drawable.ic_need_something_else_dark_mode);
            needVideoIcon.setImageResource(R.drawable.ic_need_something_else_dark_mode);
            backToCourseVideoImage.setImageResource(R.drawable.ic_courses_new_white);
            cardRelated.setBackgroundColor(pure_black);
            contentLayout2.setBackgroundColor(pure_black);
            layoutTitleText.setTextColor(white);
            textQuestionAction.setTextColor(white);
            authorLabel.setTextColor(white);
            actionCard.setBackgroundColor(pure_black);
            expandText.setTextColor(white);
            expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_white_9dp, 0);
            authorText2.setTextColor(white);
            descriptionText2.setTextColor(white);
            downloadText2.setTextColor(white);
            tagText.setTextColor(white);
            ratingView.setTextColor(white);
            durationText.setTextColor(white);
            aboutTextCard.setBackgroundColor(pure_black);
            feedbackContainer.setBackgroundColor(pure_black);
            ratingGroup.setBackgroundColor(pure_black);
            llRatingShown.setBackgroundColor(pure_black);
            excellentRadio1.setTextColor(white);
            averageRatingButton.setTextColor(white);
            answerRadio.setTextColor(white);
            excellentRadio1.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.radio_button_bg_black, null));
            averageRatingButton.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.radio_button_bg_black, null));
            answerRadio.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.radio_button_bg_black, null));
            topCard.setBackgroundColor(pure_black);

            emptyText.setTextColor(white);
            nextButtonText.setTextColor(white);
            nextButtonText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow_white, 0);
            cardShare.setBackgroundColor(pure_black);
            contentLayout1.setBackgroundColor(pure_black);
            swipeRefresh.setBackgroundColor(pure_black);
            layoutPage.setBackgroundColor(pure_black);
            scrollView.setBackgroundColor(pure_black);
            courseTitleView.setBackgroundColor(pure_black);
            titleText.setTextColor(white);
            courseTitleView.setTextColor(white);
            bottomContainer.setBackgroundColor(pure_black);
            layoutPage.setBackgroundColor(pure_black);
            divider.setBackgroundColor(pure_black);
            nextLayout.setBackgroundColor(pure_black);
            likeText.setTextColor(white);
            optionsLayout.setBackgroundColor(pure_black);
            downloadText.setTextColor(white);
            saveText2.setTextColor(white);
            footerText.setTextColor(white);
            reportLayout.setBackgroundColor(pure_black);
            descriptionText.setTextColor(white);
            authorText.setTextColor(white);
            askText.setTextColor(white);
            needText.setTextColor(white);
            linkText.setTextColor(white);
            shareHeaderText.setTextColor(white);
            shareValmeRixText.setTextColor(white);
            shareValmeRixText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_white_40dp, 0, 0);
            saveText.setTextColor(white);
            shareText.setTextColor(white);
            bookmarkText.setTextColor(white);
            rateText.setTextColor(white);
            reportText2.setTextColor(white);
            shareText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_20dp_dark_mode, 0, 0);
            bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_content_20dp_dark_mode, 0, 0);
            rateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_rating_20dp_dark_mode, 0, 0);
            reportText2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_warning_dark_mode, 0, 0);
            disclaimerLayout.setBackgroundColor(pure_black);
            disclaimerLabelText.setTextColor(white);
            disclaimerText.setTextColor(white);
            // In dark mode the switch offers to turn night mode off, and in light mode to turn it
            // on.
            fullScreenSwitch.setText(R.string.turn_off_night_mode);
            fullScreenSwitch.setTextColor(white);
            fullScreenSwitch.setBackgroundResource(R.drawable.button_rounded_corner_black);
        } else {
            countDownTimerText.setTextColor(skill_tree_bg);
            contentLayout3.setBackgroundColor(whiteOnly);
            firstText.setTextColor(white);
            headingText.setTextColor(skill_tree_bg);
            logoImage.setImageResource(R.drawable.ic_valmerix_80dp_light_mode);
            secondLogoImage.setImageResource(R.drawable.ic_valmerix_80dp_light_mode);
            layoutVideo.setBackgroundColor(white);
            headerText.setTextColor(pure_black);
            headerLayout.setBackgroundColor(white);
            errorText.setTextColor(pure_black);
            actionButton.setBackground(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.button_rounded_corner_blue_border_2dp_lightmode, null));
            actionButton.setTextColor(whiteOnly);
            feedbackInput.setHintTextColor(hintColor);
            feedbackInput.setTextColor(pure_black);
            feedbackInput.getBackground().mutate().setColorFilter(
                    getResources().getColor(R.color.grey),
                    PorterDuff.Mode.SRC_ATOP);
            needVideoText.setTextColor(skill_tree_bg);
            backToCourseVideoText.setTextColor(skill_tree_bg);
            optionText.setTextColor(skill_tree_bg);
            shareIcon.setImageResource(R.drawable.ic_share_with_background_light_mode);
            downloadIcon.setImageResource(R.drawable.ic_download_new_light_mode);
            saveIcon.setImageResource(R.drawable.ic_save_to_my_list_light_mode);
            askImage.setImageResource(R.drawable.ic_ask_a_question_light_mode);
            askIcon.setImageResource(R.drawable.ic_ask_a_question_light_mode);
            infinityIcon.setImageResource(R.drawable.ic_infinity_dark_blue_light_mode);
            reportIcon.setImageResource(R.drawable.ic_report_with_background_light_mode);
            needIcon.setImageResource(R.drawable.ic_need_something_else_light_mode);
            needVideoIcon.setImageResource(R.drawable.ic_need_something_else_light_mode);
            backToCourseVideoImage.setImageResource(R.drawable.ic_courses_new);
            cardRelated.setBackgroundColor(white);
            contentLayout2.setBackgroundColor(white);
            layoutTitleText.setTextColor(skill_tree_bg);
            textQuestionAction.setTextColor(skill_tree_bg);
            authorLabel.setTextColor(skill_tree_bg);
            actionCard.setBackgroundColor(white);
            expandText.setTextColor(skill_tree_bg);
            expandText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_black, 0);
            authorText2.setTextColor(skill_tree_bg);
            descriptionText2.setTextColor(skill_tree_bg);
            downloadText2.setTextColor(skill_tree_bg);
            tagText.setTextColor(skill_tree_bg);
            ratingView.setTextColor(skill_tree_bg);
            aboutTextCard.setBackgroundColor(white);
            llRatingShown.setBackgroundColor(white);
            feedbackContainer.setBackgroundColor(white);
            ratingGroup.setBackgroundColor(white);
            excellentRadio1.setTextColor(pure_black);
            averageRatingButton.setTextColor(pure_black);
            answerRadio.setTextColor(pure_black);
            excellentRadio1.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.radio_button_bg_white_only, null));
            averageRatingButton.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.radio_button_bg_white_only, null));
            answerRadio.setBackground(ResourcesCompat.getDrawable(
                    getResources(), R.drawable.radio_button_bg_white_only, null));
            topCard.setBackgroundColor(white);
            feedbackInput.setTextColor(pure_black);
            feedbackInput.setHintTextColor(pure_black);
            feedbackInput.setHighlightColor(skill_tree_text_black_or_white);
            emptyText.setTextColor(pure_black);
            nextButtonText.setTextColor(skill_tree_bg);
            cardShare.setCardBackgroundColor(white);
            contentLayout1.setBackgroundColor(white);
            swipeRefresh.setBackgroundColor(white);
            layoutPage.setBackgroundColor(white);
            scrollView.setBackgroundColor(white);
            courseTitleView.setBackgroundColor(white);
            titleText.setTextColor(skill_tree_bg);
            courseTitleView.setTextColor(hintColor);
            bottomContainer.setBackgroundColor(white);
            // layoutPage is coloured twice in this branch, and the off-white set last is the value
            // kept.
            layoutPage.setBackgroundColor(ContextCompat.getColor(this, R.color.off_white_light));
            divider.setBackgroundColor(colorGrey);
            nextLayout.setBackgroundColor(white);
            likeText.setTextColor(skill_tree_bg);
            nextButtonText.setTextColor(skill_tree_bg);
            nextButtonText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow, 0);
            optionsLayout.setBackgroundColor(white);
            downloadText.setTextColor(pure_black);
            saveText2.setTextColor(pure_black);
            footerText.setTextColor(skill_tree_bg);
            reportLayout.setBackgroundColor(white);
            descriptionText.setTextColor(skill_tree_bg);
            authorText.setTextColor(skill_tree_bg);
            askText.setTextColor(skill_tree_bg);
            needText.setTextColor(skill_tree_bg);
            linkText.setTextColor(skill_tree_bg);
            shareHeaderText.setTextColor(skill_tree_bg);
            shareValmeRixText.setTextColor(black);
            shareValmeRixText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_almost_black_40dp, 0, 0);
            saveText.setTextColor(black);
            shareText.setTextColor(pure_black);
            bookmarkText.setTextColor(pure_black);
            rateText.setTextColor(pure_black);
            reportText2.setTextColor(pure_black);
            durationText.setTextColor(pure_black);
            shareText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_20dp_light_mode, 0, 0);
            bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_content_20dp_light_mode, 0, 0);
            rateText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_rating_20dp_light_mode, 0, 0);
            reportText2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_warning_light_mode, 0, 0);
            disclaimerLayout.setBackgroundColor(white);
            disclaimerLabelText.setTextColor(skill_tree_bg);
            disclaimerText.setTextColor(skill_tree_bg);
            fullScreenSwitch.setText(R.string.turn_on_night_mode);
            fullScreenSwitch.setTextColor(pure_black);
            fullScreenSwitch.setBackgroundResource(R.drawable.button_rounded_corner_white);
        }
        // Text pages are redrawn because renderResponse picks their stylesheet and highlight
        // colour.
        if (cachedResponse != null && contentType.equalsIgnoreCase("t")) {
            renderResponse(cachedResponse);
        }
        if (pageAdapter != null) {
            pageAdapter.setDarkMode(isDarkMode);
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Second rating card, used for PDFs. It uses the same values as onRatingChanged, and the store
     * prompt is logged as a document screen.
     */
    private void onRatingChanged2(RadioGroup group, int radioId) {
        if (radioId == R.id.rbAverage2) {
            ratingValue = 3;
            ratingLayout.setVisibility(View.GONE);
            comment2Layout.setVisibility(View.VISIBLE);
        } else if (radioId == R.id.rbPoor2) {
                ratingValue = 1;
                ratingLayout.setVisibility(View.GONE);
                comment2Layout.setVisibility(View.VISIBLE);
            } else if (radioId == R.id.rbExcellent2) {
                ratingValue = 5;
                boolean ratedOnStore = getSharedPreferences(
                        "apprater", 0).getBoolean("play_store_rated",
                        false);
                if (!ratedOnStore) {
                    playStoreRatingLayout.setVisibility(View.VISIBLE);
                    Bundle b = new Bundle();
                    b.putString("Screen_Name", "Document Screen");
                    analytics.logEvent("PlayStore_Rating_Shown", b);
                    ratingLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(
                            this,
                            R.string.feedback_success_message,
                            Toast.LENGTH_LONG).show();
                    cardTopB.setVisibility(View.GONE);
                    if (! contentType.equalsIgnoreCase("c")
                            && ! contentType.equalsIgnoreCase("v")) analytics.logEvent("DocScr_" + "share_after_rating", null);
                    else analytics.logEvent("VidScr_" + "share_after_rating", null);
                    showShareDialog();
                }
                submitRating(ratingValue, "", false);
            }

    }
    private void checkOptionsVisible(NestedScrollView v, int scrollX,
                                       int scrollY, int oldScrollX, int oldScrollY) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        // getLocalVisibleRect overwrites scrollBounds, which serves only as an output here.
        // Options_view is logged the first time the options layout is visible.
        if (optionsLayout.getLocalVisibleRect(scrollBounds)) if (!fullscreen) {
            fullscreen = true;
            analytics.logEvent("DocScr_" + "Options_view", null);
        }
    }
    /**
     * At the top (t of 0), or at a scroll value equal to the view's measured height, the parent
     * may take the gesture; otherwise the WebView keeps it.
     */
    private void onWebViewScroll(View v, int l, int t, int oldl, int oldt) {
        if (t == v.getMeasuredHeight() || t == 0) {
            DebugLog.debug(TAG, "BOTTOM SCROLL");
            webView2.requestDisallowInterceptTouchEvent(false);
        } else {
            webView2.requestDisallowInterceptTouchEvent(true);
        }
    }
    private void onNightModeChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the current offset in savedScrollY, which restoreScrollPosition reads after the
        // next text page load, and the new mode in isDarkMode.
        savedScrollY = scrollView.getScrollY();
        isDarkMode = isChecked;
    }

    /**
     * Grades the answer when submit is tapped and colours the result; an empty answer shows a
     * prompt instead. Correct choices use attemptCount, the green from onCreate, and wrong ones
     * durationMillis, the red. The solution and the difficulty are shown afterwards.
     */
    private void showAnswerFeedback(final Question question, final QuestionItemBinding binding, final int defaultColor, final View answerView) {
        String ans1 = question.getAnswerString();
        final int answerType = question.getAnswerType();
        if (!TextUtils.isEmpty(ans1)) {
            analytics.logEvent("VidScr_Practice_question_answer_click", null);
            binding.submitButton.setText(R.string.continue1);
            binding.unansweredLayout.setVisibility(View.GONE);
            // The result layout appears for every type except single choice.
            if (answerType != 1) {
                binding.answerResultLayout.setVisibility(View.VISIBLE);
            }
            if (answerType == 1) {

                int color;
                int correctImg;
                boolean isCorrectAnswer = false;

                // Single choice compares ignoring case, so a pick of "B" against answer "b" is
                // correct.
                if (ans1.equalsIgnoreCase(question.getAnswer())) {
                    color = attemptCount;
                    correctImg = R.drawable.green_border;
                    isCorrectAnswer = true;
                } else {
                    color = durationMillis;
                    correctImg = R.drawable.button_rounded_corner_red;
                }

                // Each letter in the picked answer colours its own tile, resets the other tiles'
                // backgrounds and shows a status.
                if (ans1.contains("A")) {
                    binding.optionALayout.setBackgroundResource(correctImg);
                    binding.optionAText.setTypeface(pickTypeface(question.getA()));
                    binding.optionAText.setTextColor(color);
                    binding.optionALabel.setTypeface(defaultTypeface);
                    binding.optionALabel.setTextColor(color);
                    binding.optionALayout.setSelected(true);
                    binding.optionBLayout.setBackgroundResource(defaultColor);
                    binding.optionCLayout.setBackgroundResource(defaultColor);
                    binding.optionDLayout.setBackgroundResource(defaultColor);
                    binding.optionELayout.setBackgroundResource(defaultColor);
                    binding.optionBLayout.setSelected(false);
                    binding.optionCLayout.setSelected(false);
                    binding.optionDLayout.setSelected(false);
                    binding.optionELayout.setSelected(false);
                    if (isCorrectAnswer) {
                        binding.optionAStatus.setText(R.string.correct_answer_emoji);
                        binding.optionAStatus.setVisibility(View.VISIBLE);
                    } else {
                        binding.optionAStatus.setText(R.string.your_answer_emoji);
                        binding.optionAStatus.setVisibility(View.VISIBLE);
                    }
                }
                if (ans1.contains("B")) {
                    binding.optionBLayout.setBackgroundResource(correctImg);
                    binding.optionBText.setTypeface(pickTypeface(question.getB()));
                    binding.optionBText.setTextColor(color);
                    binding.optionBLabel.setTypeface(defaultTypeface);
                    binding.optionBLabel.setTextColor(color);
                    binding.optionBLayout.setSelected(true);
                    binding.optionALayout.setBackgroundResource(defaultColor);
                    binding.optionCLayout.setBackgroundResource(defaultColor);
                    binding.optionDLayout.setBackgroundResource(defaultColor);
                    binding.optionELayout.setBackgroundResource(defaultColor);
                    binding.optionALayout.setSelected(false);
                    binding.optionCLayout.setSelected(false);
                    binding.optionDLayout.setSelected(false);
                    binding.optionELayout.setSelected(false);
                    if (isCorrectAnswer) {
                        binding.optionBStatus.setText(R.string.correct_answer_emoji);
                        binding.optionBStatus.setVisibility(View.VISIBLE);
                    } else {
                        binding.optionBStatus.setText(R.string.your_answer_emoji);
                        binding.optionBStatus.setVisibility(View.VISIBLE);
                    }
                }
                if (ans1.contains("C")) {
                    binding.optionCLayout.setBackgroundResource(correctImg);
                    binding.optionCText.setTypeface(pickTypeface(question.getC()));
                    binding.optionCText.setTextColor(color);
                    binding.optionCLabel.setTypeface(defaultTypeface);
                    binding.optionCLabel.setTextColor(color);
                    binding.optionCLayout.setSelected(true);
                    binding.optionALayout.setBackgroundResource(defaultColor);
                    binding.optionBLayout.setBackgroundResource(defaultColor);
                    binding.optionDLayout.setBackgroundResource(defaultColor);
                    binding.optionELayout.setBackgroundResource(defaultColor);
                    binding.optionALayout.setSelected(false);
                    binding.optionBLayout.setSelected(false);
                    binding.optionDLayout.setSelected(false);
                    binding.optionELayout.setSelected(false);
                    if (isCorrectAnswer) {
                        binding.optionCStatus.setText(R.string.correct_answer_emoji);
                        binding.optionCStatus.setVisibility(View.VISIBLE);
                    } else {
                        binding.optionCStatus.setText(R.string.your_answer_emoji);
                        binding.optionCStatus.setVisibility(View.VISIBLE);
                    }
                }
                if (ans1.contains("D")) {
                    binding.optionDLayout.setBackgroundResource(correctImg);
                    binding.optionDText.setTypeface(pickTypeface(question.getD()));
                    binding.optionDText.setTextColor(color);
                    binding.optionDLabel.setTypeface(defaultTypeface);
                    binding.optionDLabel.setTextColor(color);
                    binding.optionDLayout.setSelected(true);
                    binding.optionALayout.setBackgroundResource(defaultColor);
                    binding.optionBLayout.setBackgroundResource(defaultColor);
                    binding.optionCLayout.setBackgroundResource(defaultColor);
                    binding.optionELayout.setBackgroundResource(defaultColor);
                    binding.optionALayout.setSelected(false);
                    binding.optionBLayout.setSelected(false);
                    binding.optionCLayout.setSelected(false);
                    binding.optionELayout.setSelected(false);
                    if (isCorrectAnswer) {
                        binding.optionDStatus.setText(R.string.correct_answer_emoji);
                        binding.optionDStatus.setVisibility(View.VISIBLE);
                    } else {
                        binding.optionDStatus.setText(R.string.your_answer_emoji);
                        binding.optionDStatus.setVisibility(View.VISIBLE);
                    }
                }
                if (ans1.contains("E")) {
                    binding.optionELayout.setBackgroundResource(correctImg);
                    binding.optionEText.setTypeface(pickTypeface(question.getE()));
                    binding.optionEText.setTextColor(color);
                    binding.optionELabel.setTypeface(defaultTypeface);
                    binding.optionELabel.setTextColor(color);
                    binding.optionELayout.setSelected(true);
                    binding.optionALayout.setBackgroundResource(defaultColor);
                    binding.optionBLayout.setBackgroundResource(defaultColor);
                    binding.optionCLayout.setBackgroundResource(defaultColor);
                    binding.optionDLayout.setBackgroundResource(defaultColor);
                    binding.optionALayout.setSelected(false);
                    binding.optionBLayout.setSelected(false);
                    binding.optionCLayout.setSelected(false);
                    binding.optionDLayout.setSelected(false);
                    if (isCorrectAnswer) {
                        binding.optionEStatus.setText(R.string.correct_answer_emoji);
                        binding.optionEStatus.setVisibility(View.VISIBLE);
                    } else {
                        binding.optionEStatus.setText(R.string.your_answer_emoji);
                        binding.optionEStatus.setVisibility(View.VISIBLE);
                    }
                }
                // A wrong choice also reveals the correct option(s)
                if (!isCorrectAnswer) {
                    // A wrong single-choice pick also marks the correct tile, and answer letters
                    // match in either case.
                    String ans2 = question.getAnswer();
                    if (ans2.contains("A") || ans2.contains("a")) {
                        binding.optionALayout.setBackgroundResource((R.drawable.green_border));
                        binding.optionAText.setTypeface(pickTypeface(question.getA()));
                        binding.optionAText.setTextColor(attemptCount);
                        binding.optionALabel.setTypeface(defaultTypeface);
                        binding.optionALabel.setTextColor(attemptCount);
                        binding.optionALayout.setSelected(true);
                        binding.optionAStatus.setText(R.string.correct_answer_without_emoji);
                        binding.optionAStatus.setVisibility(View.VISIBLE);
                    }
                    if (ans2.contains("B") || ans2.contains("b")) {
                        binding.optionBLayout.setBackgroundResource((R.drawable.green_border));
                        binding.optionBText.setTypeface(pickTypeface(question.getB()));
                        binding.optionBText.setTextColor(attemptCount);
                        binding.optionBLabel.setTypeface(defaultTypeface);
                        binding.optionBLabel.setTextColor(attemptCount);
                        binding.optionBLayout.setSelected(true);
                        binding.optionBStatus.setText(R.string.correct_answer_without_emoji);
                        binding.optionBStatus.setVisibility(View.VISIBLE);
                    }
                    if (ans2.contains("C") || ans2.contains("c")) {
                        binding.optionCLayout.setBackgroundResource((R.drawable.green_border));
                        binding.optionCText.setTypeface(pickTypeface(question.getC()));
                        binding.optionCText.setTextColor(attemptCount);
                        binding.optionCLabel.setTypeface(defaultTypeface);
                        binding.optionCLabel.setTextColor(attemptCount);
                        binding.optionCLayout.setSelected(true);
                        binding.optionCStatus.setText(R.string.correct_answer_without_emoji);
                        binding.optionCStatus.setVisibility(View.VISIBLE);
                    }
                    if (ans2.contains("D") || ans2.contains("d")) {
                        binding.optionDLayout.setBackgroundResource((R.drawable.green_border));
                        binding.optionDText.setTypeface(pickTypeface(question.getD()));
                        binding.optionDText.setTextColor(attemptCount);
                        binding.optionDLabel.setTypeface(defaultTypeface);
                        binding.optionDLabel.setTextColor(attemptCount);
                        binding.optionDLayout.setSelected(true);
                        binding.optionDStatus.setText(R.string.correct_answer_without_emoji);
                        binding.optionDStatus.setVisibility(View.VISIBLE);
                    }
                    if (ans2.contains("E") || ans2.contains("e")) {
                        binding.optionELayout.setBackgroundResource((R.drawable.green_border));
                        binding.optionEText.setTypeface(pickTypeface(question.getE()));
                        binding.optionEText.setTextColor(attemptCount);
                        binding.optionELabel.setTypeface(defaultTypeface);
                        binding.optionELabel.setTextColor(attemptCount);
                        binding.optionELayout.setSelected(true);
                        binding.optionEStatus.setText(R.string.correct_answer_without_emoji);
                        binding.optionEStatus.setVisibility(View.VISIBLE);
                    }
                }
                // Graded single-choice tiles stop responding to taps.
                binding.optionALayout.setOnClickListener(null);
                binding.optionBLayout.setOnClickListener(null);
                binding.optionCLayout.setOnClickListener(null);
                binding.optionDLayout.setOnClickListener(null);
                binding.optionELayout.setOnClickListener(null);
            } else if (answerType == 2) {

                int color;
                int statusText;
                int correctImg;
                // Multiple choice must match the whole answer string: "AC" against "AC" is
                // correct, while "A" against "AC" is wrong and only A is coloured red.
                if (ans1.equalsIgnoreCase(question.getAnswer())) {
                    color = attemptCount;
                    statusText = R.string.correct_answer_emoji;
                    correctImg = R.drawable.green_border;
                } else {
                    color = durationMillis;
                    statusText = R.string.your_answer_emoji;
                    correctImg = R.drawable.button_rounded_corner_red;
                }
                if (ans1.contains("A") || ans1.contains("a")) {
                    binding.optionALayout.setBackgroundResource((correctImg));
                    binding.optionAText.setTypeface(pickTypeface(question.getA()));
                    binding.optionAText.setTextColor(color);
                    binding.optionALabel.setTypeface(defaultTypeface);
                    binding.optionALabel.setTextColor(color);
                    binding.optionALayout.setSelected(true);
                    binding.optionAStatus.setText(statusText);
                    binding.optionAStatus.setVisibility(View.VISIBLE);
                }
                if (ans1.contains("B") || ans1.contains("b")) {
                    binding.optionBLayout.setBackgroundResource((correctImg));
                    binding.optionBText.setTypeface(pickTypeface(question.getB()));
                    binding.optionBText.setTextColor(color);
                    binding.optionBLabel.setTypeface(defaultTypeface);
                    binding.optionBLabel.setTextColor(color);
                    binding.optionBLayout.setSelected(true);
                    binding.optionBStatus.setText(statusText);
                    binding.optionBStatus.setVisibility(View.VISIBLE);
                }
                if (ans1.contains("C") || ans1.contains("c")) {
                    binding.optionCLayout.setBackgroundResource((correctImg));
                    binding.optionCText.setTypeface(pickTypeface(question.getC()));
                    binding.optionCText.setTextColor(color);
                    binding.optionCLabel.setTypeface(defaultTypeface);
                    binding.optionCLabel.setTextColor(color);
                    binding.optionCLayout.setSelected(true);
                    binding.optionCStatus.setText(statusText);
                    binding.optionCStatus.setVisibility(View.VISIBLE);
                }
                if (ans1.contains("D") || ans1.contains("d")) {
                    binding.optionDLayout.setBackgroundResource((correctImg));
                    binding.optionDText.setTypeface(pickTypeface(question.getD()));
                    binding.optionDText.setTextColor(color);
                    binding.optionDLabel.setTypeface(defaultTypeface);
                    binding.optionDLabel.setTextColor(color);
                    binding.optionDLayout.setSelected(true);
                    binding.optionDStatus.setText(statusText);
                    binding.optionDStatus.setVisibility(View.VISIBLE);
                }
                if (ans1.contains("E") || ans1.contains("e")) {
                    binding.optionELayout.setBackgroundResource((correctImg));
                    binding.optionEText.setTypeface(pickTypeface(question.getE()));
                    binding.optionEText.setTextColor(color);
                    binding.optionELabel.setTypeface(defaultTypeface);
                    binding.optionELabel.setTextColor(color);
                    binding.optionELayout.setSelected(true);
                    binding.optionEStatus.setText(statusText);
                    binding.optionEStatus.setVisibility(View.VISIBLE);
                }
                binding.optionALayout.setOnClickListener(null);
                binding.optionBLayout.setOnClickListener(null);
                binding.optionCLayout.setOnClickListener(null);
                binding.optionDLayout.setOnClickListener(null);
                binding.optionELayout.setOnClickListener(null);
            } else if (answerType == 3) {
                String correctAnswer = question.getAnswer();
                // Text answers compare ignoring case.
                boolean iscorrect = ans1.equalsIgnoreCase(correctAnswer) ? true : false;

                int backgroundId = iscorrect ? R.drawable.green_border : R.drawable.button_rounded_corner_red;
                binding.answerInput.setBackgroundResource(backgroundId);
                binding.answerInput.setEnabled(false);
                binding.answerInput.setFocusable(false);
            } else if (answerType == 4) {
                double correctAnswer = 0;
                if (AppUtils.isNumeric(question.getAnswer())) {
                    correctAnswer = Double.parseDouble(question.getAnswer());
                }
                double ans = 0;
                if (AppUtils.isNumeric(ans1)) {
                    ans = Double.parseDouble(ans1);
                }
                // Numbers compare as doubles, so "2.50" equals "2.5"; non-numeric text counts as
                // 0.
                boolean iscorrect = ans == correctAnswer ? true : false;
                int backgroundId = iscorrect ? R.drawable.green_border : R.drawable.button_rounded_corner_red;
                binding.answerInput.setBackgroundResource(backgroundId);
                binding.answerInput.setEnabled(false);
                binding.answerInput.setFocusable(false);
            } else if (answerType == 5) {
                // The answer is a range "min,max"
                String correctAnswerStr[] = question.getAnswer().split(",");
                double correctAnswer0 = 0;
                double correctAnswer1 = 0;
                if (AppUtils.isNumeric(correctAnswerStr[0]))
                    correctAnswer0 = Double.parseDouble(correctAnswerStr[0]);
                // A range without a comma leaves the upper bound at 0.
                if (correctAnswerStr.length > 1 && AppUtils.isNumeric(correctAnswerStr[1]))
                    correctAnswer1 = Double.parseDouble(correctAnswerStr[1]);
                double ans = 0;
                if (AppUtils.isNumeric(ans1)) {
                    ans = Double.parseDouble(ans1);
                }
                // Both bounds are inclusive: with "1.5,2.5", both 1.5 and 2.5 show green and 2.6
                // shows red.
                int backgroundId = (correctAnswer0 <= ans && correctAnswer1 >= ans) ? R.drawable.green_border : R.drawable.button_rounded_corner_red;
                binding.answerInput.setBackgroundResource(backgroundId);
                binding.answerInput.setEnabled(false);
                binding.answerInput.setFocusable(false);
            }
            if (!TextUtils.isEmpty(question.getSol())) {
                binding.solutionLayout.setVisibility(View.VISIBLE);
                // Images in the solution are limited to the view width, and the HTML is wrapped
                // for the theme colours.
                String modified = question.getSol().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                binding.solutionWebView.loadDataWithBaseURL("", wrapHtml(modified), "text/html; charset=utf-8", "UTF-8", "");
                binding.solutionWebView.setVisibility(View.VISIBLE);
            } else {
                binding.solutionLayout.setVisibility(View.GONE);
            }
            // Levels 1, 2 and 3 get easy, medium and hard icons; 0 hides the line.
            if (question.getQuestionDifficultyLevel() != 0) {
                binding.difficultyText.setVisibility(View.VISIBLE);
                binding.difficultyText.setText(AppUtils.getDifficultyLevelText(question.getQuestionDifficultyLevel()));
                switch (question.getQuestionDifficultyLevel()) {
                    case 1:
                        binding.difficultyText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                        break;
                    case 2:
                        binding.difficultyText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                        break;
                    case 3:
                        binding.difficultyText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                        break;
                }
            } else {
                binding.difficultyText.setVisibility(View.GONE);
            }
        } else {
            CommonDialog.getInstance(this)
                    .showDialog(null, "Please provide any answer", "Okay", true, () -> {
                    });
        }
    }

    /**
     * A press and release within the system tap timeout toggles the controls. The event also goes
     * to the view's own onTouchEvent, so scrolling and zooming still work.
     */
    private boolean onPlayerTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            lastTouchTime = System.currentTimeMillis();
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            if ((System.currentTimeMillis() - lastTouchTime) < ViewConfiguration.getTapTimeout()) {
                toggleControls();
            }
        }
        return v.onTouchEvent(event);
    }

    private void dismissDialog(View view) {
        if(alertDialog != null)
            alertDialog.dismiss();
    }

    /**
     * On a short tap the floating card stays visible only if it already is, the user is not
     * subscribed and the ad has been shown; in every other case it hides. Each release also shows
     * the page number card.
     */
    private boolean onScrollTouch(View v, MotionEvent event) {
        Rect rect;
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            lastTouchTime = System.currentTimeMillis();
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            if ((System.currentTimeMillis() - lastTouchTime) < ViewConfiguration.getTapTimeout()) {
                rect = new Rect();
                scrollView.getHitRect(rect);
                if (isSubscribed || !adShown || controlsCard.getVisibility() != View.VISIBLE) {
                    controlsCard.setVisibility(View.GONE);
                } else
                    controlsCard.setVisibility(View.VISIBLE);
            }
            showHint();
        }
        return v.onTouchEvent(event);
    }

    private void pauseVideo(DialogInterface dialog) {
        try
        {
            if (youTubePlayer != null)
            {

                youTubePlayer.pause();
            }
        }
        catch (IllegalStateException e)
        {
            // The player may already be released
        }
    }

    /**
     * Maps the scroll position to a page of duration. Example: content bottom 5000 and view height
     * 1000 give a range of 4000; scrollY 2000 is 50 percent; duration "5" gives 50 / (100 / 5) + 1
     * = 3, shown as "Page 3/5". At 100 percent the page would be 6, which is over 5, so the label
     * hides.
     */
    private void updatePageIndicator() {
        double percent = 0;
        View view = (View) scrollView.getChildAt(0);
        percent = (view.getBottom() - scrollView.getHeight());
        int percentY = (int) ((scrollView.getScrollY() / percent) * 100);
        int pageCount = 0;
        DebugLog.log("scrollview", "scroll Percent Y: "+percentY);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        pageCount = (int) percent / displayMetrics.heightPixels;
        final int currentpageCount;
        try {
            // A duration of 0, over 100 or non-numeric makes this line throw. The exception is
            // caught and the indicator stays as it was.
            currentpageCount = percentY/(100/Integer.parseInt(duration)) + 1;
            showHint();
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setText("Page "+currentpageCount+"/"+duration);
            if(currentpageCount > Integer.parseInt(duration))
            {
                pageIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.log(" catch pageCount", "catch pageCount: " + pageCount);
        }

    }

    /**
     * Clears all system UI flags and brings the floating card back if the ad has been shown.
     */
    public void exitFullscreen() {
        isFullScreen = false;
        if (adShown) {
            controlsCard.setVisibility(View.VISIBLE);
        }

        getWindow().getDecorView().setSystemUiVisibility(0);

    }

    public void enterFullscreen() {
        isFullScreen = true;

        controlsCard.setVisibility(View.GONE);
        // The floating card stays hidden while fullscreen.
        getWindow().getDecorView().setSystemUiVisibility(
                // Hide the nav bar and status bar
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        flagA = false;
        // Falls back to the iframe page in webView; flagA records the failure.
        displayContent(contentResponse);
    }

    /**
     * The player view is the provider that onActivityResult initializes again for request code 1.
     */
    protected YouTubePlayer.Provider getYouTubeView() {
        return (YouTubePlayer.Provider) findViewById(R.id.youTubeVideo);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider arg0, final YouTubePlayer player, boolean wasRestored) {
		playerInitialized = true;
		this.youTubePlayer = player;
		sendTrackingPaths();

		if (!wasRestored) {
			if (player != null) {
				try {
					player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
					if(savedScrollY != 0){
						if(durationMillis2 ==0)
							durationMillis2 = totalVideoTime;
						DebugLog.debug("getDurationMillis", "" + durationMillis2);
						// Near the end of the video: start again from the saved start time
						if(savedScrollY > durationMillis2*0.95)
						{
							try{
								player.loadVideo(videoId, lastPage);
							}catch (IllegalStateException e){
								initPlayer();
							}

						}
						else{
							DebugLog.debug("scrollPosition", "" + savedScrollY);
							try{
								player.loadVideo(videoId, savedScrollY);
							}catch (IllegalStateException e){
								initPlayer();
							}
						}

					} else if (lastPage != 0) {
						try{
							player.loadVideo(videoId, lastPage);
						}catch (IllegalStateException e){
							initPlayer();
						}

					} else {
						try{
							player.loadVideo(videoId);
						}catch (IllegalStateException e){
							initPlayer();
						}

					}
					try{
						currentPosition = player.getCurrentTimeMillis();
					}catch (IllegalStateException e){
						initPlayer();
					}

					if (durationMillis2 != 0) {
						DebugLog.debug("endTimeInMilliSec", "" + durationMillis2);
						delayHandler = new Handler();
						delayHandler.postDelayed(videoProgressRunnable, 1000L);
					}
					youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
						@Override
						public void onPlaying() {
							totalVideoTime = player.getDurationMillis();
							contentResponse.setTotalVideoTime(totalVideoTime);
							cacheContentPage(contentResponse);
							DebugLog.debug("totalVideoTime", "" + player.getDurationMillis());
							if (durationMillis2 == 0)
								durationMillis2 = player.getDurationMillis();
							delayHandler.postDelayed(videoProgressRunnable, 1000L);
							try{
								currentPosition = player.getCurrentTimeMillis();
							}catch (IllegalStateException e){
								initPlayer();
							}

						}

						@Override
						public void onBuffering(boolean b) {
						}

						@Override
						public void onPaused() {
							delayHandler.removeCallbacks(videoProgressRunnable);
							isPaused = false;
							try{
								currentPosition = player.getCurrentTimeMillis();
							}catch (IllegalStateException e){
								initPlayer();
							}

						}

						@Override
						public void onStopped() {
							delayHandler.removeCallbacks(videoProgressRunnable);
							isPaused = false;
							try{
								currentPosition = player.getCurrentTimeMillis();
							}catch (IllegalStateException e){
								initPlayer();
							}

						}

						@Override
						public void onSeekTo(int i) {
							try {
								currentPosition = player.getCurrentTimeMillis();
								if (contentResponse == null || contentResponse.getVideopartsTopicsList() == null || contentResponse.getVideopartsTopicsList().size() == 0)
									return;

								// Highlight the last topic whose start time has been reached
								ContentPageResponse.VideopartsTopicsList currVideoTopicsList = null;
								for (ContentPageResponse.VideopartsTopicsList topicsList : contentResponse.getVideopartsTopicsList()) {
									topicsList.setBold(false);
									if (topicsList.getStartTime().intValue() <= (youTubePlayer.getCurrentTimeMillis() / 1000))
										currVideoTopicsList = topicsList;
								}

								if (currVideoTopicsList != null) {
									currVideoTopicsList.setBold(true);
									timelineAdapter.notifyDataSetChanged();
								}
							}catch (IllegalStateException e){
								initPlayer();
							}
						}
					});
					player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
						@Override
						public void onVideoEnded() {
							startNextCountdown();
						}

						@Override
						public void onLoading() {

						}

						@Override
						public void onAdStarted() {
						}

						@Override
						public void onError(YouTubePlayer.ErrorReason reason) {

						}

						@Override
						public void onLoaded(String s) {
						}

						@Override
						public void onVideoStarted() {
							if (!isPaused) {
								try{
									player.pause();
									isPaused = true;
								}catch (IllegalStateException e){
									initPlayer();
								}

							}
							schedulePrompt(contentResponse);
						}
					});
					player.setFullscreenControlFlags(8);
					player.setOnFullscreenListener(isFullscreen -> setFullScreen(isFullscreen));
				} catch (Exception ignored) {
				}
			}
		}
	}

	@Override
	public AssetManager getAssets() {
		return getResources().getAssets();
	}


	@Override
	public Lifecycle getLifecycle() {
		return lifecycleRegistry;
	}

	public void captureScreenshot(int shareType, String shareText) {
		
		scrollView.scrollTo(0, 0);
		try {
			View v1 = getWindow().getDecorView().getRootView();
			v1.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
			v1.setDrawingCacheEnabled(false);

			final File target = new File(getExternalCacheDir(), "screenshot.jpeg");
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						FileOutputStream out = new FileOutputStream(target);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
						out.flush();
						out.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
			String filePath = StorageHelper.getPath(this, Uri.fromFile(target));
			if (filePath != null){
				File file = new File(filePath);
				Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

				DebugLog.debug("photouri",imageUri.toString());
				shareScreenshot(shareType,  shareText, imageUri);

			}

		} catch (Throwable e) {
			e.printStackTrace();
			shareContent(shareType,  shareText);
		}
		int contentTop = ((View)contentLayout.getParent().getParent()).getTop() + contentLayout.getTop();
		scrollView.scrollTo(0, contentTop);
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		actionMode = null;
		super.onActionModeFinished(mode);
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {

		if (actionMode == null) {
			this.actionMode = mode;
			Menu menu = mode.getMenu();
			if (!isSubscribed)
				menu.clear();
			// Drop the editing actions from the system selection menu
			for (int i = 0; i < menu.size(); i++) {
				if (menu.getItem(i).getTitle().equals("Cut") || menu.getItem(i).getTitle().equals("Paste") || menu.getItem(i).getTitle().equals("Paste as plain text"))
					menu.removeItem(menu.getItem(i).getItemId());
			}
			mode.getMenuInflater().inflate(com.valmerix.humanities.R.menu.menu_web_view, menu);
			
			List<MenuItem> updatedMenuItems = new ArrayList<>();
			for (int i = 0; i < menu.size(); i++) {
				updatedMenuItems.add(menu.getItem(i));
			}
			
			// Re-add the collected items in their new order
			menu.clear();
			
			int size = updatedMenuItems.size();
			for (int i = 0; i < size; i++) {
				MenuItem menuItem = updatedMenuItems.get(i);
				
				addMenuItem(menu, menuItem, i);
			}
			
			MenuItem highlight = menu.findItem(com.valmerix.humanities.R.id.action_highlight);
			highlight.setOnMenuItemClickListener(new SelectionMenuListener(ContentPageActivity.this, mode));
		}
		super.onActionModeStarted(mode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 200 && resultCode == RESULT_OK) {
			try {
				Intent intent = new Intent("content_purchased");
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (requestCode == 1) {
			getYouTubeView().initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}

	@Override
	public void onBackPressed() {
		DebugLog.debug("selectedTextBack", "" + selectedWebText);
		if (TextUtils.isEmpty(contentType) || !contentType.equalsIgnoreCase("v")) {
			finish();
		} else {
			if (playerInitialized) {
				finish();
			}
		}
	}

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivClose) {
            cardTopA.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                bundle.putString("Screen_Name", "Video Screen");
            }else
                bundle.putString("Screen_Name", "Document Screen");

            analytics.logEvent("Rating_Dismiss", bundle);
        }else if(id == R.id.ivClose2) {
            cardTopB.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putString("Screen_Name", "Document Screen");

            analytics.logEvent("Rating_Dismiss", bundle);
        } else if (id == R.id.tvRate) {
            scrollView.requestChildFocus(cardTopA, cardTopA);
            comment1Layout.setVisibility(View.GONE);
            comment2Layout.setVisibility(View.GONE);
            cardTopA.setVisibility(View.VISIBLE);
            llRatingShown.setVisibility(View.VISIBLE);

            analytics.logEvent("VidScr_rating_click", null);
            Bundle bundle = new Bundle();
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                bundle.putString("Screen_Name", "Video Screen");
            }else
                bundle.putString("Screen_Name", "Document Screen");

            analytics.logEvent("Rating_Shown", bundle);

        } else if (id == R.id.tvOkay1 || id == R.id.tvOkay2) {
            Toast.makeText(this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
            cardTopB.setVisibility(View.GONE);
            cardTopA.setVisibility(View.GONE);

            SharedPreferences.Editor editor = getSharedPreferences("apprater", 0).edit();
            editor.putBoolean("play_store_rated", true);
            editor.apply();

            Bundle bundle = new Bundle();
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                bundle.putString("Screen_Name", "Video Screen");
            }else
                bundle.putString("Screen_Name", "Document Screen");

            analytics.logEvent("PlayStore_Rating_Given", bundle);

            AppUtils.openPlayStore(this);
        } else if (id == R.id.tvNotNow1 || id == R.id.tvNotNow2) {
            cvRatingAlt.setVisibility(View.GONE);
            cardTopA.setVisibility(View.GONE);
            layoutCardAB.setVisibility(View.GONE);
            cardTopB.setVisibility(View.GONE);

            Bundle bundle = new Bundle();
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                bundle.putString("Screen_Name", "Video Screen");
            }else
                bundle.putString("Screen_Name", "Document Screen");

            analytics.logEvent("PlayStore_Rating_Dismiss", bundle);
        } else if (id == R.id.tvSubmit1) {
            cardTopA.setVisibility(View.GONE);
            submitRating(ratingValue, feedbackInput.getText().toString().trim(), false);
            llRatingShown.setVisibility(View.VISIBLE);
            comment1Layout.setVisibility(View.GONE);
            comment2Layout.setVisibility(View.GONE);
            AppUtils.hideKeyboard(this, cardTopA);

        } else if (id == R.id.tvSubmit2) {
            comment1Layout.setVisibility(View.GONE);
            cardTopB.setVisibility(View.GONE);
            submitRating(ratingValue, comment2Edit.getText().toString().trim(), false);
            layoutCardY.setVisibility(View.VISIBLE);
            comment2Layout.setVisibility(View.GONE);
            AppUtils.hideKeyboard(this, cardTopB);

        } else if (id == R.id.llNeedVideo || id == R.id.llNeed) {
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_need_something_click", null);
            } else {
                analytics.logEvent("DocScr_need_something_click", null);
            }
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_raise_demand, null);
            RelativeLayout linearLayout = dialogView.findViewById(R.id.rlLayout);
            final ProgressWheel progressWheel = dialogView.findViewById(R.id.progress_wheel);
            RadioGroup rgType = dialogView.findViewById(R.id.rgType);
            EditText topicET = dialogView.findViewById(R.id.etTopicName);
            topicET.setMinLines(3);
            EditText msgET = dialogView.findViewById(R.id.etMessage);
            msgET.setVisibility(View.GONE);
            TextView typeText = dialogView.findViewById(R.id.tvType);
            TextView tvTopicLabel = dialogView.findViewById(R.id.tvTopicLabel);
            rgType.setOnCheckedChangeListener((radioGroup, id1) -> {
                typeText.setVisibility(View.GONE);
                rgType.setVisibility(View.GONE);
                switch (radioGroup.getCheckedRadioButtonId()) {

                    case R.id.rbDocument:
                        tvTopicLabel.setText("Needed a Document for:");
                        break;
                    case R.id.rbTest:
                        tvTopicLabel.setText("Needed a Test for:");
                        break;
                    case R.id.rbVideo:
                        tvTopicLabel.setText("Needed a Video for:");
                        break;
                }
                tvTopicLabel.setVisibility(View.VISIBLE);
                topicET.setVisibility(View.VISIBLE);

            });

            answerView = dialogView.findViewById(R.id.trans_overlay);
            answerView.setOnClickListener(view1 -> {
                if (selectedTexts.size() != 0) {
                    linearLayout.setVisibility(View.GONE);
                    selectedTexts.clear();
                    contentItems.clear();
                    contentAdapter.refresh();
                    answerView.setVisibility(View.GONE);
                }
            });

            RecyclerView recyclerView = dialogView.findViewById(R.id.rvSuggestions);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(contentAdapter);
            topicET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    // Search once a word has been finished with a space
                    if(editable.length() > 0 && editable.length() > 3 && editable.charAt(editable.length() - 1) == ' ') {
                        String query = editable.toString().trim();
                        if(!lastQuery.equalsIgnoreCase(query)) {

                            searchContent(query, linearLayout, progressWheel);
                        }
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        lastQuery = "";
                        contentItems.clear();
                        selectedTexts.clear();
                        contentAdapter.refresh();
                        answerView.setVisibility(View.GONE);
                    }
                }
            });

            alertDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton("Submit",null)
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create();

            alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    linearLayout.setVisibility(View.GONE);
                    selectedTexts.clear();
                    contentItems.clear();
                    forumPosts.clear();
                    contentAdapter.refresh();
                    answerView.setVisibility(View.GONE);
                }
                return true;
            });
            alertDialog.setOnShowListener(new TypeDialogShowListener(this, rgType, topicET));
            alertDialog.setOnDismissListener(dialog -> {
                linearLayout.setVisibility(View.GONE);
                contentItems.clear();
                selectedTexts.clear();
                contentAdapter.refresh();
                answerView.setVisibility(View.GONE);
            });

            try {
                if (!isFinishing() && !isDestroyed()) {
                    alertDialog.show();

                    styleDialogButtons();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.llAskVideo || id == R.id.llAsk) {
            UserData user = userSession.getUserData();
            if(user == null || !user.isMobileVerified()) {
                CacheHelper.showMobileVerifyDialog(this, "");
                return;
            }
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_ask_ques_click", null);
            } else {
                analytics.logEvent("DocScr_ask_ques_click", null);
            }
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_related_question, null);
            EditText etQuestion = dialogView.findViewById(R.id.etQuestion);
            TextView tvRelated = dialogView.findViewById(R.id.tvRelatedContent);
            if (contentResponse != null) {
                String related = "<b>Related:</b> " + contentResponse.getTitle();
                tvRelated.setText(AppUtils.fromHtml(related));
            }

            answerView = dialogView.findViewById(R.id.trans_overlay);
            answerView.setOnClickListener(view1 -> {
                if (selectedTexts.size() != 0) {
                    selectedTexts.clear();
                    forumPosts.clear();
                    contentAdapter.refresh();
                    answerView.setVisibility(View.GONE);
                }
            });

            RecyclerView recyclerView = dialogView.findViewById(R.id.rvSuggestions);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(contentAdapter);
            etQuestion.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    // Search once a word has been finished with a space
                    if(editable.length() > 0 && editable.length() > 3 && editable.charAt(editable.length() - 1) == ' ') {
                        String query = editable.toString().trim();
                        if(!lastQuery.equalsIgnoreCase(query)) {

                            searchSimilarQuestions(query);
                        }
                    } else {
                        lastQuery = "";
                        forumPosts.clear();
                        selectedTexts.clear();
                        contentAdapter.refresh();
                        answerView.setVisibility(View.GONE);
                    }
                }
            });

            alertDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton("Submit", null)
                    .setNegativeButton("Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create();

            alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    selectedTexts.clear();
                    contentItems.clear();
                    forumPosts.clear();
                    contentAdapter.refresh();
                    answerView.setVisibility(View.GONE);
                }
                return true;
            });

            alertDialog.setOnShowListener(new QuestionDialogShowListener(this, etQuestion));
            alertDialog.setOnDismissListener((dialog) -> {
                forumPosts.clear();
                selectedTexts.clear();
                contentAdapter.refresh();
                answerView.setVisibility(View.GONE);
            });

            try {
                if (!isFinishing() && !isDestroyed()) {
                    alertDialog.show();
                    styleDialogButtons();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.llUnlockAll) {
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_Unlock_all_infinity_ad", null);
            } else{
                analytics.logEvent("DocScr_Unlock_all_infinity_ad", null);
            }
            AppUtils.logSubscriptionSource(this, "Content Page Unlock option");
            Bundle bundle = new Bundle();
            bundle.putString("catId",categoryId);
            bundle.putString("catName", categoryName);
            bundle.putString("courseId", "0");
            bundle.putString("source", "Content Page Unlock option");
            if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getConId()))
                bundle.putString("id", "did=" + contentResponse.getConId());

            Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
            intent.putExtras(bundle);
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            startActivity(intent);
        } else if (id == R.id.llShareWithFriends) {
            analytics.logEvent("DocScr_share_click", null);
            if (currentPosition2 == 1 || currentPosition2 % 2 != 0) {
                showShareDialog2();
            } else {
                showReferralDialog();
            }

        } else if (id == R.id.tvReport2 || id == R.id.tvReport) {
            UserData user = userSession.getUserData();
            if(user == null || !user.isMobileVerified()) {
                CacheHelper.showMobileVerifyDialog(this, "");
                return;
            }

            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_report_problem_click", null);
            } else {
                analytics.logEvent("DocScr_report_problem_click", null);
            }
            showOptionsDialog();

        } else if (id == R.id.llSave) {
            if (!flagC) {
                flagC = true;
                analytics.logEvent("DocScr_Save_click", null);
                imageI.setImageResource(R.drawable.ic_done_gray_24dp);
                saveText2.setText(R.string.saved_to_my_list);
                addToSavedList();
            } else {
                flagC = false;
                saveText2.setText(R.string.save_to_my_list);
                imageI.setImageResource(R.drawable.ic_save_to_my_list);
                removeFromSavedList();
            }
        } else if (id == R.id.llDownload) {
            analytics.logEvent("DocScr_download_btn_click", null);
            if (!isSubscribed) {
                showDownloadDialog();
            } else {
                dialog = new Dialog(this);
                final DownloadDialogBinding binding = DownloadDialogBinding.inflate(getLayoutInflater());
                dialog.setCancelable(true);

                LinearLayout layout = binding.getRoot();
                dialog.setContentView(layout);

                binding.closeButton.setOnClickListener(view1 -> dialog.dismiss());

                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                try {
                    if (!isFinishing() && !isDestroyed()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                webView2.setLongClickable(true);
                webView2.setOnLongClickListener(view1 -> false);
                pdfTitle.setTextIsSelectable(true);
            }

        } else if (id == R.id.cvViewMoreOthers) {
            if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_Options_view_more", null);
            } else {
                analytics.logEvent("DocScr_Options_view_more", null);
            }
            actionCard.setVisibility(View.GONE);
            cardTopA.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            if(contentType.equalsIgnoreCase("v")) {
                disclaimerLayout.setVisibility(View.VISIBLE);
            } else {
                disclaimerLayout.setVisibility(View.GONE);
            }
            if(!contentType.equalsIgnoreCase("p")) {
                aboutTextCard.setVisibility(View.VISIBLE);
            } else {
                aboutTextCard.setVisibility(View.GONE);
            }
        } else if (id == R.id.fabDownload) {
            if (!isSubscribed) {
                showDownloadDialog();
            } else {
                ConfirmDialog.getInstance(this).showDialog(null,
                        "To use this feature, please switch to our main app",
                        getString(R.string.okay), getString(R.string.cancel), false,
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onNegativeClick() {

                            }

                            @Override
                            public void onPositiveClick() {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                PackageManager packageManager = getPackageManager();
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
                                if (intent.resolveActivity(packageManager) != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(ContentPageActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        } else if (id == R.id.tvShare) {
            AppUtils.logShareSource(this, "Content Screen Video Share");
            if (currentPosition2 == 1 || currentPosition2 % 2 != 0) {
                showShareDialog2();
            } else {
                showReferralDialog();
            }
            analytics.logEvent("VidScr_share_click", null);
        } else if (id == R.id.tvBookmark) {
            if (!flagC) {
                flagC = true;
                bookmarkText.setText(R.string.saved);
                if (!isDarkMode)
                        bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, R.drawable.ic_bookmark_filled_20dp, 0, 0);
                else  bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, R.drawable.ic_bookmark_filled_white_20dp, 0, 0);

                analytics.logEvent("VidScr_save_button_click", null);
                imageI.setImageResource(R.drawable.ic_done_gray_24dp);
                saveText2.setText(R.string.saved_to_my_list);
                addToSavedList();
            } else {
                flagC = false;
                bookmarkText.setText(R.string.save);
                saveText2.setText(R.string.save_to_my_list);
                imageI.setImageResource(R.drawable.ic_save_to_my_list);
                if (!isDarkMode)
                        bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, R.drawable.ic_bookmark_content_20dp_light_mode, 0, 0);
                else
                        bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0, R.drawable.ic_bookmark_content_20dp_dark_mode, 0, 0);

                removeFromSavedList();
            }
        } else if (id == R.id.cvCorrectQuestions) {
            analytics.logEvent("DocScr_correct_answer_level_attempt", null);
            if (correctCount < 4)
                startActivity(new Intent(this, RecommendedTestActivity.class));
            else startActivity(new Intent(this, UnAttemptedTestActivity.class));
        } else if (id == R.id.llBackToCourseVideo) {
            analytics.logEvent("VidScr_back_to_course", null);
            finish();
        } else if (id == R.id.ivShare) {
            AppUtils.logShareSource(this, "Content Screen Text Share");
            analytics.logEvent("DocScr_topright_Share", null);
            int dialog = prefs.getInt("referral_dialog_count", 0);
            if (dialog < 5) {
                prefs.edit().putInt("referral_dialog_count", dialog + 1).apply();
                showReferralDialog();

            } else if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getDeepLink())) {
                String deepLink = contentResponse.getDeepLink();
                captureScreenshot(0, deepLink);
            } else createShareLink(0, 12);

        } else if (id == R.id.ivPrevious) {
            openPreviousContent();
        } else if (id == R.id.ivNext) {
            openNextContent();
        } else if (id == R.id.fabShare) {
            AppUtils.logShareSource(this, "Content Screen PDF Top");
            analytics.logEvent("DocScr_topright_Share", null);
            int dialog = prefs.getInt("referral_dialog_count", 0);
            if (dialog < 5) {
                prefs.edit().putInt("referral_dialog_count", dialog + 1).apply();
                showReferralDialog();

            } else if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getDeepLink())) {
                String deepLink = contentResponse.getDeepLink();
                shareContent(0, deepLink);
            } else createShareLink(0,14);

        } else if (id == R.id.ivGoToLearnTab) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("tab_index", 0);
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            startActivity(intent);
            finish();

            Bundle bundle = new Bundle();
            bundle.putString("Activity", ContentPageActivity.class.getSimpleName());
            analytics.logEvent("MaxLimit_popup_cancel", bundle);
        } else if (id == R.id.ivUserImage || id == R.id.tvUserName ||
                id == R.id.ivTextUserImage || id == R.id.tvTextUserName) {
            if (contentResponse != null && !TextUtils.isEmpty(contentResponse.getUserId())) {
                ContentNavigator.openUserProfile(this, contentResponse.getUserId());
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.log("Configchanges", "yes");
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
        try {
            super.onCreate(savedInstanceState);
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
            viewedCountPrefs = cachePrefs;

            answerPrefs = getSharedPreferences("user_level", 0);
            contentLimit = answerPrefs.getInt("content", 0);
            // The same counter under the names loadContentPage reads and writes it by.
            contentCountPrefs = answerPrefs;
            contentViewCount = contentLimit;
            correctCount = answerPrefs.getInt("test", 0);
            isSubscribed = userSession.getUserData() != null && userSession.getUserData().isSubscribed();
            analytics = FirebaseAnalytics.getInstance(this);

            Gson gson = new Gson();
            if (getIntent().getExtras() != null) {
                position = getIntent().getExtras().getInt("position", -1);
                // The item's place in docsVideosList, which next/previous and the up-next list read.
                currentIndex = position;
                contentList = gson.fromJson(getIntent().getExtras().getString("docsVideosList", gson.toJson(new ArrayList<ContentPageList>())), new com.google.gson.reflect.TypeToken<ArrayList<ContentPageList>>() {
                }.getType());
                guidWithType = getIntent().getExtras().getString("guidWithType", "");
                contentType = getIntent().getExtras().getString("contentType", "");
                courseName = getIntent().getExtras().getString("hierarchy", "");
                contentId = getIntent().getExtras().getLong("conId", 0);
                isCalledFromCourse = getIntent().getExtras().getBoolean("isCalledFromCourse", false);

                String url =  getIntent().getExtras().getString("url", "");
                currentTitle = getIntent().getExtras().getString("title", "");
                clickSource = getIntent().getExtras().getString("click_src", "");
                backToLabel = getIntent().getExtras().getString("click_src_name", "");

                DebugLog.log("clickSrc", "hello" + clickSource);
                DebugLog.log("clickSrcName", "hello" + backToLabel);

                if(!TextUtils.isEmpty(url)) {
                    ConfirmDialog.getInstance(this).show("Upload Successful", "Would you like to share it with your friends?", "Yes", "No", false, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick() {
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
                return;
            }
            boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
            italicTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
            typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Black.ttf");
            boldTypeface2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
            defaultTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

            greenColor = ContextCompat.getColor(this, R.color.green);
            redColor = ContextCompat.getColor(this, R.color.red);
            // The answer feedback colours the options with these.
            attemptCount = greenColor;
            durationMillis = redColor;

            initViews();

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
                docVideoViewedCount = cachePrefs.getInt("doc_video_viewed", 0);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                String currentDate = dateFormat.format(calendar.getTime());
                String startDate = cachePrefs.getString("doc_video_view_date", currentDate);
                try {
                    Date dateA = dateFormat.parse(startDate);
                    Date dateB = dateFormat.parse(currentDate);
                    long diff = dateB.getTime() - dateA.getTime();
                    if (diff < 86400000) {
                        if (diff == 0) {
                            cachePrefs.edit().putString("doc_video_view_date", currentDate).commit();
                        }
                        // docVideoViewedCount counts views already made today. Values 0 to 19 still load.
                        if (docVideoViewedCount < 20) {
                            fetchContent();
                        } else {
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
                        docVideoViewedCount = 0;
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
        if (cacheFile != null && (cacheFile.length() == 0 || cacheFile.length() < contentLength)) {
            boolean deleted = cacheFile.delete();
            DebugLog.debug(TAG,"File Deleted: " + deleted);
        }
        if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("t")) {
            savedScrollY = scrollView.getScrollY();
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("content_id", String.valueOf(contentId));
        contentValues.put("content_scroll_position", savedScrollY);
        contentValues.put("doc_selected_web_text", selectedWebText);

        final Uri uri = Uri.withAppendedPath(ContentDatabase.ContentTable.CONTENT_URI, String.valueOf(contentId));
        final int rowsUpdated = getContentResolver().update(uri, contentValues, null, null);
        if (rowsUpdated != 0) {
            DebugLog.debug(TAG,"Updated " + rowsUpdated + " rows");
        }
        // Drops a pending videoProgressRunnable so it cannot run after the window is gone.
        if (delayHandler != null) {
            delayHandler.removeCallbacks(videoProgressRunnable);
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
        if (infinityStartMillis != 0 && countDownTimer != null) {
            final Date dateCurrent = new Date(System.currentTimeMillis());

            SimpleDateFormat _24HourSDFA = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
            String currentDateAndTime = _24HourSDFA.format(dateCurrent);
            prefs.edit().putString("infinity_time_date", currentDateAndTime).commit();
            countDownTimer.cancel();
        }
        if (youTubePlayer != null) {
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
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("content_purchased"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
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
        resumedAtMillis = System.currentTimeMillis();
        registerRotationObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (AppUtils.isTrackingEnabled(this)) {
            long elapsed = System.currentTimeMillis() - resumedAtMillis;
            if (headerLayout.getVisibility() == View.GONE) {
                saveTimeSpent(elapsed);
            }
            SharedPreferences sp = getSharedPreferences("pref_streak_cache", 0);
            long preDocTime = sp.getLong("streak_doc_time", 0);
            long preVideoTime = sp.getLong("streak_video_time", 0);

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

                if (d.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH) && d.get(Calendar.MONTH) == c.get(Calendar.MONTH) && d.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
                    editor.putString("streak_date", date);
                    duration += sec;
                    editor.putLong("streak_duration", duration);
                    if (contentResponse != null) {
                        if (contentResponse.getType().equalsIgnoreCase("v") || contentResponse.getType().equalsIgnoreCase("c")) {
                            editor.putLong("streak_video_time", preVideoTime += sec);
                        } else
                            editor.putLong("streak_doc_time", preDocTime += sec);
                    }
                    editor.commit();
                    CommonUtil.Companion.updateLearningStreak(this, date, duration);
                    if (duration < 600) {
                        int mins = (int) ((600 - duration) / 60);
                        CommonUtil.Companion.scheduleStreakReminder(this, mins);
                    } else {
                        long diff = TimeUnit.SECONDS.toMinutes(duration);
                        diff /= 10;
                        long storedValue = sp.getLong("streak_quotient", 0);
                        if (diff != storedValue) {
                            if (sec >= 600) {
                                CommonUtil.Companion.showStreakToast(this, TimeUnit.SECONDS.toMinutes(sec) / 10);
                            } else {
                                CommonUtil.Companion.showStreakToast(this, diff);
                            }
                            sp.edit().putLong("streak_quotient", diff).apply();
                        }
                        CommonUtil.Companion.cancelNotificationAlarm(this);
                    }
                } else {
                    CommonUtil.Companion.saveStreak(this, dateA);
                    editor.putString("streak_date", presentDateA);
                    editor.putLong("streak_duration", sec);
                    if (contentResponse != null) {
                        if (contentResponse.getType().equalsIgnoreCase("v") || contentResponse.getType().equalsIgnoreCase("c")) {
                            editor.putLong("streak_video_time", sec);
                        } else
                            editor.putLong("streak_doc_time", sec);
                    }
                    editor.putBoolean("streak_complete_api_call", false);
                    editor.putBoolean("streak_complete_first_open_call", false);
                    editor.commit();
                    CommonUtil.Companion.updateLearningStreak(this, presentDateA, sec);
                    if (sec < 600) {
                        int mins = (int) ((600 - sec) / 60);
                        CommonUtil.Companion.scheduleStreakReminder(this, mins);
                    } else {
                        long time = TimeUnit.SECONDS.toMinutes(sec);
                        time /= 10;
                        CommonUtil.Companion.showStreakToast(this, time);
                        sp.edit().putLong("streak_quotient", time).apply();
                        CommonUtil.Companion.cancelNotificationAlarm(this);
                    }
                }
                CommonUtil.Companion.saveStreak(this, currentDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CommonUtil.Companion.cancelInitialCourseNotifications(this);
        if (youTubePlayer != null) {
            try {
                currentPosition = youTubePlayer.getCurrentTimeMillis();
                savedScrollY = currentPosition;
                DebugLog.log("scrollPosition3", "" + savedScrollY);
            } catch (IllegalStateException e) {
                initPlayer();
            }
        }
        getContentResolver().unregisterContentObserver(rotationObserver);

    }

    private void discardCacheFile(File file) {
    }

    private class SelectionMenuListener implements MenuItem.OnMenuItemClickListener{
        private final ActionMode actionMode;
        private final Context context;

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            webView2.evaluateJavascript("(function(){var range = document.getSelection().getRangeAt(0);\n" +
                    "   let obj = rangeToObj(range);" + "document.designMode = \"on\";" + "" +
                    "document.execCommand(\'hiliteColor\', false, \'"+highlightColor+"\');"+
                    "document.designMode = \"off\";" +
                    "return obj;})()",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            try {

                                DebugLog.log("alex 111111", s + "");
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.get("endKey").equals(jsonObject.get("startKey")) && jsonObject.get("endOffset").equals(jsonObject.get("startOffset"))) {
                                    Toast.makeText(context, "Please try again.", Toast.LENGTH_SHORT).show();
                                }
                                JSONArray array = null;
                                String selected_web_text = cachedResponse != null ? cachedResponse.getSelectedWebText() : null;
                                if (selected_web_text == null || selected_web_text.isEmpty()) {
                                    array = new JSONArray();
                                } else {
                                    array = new JSONArray(selected_web_text);
                                }
                                if(cachedResponse != null){
                                    array.put(jsonObject);
                                    selectedWebText = array.toString();
                                    cachedResponse.setSelectedWebText(array.toString());
                                    cacheContentPage(cachedResponse);
                                }
                            } catch (JSONException e) {
                                DebugLog.log("contentPageResponse selected text abcd errrrorr in save", e.toString() + "");
                                e.printStackTrace();
                            }

                        }
                    });
            actionMode.finish();
            return true;
        }

        private SelectionMenuListener(Context context, ActionMode actionMode) {
            this.context = context;
            this.actionMode = actionMode;
        }
    }

    private class PageContentLoader extends AsyncTask<String, Uri, Void> {
        final ProgressBar progressBar = (ProgressBar) findViewById(com.valmerix.humanities.R.id.progressBar1);
        MediaController mediaController;

        PageContentLoader() {
            mediaController = new MediaController(ContentPageActivity.this);
        }

        @Override
        protected Void doInBackground(String... strings) {

            try {
                publishProgress(Uri.parse(strings[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Uri... values) {
            try {
                videoView.setVideoURI(Uri.parse(contentResponse.getContent()));
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    videoView.start();
                    mediaController.show();
                    schedulePrompt(contentResponse);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mediaPlayer, int errorCode, int extra) {
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    return true;
                }
            });
        }

        @Override
        protected void onPreExecute() {
            swipeRefresh.setRefreshing(false);
            progressBar.setVisibility(View.VISIBLE);

        }
    }

    class DownloadFileTask extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... urls) {
            File file = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            InputStream input = null;

            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // this will be useful to display download percentage might be -1: server did not report the length
                contentLength = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream());

                // From API 30 the file goes in the app's own external directory. Earlier versions
                // use shared external storage. The leading dot hides the file, and ".pdf" is
                // stripped, so "notes.pdf" becomes ".../ValmeRix/.notes".
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.R)
                    cacheFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/ValmeRix/." + AppUtils.getFileName(contentResponse.getContent()).replace(".pdf", ""));
                else
                    cacheFile = new File(Environment.getExternalStorageDirectory(), "/ValmeRix/." + AppUtils.getFileName(urls[0]).replace(".pdf", ""));

                DebugLog.log("downloadFile", cacheFile.toString());

                if(!cacheFile.exists())
                    cacheFile.getParentFile().mkdirs();

                output = new FileOutputStream(cacheFile);

                byte[] data = new byte[4096];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    Integer percentage = (int) (total * 100) / contentLength;
                    publishProgress(percentage);
                    output.write(data, 0, count);
                }

                output.flush();
                file = cacheFile;
            } catch (IOException e) {
                DebugLog.log("Error: ", e.getMessage());
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                }
                if (connection != null)
                    connection.disconnect();
            }
            return file;
        }

        @Override
        protected void onPreExecute() {
            layoutVideo.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            headerText.setText("Downloading file, please wait....");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(layoutVideo.getVisibility() == View.VISIBLE){
                        hintText.setVisibility(View.VISIBLE);
                        hintText.setText(AppUtils.getDownloadWaitMessage(ContentPageActivity.this));
                    }
                }
            }, 3000);
        }

        @Override
        protected void onPostExecute(File result) {
            layoutVideo.setVisibility(View.GONE);

            if (result == null || result.length() == 0 || result.length() < contentLength) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContentPageActivity.this, "An error occurred while downloading, Please wait...", Toast.LENGTH_LONG).show();
                        loadWebContent(contentResponse);
                    }
                });

                if (result != null) {
                    boolean deleted = result.delete();
                    DebugLog.debug(TAG, "File Deleted: " + deleted);
                }
            }
            else
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        discardCacheFile(result);
                    }
                });
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setProgress(values[0]);
                headerText.setText(String.format(Locale.CANADA, "Downloading... %d%%", values[0]));
            }
        }
    }

}
