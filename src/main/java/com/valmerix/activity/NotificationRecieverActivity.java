/*
 * Handles taps and dismissals on push notifications by reading the launching intent's action and
 * extras, cancelling the notification, reporting the click and opening the screen it points to. A
 * first pass checks for a "TIMER_NOT" extra and cancels notification 6432 whenever extras exist.
 * The main pass turns the JSON in the "notification_string" extra into a string map. The intent
 * action then picks the path: "notification_action_button" follows the button links,
 * "notification_action_content" routes on the numeric notification type, and
 * "notification_action_delete" only clears the stored string. All of this runs once, inside
 * onCreate.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.retrofit2.CommonParams;
import com.valmerix.sharedpref.SharedPrefHelper;
import com.valmerix.ui.activities.MyPurchasesActivityK;
import com.valmerix.ui.activities.NewCompProfileActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import app.common.network.api.ApiServiceProvider;

/**
 * Activity whose only work happens in onCreate, driven entirely by the action and extras of the
 * intent that started it.
 */
public class NotificationRecieverActivity extends AppCompatActivity {
    /**
     * Set in onCreate and used by the timer branch to cancel notification 6432; later cancels go
     * through a freshly fetched manager.
     */
    public NotificationManager notificationManager;
    /**
     * The default preferences, read in onCreate; the content path shadows it with a local of the
     * same instance type, and the delete path writes through this field.
     */
    public SharedPreferences sharedPreferences;

