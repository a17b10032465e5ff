/*
 * Posts a local notification when one of the scheduled reminder alarms fires (or when a screen
 * broadcasts to it directly). The extras give the title, the text, an optional large icon, the
 * notification id and, under "intent", the screen that a tap opens; every other extra (conId,
 * quizId, courseId, scrollTo, ...) travels on to that screen. "clearTask" opens it in a fresh task.
 */
package com.valmerix.service;

import com.valmerix.humanities.R;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.valmerix.util.CommonUtil;

public class MyNotificationPublisher extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent target = intent.getParcelableExtra("intent");
        String title = intent.getStringExtra("title");
        // A cancel-only intent (no target, no title) shows nothing.
        if (target == null || title == null) {
            return;
        }
        Bundle extras = new Bundle(intent.getExtras());
        extras.remove("intent");
        target.putExtras(extras);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.getBooleanExtra("clearTask", false)) {
            target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        String text = intent.getStringExtra("text");
        int notificationId = intent.getIntExtra("notification_id", title.hashCode());
        int icon = intent.getIntExtra("icon", R.drawable.notification_large_new);

        if (!CommonUtil.Companion.hasNotificationChannel(context, "6432")) {
            CommonUtil.Companion.createNotificationChannel(context);
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, target, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "6432")
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, builder.build());
        }
    }
}
