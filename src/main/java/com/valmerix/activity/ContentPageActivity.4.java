package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.VideoTopicsAdapter;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.constant.AppConstants;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ImageTransformation;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserCacheManager;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener,
        YouTubePlayer.OnInitializedListener, LifecycleOwner {

    private static final String TAG = ContentPageActivity.class.getSimpleName();
    private CardView adCard;
    private TextView adDescription;
    private LinearLayout adLayout;
    private int currentPosition;
    private File downloadedFile;
    private CardView cardShare;
    private CardView controlsCard;
    private ArrayList<ContentPageList> contentList;
    private SharedPreferences prefs;
    private SharedPreferences answerPrefs;
    private boolean isSubscribed;
    private LinearLayout downloadLayout;
    private RelativeLayout headerLayout;
    private LinearLayout docActionLayout;
    private LinearLayout bookmarkLayout;
    private boolean isFullScreen;
    private LinearLayout discussLayout;
    private boolean isViewLogged;
    private RelativeLayout layoutDocument;
    private UserCacheManager userSession;
    private LinearLayout nextLayout;
    FirebaseAnalytics analytics;
    private RelativeLayout titleLayout;
    private LinearLayout layoutCardAP;
    private String pageTitle;
    private LinearLayout adContainer;
    private Typeface typeface;
    private RelativeLayout mainLayout;
    private LinearLayout actionLayout;
    private Typeface boldTypeface;
    private LinearLayout backToCourseVideoLayout;
    private LinearLayout layoutCardAT;
    private TextView errorText;
    private LinearLayout bottomLayout;
    private RadioButton radioButton;
    private TextView subtitleText;
    private TextView firstText;
    private Button okButton;
    private TextView titleText;
    private TextView levelText;
    private TextView pdfTitle;
    private VideoTopicsAdapter timelineAdapter;
    private TextView pdfName;
    private TextView contentNameText;
    private TextView pdfViewCount;
    private TextView ratingView;
    private TextView viewCountText;
    private YouTubePlayer youTubePlayer;
    private TextView courseTitleView;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private TextView linkText;
    private String contentUrl;
    private ImageView pdfUserImage;
    private String contentType;
    private ImageView shareIcon;
    private String categoryId;
    private long contentId;
    private ImageView bannerAdImage;
    private TextView ratingPdfText;
    private String categoryName;
    private ImageView userImage;
    private String courseName;
    private String clickSource;
    private ContentAdapter pageAdapter;
    AlertDialog alertDialog;
    private TextView descriptionText;
    private NestedScrollView scrollView;
    private ContentPageResponse contentResponse;
    private TextView adMainText;
    private TextView adSubText;
    private int currentIndex;
    private TextView adDetailText;
    int scrollPosition;
    private boolean isDarkMode;
    private boolean adShown;
    private String videoId;
    private final Runnable updateRunnable;
    private String deepLinkUrl;
    private final Runnable screenRunnable;

    private void bindContent(ContentPageResponse response) {
        // The response must be stored first, because setupVideoTimeline reads its questions
        // through this field.
        contentResponse = response;
        // View analytics are sent once per activity instance. Types "c" and "v" count as video and
        // "t" as doc; any other type is logged as a PDF view.
        if (!TextUtils.isEmpty(contentType) && !isViewLogged) {
            if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.logEvent("VidScr_view", null);
            } else if (contentType.equalsIgnoreCase("t")) {
                analytics.logEvent("DocScr_view", null);
                // Only an explicit day mode counts; an undefined night mode logs nothing extra.
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                    analytics.logEvent("Day_mode_doc_view", null);
                }
            } else {
                analytics.logEvent("DocScr_pdf_view", null);
            }
            isViewLogged = true;
        }

        // Without permission, nothing below runs. Purchasable content opens the payment screen and
        // closes this one; otherwise the server's error text is shown with an OK button.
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
                // The reorder flag is set only when the app holds REORDER_TASKS.
                if (ContextCompat.checkSelfPermission(this,
                        "android.permission.REORDER_TASKS") == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                startActivityForResult(intent, 200);
                finish();
            } else {
                headerLayout.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                errorText.setText(response.getErrorMessage());
                okButton.setText(R.string.ok);
                okButton.setOnClickListener(this::onCloseClicked);
            }
            return;
        }
        headerLayout.setVisibility(View.GONE);
        // The bottom ad is posted after 60000 ms, that is one minute, for non-subscribers who have
        // not already been shown it.
        if (!isSubscribed && !adShown) {
            new Handler().postDelayed(this::updateBottomAd, 60000);
        }
        contentNameText.setText(response.getName());
        String contentLabel = "";
        // The switch matches lowercase codes only, unlike the equalsIgnoreCase checks around it.
        // Any other value leaves the label empty and these views untouched.
        switch (response.getType()) {
            case "v":
            case "c":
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

        // For example, "Doc: Title, Category, Course". Category and course are appended only when
        // both are present.
        String a11y = contentLabel;
        if (!TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(courseName)) {
            a11y += ", " + categoryName + ", " + courseName;
        }
        AppUtils.logContentView(this, a11y);

        // Everything except "p" uses the scrolling layout. PDFs use the separate document layout.
        if (!response.getType().equalsIgnoreCase("p")) {
            viewCountText.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            layoutDocument.setVisibility(View.GONE);
            // Only "v" is start-aligned; "c" and "t" titles are centred.
            if (response.getType().equalsIgnoreCase("v")) {
                titleLayout.setGravity(Gravity.START);
                titleText.setGravity(Gravity.START);
            } else {
                titleLayout.setGravity(Gravity.CENTER);
                titleText.setGravity(Gravity.CENTER);
            }
            titleText.setText(response.getTitle());
            if(!TextUtils.isEmpty(response.getImage())){
                Picasso.get()
                        .load(response.getImage().replace(" ", "+"))
                        .transform(new ImageTransformation())
                        .placeholder(com.valmerix.humanities.R.mipmap.user_icon_placeholder)
                        .into(userImage);
            }
            // A non-empty view count must be a plain integer string, or parseInt throws here. Zero
            // or a negative count hides the text.
            if (!TextUtils.isEmpty(response.getViews()) && Integer.parseInt(response.getViews()) > 0) {
                viewCountText.setText(AppUtils.formatCount(String.format("%s", response.getViews())));
            } else {
                viewCountText.setVisibility(View.GONE);
            }
            // The rating is shown only when it is non-empty, not "0" and numeric.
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
                        .transform(new ImageTransformation())
                        .placeholder(com.valmerix.humanities.R.mipmap.user_icon_placeholder)
                        .into(pdfUserImage);
            }
            if (!TextUtils.isEmpty(response.getViews()) && Integer.parseInt(response.getViews()) > 0) {
                pdfViewCount.setText(AppUtils.formatCount(String.format("%s views", response.getViews())));
            } else {
                pdfViewCount.setVisibility(View.GONE);
            }
            // "Not Rated" is treated like no rating. The count is appended only above 100: 4.5
            // with 230 ratings reads "4.5 (230)", and with 100 reads "4.5".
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
        // The stored duration is divided by 60 before the threshold of 10 below. A stored 600
        // gives 10, which qualifies, and 599 gives 9.
        long streakDuration = streakCache.getLong("streak_duration", 0) / 60;
        String streakDate = streakCache.getString("streak_date", "");
        // With no stored date the streak counts as today's, so only the duration can trigger the
        // hint.
        boolean isSameDate = true;
        Date todayDate = new Date(System.currentTimeMillis());
        if (!TextUtils.isEmpty(streakDate)) {
            try {
                Date streak = AppConstants.DATE_FORMAT.parse(streakDate);
                Calendar calStreak = Calendar.getInstance(), calToday = Calendar.getInstance();
                calStreak.setTimeInMillis(streak.getTime());
                calToday.setTimeInMillis(todayDate.getTime());
                // Compares the calendar day in the device time zone. A date that fails to parse is
                // treated as a different day.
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
            analytics.logEvent("DocScr_correct_answer_level_view", null);
            int answers = answerPrefs.getInt("correct_answers", 0);
            // The remainder keeps the count between 1 and 10. For example, 23 answers give 7, and
            // 30 give 10, never 0.
            int count = (10 - (answers % 10));
            levelText.setText("Give " + count + " more Correct Answers in Tests to Level Up!");
        }

        // The body is rendered only when the response carries content.
        if (!TextUtils.isEmpty(response.getContent())) {
            renderResponse(response);
        }
    }

    /**
     * Reports the time spent on this content in milliseconds. The retry handler receives the
     * request parameters and the same time.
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
     * Shows up to three items after the current one, or hides the section at the last item. PDFs
     * return early, before the share card gets its listener.
     */
    private void showNextContent() {
        if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("p")) {
            return;
        }
        if (currentIndex != contentList.size() - 1) {
            nextLayout.setVisibility(View.VISIBLE);
            // Up to three following items
            ArrayList<ContentPageList> nextList = new ArrayList<>();
            // With currentIndex 5 and 10 items this takes 6, 7 and 8. With 7 items it takes only
            // 6.
            for (int i = currentIndex + 1; i < (currentIndex + 4); i++) {
                if (i < contentList.size()) {
                    nextList.add(contentList.get(i));
                }
            }
            // The deep link always points at the item directly after the current one.
            deepLinkUrl = nextList.get(0).getLink();
            pageAdapter = new ContentAdapter(this, isDarkMode, courseName, nextList, contentList,
                    (view, position) -> onNextClicked(nextList, view, position));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(pageAdapter);
            cardShare.setVisibility(View.VISIBLE);
        } else {
            cardShare.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
        }
        // The listener is attached in both branches, even when the card is hidden.
        cardShare.setOnClickListener(this::onViewAllClicked);
    }

    /**
     * Appends "?embedded=true&url=" and the given url, unchanged, to the viewer base.
     */
    private String buildViewerUrl(String url) {
        String docs3 = "https://drive.google.com/viewerng/viewer";
        return docs3 + "?embedded=true&url=" + url;
    }

    /**
     * After 300000 ms, that is five minutes, the keep-screen-on flag is cleared.
     */
    private void scheduleClearScreenOn() {
        new Handler().postDelayed(this::clearKeepScreenOn, 300_000);
    }

    /**
     * The buttons exist only once the dialog has been shown, so they are null-checked. Call this
     * after show. The font is loaded from assets on every call.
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
     * Subscribers see neither ad container. Otherwise the banner texts are filled and both ad
     * cards are wired to the payment screen.
     */
    private void showUnlockAd(final String catName, final String catId) {
        if (!isSubscribed) {
            adContainer.setVisibility(View.VISIBLE);
            adCard.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(catName)) {
                AppUtils.showBannerAd(this, adLayout, adMainText, adSubText, adDetailText, shareIcon, bannerAdImage, adDescription, catName);
                // contentType must be non-null here, since equalsIgnoreCase is called on it.
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    adMainText.setText("Unlock all Videos for " + catName);
                } else {
                    adMainText.setText("Unlock all Docs for " + catName);
                }
            } else {
                adMainText.setText(com.valmerix.humanities.R.string.all_that_you_need_to_study);
                adSubText.setText(com.valmerix.humanities.R.string.all_tests_all_videos_all_notes);
            }
            String bannerType = "";
            // The stored banner JSON supplies a type. It is sent as the ad text only when the
            // banner layout is not visible at click time.
            String banner = prefs.getString("banner_data", "");
            if (!TextUtils.isEmpty(banner)) {
                BannerAd ad = new Gson().fromJson(banner, new TypeToken<BannerAd>() {
                }.getType());
                bannerType = ad.getType();
            }
            // A final copy is needed because the anonymous listener below captures it.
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

            // Types other than doc, PDF or video leave the floating text unchanged.
            if (contentType.equalsIgnoreCase("t") || contentType.equalsIgnoreCase("p")) {
                firstText.setText("Unlock all Docs for " + catName);
            } else if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                firstText.setText("Unlock all Videos for " + catName);
            }

            controlsCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the flag lets the next bind schedule the bottom ad again.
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
     * Type 0 opens a chooser, 1 targets WhatsApp and 2 targets Facebook; any other type does
     * nothing. Each path resolves the intent first, so a missing app shows a toast instead of
     * failing to start.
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

    private void seekToTopic(ArrayList<ContentPageResponse.VideopartsTopicsList> contentList, View view, int position){
        analytics.logEvent("VidScr_timeline_click",null);
        // A position of -1 is ignored, and nothing happens while no player is held.
        if (position != -1) {
            if (youTubePlayer != null) {
                try {
                    // Start times are in seconds and the player seeks in milliseconds, so 75
                    // becomes 75000. If the seek throws, the player is initialised again instead.
                    youTubePlayer.seekToMillis(contentList.get(position).getStartTime() * 1000);
                } catch (Exception ex) {
                    initPlayer();
                }
            }
        }
    }

    /**
     * Builds the timeline from the response's topic parts merged with one entry per content
     * question. It reads the questions from the contentResponse field, not from the argument, so
     * bindContent must store the response before this runs.
     */
    private void setupVideoTimeline(ContentPageResponse response){
        if (response.getVideopartsTopicsList() == null || response.getVideopartsTopicsList().isEmpty()) {
            layoutCardAT.setVisibility(View.GONE);
        } else {
            layoutCardAT.setVisibility(View.VISIBLE);
            analytics.logEvent("VidScr_timeline_view",null);
            ArrayList<ContentPageResponse.VideopartsTopicsList> videoParts = response.getVideopartsTopicsList();
            ArrayList<ContentPageResponse.VideopartsTopicsList> videoPartsQuestion = new ArrayList<>();

            // Questions are shown on the timeline at their time in the video
            if (contentResponse.getContentQuestions() != null && contentResponse.getContentQuestions().size() != 0) {
                int i = 0;
                for (Question question : contentResponse.getContentQuestions()) {
                    i++;
                    // Questions are numbered from 1 in the order the server lists them, before
                    // sorting. Their time is cast to int, so 12.9 becomes 12.
                    videoPartsQuestion.add(new ContentPageResponse.VideopartsTopicsList((int) question.getTime(), "Question " + i));
                }
            }

            videoParts.addAll(videoPartsQuestion);

            // Sorts ascending by start time. Collections.sort is stable, so a topic and a question
            // at the same second keep their order, topic first.
            Collections.sort(videoParts, (o1, o2) -> Integer.compare(o1.getStartTime(), o2.getStartTime()));


            timelineAdapter = new VideoTopicsAdapter(this, videoParts,
                    (view, position) -> seekToTopic(videoParts, view, position), isDarkMode, currentPosition);
            recyclerView2.setLayoutManager(new LinearLayoutManager(this));
            recyclerView2.setAdapter(timelineAdapter);
        }
    }
}
