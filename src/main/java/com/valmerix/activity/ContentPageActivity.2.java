package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.ConfirmDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ContentNavigator;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import java.util.ArrayList;

/**
 * commit() is used on purpose for the view counters, so the lint warning for it is suppressed.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity
        implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {

    private static final String TAG = ContentPageActivity.class.getSimpleName();
    private TextView noInternetRetryView;
    private LinearLayout noInternetLayout;
    private CardView floatingAdCard;
    private ArrayList<ContentPageList> contentList;
    private SharedPreferences prefs;
    private SharedPreferences contentCountPrefs;
    private boolean skipViewedCount;
    private SharedPreferences viewedCountPrefs;
    private CardView extraCardView;
    private LinearLayout bookmarkLayout;
    private boolean isFirstLoad;
    private SwitchCompat fullScreenSwitch;
    private RelativeLayout statusLayout;
    private LinearLayout downloadLayout;
    private ProgressBar loadingProgressBar;
    private LinearLayout reportLayout;
    private boolean isFullScreen;
    private LinearLayout askLayout;
    private LinearLayout discussLayout;
    private boolean adRequested;
    private LinearLayout actionsLayout;
    private UserCacheManager userSession;
    private Typeface typeface;
    FirebaseAnalytics analytics;
    private RelativeLayout titleLayout;
    private String duration;
    private Typeface defaultTypeface;
    private RelativeLayout contentLayout;
    private Typeface boldTypeface;
    private TextView statusText;
    private LinearLayout bottomLayout;
    private Button retryButton;
    private TextView titleText;
    private EditText feedbackInput;
    private int contentViewCount;
    private YouTubePlayer youTubePlayer;
    private TextView courseTitleView;
    private int pageIndex;
    private int lastPage;
    private FloatingActionButton fab;
    private String guidWithType;
    private String contentType;
    private ImageView shareIcon;
    private String categoryId;
    private long contentId;
    private String categoryName;
    private String courseName;
    private String clickSource;
    AlertDialog alertDialog;
    private WebView webView;
    private ProgressWheel progressWheel;
    private ContentPageResponse contentResponse;
    private ContentPageResponse cachedResponse;
    private int currentIndex;
    private int docVideoViewedCount;
    private int retryCount;
    int position;
    private boolean floatingAdShown;
    private String deepLinkUrl;
    private ActionMode actionMode;
    private final BroadcastReceiver broadcastReceiver;
    private final ContentObserver rotationObserver;

    private void addMenuItem(Menu menu, MenuItem item, int position) {
        // The copy keeps the item's group, id and title, is placed at the given order and is
        // always shown as an action.
        MenuItem menuItem = menu.add(item.getGroupId(), item.getItemId(), position, item.getTitle());
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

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
            // Leaving fullscreen always forces portrait, whatever the auto-rotate setting.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void addToSavedList() {
        if (TextUtils.isEmpty(guidWithType)) {
            return;
        }
        CommonParams.Builder builder = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY");
        // ContentId is the text before the first underscore of guidWithType. A value with no
        // underscore makes indexOf return -1, and substring then throws.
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

    private void registerRotationObserver() {
        // notifyForDescendants is true, so the observer is notified when the auto-rotate setting
        // changes.
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);
    }

    private void fetchCourseDetails() {
        String subCourseId = contentResponse.getSubCourseId();
        String courseId = contentResponse.getCourseId();
        // The course list is fetched only while contentList is empty, so later page refreshes
        // reuse the first list.
        if (!contentList.isEmpty()) {
            return;
        }
        // Prefer the sub-course when one is set
        String courseIdToLoad = !TextUtils.isEmpty(subCourseId) && !subCourseId.equalsIgnoreCase("0")
                ? subCourseId : courseId;
        // The request is gated on courseId, not on courseIdToLoad. A set sub-course is never
        // loaded when courseId is empty or "0".
        if (!TextUtils.isEmpty(courseId) && !courseId.equalsIgnoreCase("0")) {
            CommonParams params = new CommonParams.Builder().add("token", userSession.getToken())
                    .add("apiKey", "YOUR_API_KEY").add("courseId", courseIdToLoad).build();
            RestClient.getNewApiInterface().getAllCourseDetails(params.getMap())
                    .enqueue(new ResponseResolver<CourseDetailsObject>(this, "Course_AllDetails", params.toString()) {
                @Override
                public void success(CourseDetailsObject object) {
                    // An empty or missing content list leaves contentList and navigation
                    // untouched, but the course title below is still applied.
                    if (object != null && object.getCourseContentList() != null
                            && !object.getCourseContentList().isEmpty()) {
                        contentList.clear();
                        ArrayList<CourseContentList> courseContentList = object.getCourseContentList();
                        for (int i = 0; i < courseContentList.size(); i++) {
                            CourseContentList item = courseContentList.get(i);
                            // currentIndex is the position in courseContentList. Items whose type
                            // is neither 1 nor 2 are skipped, so it matches the position in
                            // contentList only when no such item comes earlier. If contentId is
                            // not found, currentIndex keeps its previous value.
                            if (contentId != 0L && item.getConId() == contentId) {
                                currentIndex = i;
                            }
                            if (item.getType() == 1) {
                                contentList.add(new ContentPageList(item.getConId(), item.getContentType(),
                                        item.getQuizId(), item.getTitle(), item.getDuration(), "", subCourseId));
                            } else if (item.getType() == 2) {
                                // Tests: practice tests get a fixed time value
                                contentList.add(new ContentPageList(item.getConId(), "q", item.getQuizId(),
                                        item.getTitle(), item.isPractise() ? "518400" : item.getTime(),
                                        item.getQues(), subCourseId));
                            }
                        }
                        updateNavigation();
                    }
                    if (object != null && object.getCourseDetails() != null) {
                        courseName = object.getCourseDetails().getTitle();
                        // Videos ("v") never show the course title and align the title to the
                        // start. Other types center it only when a course name exists.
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
        // Unlike adding, removal sends the numeric contentId rather than the prefix of
        // guidWithType.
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

    private void createShareLink(int shareTarget, int linkType) {
        // Types "c" and "v" are treated as video for the loading text, and all others as
        // documents.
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
                        // The created URL is stored as the page's deep link so later shares can
                        // reuse it.
                        contentResponse.setDeepLink(message.getUrl());
                    }
                    if (linkType == 14) {
                        shareLinkWithImage(shareTarget, message.getUrl());
                    } else {
                        shareLink(shareTarget, message.getUrl());
                    }
                } else {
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

    private void releasePlayer() {
        if (youTubePlayer != null) {
            // Progress is saved while youTubePlayer is still set, because it is nulled right after
            // release.
            saveVideoProgress();
            if (isFullScreen) {
                enterFullscreen();
            }
            youTubePlayer.release();
            // Clearing the reference makes repeated calls to releasePlayer no-ops.
            youTubePlayer = null;
            resetPlayerViews();
        }
    }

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
                    // A blocked reply that contains a link shows a notice for 3000 ms, then
                    // dismisses it and opens the link. Failures there only produce a toast.
                    if (!TextUtils.isEmpty(messageText) && messageText.contains("href")) {
                        // Show a short notice, then open the link contained in the message
                        View view = LayoutInflater.from(ContentPageActivity.this)
                                .inflate(com.valmerix.humanities.R.layout.item_view_progress_bar, null);
                        ((ProgressBar) view.findViewById(R.id.progressBar)).setIndeterminate(true);
                        alertDialog = new AlertDialog.Builder(ContentPageActivity.this).setView(view)
                                .setCancelable(true).setMessage(com.valmerix.humanities.R.string.discuss_test_que_failure)
                                .create();
                        try {
                            // Showing a dialog on a finishing or destroyed activity fails, so it
                            // is skipped in that case.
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
                            ContentNavigator.openForumQuestion(ContentPageActivity.this, message.getForumId(), false);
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

    private void showFloatingAd() {
        // The flag is set even in fullscreen, where the card stays hidden and no view event is
        // logged.
        floatingAdShown = true;
        if (isFullScreen) {
            floatingAdCard.setVisibility(View.GONE);
        } else {
            floatingAdCard.setVisibility(View.VISIBLE);
            // Types "t" and "p" log the document event, "c" and "v" log the video event, and other
            // types log nothing.
            if (!contentType.equalsIgnoreCase("t") && !contentType.equalsIgnoreCase("p")) {
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analytics.logEvent("VidScr_bottom_floating_act_ad_view", null);
                }
            } else {
                analytics.logEvent("DocScr_unlock_all_floating_ad_view", null);
            }
        }
    }

    private void resumeWebView() {
        // WebView.onResume is invoked by reflection. Any failure is only printed and leaves the
        // WebView as it was.
        try {
            Class.forName("android.webkit.WebView").getMethod("onResume", (Class<?>[]) null)
                    .invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadContentPage(String message) {
        // When a cached response exists, the loading overlay is not shown, so the cached page
        // stays visible during the refresh.
        if (cachedResponse == null) {
            statusLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
            statusText.setText(TextUtils.isEmpty(message) ? AppUtils.getLoadingMessage(this) : message);
        }
        // A request needs either contentId or guidWithType. With neither, the spinner stops and an
        // error shows without any network call.
        if (contentId == 0L && TextUtils.isEmpty(guidWithType)) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
            statusText.setText(getString(com.valmerix.humanities.R.string.something_went_wrong));
            return;
        }
        // forceOpen is true only for a new account's first content view, counted by
        // contentViewCount.
        boolean forceOpen = prefs.getBoolean("new_account", false) && contentViewCount == 0;
        // An empty lastUpdateTime is sent when nothing is cached.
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

            // Manual retries pass an empty message so the default loading text is shown.
            private void onNoInternetRetryClick(View view) {
                loadContentPage("");
            }

            private void onRetryClick(View view) {
                loadContentPage("");
            }

            @Override
            public void failure(APIError error) {
                if (contentResponse == null) {
                    // Automatic retries run only while contentResponse is null. The first failure
                    // moves retryCount from 0 to 1 and retries, and the second moves it to 2 and
                    // retries. The third failure shows the error. The count is then reset to 1, so
                    // after a manual retry only one automatic retry happens before the error
                    // appears again.
                    if (retryCount < 2) {
                        runOnUiThread(() -> retryWithLongerWait());
                    } else if (retryCount == 2) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // Resetting to 1 rather than 0 keeps later failed retries to one automatic
                        // attempt each. It also means retryCount never goes above 2.
                        retryCount = 1;
                        statusLayout.setVisibility(View.VISIBLE);
                        if (error.isNoInternet()) {
                            noInternetLayout.setVisibility(View.VISIBLE);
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
                    // Both counters are bumped on every successful response, before the cache
                    // comparison. An unchanged refresh still counts as a view. commit() writes
                    // synchronously, which is why the class suppresses ApplySharedPref.
                    contentViewCount++;
                    contentCountPrefs.edit().putInt("content", contentViewCount).commit();
                    if (!skipViewedCount) {
                        docVideoViewedCount++;
                        viewedCountPrefs.edit().putInt("doc_video_viewed", docVideoViewedCount).commit();
                    }
                    Gson gson = new Gson();
                    String responseJson = gson.toJson(response);
                    // Only rebuild the page when the response differs from the cached one
                    if (!gson.toJson(cachedResponse).equalsIgnoreCase(responseJson)) {
                        // The ids from the intent win. The response fills guidWithType and
                        // contentId only when they were not supplied.
                        if (TextUtils.isEmpty(guidWithType)) {
                            guidWithType = response.getGuidWithType();
                        }
                        if (contentId == 0L && !TextUtils.isEmpty(response.getConId())) {
                            // Long.parseLong throws NumberFormatException if the server sends a
                            // non-numeric conId.
                            contentId = Long.parseLong(response.getConId());
                        }
                        duration = response.getDuration();
                        showContent(response);
                        // fetchCourseDetails reads contentResponse, not the response passed in
                        // here, so contentResponse must be non-null by this call.
                        fetchCourseDetails();
                        bindContentPage(response);
                    }
                } else {
                    statusLayout.setVisibility(View.VISIBLE);
                    statusText.setText(getString(com.valmerix.humanities.R.string.something_went_wrong));
                    retryButton.setText(R.string.retry);
                    retryButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
