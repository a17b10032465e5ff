/*
 * Shows a countdown notification to a time passed in as input data. doWork reads the target
 * timestamp, title, subtext and link from inputData and turns the time left into whole seconds. It
 * then builds an ongoing notification whose tap and action both open NotificationRecieverActivity.
 * Last, it starts a CountDownTimer on the main thread that rewrites the notification text each
 * second and removes the notification when time runs out. doWork returns success right after
 * starting the timer, so the countdown goes on without the worker waiting for it.
 */
package com.valmerix.asynctask

import com.valmerix.humanities.R
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.valmerix.activity.NotificationRecieverActivity

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackupWorker(private val appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    val backupWorkerTag = "BackupWorker"
    private val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private var timeStamp: String? = null
    private var subText: String? = null
    private var notificationTitle: String? = null
    private var url: String? = null
    private var timer: CountDownTimer? = null
    private var workStartedAt: Long? = null
    private var delayMillis: Long? = null

    override suspend fun doWork(): Result {
        Log.d(backupWorkerTag, "doWork: -------")
        // A missing TIME_STAMP or NOTIFICATION_TITLE fails the work at once. SUB_TEXT and URL_NOT
        // fall back to empty strings.
        timeStamp = inputData.getString("TIME_STAMP") ?: return Result.failure()
        subText = inputData.getString("SUB_TEXT") ?: ""
        notificationTitle = inputData.getString("NOTIFICATION_TITLE") ?: return Result.failure()
        inputData.getString("NOTIFICATION_BTN_TXT")
        url = inputData.getString("URL_NOT") ?: ""
        // The timestamp must match this pattern. SimpleDateFormat.parse throws ParseException on
        // text it cannot read.
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date: Date?
        var millisecondsInFuture: Long? = null
        date = df.parse(timeStamp.toString())
        Log.d("NotificationService", "showNotification: ---$timeStamp")

        val currentDate = Date()
        // A target 10 minutes ahead gives 600,000 ms. A target now or in the past gives a fixed 30
        // minutes, which is 1,800,000 ms.
        if (date!!.time > currentDate.time) {
            delayMillis = date.time - currentDate.time
        } else {
            delayMillis = 1L * 30 * 60 * 1000
        }
        // Integer division drops the partial second, so 600,500 ms becomes 600 seconds.
        millisecondsInFuture = if (delayMillis == null) {
            return Result.success()
        } else {
            delayMillis!! / 1000
        }
        millisecondsInFuture?.let { seconds ->
            Log.d(backupWorkerTag, "createForegroundInfo: ---$workStartedAt")
            val mRandom = Random()
            // This random id from 1 to 10000 goes into the bundle as notification_id. The
            // notification itself is posted under the worker id's hash.
            val id = mRandom.nextInt(10000) + 1
            val notint = Intent(appContext, NotificationRecieverActivity::class.java)
            val bundle = Bundle()
            notint.action = "notification_action_button"
            // The extras carry the link, that id and the ACTION_STOP_WORK_NOT marker to the
            // activity.
            bundle.putString("notification_button_link_1", url)
            bundle.putInt("notification_id", id)
            val actionIntent = Intent(appContext, NotificationRecieverActivity::class.java)
            bundle.putString("ACTION_STOP_WORK_NOT", "ACTION_STOP_WORK_NOT")
            notint.putExtras(bundle)
            // FLAG_IMMUTABLE is only added from API 23, where the constant exists. Each call uses
            // a fresh random request code from 1 to 10000.
            val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getActivity(appContext, mRandom.nextInt(10000) + 1, notint, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(appContext, mRandom.nextInt(10000) + 1, notint, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
            }
            val cancelStr = appContext.getString(R.string.cancel)
            //This PendingIntent can be used to cancel the Worker.
            val intent = WorkManager.getInstance(appContext).createCancelPendingIntent(this@BackupWorker.id)
            val CHANNEL_ID = "timer_not_channel"
            // Channels exist from API 26. Creating one again with the same id does not make a
            // duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mChannel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(mChannel)
            }
            // Builder setters overwrite earlier values, so the notification shows
            // notificationTitle and subText rather than the app name and "Limited Offer". It is
            // ongoing and not auto-cancelled, so it stays until onFinish cancels it.
            val notification = NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setAutoCancel(false)
                .setOngoing(true)
                .setColorized(true)
                .setColor(appContext.getColor(R.color.green_light))
                .setSmallIcon(R.drawable.ic_valmerix_notification)
                .setContentTitle(appContext.getString(R.string.app_name))
                .setContentText("00:00:00")
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setSubText("Limited Offer")
                .setLargeIcon(BitmapFactory.decodeResource(appContext.resources, R.drawable.notification_large_new))
                .setContentTitle(notificationTitle)
                .setSubText(subText)
                .addAction(0, cancelStr, pendingIntent)
            // A tap on the body fires the same PendingIntent as the cancel action.
            notification.setContentIntent(pendingIntent)
            Log.d(backupWorkerTag, "createForegroundInfo: ....$millisecondsInFuture")
            // Counts down the remaining seconds on the main thread and shows them in the notification
            CoroutineScope(Dispatchers.Main).launch {
                // Whole seconds times 1000 give the timer length, and it ticks once per second.
                timer = object : CountDownTimer(seconds * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // With 3725 seconds left, the text is 3725/3600 = 1, 3725%3600/60 = 2 and
                        // 3725%60 = 5, shown as "01:02:05".
                        val remaining = millisUntilFinished / 1000
                        notification.setContentText(
                            String.format(Locale.getDefault(), "%02d:%02d:%02d", remaining / 3600, remaining % 3600 / 60, remaining % 60)
                        )
                        // Each tick is posted under the same id, so it replaces the previous
                        // notification rather than adding another.
                        notificationManager.notify(this@BackupWorker.id.hashCode(), notification.build())
                    }

                    override fun onFinish() {
                        // Removes the notification by the same id once the countdown reaches zero.
                        notificationManager.cancel(this@BackupWorker.id.hashCode())
                    }
                }.start()
            }
        }
        // Reached as soon as the timer is launched.
        return Result.success()
    }
}
