/*
 * onCreateView reads the arguments, preferences and cached user into fields, works out how many
 * correct answers remain to the next level, hooks the rating bar and starts the first result
 * request. Each other method wires one part of the screen through binding, so it may run only
 * after onCreateView. The replies to the top-scorer and rating requests check isAdded first,
 * because they can arrive after the fragment has left its activity. requested and retryFlag
 * together mark every load after the first as a reload.
 */
package com.valmerix.fragment

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmerix.activity.PaymentBaseActivity
import com.valmerix.activity.TestInstructionsActivity
import com.valmerix.adapter.TopScorerAdapter
import com.valmerix.databinding.FragmentQuizScoreBinding
import com.valmerix.datamodels.SectionStats
import com.valmerix.datamodels.TopScorer
import com.valmerix.datamodels.contentPage.ContentPageList
import com.valmerix.humanities.R
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.service.MyNotificationPublisher
import com.valmerix.util.CommonUtil
import com.valmerix.util.ContentNavigator
import com.valmerix.util.UserCacheManager
import java.text.DecimalFormat

/**
 * The result of one attempted test (arguments: quizId, quizGuid, quizName, courseId, showPopup and,
 * when the test was one item of a list, docsVideosList and position). It asks the server for the
 * result (Test_Result) and TestResultResolver fills the screen: score, counts, rank, time, accuracy,
 * sections, the upgrade banner for users without a plan, medals and the level-up toast. Then it
 * offers the top scorers to challenge, the list's next item and a rating of the test.
 */
