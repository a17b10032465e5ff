/*
 * Handles a tap on a locally shown notification or on one of its action buttons. It dismisses the
 * notification, reports the click to the server, and then sends the user on. The intent extras
 * supply the notification id, the link, the display texts and up to three button links. Users
 * without a cached user id go to SplashActivity carrying the link. Signed-in users go to the
 * intent that CommonUtil.parseUri builds from the link or a button link, with HomeActivity started
 * first when the app is not running.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.MyApplication;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public class OfflineNotificationReceiverActivity extends AppCompatActivity {

  /**
   * Filled from the extras on every onCreate; an absent extra becomes an empty string, which means
   * that button has no target.
   */
  public String buttonLink1, buttonLink2, buttonLink3;
  public FirebaseAnalytics analytics;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification_reciever);
      analytics = FirebaseAnalytics.getInstance(this);
    Intent intent = getIntent();
    if (getIntent() != null) {
      if (intent.getExtras() != null) {
        Bundle bundle = intent.getExtras();
        // A missing id falls back to 0, so cancel(0) is issued in that case.
        int notificationId = intent.getExtras().getInt("notification_id", 0);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
          notificationManager.cancel(notificationId);
        }
        String link = bundle.getString("link", "");
        String title = bundle.getString("title", "");
        String desc = bundle.getString("desc", "");
        bundle.getString("type", "");
        String image = bundle.getString("image", "");
        String notificationTypeName = bundle.getString("name", "");
        String notiTypeId = bundle.getString("notiTypeId", "");
        buttonLink1 = intent.getExtras().getString("notification_button_link_1", "");
        buttonLink2 = intent.getExtras().getString("notification_button_link_2", "");
        buttonLink3 = intent.getExtras().getString("notification_button_link_3", "");
        String receiveDate = bundle.getString("ReceivedDateTime", "");
        UserCacheManager cacheManager = new UserCacheManager(this);
        UserData userData = cacheManager.getUserData();
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(cacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(title, "title");
        builder.add(desc, "description");
        builder.add(link, "url");
        builder.add(image, "imageLink");
        // An empty or missing type id is sent as "0" rather than as an empty value.
        builder.add(TextUtils.isEmpty(notiTypeId) ? "0" : notiTypeId, "notificationType");
        builder.add(notificationTypeName, "notificationTypeName");
        builder.add(receiveDate, "receivedDateTime");
        final CommonParams commonParams = new CommonParams(builder);
        // The request runs asynchronously, so routing below does not wait for it. The callback
        // gets both this activity and the same parameters that were sent.
        RestClient.getAPIService().saveNotificationClick(commonParams.getMap()).enqueue(new SaveNotificationClickCallback( this, commonParams));
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("Notification_Name", notificationTypeName);
        analytics.logEvent("App_Notification_Opened", analyticsBundle);
        // A null cache or a user id of 0 counts as signed out. The raw link is handed to
        // SplashActivity as the ACTION_VIEW data, to be handled there.
        if (userData == null || userData.getUserId() <= 0) {
          Intent i = new Intent(this, SplashActivity.class);
          i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          i.setAction(Intent.ACTION_VIEW);
          i.setData(Uri.parse(link));
          startActivity(i);
          finish();
        } else {
          Intent targetIntent = null;
          // For an action-button tap, the first non-empty button link wins. For example, with link
          // 1 empty and link 2 set, only link 2 is parsed and only the "Notif_off2_btn_click"
          // event name is used.
          if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("notification_action_button")) {
            if (!TextUtils.isEmpty(buttonLink1)) {
              analytics.logEvent("Notif_off1_btn_click", analyticsBundle);
              targetIntent = CommonUtil.Companion.parseUri(this, Uri.parse(buttonLink1));
            } else if (!TextUtils.isEmpty(buttonLink2)) {
              analytics.logEvent("Notif_off2_btn_click", analyticsBundle);
              targetIntent = CommonUtil.Companion.parseUri(this, Uri.parse(buttonLink2));
            } else if (!TextUtils.isEmpty(buttonLink3)) {
              analytics.logEvent("Notif_off3_btn_click", analyticsBundle);
              targetIntent = CommonUtil.Companion.parseUri(this, Uri.parse(buttonLink3));
            }
          } else {
            targetIntent = CommonUtil.Companion.parseUri(this, Uri.parse(link));
          }
          // When parseUri yields null, no activity is started here and the activity simply
          // finishes.
          if (targetIntent != null) {
            // HomeActivity is launched with NEW_TASK and CLEAR_TASK before the target, so it
            // starts a fresh task and the target opens on top of it.
            if (!MyApplication.isAppRunning) {
              Intent i = new Intent(OfflineNotificationReceiverActivity.this, HomeActivity.class);
              i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
              startActivity(i);
              finish();
            }
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(targetIntent);
            finish();
          } else {
            finish();
          }
        }
      }
    }
  }
}
