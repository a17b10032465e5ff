package com.valmerix.activity;
import com.valmerix.humanities.R;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.util.MyVideoView;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.DebugLog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * The host is a YouTubeBaseActivity because the YouTube Player API requires a YouTubePlayerView to
 * sit inside one.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity
  implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner
{
  private CardView actionCard;
  private CardView adCard;
  private CardView aboutTextCard;
  private CardView cardComments;
  private CardView cardRelated;
  private CardView cardShare;
  private CardView cardSummary;
  private CardView cardTopA;
  private CardView cardTopB;
  private CardView controlsCard;

  private LinearLayout downloadLayout;
  private LinearLayout discussLayout;
  private LinearLayout bookmarkLayout;
  private LinearLayout cvRatingAlt;
  private LinearLayout playStoreRatingLayout2;
  private LinearLayout adLayout;
  private LinearLayout bottomLayout;
  private LinearLayout shareBarLayout;
  private LinearLayout errorLayout;
  private LinearLayout nextLayout;
  private LinearLayout limitLayout;
  private LinearLayout disclaimerLayout;
  private LinearLayout needVideoLayout;
  private LinearLayout backToCourseVideoLayout;
  private LinearLayout videoTimelineLayout;
  private LinearLayout adContainer;
  private LinearLayout actionLayout;
  private LinearLayout otherOptionsLayout;
  private LinearLayout askLayout;
  private LinearLayout actionsLayout;
  private LinearLayout reportLayout;
  private LinearLayout ratingLayout2;
  private LinearLayout llRatingShown;
  private LinearLayout comment1Layout;
  private LinearLayout comment2Layout;
  private LinearLayout contentLayout4;
  private LinearLayout contentLayout;
  private LinearLayout bottomContainer;
  private ProgressBar progressBar;
  private ProgressBar loadingProgressBar;
  private RecyclerView recyclerView;
  private RecyclerView recyclerView2;
  private RadioButton answerRadio;
  private RadioButton averageRatingButton;
  private RadioButton excellentRadio1;

  private RadioGroup ratingGroup;
  private RadioGroup feedbackGroup;
  private RelativeLayout headerLayout;
  private RelativeLayout layoutOverlay;
  private RelativeLayout bottomBar;
  private RelativeLayout layoutRating;
  private RelativeLayout layoutPage;
  private RelativeLayout layoutDocument;
  private RelativeLayout mainLayout2;
  private RelativeLayout contentLayout2;
  private RelativeLayout contentLayout3;
  private RelativeLayout feedbackContainer;
  private RelativeLayout titleLayout;
  private RelativeLayout layoutVideo;
  private SwipeRefreshLayout swipeRefresh;
  private SwitchCompat fullScreenSwitch;
  private NestedScrollView scrollView;
  private MyVideoView videoView;
  private YouTubePlayerView playerView;
  private EditText comment2Edit;
  private EditText feedbackInput;
  private FloatingActionButton fab;
  private FloatingActionButton fabFeedback;
  private WebView webView;
  private WebView pdfWebView;
  private WebView webView2;
  private ProgressWheel  progressWheel;
  private TextView downloadText;
  private TextView descriptionText;
  private TextView askVideoText;
  private TextView adDescription;
  private TextView adMainText;
  private TextView adSubText1;
  private TextView adDetailText1;
  private TextView nextButtonText;
  private TextView needVideoText;
  private TextView noInternetView;
  private TextView backToCourseVideoText;
  private TextView shareHeaderText;
  private TextView likeText;
  private TextView rateText;
  private TextView disclaimerLabelText;
  private TextView disclaimerText;
  private TextView shareText;
  private TextView shareValmeRixText;
  private TextView saveText;
  private TextView reportText2;
  private TextView bookmarkText;
  private TextView saveText2;
  private TextView actionButton;
  private TextView headingText;
  private TextView authorText2;
  private TextView descriptionText2;
  private TextView downloadText2;
  private TextView titleText;
  private TextView pdfTitle;
  private TextView limitMessageText;
  private TextView firstText;
  private TextView errorText;
  private TextView headerText;
  private TextView pdfName;
  private TextView pdfViewCount;
  private TextView ratingPdfText2;
  private TextView emptyText;
  private TextView textPromptDocument;
  private TextView hintText;
  private TextView offerText;
  private TextView footerText;
  private TextView limitTitleText;
  private TextView levelText;
  private TextView textQuestionAction;
  private TextView authorLabel;
  private TextView tagText;
  private TextView countDownTimerText;
  private TextView needText;
  private TextView linkText;
  private TextView pageIndicator;
  private TextView layoutTitleText;

