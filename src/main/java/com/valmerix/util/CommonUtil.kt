package com.valmerix.util

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.valmerix.activity.PaymentBaseActivity
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.squareup.picasso.Picasso
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.valmerix.datamodels.BannerData
import com.valmerix.datamodels.CommonResponse2
import com.valmerix.datamodels.ReferralData
import com.valmerix.datamodels.StatusMessage
import com.valmerix.humanities.R
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import java.io.File
import java.io.FileOutputStream
import kotlin.random.Random
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentValues
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import com.valmerix.constant.AppConstants
import com.valmerix.databinding.StreakToastBinding
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.sqlite.ContentDatabase
import com.valmerix.sqlite.StreakContract
import java.text.ParseException
import java.util.Date
import java.text.SimpleDateFormat
import java.util.Locale

class CommonUtil {
    companion object {
        @JvmField
        var categoryId: String? = null
        var examId: String? = null

        /** Held by the video dialog's screen; screens clear them when they close. */
        @JvmField
        var progressDialog: Dialog? = null
        @JvmField
        var layoutBinding: ViewBinding? = null
        @JvmField
        var youTubePlayerFragment: Any? = null

        private var quoteIndex = 0

        fun toSpannedHtml(html: String?): Spanned =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
            else @Suppress("DEPRECATION") Html.fromHtml(html ?: "")

        fun fromHtml(html: String?): Spanned = toSpannedHtml(html)

        fun formatText(html: String?): Spanned = toSpannedHtml(html)

        fun getTextFromHtml(html: String?): String = toSpannedHtml(html).toString()

        /** The first [length] characters of [text] without the white space fromHtml leaves at the end. */
        fun trimStringWhitespace(text: String, length: Int): String = text.substring(0, length).trimEnd()

        /** The text with its leading currency symbol (everything before the first digit) shown smaller. */
        fun createSmallSpannable(text: String): SpannableString {
            val spannable = SpannableString(text)
            val digit = text.indexOfFirst { it.isDigit() }
            if (digit > 0) spannable.setSpan(RelativeSizeSpan(0.7f), 0, digit, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }

        fun isNumericString(value: String?): Boolean = value?.trim()?.toDoubleOrNull() != null

        /** The server answers a done action with "success" or "done". */
        fun isSuccessResponse(response: String?): Boolean =
            "success".equals(response?.trim(), ignoreCase = true) || "done".equals(response?.trim(), ignoreCase = true)

        /** Names longer than 20 characters are cut to 17 and end in "...". */
        fun truncateWithEllipsis(context: Context?, name: String?): String {
            val trimmed = name?.trim() ?: ""
            return if (trimmed.length > 20) trimmed.substring(0, 17) + "..." else trimmed
        }

        fun formatName(context: Context?, name: String?): String = truncateWithEllipsis(context, name)

        fun getDisplayName(context: Context?, name: String?): String = truncateWithEllipsis(context, name)

        fun getUserName(context: Context?): String = UserCacheManager(context).userName

        fun getUserFirstName(context: Context?): String = getUserName(context).trim().substringBefore(' ')

        /** The loading quotes in turn, one further on each call. */
        fun getNextQuote(context: Context): String {
            val quotes = context.resources.getStringArray(R.array.loading_quotes)
            return quotes[quoteIndex++ % quotes.size]
        }

        fun nextQuote(context: Context?): String = getNextQuote(context!!)

        fun getPlaceholderText(context: Context): String = getNextQuote(context)

        fun getRandomQuote(context: Context): String {
            val quotes = context.resources.getStringArray(R.array.loading_quotes)
            return quotes[Random.nextInt(quotes.size)]
        }

        /** Dark status-bar icons on a light theme, light ones in night mode. */
        fun applyStatusBarStyle(activity: Activity) {
            val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = !night
        }

        fun initActivity(activity: Activity) = applyStatusBarStyle(activity)

        fun initForActivity(activity: Activity) = applyStatusBarStyle(activity)

        fun isNetworkConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.activeNetworkInfo?.isConnected == true
        }

        fun isInternetConnected(context: Context): Boolean = isNetworkConnected(context)

        /** "WIFI", "MOBILE" or another transport name, or "NONE" offline. */
        fun getNetworkType(context: Context): String {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = manager.activeNetworkInfo
            return if (info == null || !info.isConnected) "NONE" else info.typeName ?: "NONE"
        }

        fun showKeyboard(context: Context, view: View) {
            view.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        fun hideKeyboard(context: Context, view: View) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun getBooleanPreference(context: Context, key: String): Boolean =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false)

        fun putBooleanPreference(context: Context, key: String, value: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply()
        }

        /** Keeps a named list (its JSON) in the local store, where DiscussTabViewModel.loadData reads it back. */
        fun put(context: Context, key: String, value: String?) {
            val values = ContentValues()
            values.put("list_name", key)
            values.put("list_data", value ?: "")
            val uri = Uri.withAppendedPath(ContentDatabase.ListEntry.CONTENT_URI, key)
            if (context.contentResolver.update(uri, values, null, null) == 0) {
                context.contentResolver.insert(ContentDatabase.ListEntry.CONTENT_URI, values)
            }
        }

        /** A named list (its JSON) kept in the local store by put, or null. */
        fun get(context: Context, key: String): String? {
            val uri = Uri.withAppendedPath(ContentDatabase.ListEntry.CONTENT_URI, key)
            context.contentResolver.query(uri, arrayOf("list_name", "list_data"), null, null, null)?.use {
                if (it.moveToFirst()) return it.getString(1)
            }
            return null
        }

        fun getDarkMode(context: Context): String = AppUtils.getDarkModePreference(context)

        /** The id in youtu.be/ID, youtube.com/watch?v=ID or youtube.com/embed/ID links; the text itself otherwise. */
        fun extractYoutubeVideoId(url: String?): String {
            val match = Regex("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/)([\\w-]{11})").find(url ?: "")
            return match?.groupValues?.get(1) ?: (url ?: "")
        }

        fun getLastPathSegment(url: String?): String = Uri.parse(url ?: "").lastPathSegment ?: ""

        /** Opens the tutorial video in the YouTube app or the browser. */
        fun showVideoDialog(activity: Activity, videoId: String) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId")))
        }