class QuizScoreFragment : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentQuizScoreBinding
    lateinit var prefs: SharedPreferences
    /** "user_level": correct_answers counts the correct answers towards the next level. */
    lateinit var levelPrefs: SharedPreferences
    lateinit var userCache: UserCacheManager
    lateinit var analytics: FirebaseAnalytics
    lateinit var boldTypeface: Typeface
    lateinit var blackTypeface: Typeface
    /**
     * Keeps at most one decimal and drops a trailing zero, so 72.46 prints as "72.5" and 80.0 as
     * "80".
     */
    val decimalFormat = DecimalFormat("#.#")

    var quizId: String? = null
    var quizGuid: String? = null
    var quizName: String? = null
    var courseId: String? = null
    var catName: String? = null
    var bannerData: String? = null
    var isPremium = false
    var isInfinity = false
    /**
     * Passed to the plans page when a banner is tapped; it stays 0 unless something assigns it.
     */
    var bundleId = 0
    var totalScore: String? = null
    var maxScore: String? = null
    var correctPercent = 0
    var scorePercent = 0.0
    /** The unattempted questions of the result. */
    var pageCount = 0
    /** How many times the result was asked for again because the server was slow. */
    var pageIndex = 0
    /** A reload of the result, not its first request. */
    var retryFlag = false
    var showPopup = false
    var correctInLevel = 0
    var correctToNextLevel = 10
    /**
     * False until the first loadTestResult, which lets loadTestResult tell a first request from a
     * reload.
     */
    private var requested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQuizScoreBinding.inflate(inflater, container, false)
        val context = requireActivity()
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        levelPrefs = context.getSharedPreferences("user_level", 0)
        userCache = UserCacheManager(context)
        analytics = FirebaseAnalytics.getInstance(context)
        boldTypeface = Typeface.createFromAsset(context.assets, "fonts/lato_bold.ttf")
        blackTypeface = Typeface.createFromAsset(context.assets, "fonts/lato_black.ttf")
        // A fragment created without arguments reads nulls and false instead of throwing.
        val args = arguments ?: Bundle()
        quizId = args.getString("quizId")
        quizGuid = args.getString("quizGuid")
        quizName = args.getString("quizName")
        courseId = args.getString("courseId")
        showPopup = args.getBoolean("showPopup", false)
        catName = prefs.getString("catName", "")
        // A user with no cached record counts as having no plan.
        isPremium = userCache.userData?.isPremium ?: false
        correctInLevel = levelPrefs.getInt("correct_answers", 0)
        // A level is ten correct answers: 23 answers so far gives 23 % 10 = 3, so 7 remain, and 30
        // gives 10 remain, a full level rather than 0.
        correctToNextLevel = 10 - correctInLevel % 10
        // fromUser filters out changes made in code, so only a user's tap sends a rating.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser -> if (fromUser) rateTest(rating.toInt()) }
        loadTestResult("")
        return binding.root
    }

    /**
     * The overlay is shown here but not hidden here; the reply to the request decides what
     * replaces it.
     */
    fun loadTestResult(message: String) {
        // requested is read before it is set, so retryFlag is false on the first call and true on
        // every later one.
        retryFlag = requested
        requested = true
        binding.progressLayout.statusContainer.isVisible = true
        binding.progressLayout.statusMessage.text = message
        binding.progressLayout.progressWheel.isVisible = true
        binding.progressLayout.progressWheel.spin()
        val params = CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", userCache.getToken())
            .add("quizId", quizId)
            .add(quizGuid, "quizGuid")
            .add("courseId", courseId)
            .build()
        // The request is asynchronous, and params.toString() goes to the resolver as its log text.
        RestClient.getApiService().getTestResult(params.map)
            .enqueue(TestResultResolver(this, requireActivity(), params.toString()))
    }

    /** Sections show only when the result has some. */
    fun showSectionStats(sectionStats: SectionStats) {
        binding.rvSections.isVisible = sectionStats.sections.isNotEmpty()
    }

    /** Both upgrade banners open the plans of this test's bundle; paying stays with the plans page. */
    fun setupInfinityAd() {
        // The listener reads bundleId, isInfinity and courseId at tap time, so values set after
        // setupInfinityAd still reach the plans page.
        val listener = View.OnClickListener {
            CommonUtil.logInfinityScreenView(activity, "Quiz Result")
            startActivity(Intent(activity, PaymentBaseActivity::class.java)
                .putExtra("courseId", courseId).putExtra("bundleId", bundleId)
                .putExtra("isInfinity", isInfinity).putExtra("source", "Quiz Result"))
        }
        binding.infinityAdBanner.adContainer.setOnClickListener(listener)
        binding.infinityAdBannerAlt.adContainer.setOnClickListener(listener)
    }

    /** The users who scored best in this test, each to challenge. */
    fun fetchTopScorers(rank: String, score: String?) {
        val params = CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", userCache.getToken())
            .add("quizId", quizId)
            .add(rank, "rank")
            .add(score, "score")
            .build()
        RestClient.getApiService().getTopScorers(params.map).enqueue(object :
            ResponseResolver<ArrayList<TopScorer>>(requireActivity(), "Test_TopScorers", params.toString()) {
            override fun success(topScorers: ArrayList<TopScorer>) {
                // An empty list leaves the list view as it was, so no empty list is ever shown.
                if (!isAdded || topScorers.isEmpty()) return
                binding.lvTopScorers.adapter = TopScorerAdapter(activity, topScorers, quizId)
                binding.lvTopScorers.isVisible = true
            }
        })
    }

    fun showCongratsDialog(icon: Int, caption: String) {
        // A null button listener means OK only dismisses the dialog.
        AlertDialog.Builder(activity).setIcon(icon).setMessage(caption)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /** A notification after delayMillis that asks to practise this test's incorrect questions. */
    fun scheduleIncorrectReminder(context: Context?, message: String, delayMillis: Int, requestCode: Int) {
        if (context == null) return
        val target = Intent(context, TestInstructionsActivity::class.java)
            .putExtra("quizId", quizId).putExtra("quizGuid", quizGuid)
        val publisher = Intent(context, MyNotificationPublisher::class.java)
            .putExtra("intent", target)
            .putExtra("title", getString(R.string.practise_incorrect_questions))
            .putExtra("text", message)
            .putExtra("notification_id", requestCode)
        // requestCode is both the PendingIntent request code and the notification id. With
        // FLAG_UPDATE_CURRENT, a second call with the same code keeps one PendingIntent and puts
        // the new extras on it, and AlarmManager.set replaces any alarm already set with it.
        val pendingIntent = PendingIntent.getBroadcast(context, requestCode, publisher,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pendingIntent)
    }

    /** When the test was one item of a list, the list's next item is offered. */
    fun loadNextContent() {
        val json = arguments?.getString("docsVideosList") ?: return
        // Gson throws JsonSyntaxException if the stored list is not valid JSON for this type.
        val list: ArrayList<ContentPageList> = Gson().fromJson(json, object : TypeToken<ArrayList<ContentPageList>>() {}.type)
        // The stored position plus one is the next item. With position 2 in a list of 4, item 3 is
        // offered; with position 3, index 4 is past the end and nothing is offered. A missing
        // position gives -1 + 1 = 0, which is rejected.
        val position = requireArguments().getInt("position", -1) + 1
        if (!isAdded || position <= 0 || position >= list.size) return
        val next = list[position]
        // Items with an empty title fall back to their quiz title.
        val title = if (next.title.isNullOrEmpty()) next.quizTitle else next.title
        binding.tvNextContent.text = getString(R.string.next_content, title)
        binding.tvNextContent.isVisible = true
        binding.tvNextContent.setOnClickListener {
            // The JSON list and the new position travel on, so the next screen can offer the item
            // after it in turn.
            if ("q".equals(next.type, ignoreCase = true)) {
                ContentNavigator.openQuiz(requireActivity(), next.quizId, next.guid, title, json, position)
            } else {
                ContentNavigator.openContent(requireActivity(), next.id, "", title, json, position)
            }
            // The result screen is closed so it does not sit under the next item.
            requireActivity().finish()
        }
    }

    /**
     * The analytics event is logged before the request, whatever its outcome; only a successful
     * reply hides the rating layout.
     */
    private fun rateTest(rating: Int) {
        val bundle = Bundle()
        bundle.putString("Screen_Name", "Quiz Result Screen")
        analytics.logEvent("Rating_Given", bundle)
        val params = CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", userCache.getToken())
            .add("fileGuid", quizGuid)
            .add("rating", rating)
            .build()
        RestClient.getNewApiInterface().updateContentRating(params.map)
            .enqueue(object : ResponseResolver<Int>(requireActivity(), "UpdateStudyRating", params.toString()) {
                override fun success(t: Int?) {
                    if (isAdded) binding.ratingLayout.isVisible = false
                }
            })
    }
}