    /**
     * Runs both passes in sequence; any early return leaves the activity unfinished, since finish
     * is only called after an intent is started or on dismissal.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_reciever);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Kept in the field so the timer branch on older SDKs and the delete branch can write to
        // it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Both branches cancel notification 6432, so any intent with extras removes it whether or
        // not the timer flag is present.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing "TIMER_NOT" extra reads as "", which TextUtils.isEmpty treats as absent,
            // so only a non-empty value enters the timer branch.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("TIMER_NOT", "")))
            {
                // Stops a service using this activity's own launching intent as the service
                // description.
                getApplicationContext().stopService(getIntent());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    // Any exception from the helper is printed and swallowed so the rest of
                    // onCreate still runs.
                    try {
                        SharedPrefHelper.putInt(1, "IS_RUNNING");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Below SDK M the same flag is written to the default preferences instead, so
                    // readers of "IS_RUNNING" must look in the store matching the SDK level.
                    sharedPreferences.edit().putInt("IS_RUNNING", 1).apply();
                }

                String timerString = getIntent().getExtras().getString("notification_action_content");
                String timeStamp = getIntent().getExtras().getString("notification_button_link_1");
                notificationManager.cancel(6432);
            }
            else {
                Log.d("TAG", "onCreate: ---------else--cancel" );
                notificationManager.cancel(6432);
            }
        }

        // Second pass: everything from here on needs a non-empty action and extras, and a
        // non-empty "notification_string" extra, or nothing else happens.
        if (getIntent() != null) {
            Intent intent = getIntent();
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getExtras() != null) {

                // Missing button links default to "", so each link check below reduces to an
                // emptiness test.
                String buttonLink1 = intent.getExtras().getString("notification_button_link_1", "");
                String buttonLink2 = intent.getExtras().getString("notification_button_link_2", "");
                String buttonLink3 = intent.getExtras().getString("notification_button_link_3", "");
                Log.d("TAG", "toBe1calledOnNotificationsClick: ///" + buttonLink1);

                String mapString = intent.getExtras().getString("notification_string", "");
                if (!TextUtils.isEmpty(mapString)) {
                    // Gson needs the NotificationMapToken type to build a Map<String, String>;
                    // text that is not valid JSON makes fromJson throw.
                    Map<String, String> map = (Map<String, String>) new Gson().fromJson(mapString, new NotificationMapToken().getType());
                    String notificationTypeName = "";
                    if (map != null)
                        notificationTypeName = map.get("NotificationName");
                    // The same bundle, holding only the notification name, goes with every
                    // analytics call in this method.
                    Bundle bundle = new Bundle();
                    bundle.putString("Notification_Name", notificationTypeName);
                    Intent intent1 = null;
                    // For button taps each non-empty link overwrites intent1 in order 1, 2, 3, so
                    // the last non-empty link wins. For example, with links 1 and 3 set, link 3's
                    // intent is started, yet both analytics events are still sent.
                    if (intent.getAction().equalsIgnoreCase("notification_action_button")) {
                        if (!TextUtils.isEmpty(buttonLink1)) {
                            mFirebaseAnalytics.logEvent("Notif_fb1_btn_click", bundle);
                            Log.d("TAG", "toBe1calledOnNotificationsClick: ----");
                            intent1 = CommonUtil.Companion.parseUri(this, Uri.parse(buttonLink1));
                            // A link that parseUri cannot turn into an intent ends onCreate at
                            // once: no notification is cancelled and the activity is not finished.
                            if (intent1 == null)
                                return;
                        }
                        if (!TextUtils.isEmpty(buttonLink2)) {
                            mFirebaseAnalytics.logEvent("Notif_fb2_btn_click", bundle);
                            intent1 = CommonUtil.Companion.parseUri(this, Uri.parse(buttonLink2));
                            if (intent1 == null)
                                return;
                        }
                        if (!TextUtils.isEmpty(buttonLink3)) {
                            mFirebaseAnalytics.logEvent("Notif_fb4_btn_click", bundle);
                            intent1 = CommonUtil.Companion.parseUri(this, Uri.parse(buttonLink3));
                            if (intent1 == null)
                                return;
                        }
                        // finish does not stop this method, so after the button's target starts,
                        // the click report and notification cancel below still run.
                        if (intent1 != null) {
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent1);
                            finish();
                        }

                        // The id defaults to 0 when the extra is missing, so notification 0 is
                        // cancelled in that case.
                        int notiId = intent.getExtras().getInt("notification_id", 0);
                        final NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if(mgr!=null){
                            mgr.cancel(notiId);
                        }

                    } else {
                        Log.d("TAG", "toBe1calledOnNotificationsClick: ........else--noti");
                    }

                    // Everything below needs the decoded map; a null map skips the click report,
                    // the cancel and all routing, including the delete action.
                    if (map != null) {
                        String contentGuid = map.get("ContentGuid");
                        String typeName = map.get("NotificationTypeName");
                        String type = "";
                        // A missing "NotificationTypeValue" key counts as type "0", which falls
                        // through to the default route below.
                        if (map.containsKey("NotificationTypeValue"))
                            type = map.get("NotificationTypeValue");
                        else
                            type = "0";
                        String url = map.get("ContentLink");
                        String principleId = map.get("UserId");
                        int typee = 0;
                        // A present but non-numeric type string makes parseInt throw
                        // NumberFormatException; a null value leaves typee at 0.
                        if (type != null)
                            typee = Integer.parseInt(type);
                        // Filled only by the chapter-link route; when it holds exactly two intents
                        // they are started together instead of the single intent1.
                        ArrayList<Intent> courseIntents = new ArrayList<>();
                        String contentType = "";
                        // The content type is the link's last character. For example, a link
                        // ending in "_v" gives "v", which later selects ContentDisplayActivity
                        // over DocViewerActivity.
                        if (!TextUtils.isEmpty(url) && url != null) {
                            contentType = url.substring(url.length() - 1);
                        }
                        // An empty token skips every saveAppOpenLink2 call below, but the click
                        // report is still sent with whatever token value it holds.
                        String token = new UserCacheManager(this).getToken();

                        // Button taps and content taps are both reported to the server; dismissals
                        // are not.
                        if (intent.getAction().equalsIgnoreCase("notification_action_content") || intent.getAction().equalsIgnoreCase("notification_action_button")) {
                            CommonParams.Builder builder = new CommonParams.Builder();
                            // Builder arguments go value first, then parameter name. Missing map
                            // keys become "", except ReceivedDateTime, which is passed as whatever
                            // map.get returns, possibly null.
                            builder.add(token, "token");
                            builder.add("YOUR_API_KEY", "apiKey");
                            builder.add(map.containsKey("NotificationTitle") ? map.get("NotificationTitle") : "", "title");
                            builder.add(map.containsKey("NotificationDesc") ? map.get("NotificationDesc") : "", "description");
                            builder.add(map.containsKey("url") ? map.get("url") : "", "url");
                            builder.add(map.containsKey("UserImage") ? map.get("UserImage") : "", "imageLink");
                            builder.add(typee, "notificationType");
                            builder.add(notificationTypeName, "notificationTypeName");
                            builder.add(map.get("ReceivedDateTime"), "receivedDateTime");
                            CommonParams commonParams = new CommonParams(builder);
                            String title = map.get("NotificationTitle");
                            // The request is queued asynchronously, so routing below goes ahead
                            // without waiting; the callback receives this activity and the same
                            // params.
                            ApiServiceProvider.getService(commonParams).saveNotificationClick(commonParams.getParams()).enqueue(new SaveNotificationClickCallback(this, commonParams));

                        }

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                        // Clears the stored notification string in the default preferences, on the
                        // content and button paths alike.
                        sharedPreferences.edit().putString("notification_string", "").apply();
                        int notiId = intent.getExtras().getInt("notification_id", 0);
                        final NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if(mgr!=null){
                            mgr.cancel(notiId);
                        }

                        // Only content taps are routed by type; button taps were already routed
                        // above and get no further navigation here.
                        if (intent.getAction().equalsIgnoreCase("notification_action_content")) {
                            Log.d("TAG", "toBe1calledOnNotificationsClick: ");
                            // Each case builds intent1 for its screen, records an app-open link
                            // when a token exists and, for most types, logs a click source.
                            // Starting the intent happens after the switch.
                            switch (typee) {
                                case 4: {
                                    Bundle bundle1 = new Bundle();
                                    // Type 4 opens a profile, keyed by the map's "UserId" under
                                    // "user_id".
                                    bundle1.putString("user_id", principleId);
                                    intent1 = new Intent(this, NewCompProfileActivity.class);
                                    // FLAG_ACTIVITY_REORDER_TO_FRONT is applied only when
                                    // REORDER_TASKS is granted. setFlags replaces any earlier
                                    // flags, and NEW_TASK is added later at launch.
                                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS) == (PackageManager.PERMISSION_GRANTED)){
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    }
                                    intent1.putExtras(bundle1);

                                    if(!TextUtils.isEmpty(token)){
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "Followed Notification", token);
                                    }

                                    CommonUtil.Companion.logProfileClick(this, "Followed Push Notification");
                                    break;
                                }
                                case 18: {
                                    Bundle bundle1 = new Bundle();
                                    // A forum id of "0" or empty is left out of the bundle, so
                                    // QuestionActivity gets no "forum_id" at all rather than a
                                    // placeholder.
                                    if (!TextUtils.isEmpty(contentGuid) && !contentGuid.equals("0"))
                                        bundle1.putString("forum_id", contentGuid);
                                    intent1 = new Intent(this, QuestionActivity.class);
                                    intent1.putExtras(bundle1);
                                    if(ContextCompat.checkSelfPermission(NotificationRecieverActivity.this, Manifest.permission.REORDER_TASKS) == (PackageManager.PERMISSION_GRANTED)){
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    }

                                    if(!TextUtils.isEmpty(token)){
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "CreatedQuestion Notification", token);
                                    }

                                    CommonUtil.Companion.logQuesClick(this, "Created Question Push Notification");
                                    break;
                                }
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 15:
                                case 16: {
                                    Bundle bundle1 = new Bundle();
                                    // These course-related types all open CourseActivity with the
                                    // content GUID as "courseId", with no REORDER_TO_FRONT and no
                                    // click-source log.
                                    bundle1.putString("courseId", contentGuid);
                                    intent1 = new Intent(this, CourseActivity.class);
                                    intent1.putExtras(bundle1);

                                    if(!TextUtils.isEmpty(token)){
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "EnrolledCourseNotification Notification", token);
                                    }

                                    break;
                                }
                                case 20: {
                                    Bundle bundle1 = new Bundle();
                                    if (!TextUtils.isEmpty(contentGuid) && !contentGuid.equals("0"))
                                        bundle1.putString("forum_id", contentGuid);
                                    intent1 = new Intent(this, QuestionActivity.class);
                                    intent1.putExtras(bundle1);
                                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS) == (PackageManager.PERMISSION_GRANTED)){
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    }

                                    if(!TextUtils.isEmpty(token)){
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "ForumAnswer Notification", token);
                                    }

                                    CommonUtil.Companion.logQuesClick(this, "Forum Answer Push Notification");
                                    break;
                                }
                                // Like types 18, 20 and 22, but never sets REORDER_TO_FRONT even
                                // when the permission is granted.
                                case 21: {
                                    Bundle bundle1 = new Bundle();
                                    if (!TextUtils.isEmpty(contentGuid) && !contentGuid.equals("0"))
                                        bundle1.putString("forum_id", contentGuid);
                                    intent1 = new Intent(this, QuestionActivity.class);
                                    intent1.putExtras(bundle1);

                                    if(!TextUtils.isEmpty(token)){
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "ForumAnswerReply Notification", token);
                                    }

                                    CommonUtil.Companion.logQuesClick(this, "Forum Reply Push Notification");
                                    break;
                                }
                                case 22: {
                                    Bundle bundle1 = new Bundle();
                                    if (!TextUtils.isEmpty(contentGuid) && !contentGuid.equals("0"))
                                        bundle1.putString("forum_id", contentGuid);
                                    intent1 = new Intent(this, QuestionActivity.class);
                                    intent1.putExtras(bundle1);
                                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS) == (PackageManager.PERMISSION_GRANTED)){
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    }

                                    if(!TextUtils.isEmpty(token)){
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "ForumAnswerUpvote Notification", token);
                                    }
                                    CommonUtil.Companion.logQuesClick(this, "Forum Upvote Push Notification");
                                    break;
                                }
                                case 23: {
                                    Bundle bundle1 = new Bundle();
                                    if (!TextUtils.isEmpty(contentGuid) && !contentGuid.equals("0"))
                                        bundle1.putString("forum_id", contentGuid);
                                    intent1 = new Intent(this, QuestionActivity.class);
                                    intent1.putExtras(bundle1);
                                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS) == (PackageManager.PERMISSION_GRANTED)){
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    }

                                    if(!TextUtils.isEmpty(token)){
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "ForumAnswerDownvote Notification", token);
                                    }
                                    CommonUtil.Companion.logQuesClick(this, "Forum Downvote Push Notification");
                                    break;
                                }
                                case 43: {
                                    Bundle bundle1 = new Bundle();
                                    if (!TextUtils.isEmpty(contentGuid) && !contentGuid.equals("0"))
                                        bundle1.putString("forum_id", contentGuid);
                                    intent1 = new Intent(NotificationRecieverActivity.this, QuestionActivity.class);
                                    intent1.putExtras(bundle1);
                                    if(!TextUtils.isEmpty(token)){
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "TrendingQuestion Notification", token);
                                    }
                                    CommonUtil.Companion.logQuesClick(this, "Trending Question Push Notification");
                                    break;
                                }
                                case 44: {
                                    // Type 44 reads the course id from the map's own "courseId"
                                    // key, while the quiz comes from "ContentGuid".
                                    String courseId = map.get("courseId");
                                    intent1 = new Intent(NotificationRecieverActivity.this, TestInstructionsActivity.class);
                                    intent1.putExtra("courseId", courseId);
                                    intent1.putExtra("quizGuid", contentGuid);
                                    if(!TextUtils.isEmpty(token)){
                                        // Unlike the other cases, this passes null instead of the
                                        // token.
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "RecommendedTest Notification", null);
                                    }

                                    CommonUtil.Companion.logTestClick(this, "Recommended Test Push Notification");
                                    break;
                                }
                                case 46: {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("courseId", contentGuid);
                                    intent1 = new Intent(NotificationRecieverActivity.this, CourseActivity.class);
                                    intent1.putExtras(bundle1);
                                    if(!TextUtils.isEmpty(token)){
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "NewCourse Notification", token);
                                    }
                                    break;
                                }
                                case 45: {
                                    // Parses the GUID as a numeric content id; an empty GUID gives
                                    // 0, and any non-numeric text makes Long.parseLong throw
                                    // NumberFormatException.
                                    long conId = 0;
                                    if (!TextUtils.isEmpty(contentGuid))
                                        conId = Long.parseLong(contentGuid);

                                    Bundle bundle1 = new Bundle();
                                    bundle1.putLong("conId", conId);
                                    bundle1.putString("contentType", contentType);
                                    bundle1.putString("click_src", "Recommended Content Push Notification");
                                    bundle1.putString("click_src_name", "Recommended Content Push Notification");
                                    // DocViewerActivity is the default and is replaced only for
                                    // content types "v" or "c", case-insensitively.
                                    intent1 = new Intent(NotificationRecieverActivity.this, DocViewerActivity.class);
                                    if (contentType.equalsIgnoreCase("v") || contentType.equalsIgnoreCase("c")) {
                                        intent1 = new Intent(NotificationRecieverActivity.this, ContentDisplayActivity.class);
                                    }
                                    intent1.putExtras(bundle1);
                                    if(!TextUtils.isEmpty(token)){
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "RecommendedContent Notification", token);
                                    }

                                    CommonUtil.Companion.logContentView(this, "Recommended Content Push Notification",contentType);
                                    break;
                                }
                                case 1: {
                                    Bundle bundle1 = new Bundle();
                                    // Type 1 passes the GUID joined to the type letter. For
                                    // example, GUID "123" with a link ending in "v" gives "123_v".
                                    bundle1.putString("guidWithType", contentGuid + "_" + contentType);
                                    bundle1.putString("contentType", contentType);
                                    bundle1.putString("click_src", "Rating Push Notification");
                                    intent1 = new Intent(this, DocViewerActivity.class);
                                    if (contentType.equalsIgnoreCase("v") || contentType.equalsIgnoreCase("c")) {
                                        intent1 = new Intent(this, ContentDisplayActivity.class);
                                    }
                                    intent1.putExtras(bundle1);
                                    if(!TextUtils.isEmpty(token)){
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "Rated Content Notification", token);
                                    }
                                    CommonUtil.Companion.logContentView(this, "Rating Push Notification",contentType);
                                    break;
                                }
                                default:
                                    // Unmatched types, including 0 from a missing type value,
                                    // route on the map's "url" key rather than "ContentLink".
                                    String weburl = map.get("url");
                                    if(!TextUtils.isEmpty(token)){
                                        CommonUtil.Companion.saveAppOpenLink2(NotificationRecieverActivity.this,
                                                "NotificationWithUrl: "+weburl, token);
                                    }
                                    // A type name of "NowInfinityMember" goes to
                                    // MyPurchasesActivityK regardless of the URL.
                                    if(typeName !=  null && typeName.equals("NowInfinityMember")){
                                        intent1 = new Intent(this, MyPurchasesActivityK.class);
                                    }
                                    else if(weburl != null && weburl.toLowerCase().contains("chapter")){

                                        // The whole URL is lowercased before parsing, so path
                                        // segments and query values reach the next screen in
                                        // lowercase.
                                        Uri uri = Uri.parse(weburl.toLowerCase());
                                        // Takes the first path segment; only "courses" links are
                                        // handled, and any other chapter link leaves intent1
                                        // unchanged.
                                        String keyDynamicPath = uri.getPathSegments().get(0);

                                        if(keyDynamicPath.equalsIgnoreCase("courses")) {
                                            String lastPath = uri.getLastPathSegment();
                                            if(!TextUtils.isEmpty(lastPath)){

                                                // The base course id is the part of the last segment
                                                // before the first underscore. For example, path
                                                // "/courses/abc_12?chapter=99" gives base "abc" and
                                                // courseId "99".
                                                String baseCourseId = lastPath.indexOf("_") >= 0 ? lastPath.substring(0, lastPath.indexOf("_")) : lastPath;

                                                if (!TextUtils.isEmpty(uri.getQueryParameter("chapter"))) {
                                                    Bundle bundle1 = new Bundle();
                                                    bundle1.putString("courseId", uri.getQueryParameter("chapter"));
                                                    bundle1.putString("baseCourseId", baseCourseId);
                                                    intent1 = new Intent(this, SubCourseActivity.class);
                                                    intent1.putExtras(bundle1);
                                                    courseIntents.add(intent1);
                                                } else {
                                                    // Without a "chapter" query, the base id serves as
                                                    // both course and base, and the screen is flagged as
                                                    // a subtopic.
                                                    Bundle bundle1 = new Bundle();
                                                    bundle1.putString("courseId", baseCourseId);
                                                    bundle1.putString("baseCourseId", baseCourseId);
                                                    bundle1.putBoolean("isSubTopic", true);
                                                    intent1 = new Intent(this, SubCourseActivity.class);
                                                    intent1.putExtras(bundle1);
                                                    courseIntents.add(intent1);
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        // Any other URL is handed to parseUri; a null result ends
                                        // onCreate without finishing or sending the opened event.
                                        intent1 = weburl == null ? null : CommonUtil.Companion.parseUri(this, Uri.parse(weburl));
                                        if (intent1 == null)
                                            return;
                                    }
                                    break;
                            }
                            // Two collected intents are started as one stack with startActivities,
                            // and that branch does not use intent1.
                            if(courseIntents.size() == 2) {
                                Intent []intentArray = courseIntents.toArray(new Intent[2]);
                                startActivities(intentArray);
                                finish();
                            }
                            else{
                                // When the app is not on top, HomeActivity is started first in a
                                // cleared new task, so the target below opens after it.
                                if(!CommonUtil.Companion.isAppOnTop(NotificationRecieverActivity.this)){
                                    Intent i = new Intent(NotificationRecieverActivity.this, HomeActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    finish();
                                }
                                // A null intent1, for example a chapter link that is not under
                                // "courses", returns here, so "Push_Notification_Opened" is not
                                // sent.
                                if (intent1 == null) {
                                    finish();
                                    return;
                                }

                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                                finish();
                            }
                            // Reached after any launch above, because finish does not end the
                            // method.
                            mFirebaseAnalytics.logEvent("Push_Notification_Opened", bundle);
                        } else if (intent.getAction().equalsIgnoreCase("notification_action_delete")) {
                            // Dismissal clears the stored notification string through the field
                            // and records the dismissal before closing.
                            sharedPreferences.edit().putString("notification_string", "").apply();
                            mFirebaseAnalytics.logEvent("Push_Notification_Dismissed", bundle);
                            finish();
                        }
                    }
                }
            }
        }
    }
}
