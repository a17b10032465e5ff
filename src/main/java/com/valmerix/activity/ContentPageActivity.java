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

/**
 * Suppresses lint's warning about SharedPreferences commit().
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {

    public static class SelectionBridge {
        @JavascriptInterface
        public void callback(String arg) {
            DebugLog.log(ContentPageActivity.TAG, "SELECTION 1111:" + arg);
        }
    }

    private static final String TAG = ContentPageActivity.class.getSimpleName();
    private CardView cvRatingAlt;
    private TextView tagText;
    private LinearLayout llRatingShown;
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
    private ArrayList<ContentPageList> contentList;
    private SharedPreferences answerPrefs;
    private CardView cardBottom;
    private TextView needText;
    private LinearLayout videoSectionLayout;
    private boolean isCalledFromCourse;
    private SharedPreferences prefs;
    private CardView questionCard;
    private TextView hintText;
    private LinearLayout bottomLayout;
    private boolean isPaused;
    private SharedPreferences cachePrefs;
    private CardView cardDisclaimer;
    private TextView backToCourseVideoText;
    private LinearLayout adLayout;
    private CountDownTimer countDownTimer;
    private CardView cardComments;
    private TextView pageIndicator;
    private LinearLayout bookmarkLayout;
    private View divider;
    private CardView cardSummary;
    private TextView needVideoText;
    private LinearLayout askLayout;
    private boolean isDarkMode;
    private SwitchCompat fullScreenSwitch;
    private RelativeLayout layoutRating;
    private TextView askVideoText;
    private LinearLayout downloadLayout;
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
    private boolean adShown;
    private RelativeLayout bottomBar;
    private TextView durationText;
    private LinearLayout ratingLinearLayout;
    private RelativeLayout feedbackContainer;
    private TextView adMainText;
    private LinearLayout contentLayout;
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
    private String clickSource;
    private Typeface mediumFont;
    private RelativeLayout feedbackBottomBar;
    private TextView offerText;
    private LinearLayout adsLayout;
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
    private int contentLimit;
    private TextView pdfName;
    private TextView textQuestionAction;
    private Handler handler;
    private TextView firstText;
    private int correctCount;
    private YouTubePlayerView playerView;
    private TextView footerText;
    private int durationMillis;
    private YouTubePlayer youTubePlayer;
    private TextView headingText;
    private int position;
    private LifecycleRegistry lifecycle;
    private TextView levelText;
    private int currentPosition;
    private String videoId;
    private TextView textPromptDocument;
    private int lastPage;
    private TextView pdfViewCount;
    private RecyclerView recyclerView;
    private int durationMillis2;
    private FloatingActionButton primaryFab;
    private TextView errorText;
    private RecyclerView recyclerView2;
    private Handler delayHandler;
    private FloatingActionButton secondaryFab;
    private TextView ratingPdfText;
    private String guidWithType;
    private String courseName;
    private ImageView backToCourseVideoImage;
    private TextView ratingView;
    private String contentType;
    private ImageView askImage;
    private TextView linkText;
    private String categoryId;
    private long contentId;
    private ImageView askIcon;
    private TextView titleText;
    private TextView authorLabel;
    private String categoryName;
    private long lastTouchTime;
    private ImageView downloadIcon;
    private TextView adTitle;
    private String backToLabel;
    private long infinityStartMillis;
    private ImageView shareIcon;
    private TextView adDuration;
    private long resumedAtMillis;
    private ImageView bannerAdImage;
    private TextView offerLabel;
    private String summaryTitle;
    private ContentAdapter contentAdapter;
    private ImageView errorImage;
    private TextView adDescription;
    private String durationLabel;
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
    private ContentAdapter2 pageAdapter;
    private ImageView pdfSecondImage;
    private TextView pageNumber;
    private ProgressWheel progressWheel;
    private ArrayList<String> selectedTexts;
    private ImageView bookmarkIcon;
    private TextView emptyText;
    private LinearLayout adCardContainer;
    private NestedScrollView scrollView;
    private ArrayList<Content> contentItems;
    private ImageView likeIcon;
    private TextView pdfRatingQuestionText;
    private LinearLayout mainContainer;
    private ContentPageResponse contentResponse;
    private View answerView;
    private ImageView nextIcon;
    private TextView tvExitMessage;
    private LinearLayout commentLayout;
    private ContentPageResponse cachedResponse;
    private ArrayList<ForumPost> forumPosts;
    private ImageView previousIcon;
    private TextView textViewNoInternet;
    private LinearLayout feedbackLayout;
    private MyVideoView videoView;
    private int contentLength;
    private ImageView closeIcon;
    private TextView shareAppText;
    private LinearLayout shareLayout;
    private CardView ratingCard;
    private TextView disclaimerLabelText;
    private LinearLayout saveLayout;
    private int currentIndex;
    private int totalVideoTime;
    private CardView pdfRatingCard;
    private TextView disclaimerText;
    private LinearLayout likeLayout;
    private int attemptCount;
    private final String youtubeApiKey = "YOUR_YOUTUBE_API_KEY";
    private int pageIndex = 1;
    int pageCount = 1;
    private String lastQuery = "";
    private int screenHeight = 0;
    private boolean isSubscribed = false;
    private boolean isVideoStarted = false;
    private boolean isRatingShown = false;
    private boolean isSelectionMode = false;
    private String highlightColor = "";
    private int savedScrollY = 0;
    private String lastContentUrl = "";
    private String currentTitle = "";
    private ActionMode actionMode = null;

    private final Runnable ratingPromptRunnable = new Runnable() {
        @Override
        public void run() {
            Bundle bundle = new Bundle();
            // Documents ("p") use pdfRatingCard and all other types use ratingCard. "c" and "v"
            // are logged as Video Screen, the rest as Document Screen.
            if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("p")) {
                pdfRatingCard.setVisibility(View.VISIBLE);
                bundle.putString("Screen_Name", "Document Screen");
            } else {
                ratingCard.setVisibility(View.VISIBLE);
                // contentType must be non-null by the time this runs. An empty value reaches this
                // branch and is logged as Document Screen.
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
            if (headerLayout.getVisibility() == View.VISIBLE) {
                primaryFab.hide();
                secondaryFab.hide();
                headerLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                controlsCard.setVisibility(View.GONE);
            }
        }
    };

    // Makes the text selectable again and reloads the page
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returning false leaves the long press unconsumed, so the WebView's own text
            // selection still runs.
            webView2.setOnLongClickListener(view -> false);
            webView2.setLongClickable(true);
            selectableText.setTextIsSelectable(true);
            loadContentPage("");
        }
    };

    /**
     * When system auto-rotate is switched on, orientation goes back to the user's choice.
     * Switching it off changes nothing here.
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
                                showVideoQuestion(question);
                            }
                        }
                    }
                    if (contentResponse != null
                            && contentResponse.getVideopartsTopicsList() != null
                            && contentResponse.getVideopartsTopicsList().size() != 0) {
                        for (ContentPageResponse.VideopartsTopicsList topic : contentResponse.getVideopartsTopicsList()) {
                            // Every topic is cleared on each tick, so only a topic whose start
                            // time equals the current second stays bold.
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
                        onVideoEndReached();
                    }
                } catch (IllegalStateException e) {
                    // Nothing is reposted on this path, so this polling chain stops here and
                    // initPlayer() is called instead.
                    initPlayer();
                }
            }
        }
    };

    private void renderResponse(ContentPageResponse response) {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        scheduleClearScreenOn();
        // A null type throws NullPointerException in a String switch. Unknown types get only the
        // window flags above.
        switch (response.getType()) {
            case "p":
                // A second render of the same document URL returns here. It skips the load, the
                // hide timer and the rating labels below, so a repeated response does not reload
                // the document.
                if (!lastContentUrl.equalsIgnoreCase(response.getContent())) {
                    lastContentUrl = response.getContent();
                    // The overlay controls hide 5 s after a new document starts.
                    handler.postDelayed(hideControlsRunnable, 5000);
                } else {
                    return;
                }
                // Inline PDF loading needs both storage permissions. Without them the permission
                // dialog is shown and nothing is loaded here. Other URLs, and devices that cannot
                // open PDFs inline, go through the web viewer.
                if (DisplayUtils.canOpenPdfInline() && response.getContent().toLowerCase().contains(".pdf")) {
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
                divider.setVisibility(View.VISIBLE);
                hideSystemUi();
                // videoProgressRunnable posts through this handler, so it must exist before that
                // runnable is started.
                delayHandler = new Handler();
                videoSectionLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                reportLayout.setVisibility(View.GONE);
                videoId = AppUtils.extractVideoId(response.getContent());
                // Start and end positions are parsed from the same content string. durationMillis2
                // is the bound at which polling stops.
                lastPage = parseStartTime(response.getContent());
                durationMillis2 = parseEndTime(response.getContent());
                webView.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                initPlayer();
                emptyText.setText(R.string.how_do_you_like_this_video);
                optionLabels=new String[]{"Video","App"};
                OrientationEventListener orientationEventListener = new OrientationEventListener(this) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        // OrientationEventListener reports 0..359, or -1 when the angle cannot be
                        // determined. isNear(orientation, 0, 10) accepts -9..9, so 5 and -1 match
                        // but 355 does not. Sensor rotation is requested only while system
                        // auto-rotate is on.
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
                new PageContentLoader().execute("");
                hideSystemUi();
                layoutOverlay.setVisibility(View.VISIBLE);
                videoSectionLayout.setVisibility(View.VISIBLE);
                adjustPlayerHeight(getResources().getConfiguration().orientation);
                emptyText.setText(R.string.how_do_you_like_this_video);
                optionLabels=new String[]{"Video","App"};
                break;
            case "t":
                webView2.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(true);
                if (AppUtils.getThemeMode(this).equalsIgnoreCase("dark_mode_yes")) {
                    highlightColor = "#0A4604";
                    String darkText = getHighlightScript() + "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + "content_style_dark.css" + "\" />" + response.getContent();
                    webView2.loadDataWithBaseURL("file:///android_asset/", darkText, "text/html; charset=utf-8", "UTF-8", null);

                } else {
                    highlightColor = "#CCFF00";
                    String lightText = getHighlightScript() + "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + "content_style.css" + "\" />" + response.getContent();
                    webView2.loadDataWithBaseURL("file:///android_asset/", lightText, "text/html; charset=utf-8", "UTF-8", null);
                }
                webView2.addJavascriptInterface(new SelectionBridge(), "javascriptinterface");
                // Highlights are applied 1 s after the HTML is loaded, so the page with the
                // getHighlightScript prefix has loaded before hightLightR is called.
                new Handler().postDelayed(() -> highlightSelection(), 1000);
                emptyText.setText(R.string.how_do_you_like_this_document);
                optionLabels=new String[]{"Document","App"};
                // Each "t" render adds another scroll listener.
                scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                    updatePageIndicator();
                });
                break;
            default:
                break;
        }
    }
    /**
     * Callback for the view model's content page. It keeps the response, binds it and loads course
     * details.
     */
    private void applyResponse(ContentPageResponse contentPageResponse) {
        if (contentPageResponse != null) {
            cachedResponse = contentPageResponse;
            savedScrollY = cachedResponse.getScrollPosition();
            // An earlier selection is kept when the response carries none.
            if (contentPageResponse.getSelectedWebText() != null)
                selectedWebText = contentPageResponse.getSelectedWebText();
            DebugLog.log("selectedText>>", "selectedText:>>" + contentPageResponse.getSelectedWebText());
            totalVideoTime = contentPageResponse.getTotalVideoTime();
            // Response values only fill fields that are still empty, so the contentType,
            // guidWithType and contentId passed in take priority. A non-numeric conId makes
            // Long.parseLong throw NumberFormatException.
            if (TextUtils.isEmpty(contentType))
                contentType = contentPageResponse.getType();
            if (TextUtils.isEmpty(guidWithType))
                guidWithType = contentPageResponse.getGuidWithType();
            if (contentId == 0 && !TextUtils.isEmpty(contentPageResponse.getConId()))
                contentId = Long.parseLong(contentPageResponse.getConId());
            bindContent(cachedResponse);
            loadCourseDetails();
        }
        // Runs even when the response is null.
        loadContentPage("");

    }

    private void fetchContent() {
        UserData userData = userSession.getUserData();
        // The prompt appears only when user data exists and the mobile number is not verified.
        // Missing user data skips it.
        if (userData != null && !userData.isMobileVerified())
            CacheHelper.showVerificationPrompt(this);

        new  ContentPageViewModel(this,String.valueOf(contentId)).getContentPage().observe(this, this::applyResponse);

    }

    private void highlightSelection() {
        JSONArray jsonArray = new JSONArray();
        try {
            // selectedWebText holds a JSON array that is re-serialized into the javascript: URL.
            // For example, ["a","b"] becomes javascript:hightLightR(["a","b"]). Null or empty text
            // does nothing, and malformed JSON is only logged.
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

    private void onItemClicked(View view, final int position) {
        // contentItems takes precedence over forumPosts, and position indexes whichever list is
        // non-empty. Both lists must be non-null.
        if(contentItems.size()!=0) {
            Content contentPageList = contentItems.get(position);
            Bundle bundle = new Bundle();
            bundle.putLong("conId", contentPageList.getConId());
            bundle.putString("contentType", contentPageList.getType());
            Intent intent = new Intent(this, ContentPageActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if(forumPosts.size()!=0){
            ContentNavigator.openPost(this,forumPosts.get(position).getPostId(),false);
        }
    }

    private void loadWebContent(ContentPageResponse item) {
        // The refresh indicator is shown while the viewer URL built from the document URL loads in
        // pdfWebView.
        swipeRefresh.setRefreshing(true);
        String docUrl = item.getContent();
        String viewerUrl = buildViewerUrl(docUrl);
        pdfWebView.loadUrl(viewerUrl);
    }

    private void showLimitPopup(View view) {
        AppUtils.showLimitToast(this, "Document reading Limit");
        Bundle bundle = new Bundle();
        bundle.putString("catId", "0");
        bundle.putString("catName", "0");
        bundle.putString("courseId", "0");
        bundle.putString("source", "Content limit popup");
        bundle.putString("ad_text", "Maximum Content limit reached");
        Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
        // 0 is PackageManager.PERMISSION_GRANTED. The flag is set only when REORDER_TASKS is
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS) == 0) {
            intent.setFlags(0x00020000);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        // finish() does not end this method, so the analytics event below is still logged.
        finish();
        // A fresh bundle keeps the subscription extras out of the analytics event.
        bundle = new Bundle();
        bundle.putString("Activity", ContentPageActivity.class.getSimpleName());
        analytics.logEvent("MaxLimit_popup_learn_more", bundle);
    }

    private void openNextContent() {
        // The last item has no next, so the call does nothing there. currentIndex must be a valid
        // index into contentList.
        if (currentIndex != contentList.size() - 1) {
            ContentPageList nextContent = contentList.get(currentIndex + 1);
            String newCont = nextContent.getType();
            // Items with conId 0 are opened by id through ContentNavigator. Others restart this
            // activity at the next position, with the whole list serialized so navigation can
            // continue from there.
            if (nextContent.getConId() == 0) {
                ContentNavigator.openContent(this,nextContent.getId(),"",nextContent.getTitle(),new Gson().toJson(contentList),contentList.indexOf(nextContent));
            } else {
                // Finishes before starting the replacement and disables the transition, so the
                // screen swaps in place.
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

    private void openPreviousContent() {
        // The first item has no previous, so the call does nothing there.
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

}
