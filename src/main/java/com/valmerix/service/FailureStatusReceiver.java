package com.valmerix.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.humanities.R;
import com.valmerix.util.CommonUtil;

/**
 * Fires some hours after a failed payment (the plan page sets the alarm, request code -273). While
 * the failure still stands ("failed_status"), it posts a reminder that opens the plan page again
 * for the plan that failed.
 */
public class FailureStatusReceiver extends BroadcastReceiver {
    static final int NOTIFICATION_ID = 273;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.getBoolean("failed_status", false)) return;

        Bundle bundle = new Bundle();
        bundle.putString("catId", prefs.getString("failed_catid", "0"));
        bundle.putString("catName", prefs.getString("failed_cat_name", "0"));
        bundle.putString("courseId", prefs.getString("failed_courseid", "0"));
        bundle.putInt("bundleId", prefs.getInt("failed_bundle_id", 0));
        bundle.putString("source", "Payment Failure Notification");
        Intent open = new Intent(context, PaymentBaseActivity.class);
        open.putExtras(bundle);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        CommonUtil.Companion.createNotificationChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "6432")
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle("Your payment did not go through")
                .setContentText(String.format("Tap to try again: %s", prefs.getString("failed_bundle_title", "")))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.notify(NOTIFICATION_ID, builder.build());
    }
}
