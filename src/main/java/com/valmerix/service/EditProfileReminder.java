/*
 * Fires four days after an incomplete profile was first seen (HomeActivity sets the alarm, and
 * cancels it once the profile is complete) and posts a reminder that opens the app.
 */
package com.valmerix.service;

import com.valmerix.humanities.R;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.valmerix.util.CommonUtil;

public class EditProfileReminder extends BroadcastReceiver {
    private static final int NOTIFICATION_ID = 4004;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent target = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (target == null) {
            return;
        }
        if (!CommonUtil.Companion.hasNotificationChannel(context, "6432")) {
            CommonUtil.Companion.createNotificationChannel(context);
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, target, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "6432")
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(context.getString(R.string.complete_your_profile))
                .setContentText(context.getString(R.string.complete_your_profile_text))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