  private TextView durationText;
  private TextView ratingView;
  private TextView textSummaryLabel;
  private TextView nextItemText;
  private TextView authorText;
  private TextView expandText;
  private TextView askText;
  private String categoryName;
  private String courseName;
  private TextView courseTitleView;
  private String clickSource;
  private String contentType;
  private String backToLabel;
  private ImageView backToCourseVideoImage;
  private ImageView bannerAdImage;
  private ImageView shareIcon;
  private ImageView textUserImage;
  private ImageView downloadIcon;
  private ImageView shareButtonImage;
  private ImageView needVideoImage;
  private ImageView needImage;
  private ImageView saveImage;
  private ImageView unlockImage;
  private ImageView reportImage;
  private ImageView placeholderImage;
  private ImageView placeholderImage2;
  private ImageView userImage2;
  private String categoryId;
  private ContentPageResponse contentResponse;
  private ContentPageResponse cachedResponse;
  private View divider;
  private Typeface typeface;
  private Button okButton;
  private boolean isSubscribed;
  private boolean isDarkMode;
  private int screenHeight;
  private ImageView askIcon;
  private ImageView askImage;
  private int savedScrollY;
  private String selectedWebText;
  private SharedPreferences prefs;
  private final Runnable hideControlsRunnable;

  /**
   * Binds the views, sets up the three WebViews and registers click listeners. prefs must be
   * non-null before this runs. isSubscribed is read here, so its value at call time decides
   * long-press handling and title selection.
   */
  private void initViews()
  {
    NestedScrollView scrollView = findViewById(com.valmerix.humanities.R.id.mScroll);
    this.scrollView = scrollView;
    scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> checkOptionsVisible(v, scrollX, scrollY, oldScrollX, oldScrollY));

    this.swipeRefresh = findViewById(com.valmerix.humanities.R.id.mSwipeRefreshLayout);
    // Pull-to-refresh is turned off. The layout serves only as a loading indicator, switched on
    // and off by the WebView page callbacks.
    swipeRefresh.setEnabled(false);

    Display display = getWindowManager().getDefaultDisplay();
    Point screenSize = new Point();
    display.getSize(screenSize);
    // The display height in pixels is read once here. Later size changes, such as rotation, do not
    // update it.
    this.screenHeight = screenSize.y;

