/*
 * Runs as a WorkManager job that posts one study progress notification based on yesterday's
 * streak. It reads the streak duration from the streak cache and a case ID from default
 * preferences, then picks a header and body. It advances the case ID so repeated runs alternate
 * messages, clears the viewed document, video and test sets, and posts a notification that opens
 * StudyActivity. Every path reports success, including those that post nothing.
 */
package com.valmerix.service;

import com.valmerix.humanities.R;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valmerix.activity.StudyActivity;
import com.valmerix.util.CommonUtil;

import java.util.HashSet;
import java.util.Set;

public class StudyProgressWorker extends Worker {
    public final Context context;
    /**
     * Default shared preferences hold the case ID, viewed sets, learning time and category name;
     * the separate pref_streak_cache file holds only the streak duration read here.
     */
    public final SharedPreferences preferences;
    public final SharedPreferences streakPreferences;

    public StudyProgressWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.streakPreferences = context.getSharedPreferences("pref_streak_cache",Context.MODE_PRIVATE);
    }

    @Override
    public final ListenableWorker.Result doWork() {

        Context context = this.context;
        // Make sure the notification channel exists on Android O and above
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("study_progress_channel_id_01", "study_progress_channel_id_01", NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        int progressCaseId = preferences.getInt("study_progress_Case_id", 0);
        // the streak cache counts seconds; the goal below is in minutes
        long streakDuration = streakPreferences.getLong("streak_duration", 0L) / 60;
        int testCount = 0;
        int videoCount = 0;
        int docCount = 0;
        String testText = "";
        String videoText = "";
        String docText = "";
        String header = "";
        String body = "";

        String time = preferences.getString("learningTime", "");

        // Case 4 is reached after two consecutive missed runs. While the streak stays under 10 the
        // worker stays silent, and only a run at 10 or more, which moves the case to 1, brings
        // notifications back.
        if (streakDuration < 10L && progressCaseId == 4)
            return new ListenableWorker.Result.Success();

        SharedPreferences.Editor editor = preferences.edit();
        // The flag is saved before the branches, so it stays true even when the final else returns
        // without posting.
        editor.putBoolean("study_progress_should_show", true).apply();

        if(streakDuration >= 10L){
            Set<String> docList = preferences.getStringSet("viewed_doc_list",new HashSet<>());
            Set<String> videoList = preferences.getStringSet("viewed_video_list",new HashSet<>());
            Set<String> testList = preferences.getStringSet("viewed_test_list",new HashSet<>());

            testCount = testList.size();
            videoCount = videoList.size();
            docCount = docList.size();

            // Each fragment stays empty when its count is zero; for example, 3 docs, 2 videos and
            // no tests give "3 docs & 2 videos " and no test clause.
            if(testCount > 0) testText = "plus attempting "+ testCount +" tests.";
            if(videoCount > 0) videoText = "& "+ videoCount +" videos ";
            if(docCount > 0) docText = docCount + " docs ";

            // Consecutive goal days alternate: any case other than 1 gets the short message and
            // moves to 1, and case 1 gets the detailed summary and moves back to 0.
            if(progressCaseId != 1){
                editor.putInt("study_progress_Case_id", 1).apply();
                header = "You did it! \uD83C\uDFAF";
                body = "You achieved your 10 minute learning goal yesterday. Can you do it again today?";

            }
            else {
                header = "Learning goal achieved for yesterday! ";
                body = "You achieved your 10 minutes study goal yesterday while viewing " + docText + videoText + testText + " Bet you can do it again today?";
                editor.putInt("study_progress_Case_id", 0).apply();
            }
        }else if (!TextUtils.isEmpty(time)) {
            // Under 10 with a saved learningTime, the first miss moves to case 3 with the
            // never-miss-a-goal text. A second consecutive miss moves to 4 and clears
            // study_progress_should_show. With no learningTime, nothing is posted.
            if (progressCaseId != 3) {
                editor.putInt("study_progress_Case_id", 3).apply();
                header = context.getResources().getString(R.string.never_miss_a_goal);
                body = CommonUtil.Companion.getUserFirstName(context) + " missing out on a habit once is alright but never miss it twice to build healthy habits. Bet you can complete your 10 minutes goal today?";
            }else {
                editor.putInt("study_progress_Case_id", 4).apply();
                editor.putBoolean("study_progress_should_show", false).apply();
                header = CommonUtil.Companion.getUserFirstName(context) + " were you busy yesterday? ";
                body = "You missed your 10 minutes goal yesterday. But don't worry, study for " + preferences.getString("catName", "") + " exam for 10 minutes today to get back into the learning groove!";
            }
        }else{
            return new ListenableWorker.Result.Success();
        }

        // The viewed sets are reset only when a notification is about to be posted, so each
        // summary counts items viewed since the last posted notification.
        editor.putStringSet("viewed_doc_list", new HashSet<>()).apply();
        editor.putStringSet("viewed_video_list", new HashSet<>()).apply();
        editor.putStringSet("viewed_test_list", new HashSet<>()).apply();

        Intent openStudyActivity = new Intent(this.context, StudyActivity.class);
        // A fixed request code of 1 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on
        // every run instead of creating a new one.
        PendingIntent pi2 = PendingIntent.getActivity(this.context, 1, openStudyActivity, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationEduActivity = new NotificationCompat.Builder(this.context, "study_progress_channel_id_01");
        notificationEduActivity.setSmallIcon(R.drawable.ic_valmerix_notification);
        notificationEduActivity.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.notification_large_new));
        notificationEduActivity.setContentTitle(header);
        notificationEduActivity.setContentText(body);
        notificationEduActivity.setAutoCancel(true);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(body);
        notificationEduActivity.setStyle(bigTextStyle);
        notificationEduActivity.setContentIntent(pi2);
        notificationEduActivity.setPriority(0);


        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.context);
        notificationManager.notify(1, notificationEduActivity.build());

        return new ListenableWorker.Result.Success();
    }
}