        fun setShimmer(shimmer: ShimmerFrameLayout) {
            shimmer.visibility = View.VISIBLE
            shimmer.startShimmer()
        }

        fun startShimmer(shimmer: ShimmerFrameLayout) = setShimmer(shimmer)

        fun stopShimmer(shimmer: ShimmerFrameLayout) {
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE
        }

        /** A copy of [bitmap] with the app's name in its lower right corner. */
        fun addWatermark(bitmap: Bitmap): Bitmap {
            val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.argb(160, 128, 128, 128)
                textSize = result.width / 20f
                textAlign = Paint.Align.RIGHT
            }
            Canvas(result).drawText("ValmeRix", result.width - paint.textSize / 2, result.height - paint.textSize, paint)
            return result
        }

        fun bitmapToFile(bitmap: Bitmap, file: File) {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }

        fun hasNotificationChannel(context: Context, channelId: String): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel(channelId) != null

        /** The study reminders' channel, "6432". */
        fun createNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    NotificationChannel("6432", context.getString(R.string.study_reminders), NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
        }

        /** The name sent as PaymentThrough for a payment type, as the payment dialog maps it. */
        fun getPaymentMethodName(paymentType: Int): String = when (paymentType) {
            0 -> "Credit/Debit card"
            1 -> "Netbanking"
            2 -> "UPI"
            3 -> "Google Pay"
            4 -> "PhonePe"
            5 -> "Wallets"
            6 -> "Paytm"
            else -> ""
        }

        /** Whether the signed-in user has bought the course with this id. */
        fun hasActiveSubscription(userCacheManager: UserCacheManager, courseId: String?): Boolean =
            !courseId.isNullOrEmpty() && userCacheManager.userData?.getPurchasedCourses()
                ?.any { courseId.equals(it.getCourseId().toString(), ignoreCase = true) } == true

        fun isCourseLocked(userCacheManager: UserCacheManager, courseId: String?): Boolean =
            !hasActiveSubscription(userCacheManager, courseId)

        /** True once after a new test was attempted ("is_new_testattempted"); reading clears it. */
        fun consumeNewTestFlag(preferences: SharedPreferences): Boolean {
            if (!preferences.getBoolean("is_new_testattempted", false)) return false
            preferences.edit().putBoolean("is_new_testattempted", false).apply()
            return true
        }

        fun isAppOnTop(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            return manager.runningAppProcesses?.any {
                it.processName == context.packageName &&
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            } == true
        }

        /** Opens the app's store page for a review and counts the request in "rating_count". */
        fun requestPlayStoreReview(activity: Activity, preferences: SharedPreferences) {
            preferences.edit().putInt("rating_count", preferences.getInt("rating_count", 0) + 1).apply()
            AppUtils.openPlayStore(activity)
        }

        fun logEvent(context: Context, event: String) {
            FirebaseAnalytics.getInstance(context).logEvent(event.replace(' ', '_'), null)
        }

        private fun logSource(context: Context?, event: String, source: String?, type: String? = null) {
            val bundle = Bundle()
            bundle.putString("source", source)
            if (type != null) bundle.putString("content_type", type)
            FirebaseAnalytics.getInstance(context!!).logEvent(event, bundle)
        }

        fun logInfinityScreenView(context: Context?, source: String?) = logSource(context, "Infinity_Screen_View", source)

        fun logPaymentSource(context: Context?, source: String?) = logSource(context, "Payment_Source", source)

        fun logContentView(context: Context?, source: String?, contentType: String?) =
            logSource(context, "Content_View", source, contentType ?: "")

        fun logScreenView(context: Context, screenName: String) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }

        fun logShareClick(context: Context?, source: String?) = logSource(context, "Share_Click", source)

        fun trackShareClick(context: Context?, source: String?) = logShareClick(context, source)

        fun trackShare(context: Context?, source: String?) = logShareClick(context, source)

        fun trackAdClick(context: Context?, source: String?) = logSource(context, "Ad_Click", source)

        fun logQuesClick(context: Context?, source: String?) = logSource(context, "Question_Click", source)

        fun logTestClick(context: Context?, source: String?) = logSource(context, "Test_Click", source)

        fun logTestView(context: Context?, source: String?) = logSource(context, "Test_View", source)

        fun logProfileClick(context: Context?, source: String?) = logSource(context, "Profile_Click", source)

        fun sendNotificationClick(context: Context, title: String?, description: String?, type: String?, typeName: String?) {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("description", description)
            bundle.putString("type", type)
            bundle.putString("type_name", typeName)
            FirebaseAnalytics.getInstance(context).logEvent("Notification_Click", bundle)
        }

        /**
         * The day's learning time (seconds) in its user_streaks row, keyed by the day in the streak
         * cache's format (AppConstants.dateFormat), as HomeActivity and the streak screen read it.
         * A new row starts with no streak counts, which the streak screen fills in.
         */
        fun updateLearningStreak(context: Context, date: String?, duration: Long) {
            val day = try {
                AppConstants.dateFormat.parse(date ?: return)
            } catch (e: ParseException) {
                null
            } ?: return
            val key = AppConstants.dateFormat.format(day)
            val values = ContentValues()
            values.put("duration", duration)
            val row = Uri.withAppendedPath(StreakContract.StreakEntry.CONTENT_URI, key)
            if (context.contentResolver.update(row, values, null, null) == 0) {
                values.put("_id", day.time / DateUtils.DAY_IN_MILLIS)
                values.put("date", key)
                values.put("streak_count", 0)
                values.put("longest_streak", 0)
                values.put("total_learning_days", 0)
                context.contentResolver.insert(StreakContract.StreakEntry.CONTENT_URI, values)
            }
        }

        /** The learning time kept in the streak cache, saved as the given day's row. */
        fun saveStreak(context: Context, date: Date?) {
            if (date == null) return
            val streakCache = context.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE)
            updateLearningStreak(context, AppConstants.dateFormat.format(date), streakCache.getLong("streak_duration", 0))
        }

        private fun streakReminder(context: Context, minutesLeft: Int): PendingIntent {
            val publisher = Intent(context, MyNotificationPublisher::class.java)
            publisher.putExtra("intent", context.packageManager.getLaunchIntentForPackage(context.packageName))
            publisher.putExtra("title", "Complete today's streak")
            publisher.putExtra("text", "Just $minutesLeft more minutes of learning today to carry your streak forward!")
            return PendingIntent.getBroadcast(context, 7310, publisher, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        /** Reminds the user in an hour of the minutes still missing from today's 10. */
        fun scheduleStreakReminder(context: Context, minutesLeft: Int) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS, streakReminder(context, minutesLeft))
        }

        /** Today's streak is complete: its reminder is dropped. */
        fun cancelNotificationAlarm(context: Context) {
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(streakReminder(context, 0))
        }

        /** Logout: the daily practice reminders the home screen sets (request codes 473 and 474) are dropped. */
        fun cancelContinueLearningReminder(context: Context) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            for (code in intArrayOf(473, 474)) {
                val publisher = Intent(context, MyNotificationPublisher::class.java)
                alarmManager.cancel(PendingIntent.getBroadcast(context, code, publisher, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            }
        }

        /** Logout: the per-user stores that are not cleared key by key (the weak-topic cache). */
        fun clearPreferences(context: Context) {
            context.getSharedPreferences("pref_weak_topic", Context.MODE_PRIVATE).edit().clear().apply()
        }

        /** Once content has been opened, the reminder set on joining a course (request code 687) is dropped. */
        fun cancelInitialCourseNotifications(context: Context) {
            val publisher = Intent(context, MyNotificationPublisher::class.java)
            val pendingIntent = PendingIntent.getBroadcast(context, 687, publisher, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
        }

        /**
         * The plans offer for a user without a subscription, on every fifth visit of a screen type
         * (1: content, counted in special_offer_iteration_content) and at most once a day.
         */
        fun showSpecialOfferDialog(activity: Activity, type: Int) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            val user = UserCacheManager(activity).userData
            if (type != 1 || user == null || user.isSubscribed || activity.isFinishing) return
            val visits = prefs.getInt("special_offer_iteration_content", 0)
            val now = System.currentTimeMillis()
            if (visits % 5 != 0 || now - prefs.getLong("special_offer_last_dialog", 0) < DateUtils.DAY_IN_MILLIS) return
            prefs.edit().putLong("special_offer_last_dialog", now).apply()
            android.app.AlertDialog.Builder(activity)
                .setMessage(R.string.special_offer_message)
                .setPositiveButton(R.string.view_plans) { _, _ ->
                    activity.startActivity(Intent(activity, PaymentBaseActivity::class.java)
                        .putExtra("courseId", "0").putExtra("source", "Special Offer"))
                }
                .setNegativeButton(R.string.later, null)
                .show()
        }

        /** The reward toast for each 10 minutes of learning today (blocks of 10 minutes). */
        @JvmOverloads
        fun showStreakToast(context: Context, blocks: Long = 1) {
            val binding = StreakToastBinding.inflate(LayoutInflater.from(context))
            binding.headingText.text = context.resources.getStringArray(R.array.streak_toast_heading)[0]
                .replace("Name", getUserFirstName(context))
            binding.messageText.text = "${blocks * 10} minutes of learning today!"
            val toast = Toast(context)
            toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.TOP, 0, 20)
            toast.duration = Toast.LENGTH_LONG
            toast.view = binding.rootLayout
            toast.show()
        }

        /**
         * Fills an upgrade banner for the category: its title names the category, then what the plan
         * holds, and the action to start. container and textLayout are the banner's card and text
         * column; the images keep what the layout gives them.
         */
        fun rotateAdBanner(activity: Activity?, container: View?, textLayout: LinearLayout?, title: TextView?,
                           subtitle: TextView?, description: TextView?, image: ImageView?, icon: ImageView?,
                           action: TextView?, catName: String?) {
            if (activity == null) return
            title?.text = activity.getString(R.string.all_you_need).replace("Category", catName ?: "")
            subtitle?.text = activity.getString(R.string.all_tests_all_videos_all_notes)
            description?.text = activity.getString(R.string.all_that_you_need_to_study)
            action?.text = activity.getString(R.string.upgrade)
            container?.visibility = View.VISIBLE
            textLayout?.visibility = View.VISIBLE
        }

        /**
         * Loads imageUrl (or, when that is empty, thumbnailUrl) into imageView. type picks the icon
         * shown while loading, on failure or without a link: "u" user, "v"/"c" video, "t"/"p" document,
         * anything else a course. placeholder false leaves the view empty while loading.
         */
        fun loadImage(activity: Activity?, imageView: ImageView?, imageUrl: String?, thumbnailUrl: String?, type: String?, placeholder: Boolean) {
            if (activity == null || imageView == null) return
            val icon = when (type) {
                "u" -> R.mipmap.user_icon_placeholder
                "v", "c" -> R.drawable.icon_video_new
                "t", "p" -> R.drawable.icon_doc_new
                else -> R.mipmap.no_image_icon
            }
            val url = if (!imageUrl.isNullOrEmpty()) imageUrl else thumbnailUrl
            if (url.isNullOrEmpty()) {
                imageView.setImageResource(icon)
                return
            }
            val request = Picasso.get().load(url).error(icon)
            if (placeholder) request.placeholder(icon)
            request.into(imageView)
        }

        /** Records the user's first try at answering a question. */
        fun onFirstAnswerAttempt(activity: Activity) = logEvent(activity, "First Answer Attempt")

        /**
         * The screen a notification's link opens: the link itself, viewed. A link without a scheme
         * (empty or not a link) gives null.
         */
        fun parseUri(context: Context, uri: Uri?): Intent? {
            if (uri == null || uri.scheme.isNullOrEmpty()) return null
            return Intent(Intent.ACTION_VIEW, uri)
        }

        /** Records which notification opened the app (signed-in users). */
        fun saveAppOpenLink2(context: Context, linkName: String?, token: String?) =
            logSource(context, "App_Open_Link", linkName)

        /** Opens a link found in a question or answer; source says where it was tapped. */
        fun openDeepLink(uri: Uri, activity: Activity, source: String?) {
            logSource(activity, "Deep_Link_Open", source)
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /** Shows the whole of an HTML post in a dialog. */
        fun openHtmlContent(activity: Activity, html: String?) {
            AlertDialog.Builder(activity).setMessage(toSpannedHtml(html)).setPositiveButton(R.string.okay, null).show()
        }

        /** An upvote of a forum post, sent to the server (and logged as an event). */
        fun addUpvote(activity: Activity, postId: String?) = sendVote(activity, "Upvote", "PostId", postId, true)

        /** An upvote of a Discuss feed item. */
        fun upvoteContent(activity: Activity, feedId: String?) = sendVote(activity, "Upvote", "FeedId", feedId, true)

        fun upvote(activity: Activity, postId: String?) = addUpvote(activity, postId)

        fun removeUpvote(activity: Activity, postId: String?) = sendVote(activity, "Upvote_Removed", "PostId", postId, false)

        private fun sendVote(activity: Activity, event: String, idName: String, id: String?, up: Boolean) {
            logSource(activity, event, id)
            val params = CommonParams.Builder()
                .add(UserCacheManager(activity).token, "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(id, idName)
                .add(if (up) 1 else -1, "upvote")
                .add(up, "isUpvoted")
                .build()
            val api = RestClient.getNewApiInterface()
            (if (idName == "FeedId") api.upvoteFeedItem(params.getMap()) else api.upvotePost(params.getMap()))
                .enqueue(object : ResponseResolver<StatusMessage>(activity, "Upvote", params.toString()) {
                    override fun success(t: StatusMessage) {
                    }
                })
        }

        /** The first report of a user explains reporting once, then asks for the reason. */
        fun showReportDemo(activity: Activity, postId: String?, isQuestion: Boolean) {
            activity.getSharedPreferences("show_demo", 0).edit().putBoolean("demo_report", true).apply()
            AlertDialog.Builder(activity).setMessage(R.string.report_demo_message)
                .setPositiveButton(R.string.okay_got_it) { _, _ -> showReportDialog(activity, postId, isQuestion) }
                .show()
        }

        /** Asks why the post is reported and sends the reason with the post id as feedback. */
        fun showReportDialog(activity: Activity, postId: String?, isQuestion: Boolean) {
            val reasons = activity.resources.getStringArray(R.array.report_reasons)
            AlertDialog.Builder(activity)
                .setTitle(if (isQuestion) R.string.report_question else R.string.report_answer)
                .setItems(reasons) { _, which ->
                    val params = CommonParams.Builder()
                        .add(UserCacheManager(activity).token, "token")
                        .add("YOUR_API_KEY", "apiKey")
                        .add(postId, "PostId")
                        .add(reasons[which], "feedback")
                        .build()
                    RestClient.getApiService().sendFeedback(params.getMap())
                        .enqueue(object : ResponseResolver<CommonResponse2>(activity, "AddFeedback", params.toString()) {
                            override fun success(t: CommonResponse2) {
                                Toast.makeText(activity, R.string.report_sent, Toast.LENGTH_SHORT).show()
                            }
                        })
                }
                .show()
        }

        /**
         * Fills the plan ad of a list for a non-subscriber: the sale banner's image when one is
         * stored in banner_data, else the plan's texts for the user's category.
         */
        fun setupInfinityBanner(context: Context, card: CardView, mainLayout: LinearLayout, mainText: TextView,
                                subText: TextView, subText2: TextView, logo: ImageView, bannerImage: ImageView,
                                startText: TextView, catName: String?) {
            card.visibility = View.VISIBLE
            val json = PreferenceManager.getDefaultSharedPreferences(context).getString("banner_data", "")
            val banner = if (json.isNullOrEmpty()) null else Gson().fromJson(json, BannerData::class.java)
            if (banner != null && !banner.getImageUrl().isNullOrEmpty()) {
                mainLayout.visibility = View.GONE
                bannerImage.visibility = View.VISIBLE
                Picasso.get().load(banner.getImageUrl()).into(bannerImage)
            } else {
                mainLayout.visibility = View.VISIBLE
                bannerImage.visibility = View.GONE
                logo.setImageResource(R.mipmap.ic_infinity_newer)
                mainText.text = context.getString(R.string.infinity_banner_title, catName)
                subText.setText(R.string.all_that_you_need_to_study)
                subText2.setText(R.string.all_tests_all_videos_all_notes)
                startText.setText(R.string.infinity_banner_start)
            }
        }

        fun showInfinityBanner(context: Context, card: CardView, mainLayout: LinearLayout, mainText: TextView,
                               subText: TextView, subText2: TextView, logo: ImageView, bannerImage: ImageView,
                               startText: TextView, catName: String?) =
            setupInfinityBanner(context, card, mainLayout, mainText, subText, subText2, logo, bannerImage, startText, catName)

        /** Fills the invite-a-friend ad of a list; the server's referral message, when it sends one, is the statement. */
        fun showReferralBanner(context: Context, title: TextView, statement: TextView, referButton: TextView,
                               icon: ImageView, referralData: ReferralData?) {
            title.setText(R.string.referral_title)
            statement.text = if (referralData?.getMessage().isNullOrEmpty()) {
                context.getString(R.string.referral_statement)
            } else {
                toSpannedHtml(referralData!!.getMessage())
            }
            referButton.setText(R.string.referral_button)
            icon.setImageResource(R.drawable.ic_share_white)
        }

        /** The Learn tab keeps its "last call" days as yyyy-MM-dd; an empty or unreadable day counts as before today. */
        @JvmStatic
        fun isBeforeToday(date: String): Boolean {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val day = try {
                format.parse(date)
            } catch (e: ParseException) {
                null
            } ?: return true
            return day.before(format.parse(format.format(Date())))
        }

        @JvmStatic
        fun isEmptyOrBeforeToday(date: String): Boolean = date.isEmpty() || isBeforeToday(date)

        /** How far off a plan's end date (yyyy-MM-dd) is; null when the date can't be read. */
        class EndDateStatus(val timeDiff: Long) {
            val isIn21Days: Boolean get() = timeDiff in 1..21 * DateUtils.DAY_IN_MILLIS
            val isIn60Days: Boolean get() = timeDiff in 1..60 * DateUtils.DAY_IN_MILLIS
        }

        @JvmStatic
        fun getEndDateStatus(endDate: String): EndDateStatus? {
            val end = try {
                AppConstants.SERVER_DATE_FORMAT.parse(endDate)
            } catch (e: ParseException) {
                null
            } ?: return null
            return EndDateStatus(end.time - System.currentTimeMillis())
        }

        /** Whether the user has had a plan bundle for this category. */
        @JvmStatic
        fun hasUsedBundle(userCacheManager: UserCacheManager, catId: String?): Boolean =
            userCacheManager.userData?.userUsedBundles?.any { it.courseId.toString() == catId } == true

        /** The plan ad of the Learn tab: the plan's texts for the category and the month price kept by the plan page. */
        @JvmStatic
        fun bindInfinityBanner(activity: Activity, card: CardView, mainLayout: LinearLayout, mainText: TextView,
                               subText: TextView, subText2: TextView, logo: ImageView, startText: TextView,
                               priceText: TextView, catName: String?) {
            card.visibility = View.VISIBLE
            mainLayout.visibility = View.VISIBLE
            logo.setImageResource(R.mipmap.ic_infinity_newer)
            mainText.text = activity.getString(R.string.infinity_banner_title, catName)
            subText.setText(R.string.all_that_you_need_to_study)
            subText2.setText(R.string.all_tests_all_videos_all_notes)
            startText.setText(R.string.infinity_banner_start)
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            priceText.text = prefs.getString("total_emoney_currency", "\u20b9") + prefs.getString("per_month_cost", "99") + "/month"
        }

        /** The refer-a-friend card: what a friend's sign-up earns, and the share action. */
        @JvmStatic
        fun bindReferralCard(activity: Activity, title: TextView, statement: TextView, refer: TextView, image: ImageView,
                             hasPurchased: Boolean) {
            val earn = PreferenceManager.getDefaultSharedPreferences(activity).getString("converted_earn_emoney", "")
            title.setText(R.string.refer_app_and_earn)
            statement.text = if (hasPurchased || earn.isNullOrEmpty()) activity.getString(R.string.share_app)
            else activity.getString(R.string.share_your_code) + " " + earn + " " + activity.getString(R.string.for_every_friend)
            refer.setText(R.string.share)
            refer.setOnClickListener { AppUtils.shareApp(activity) }
            image.setOnClickListener { AppUtils.shareApp(activity) }
        }
    }
}