    this.videoView = (MyVideoView) findViewById(com.valmerix.humanities.R.id.mVideoView);
    // The video surface is drawn above the whole window, including this activity's own views.
    // Views placed over it will not cover it.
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
    // The list has no scrolling of its own and scrolls with the enclosing NestedScrollView.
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
    // CardView is a FrameLayout, so the narrower declared type only limits which methods are
    // reachable here.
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
        // Only text content ("t") restores a scroll position, and a saved value of 0 leaves the
        // page at the top.
        if (savedScrollY > 0 && contentType.equalsIgnoreCase("t")) {
          scrollView.scrollTo(0, savedScrollY);
        }
      }

      @Override
      public void onPageFinished(WebView view, String url)
      {
        // The refresh indicator is cleared on every finished load, whether or not the scroll
        // position is then restored.
        schedulePrompt(contentResponse);
        swipeRefresh.setRefreshing(false);

        // The outer NestedScrollView is scrolled 500 ms after the page reports finished. Restoring
        // at once could run before the content is tall enough to reach savedScrollY.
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
        // The match is a substring test on the whole URL string, so the text may appear anywhere
        // in it.
        if (url.contains("studyhub.example")) {
          AppUtils.openDeepLink(Uri.parse(url), ContentPageActivity.this, "");
        }
        // This always returns true, so the WebView itself never follows the link. A matching link
        // is handed to the deep-link handler, and any other link does nothing.
        return true;
      }

      // The WebView calls this overload only on API 24 and above, and the String overload on older
      // devices. Both must apply the same rule.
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

    webView2.getSettings().setJavaScriptEnabled(true);
    // Page scripts may open new windows without a user gesture. Navigation they start still goes
    // through shouldOverrideUrlLoading below.
    webView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    // DOM storage is enabled so the page's scripts can use localStorage and sessionStorage.
    webView2.getSettings().setDomStorageEnabled(true);
    // Page scripts reach the bridge as window.javascriptinterface. The script must use this exact
    // name.
    webView2.addJavascriptInterface(new SelectionBridge(), "javascriptinterface");
    webView2.getSettings().setSupportZoom(true);
    webView2.getSettings().setBuiltInZoomControls(true);
    webView2.getSettings().setDisplayZoomControls(false);
    webView2.setHorizontalScrollBarEnabled(true);
    webView2.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

    if (!isSubscribed) {
      webView2.setOnLongClickListener(v -> true);
      webView2.setLongClickable(true);
      webView2.setOnLongClickListener(v -> {
        return false;
      });
    }

    // View.setOnScrollChangeListener exists only from API 23. Older devices get no WebView scroll
    // callback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      webView2.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> onWebViewScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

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

      // The page can never navigate this WebView. Both overloads return true, and content still
      // loads through the app's own loadUrl calls, which do not pass through this method.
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
        // This runs on every finished load, including an empty render that is about to be
        // reloaded, so each retry calls schedulePrompt() again.
        schedulePrompt(contentResponse);

        // An empty page means the viewer did not render; load it again.
        if (pdfWebView.getContentHeight() == 0)
        {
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

      // As in the video WebView, every navigation started by the page is refused.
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
    // Unlike the video WebView, the document viewer keeps its scrollbars visible instead of fading
    // them.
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

    // Only subscribers can select and copy the document title.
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
    fullScreenSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onNightModeChanged(buttonView, isChecked));

    // The comparison ignores case. Any other value, including an empty string, selects the light
    // theme.
    isDarkMode = AppUtils.getDarkModeSetting(this).equalsIgnoreCase("dark_mode_yes");
    applyThemeColors();

    okButton = (Button) findViewById(com.valmerix.humanities.R.id.btnOk);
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

    // A null or empty label falls back to "Back to Learn". Otherwise the label is inserted, e.g.
    // "Videos" gives "Back to Videos".
    if (backToLabel != null && !backToLabel.isEmpty()) {
      backToCourseVideoText.setText(String.format("Back to %s", backToLabel));
    } else {
      backToCourseVideoText.setText("Back to Learn");
    }

    // The document viewer and the text WebView each get their own touch handler. These listeners
    // see each touch before the WebView handles it.
    pdfWebView.setOnTouchListener((v, event) -> onPlayerTouch(v, event));
    webView2.setOnTouchListener((v, event) -> onScrollTouch(v, event));

    // Each rating group has its own handler, so the two rating flows are handled separately.
    ratingGroup.setOnCheckedChangeListener((group, checkedId) -> onRatingChanged(group, checkedId));
    feedbackGroup.setOnCheckedChangeListener((group, checkedId) -> onRatingChanged2(group, checkedId));

    // With nothing stored, both values default to "0", which is not empty, so showUnlockAd("0",
    // "0") still runs. Only a stored empty string skips the call.
    categoryId = prefs.getString("catId", "0");
    categoryName = prefs.getString("catName", "0");

    // Both the id and the name must be non-empty for the unlock banner to be requested.
    if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)) {
      showUnlockAd(categoryName, categoryId);
    }
  }

  public static class SelectionBridge {
    @JavascriptInterface
    public void callback(String text) {
      DebugLog.log(TAG, "SELECTION 1111:" + text);
    }
  }

}
