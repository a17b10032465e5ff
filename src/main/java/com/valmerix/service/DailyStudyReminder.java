/*
 * Posts a study reminder notification when the broadcast arrives, taking the next line from a
 * string array of reminder texts. A position kept in default shared preferences rotates through
 * that array, so consecutive reminders show different text. The "6432" channel is created first if
 * it is missing, and tapping the notification opens HomeActivity.
 */
package com.valmerix.service;

import com.valmerix.humanities.R;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.activity.HomeActivity;
import com.valmerix.util.CommonUtil;

import java.util.Random;

public class DailyStudyReminder extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

        final Random random = new Random();
        // nextInt(100) + 1 gives an ID from 1 to 100, so a new reminder replaces an earlier one
        // only when both draw the same ID.
        int n = random.nextInt(100) + 1;
        int NOTI_ID = n;

        if (!CommonUtil.Companion.hasNotificationChannel(context, "6432")) {
            CommonUtil.Companion.createNotificationChannel(context);
        }


      String[] studyText = context.getResources().getStringArray(R.array.study_reminder_text);
        SharedPreferences cache = PreferenceManager.getDefaultSharedPreferences(context);
        int index = cache.getInt("study_reminder_alarm_index", 0);
        // The stored position is read before it is advanced, so the text shown now is the one the
        // previous broadcast saved; with three texts the sequence runs 0, 1, 2, 0 and so on.
        String message = studyText[index];

        // Cycle through the reminder texts, starting over after the last one
        if (index == studyText.length-1) {
            cache.edit().putInt("study_reminder_alarm_index", 0).apply();
        } else {
            cache.edit().putInt("study_reminder_alarm_index", ++index).apply();
        }

        Intent NotificationIntent = new Intent(context, HomeActivity.class);
        // The request code is drawn from 1 to 50, and FLAG_UPDATE_CURRENT makes a matching
        // existing PendingIntent take the new intent's extras instead of creating another.
        PendingIntent notificationIntent = PendingIntent.getActivity(context, random.nextInt(50) + 1, NotificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "6432");
        builder.setSmallIcon(R.drawable.ic_valmerix_notification);
        builder.setContentTitle("Study Reminder 🔔");
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setSound(defaultSoundUri);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_new));
        builder.setContentIntent(notificationIntent);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("Study Reminder 🔔");
        bigTextStyle.bigText(message);
        builder.setStyle(bigTextStyle);




        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try
            {

                // Cancelling first removes any notification already showing under the same random
                // ID; a failure while posting is printed and the receiver simply returns.
                notificationManager.cancel(NOTI_ID);
                notificationManager.notify(NOTI_ID, builder.build());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
