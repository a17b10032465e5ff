package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentDatabase;
import com.valmerix.sqlite.OfflineDbHelper;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ContentNavigator;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserCacheManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Screen for one content page (document or video), hosted on the YouTube player base activity. The
 * annotation turns off lint's ApplySharedPref check for the whole class.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {

    private int screenHeight;

    private TextView offerText;
    private CountDownTimer countDownTimer;
    private long infinityStartMillis;
    private SharedPreferences prefs;


    private ArrayList<Content> contentItems;
    private ContentAdapter2 contentAdapter;

    private UserCacheManager userSession;

    private ProgressWheel progressWheel;
    private View answerView;
    private RadioGroup ratingGroup, feedbackGroup;
    private EditText feedbackInput, comment2Edit;

    private String contentType, guidWithType, courseName;
    private long contentId;
    private boolean isCalledFromCourse,isSubscribed;
    private int contentLimit;

    private TextView rateText;
    private ArrayList<ContentPageList> contentList;
    private final ContentObserver contentObserver;
    private RelativeLayout topLayout, contentLayout3;
    private ArrayList<String> selectedTexts;
    private ArrayList<ForumPost> forumPosts;
    AlertDialog alertDialog;
    private ContentPageResponse contentResponse, cachedResponse;
    private Typeface defaultTypeface, boldTypeface,boldTypeface2, italicTypeface;
    private CardView cardTopA;
    private ImageView shareIcon;
    private FloatingActionButton fab;
    private LinearLayout adContainer, contentLayout, contentLayout4, nextLayout, layoutCardAP;
    int position;
    private String duration;
    private static final String TAG = ContentPageActivity.class.getSimpleName();
    private final Runnable hideControlsRunnable;
    private boolean isDarkMode;
    FirebaseAnalytics analytics;

    /**
     * Caches the page as Gson JSON, keyed by content id. Pages with empty content are never
     * cached. The first call for this screen inserts a row, evicting one when the table is full;
     * once cachedResponse is set, later calls update the existing row instead.
     */
    private void cacheContentPage(ContentPageResponse contentPageResponse) {
        DebugLog.trace("dev test", "1");
        if (TextUtils.isEmpty(contentPageResponse.getContent())) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        // Same pattern and Locale.US as startOfferCountdown uses. The fixed locale keeps the AM/PM
        // marker and digits the same on every device, so stored stamps stay parseable.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        String lastUpdated = formatter.format(date);
        contentPageResponse.setLastUpdateTime(lastUpdated);
        String json = new Gson().toJson(contentPageResponse);
        ContentValues values = new ContentValues();
        values.put("content_id", contentPageResponse.getConId());
        values.put("content_page_data", json);
        if (cachedResponse == null) {
            DebugLog.trace("dev test", "3");
            SQLiteDatabase db = new OfflineDbHelper(this).getReadableDatabase();
            // The size check below uses the span of _id values, not a row count. For example, ids
            // 5 to 24 give 19, so the insert goes ahead; 5 to 25 give 20, which forces an
            // eviction.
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
                String[] projection = {"content_id"};
                ContentResolver contentResolver = getContentResolver();
                Uri contentUri = ContentDatabase.ContentTable.contentUri;
                // With no sort order, whichever row the provider returns first is the one deleted.
                // With an empty result, id stays "0".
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
            // Setting this routes every later call on this screen to the update branch.
            cachedResponse = contentPageResponse;
        } else {
            DebugLog.trace("dev test", "2");
            Uri conceptUri = ContentDatabase.ContentTable.contentUri;
            // Updates by this screen's contentId field, not by the response's getConId().
            Uri updateUserUri = Uri.withAppendedPath(conceptUri, String.valueOf(contentId));
            int rows = getContentResolver().update(updateUserUri, values, "content_id", new String[]{String.valueOf(contentId)});
            if (rows != 0) {
                DebugLog.log(TAG, "Updated " + rows + " rows");
            }
        }
    }

    /**
     * Posts a topic demand tied to the current content. A blocked reply whose message carries an
     * HTML link gets a two-button dialog; any other blocked reply gets a plain dialog; an
     * unblocked reply with a forum id gets a confirmation. Failures show nothing.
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
                    // The dialog text is the HTML flattened to plain text, with blank-line pairs
                    // collapsed to single line breaks.
                    if (!TextUtils.isEmpty(message) && message.contains("href")) {
                        alertDialog = new AlertDialog.Builder(ContentPageActivity.this)
                                .setTitle(com.valmerix.humanities.R.string.valmerix)
                                .setIcon(com.valmerix.humanities.R.drawable.ic_valmerix_50dp)
                                .setCancelable(true)
                                .setMessage(AppUtils.parseHtml(message).toString().replaceAll("\n\n", "\n"))
                                .setPositiveButton("View Question", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Parses the raw HTML again to recover the link target;
                                        // only the first link is opened.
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
                                        Intent intent = new Intent(ContentPageActivity.this, SearchResultActivity.class);
                                        intent.putExtra("query", topic);
                                        ContentPageActivity.this.startActivity(intent);
                                    }
                                })
                                .create();
                        try {
                            // The reply can arrive after the screen is closing. Showing a dialog
                            // on a finished or destroyed activity throws, so it is skipped, and
                            // any other show error is swallowed.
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
     * position indexes contentPageLists, but the index passed on is the item's place in
     * contentList; indexOf gives -1 when the item is absent from contentList.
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

        ContentPageList nextDoc = contentPageLists.get(position);
        // Type "q" opens the quiz screen. Every other type opens a new instance of this activity,
        // carrying the whole list as JSON so next/previous keeps working there.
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

            // Sent after the next page is started, so listeners learn which content id was opened.
            Intent testIntent = new Intent("test_attempted");
            testIntent.putExtra("ViewedContentID", nextDoc.getConId());
            LocalBroadcastManager.getInstance(this).sendBroadcast(testIntent);
        }
    }

    /**
     * Text containing a <sub> tag gets boldTypeface2; everything else, including null or empty
     * text, gets the default face.
     */
    private Typeface pickTypeface(String info) {
        if (!TextUtils.isEmpty(info) && info.contains("<sub>")) {
            return boldTypeface2;
        }
        return defaultTypeface;
    }


    /**
     * A rating below 5 is only sent with feedback; a 5 may be sent with none. guidWithType must
     * contain "_": the guid sent is the part before the first one, so "abc_t" gives "abc", and
     * without one, substring(0, -1) throws.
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

        analytics.logEvent("Rating_Given", bundle);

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
                        // On success both text inputs and both radio groups are reset, and the
                        // rate icon switches to its filled form in the variant matching the theme.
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
     * Only types "c" and "v" are resized. ori 2 matches Configuration.ORIENTATION_LANDSCAPE, where
     * the player fills the screen. In portrait, "v" wraps its content and "c" takes 40% of
     * screenHeight.
     */
    private void adjustPlayerHeight(final int ori) {
        if (contentLayout4 == null) return;
        contentLayout4.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Hands rotation back to the user's setting, so the device can turn between portrait and
        // landscape.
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
                    // Multiplying before dividing keeps integer math exact enough: 2000 * 40 / 100
                    // = 800, whereas 40 / 100 alone would be 0.
                    height = height * 40 / 100;
                    contentLayout4.getLayoutParams().height = height;
                }
            }
        }

    }




    /**
     * Shows at most 10 matches. selectedTexts and contentItems are filled together, so the same
     * index refers to the same result. An empty result or a failure clears both lists and hides
     * the answer view.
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
     * When the page is loaded and was not opened from a course, this navigates to the sub-course,
     * the course, or closes, in that order of preference. An id of "0" counts as absent.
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
                    // Started first so the sub-course screen stacks above the course, and back
                    // lands on the course.
                    ContentNavigator.openCourse(this, contentResponse.getCourseId());
                }
                Bundle bundle = new Bundle();
                bundle.putString("courseId", contentResponse.getSubCourseId());
                bundle.putString("baseCourseId", contentResponse.getCourseId());
                Intent intent = new Intent(this, SubCourseActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(contentResponse.getCourseId()) && !contentResponse.getCourseId().equalsIgnoreCase("0")) {
                ContentNavigator.openCourse(this, contentResponse.getCourseId());
            } else {
                finish();
            }
        } else {
            // Opened from a course, or before the page loaded: closing returns to the previous
            // screen.
            finish();
        }
    }

    /**
     * infinity_time is a duration in seconds; infinity_time_date is the start stamp in the cache's
     * format. Remaining = duration - elapsed, floored at 0. For example, 7200 s started 30 minutes
     * ago leaves 5,400,000 ms, shown as "Offer ends in: 01h 30m 00s". An empty or unparseable date
     * keeps the full duration.
     */
    private void startOfferCountdown() {
        if(offerText == null)
            return;
        float countdownTime = prefs.getFloat("infinity_time", 0);
        String startDate = prefs.getString("infinity_time_date", "");
        countdownTime = countdownTime * 1000;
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

        // Subscribers never see the offer, whatever time remains.
        if (isSubscribed) {
            offerText.setVisibility(View.GONE);
            return;
        }

        // The banner shows only for 0 < remaining < 48 h, which is 172,800,000 ms and fits in an
        // int.
        if (countdownTime > 0 && countdownTime < (48 * 60 * 60 * 1000)) {
            offerText.setVisibility(View.VISIBLE);
            // Cancelling first stops repeated calls from running two timers that write the same
            // view.
            if (countDownTimer != null)
                countDownTimer.cancel();
            countDownTimer = new CountDownTimer((long) countdownTime, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Stores whole seconds left; for example, 5,399,400 ms gives 5399.
                    infinityStartMillis = millisUntilFinished / 1000;
                    // The subtractions keep minutes and seconds within the current hour and
                    // minute. Hours are not wrapped at 24, and stay under 48 because of the guard
                    // above.
                    String hms = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    offerText.setText(hms);
                }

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
     * Shows at most 5 similar posts, kept index-aligned with selectedTexts. selectedTexts is
     * shared with searchContent, so whichever response arrives last decides what the adapter
     * shows.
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
                        selectedTexts.add(forumPost.getPost());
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
}
