/*
 * Turns the test-result API response into the quiz score screen of a QuizScoreFragment, writing
 * straight into the owner's binding and fields. A failure shows a network or server message in the
 * progress area, depending on the owner's pageIndex. A success stores score, rank and infinity
 * flags on the owner. Once the result is declared, it also fills the count, score, percentile,
 * percentage, rank, time and accuracy panels with comparisons to averages. Values such as
 * totalScore, pageCount and bannerData stay on the owner for its other methods. Delayed work is
 * posted as runnables that reach the screen through fragment.
 */
package com.valmerix.fragment

import com.valmerix.humanities.R
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.adapter.SectionStatsAdapter
import com.valmerix.datamodels.BannerData
import com.valmerix.datamodels.SectionStats
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.util.CommonUtil
import com.valmerix.util.CustomTypefaceSpan
import com.valmerix.util.ProgressWheel
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Passes the fixed tag "Test_Result" and the caller's eventName up to ResponseResolver; the two
 * overrides below hold all the screen handling for failure and success.
 */
class TestResultResolver(
    private val owner: QuizScoreFragment,
    activity: FragmentActivity,
    eventName: String,
) : ResponseResolver<SectionStats>(activity, "Test_Result", eventName) {
    /** The result screen, as the runnables this resolver posts reach it. */
    val fragment: QuizScoreFragment get() = owner

    /**
     * Handling depends on the owner's page: below 2 it hands off or shows the message with the
     * status container, at exactly 2 it only updates message and wheel, and above 2 it does
     * nothing.
     */
    override fun onError(error: APIError) {
        if (owner.pageIndex < 2) {
            // While the fragment is attached, the error display is handed to LongWaitRunnable on
            // the UI thread instead of being drawn here; runOnUiThread runs it at once when
            // already on that thread.
            if (owner.isAdded && owner.activity != null) {
                owner.activity!!.runOnUiThread(
                    com.valmerix.fragment.LongWaitRunnable(
                        this@TestResultResolver,
                    )
                )
            } else {
                (owner.binding.progressLayout.progressWheel as ProgressWheel).stopSpinning()
                owner.binding.progressLayout.progressWheel.isVisible = false
                owner.binding.progressLayout.statusContainer.isVisible = true

                // A network error shows the no-internet layout and leaves the status text as it
                // was; any other error puts error.message in the status text and hides the
                // no-internet layout.
                if (error.isNetworkError) {
                    owner.binding.progressLayout.noInternetLayout.isVisible = true
                } else {
                    owner.binding.progressLayout.statusMessage.text = error.message
                    owner.binding.progressLayout.noInternetLayout.isVisible = false
                }
            }
        } else if (owner.pageIndex == 2) {
            // Same message choice as above, but statusContainer visibility is not touched here, so
            // it stays as the page last left it.
            if (error.isNetworkError) {
                owner.binding.progressLayout.noInternetLayout.isVisible = true
            } else {
                owner.binding.progressLayout.statusMessage.text = error.message
                owner.binding.progressLayout.noInternetLayout.isVisible = false
            }
            (owner.binding.progressLayout.progressWheel as ProgressWheel).stopSpinning()
            owner.binding.progressLayout.progressWheel.isVisible = false
        }
    }

    /**
     * Owner flags, the top-scorers fetch and the wheel shutdown run before the isAdded check, and
     * loadNextContent runs after it, so these happen even for a detached fragment; every panel,
     * dialog, reminder and analytics event below needs the fragment attached.
     */
    @SuppressLint("DefaultLocale")
    override fun success(sectionStats: SectionStats) {
        // Stored first because the banner title choice further down reads isInfinity.
        owner.isInfinity = sectionStats.isInfinity
        owner.bundleId = sectionStats.bundleId
        owner.setupInfinityAd()
        // firstName stays empty when the user name lookup throws, so the greeting later reads
        // "Hey, !" instead of the call failing.
        var firstName = ""
        var caption = ""
        try {
            // Keeps the text before the first space; a name with no space is kept whole.
            firstName = owner.userCache.userName.split(" ").toTypedArray()[0]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set here so fetchTopScorers receives it; the score block below writes the same value
        // again.
        owner.totalScore = sectionStats.score
        val rankStr = sectionStats.rank
        // A retry skips the top-scorers fetch, and so does a null rank.
        if (rankStr != null && !owner.retryFlag) {
            owner.fetchTopScorers(rankStr, owner.totalScore)
        }
        (owner.binding.progressLayout.progressWheel as ProgressWheel).stopSpinning()
        owner.binding.progressLayout.progressWheel.isVisible = false
        // Nothing below runs on a detached fragment, so a late response produces no views,
        // dialogs, reminders or events.
        if (owner.isAdded) {
            owner.showSectionStats(sectionStats)
            // Exactly one of three states is shown: still calculating, submitted but not yet
            // declared, or declared with the full result panels.
            if (sectionStats.isResultCalculating) {
                owner.binding.progressLayout.statusMessage.setText(R.string.result_being_calculated)
                // ClearMessageRunnable is run with this resolver after 5000 ms; the no-argument
                // Handler posts to the looper of the thread running success.
                Handler().postDelayed(com.valmerix.fragment.ClearMessageRunnable(this@TestResultResolver), 5000)
            } else if (!sectionStats.isResultDeclared) {
                // Result time and date are concatenated straight from the response, so a null
                // value would appear as the text "null".
                val msg =
                    "<h2>You have successfully submitted the test!</h2><p>Result will be out at -" + sectionStats.resultTime + "</b> on <b>" + sectionStats.resultDate + "</b></p><p>Till then you can access all the StudyNest content for free, there is a course for almost everything you want to learn!</p><p>Best of content from the best of teachers in the country is all available on StudyNest!</p><p>Hope you are enjoying your experience, happy e-studying!</p>"
                owner.binding.progressLayout.statusMessage.text = CommonUtil.fromHtml(msg)
            } else {
                // A declared result swaps the status container for the result layout before any
                // panel is filled.
                owner.binding.progressLayout.statusContainer.isVisible = false
                owner.binding.resultLayout.isVisible = true
                // Only non-premium users get the ad banner and its visibility event.
                if (!owner.isPremium) {
                    if (!TextUtils.isEmpty(sectionStats.adMessage)) {
                        // message_index picks the banner: 2 and 5 show the alternate layout, and
                        // any other value, including the default 0, shows the main one. The other
                        // container is hidden, so only one is visible.
                        val index = owner.prefs.getInt("message_index", 0)
                        if (index == 2 || index == 5) {
                            owner.binding.infinityAdBannerAlt.adContainer.isVisible = true
                            owner.binding.infinityAdBanner.adContainer.isVisible = false
                            CommonUtil.rotateAdBanner(
                                owner.activity,
                                owner.binding.infinityAdBannerAlt.cardView,
                                owner.binding.infinityAdBannerAlt.textLayout as LinearLayout,
                                owner.binding.infinityAdBannerAlt.titleText,
                                owner.binding.infinityAdBannerAlt.subtitleText,
                                owner.binding.infinityAdBannerAlt.actionText,
                                owner.binding.infinityAdBannerAlt.bannerImage as ImageView,
                                owner.binding.infinityAdBannerAlt.iconImage as ImageView,
                                owner.binding.infinityAdBannerAlt.offerText,
                                owner.catName
                            )
                        } else {
                            owner.binding.infinityAdBannerAlt.adContainer.isVisible = false
                            owner.binding.infinityAdBanner.adContainer.isVisible = true
                            CommonUtil.rotateAdBanner(
                                owner.activity,
                                owner.binding.infinityAdBanner.cardView,
                                owner.binding.infinityAdBanner.textLayout,
                                owner.binding.infinityAdBanner.titleText,
                                owner.binding.infinityAdBanner.subtitleText,
                                owner.binding.infinityAdBanner.actionText,
                                owner.binding.infinityAdBanner.bannerImage,
                                owner.binding.infinityAdBanner.iconImage,
                                owner.binding.infinityAdBanner.offerText,
                                owner.catName
                            )
                        }
                        // Written to the main banner's titleText whichever banner was shown above,
                        // replacing any title set on it earlier.
                        if (owner.isInfinity) {
                            owner.binding.infinityAdBanner.titleText.text = owner.getString(R.string.unlock_all_tests)
                        } else {
                            owner.binding.infinityAdBanner.titleText.text =
                                owner.getString(R.string.unlock_all_tests_in_course)
                        }
                    } else {
                        // With no ad message, the main banner gets fixed title and subtitle
                        // strings and rotateAdBanner is not called.
                        owner.binding.infinityAdBanner.titleText.setText(R.string.all_that_you_need_to_study)
                        owner.binding.infinityAdBanner.subtitleText.setText(R.string.all_tests_all_videos_all_notes)
                    }
                    // banner_data holds BannerData JSON; when present, its adText becomes
                    // owner.bannerData, otherwise the owner's earlier value is kept.
                    val dataStr = owner.prefs.getString("banner_data", "")
                    if (!TextUtils.isEmpty(dataStr)) {
                        val bannerData = Gson().fromJson<BannerData>(
                            dataStr,
                            BannerDataTypeToken().type
                        )
                        owner.bannerData = bannerData.adText
                    }
                    // The logged Ad_Text is the main banner's title when its text layout is
                    // visible, otherwise owner.bannerData.
                    val bundle = Bundle()
                    if (owner.binding.infinityAdBanner.textLayout.visibility == View.VISIBLE) bundle.putString(
                        "Ad_Text",
                        owner.binding.infinityAdBanner.titleText.getText().toString().trim()
                    )
                    else bundle.putString("Ad_Text", owner.bannerData)
                    owner.analytics.logEvent("QuizResult_Screen_Infinity_Ad_Visible", bundle)
                }
                // The horizontal section list is set up only when sections exist; with none,
                // rvSections keeps whatever layout manager and adapter it already had.
                if (sectionStats.sections.size != 0) {
                    owner.binding.rvSections.layoutManager =
                        LinearLayoutManager(owner.activity, RecyclerView.HORIZONTAL, false)
                    owner.binding.rvSections.setAdapter(
                        SectionStatsAdapter(
                            owner.activity,
                            sectionStats.sections
                        )
                    )
                }
                // Remind the user after 2 and 7 days to practise the questions answered incorrectly
                if (!TextUtils.isEmpty(sectionStats.totalQuestions) && !TextUtils.isEmpty(sectionStats.correct) && !TextUtils.isEmpty(sectionStats.incorrect) && sectionStats.incorrect.toInt() > 2) {
                    // Runs only when all three counts are present and more than 2 answers were
                    // wrong; both texts quote quizName and the correct and total counts parsed as
                    // integers.
                    val message =
                        String.format("We remind you after 2 days of every test attempted to practice the questions you got incorrect so that you can improve upon your weakness.A reminder to practice your incorrect questions from %s. You got only %s out of %s questions correct last time.", owner.quizName, sectionStats.correct.toInt(), sectionStats.totalQuestions.toInt())
                    val mess2 =
                        String.format("We give you a second reminder after 7 days of every test attempted to practice the questions you got incorrect so that you can strengthen your weakness.A reminder to practice your incorrect questions from %s. You got only %s out of %s questions correct last time.", owner.quizName, sectionStats.correct.toInt(), sectionStats.totalQuestions.toInt())
                    // Delays are Int milliseconds: 2 days is 172,800,000 and 7 days is
                    // 604,800,000, both below Int.MAX_VALUE, while 25 days (2,160,000,000) would
                    // not fit; each reminder gets its own last argument, 171 or 172.
                    owner.scheduleIncorrectReminder(owner.activity, message, 2 * 24 * 60 * 60 * 1000, 171)
                    owner.scheduleIncorrectReminder(owner.activity, mess2, 7 * 24 * 60 * 60 * 1000, 172)
                }
                // Each count is padded to two digits and its number set bold, since the span runs
                // from 0 to the first space; e.g. correct "7" becomes "07 Correct" with "07" bold.
                if (!TextUtils.isEmpty(sectionStats.totalQuestions) && !TextUtils.isEmpty(sectionStats.correct) && !TextUtils.isEmpty(
                        sectionStats.incorrect
                    )
                ) {
                    val correct = sectionStats.correct.toInt()
                    caption = sectionStats.correct + " Correct"
                    if (correct < 10) {
                        caption = "0$caption"
                    }
                    val str: Spannable = SpannableString(caption)
                    str.setSpan(
                        CustomTypefaceSpan(
                            owner.boldTypeface
                        ), 0, caption.indexOf(" "), 0
                    )
                    owner.binding.tvCorrect.setText(str)
                    caption = sectionStats.incorrect + " Incorrect"
                    if (sectionStats.incorrect.toInt() < 10) {
                        caption = "0$caption"
                    }
                    val str1: Spannable = SpannableString(caption)
                    str1.setSpan(
                        CustomTypefaceSpan(
                            owner.boldTypeface
                        ), 0, caption.indexOf(" "), 0
                    )
                    owner.binding.tvIncorrect.setText(str1)
                    // pageCount here holds the unattempted count, total minus correct minus
                    // incorrect, e.g. 25 - 15 - 6 = 4, shown as "04 Unattempted"; the percentage
                    // block later reads it.
                    owner.pageCount =
                        sectionStats.totalQuestions.toInt() - correct - sectionStats.incorrect.toInt()
                    caption = "${owner.pageCount} Unattempted"
                    if (owner.pageCount < 10) {
                        caption = "0$caption"
                    }
                    val str3: Spannable = SpannableString(caption)
                    str3.setSpan(
                        CustomTypefaceSpan(
                            owner.boldTypeface
                        ), 0, caption.indexOf(" "), 0
                    )
                    owner.binding.tvUnattempted.setText(str3)
                    // StreakToastRunnable is run with this resolver and the correct count after
                    // 2000 ms, only when popups are on and correct reaches correctToNextLevel.
                    if (owner.showPopup && correct >= owner.correctToNextLevel) {
                        Handler().postDelayed(
                            com.valmerix.fragment.StreakToastRunnable(
                                this@TestResultResolver,
                                correct
                            ), 2000
                        )
                    }
                }
                if (!TextUtils.isEmpty(sectionStats.maxScore) && !TextUtils.isEmpty(sectionStats.score)) {
                    // Compared as doubles, so "20" and "20.0" both count as a perfect score.
                    if (sectionStats.maxScore.toDouble() == sectionStats.score.toDouble()) owner.showCongratsDialog(
                        R.drawable.ic_medal,
                        owner.getString(R.string.perfect_score)
                    )
                    val scoreText = String.format(
                        "%s / %s",
                        sectionStats.score,
                        sectionStats.maxScore
                    )
                    val str4: Spannable = SpannableString(scoreText)
                    // For "18 / 20", indexOf("/") is 3: the 1.40 size span covers "18 /" (0 to 4)
                    // and the black typeface covers "18 " (0 to 3), so only the user's part is
                    // enlarged and heavy.
                    str4.setSpan(RelativeSizeSpan(1.40f), 0, scoreText.indexOf("/") + 1, 0)
                    str4.setSpan(
                        CustomTypefaceSpan(
                            owner.blackTypeface
                        ),
                        0,
                        scoreText.indexOf("/"),
                        0
                    )
                    owner.binding.tvScore.setText(str4)
                    owner.totalScore = sectionStats.score
                    owner.maxScore = sectionStats.maxScore
                }
                if (!TextUtils.isEmpty(sectionStats.percentile)) {
                    // correctPercent keeps the percentile truncated, e.g. "82.7" becomes 82, while
                    // the label shows the string as received.
                    owner.correctPercent = sectionStats.percentile.toDouble().toInt()
                    owner.binding.tvPercentile.text = sectionStats.percentile
                    // The share ahead is 100 minus percentile, e.g. 82.5 gives 17.5, formatted by
                    // the owner's decimalFormat; "%%" prints a literal percent sign.
                    val aheadPercentage = 100 - sectionStats.percentile.toDouble()
                    owner.binding.tvPercentileInfo.text = CommonUtil.fromHtml(
                        String.format("<b>%s%%</b> of all students are ahead of you", owner.decimalFormat.format(aheadPercentage))
                    )
                    owner.binding.percentileLayout.isVisible = true
                } else {
                    owner.binding.percentileLayout.isVisible = false
                }
                if (!TextUtils.isEmpty(sectionStats.percentage) && !TextUtils.isEmpty(sectionStats.averagePercentage)) {
                    owner.scorePercent = sectionStats.percentage.toDouble()
                    // scorePer is percentage truncated to Int, or 0 when isNumericString rejects
                    // it; above 45 shows the high-score view, otherwise the low one, e.g. 45.9
                    // becomes 45 and shows the low view.
                    var scorePer = 0
                    scorePer = if (CommonUtil.isNumericString(sectionStats.percentage)) {
                        sectionStats.percentage.toDouble().toInt()
                    } else {
                        0
                    }
                    if (scorePer > 45) {
                        owner.binding.lowScoreView.isVisible = false
                        owner.binding.highScoreView.isVisible = true
                    } else {
                        owner.binding.lowScoreView.isVisible = true
                        owner.binding.highScoreView.isVisible = false
                    }
                    owner.binding.tvPercentage.text = String.format("%s%%", sectionStats.percentage)
                    owner.binding.percentageLayout.isVisible = true
                    // Integer division on the pageCount set in the counts block, e.g. 4 * 100 / 25
                    // = 16; a missing or non-numeric total gives 0. When the counts block was
                    // skipped, pageCount keeps whatever the owner held before.
                    val totalCount = sectionStats.totalQuestions.toIntOrNull() ?: 0
                    val unattemptedPercent = if (totalCount > 0) owner.pageCount * 100 / totalCount else 0
                    // The plain greeting is set first and replaced only in the 70 to 89 tier.
                    owner.binding.tvGreeting.text = "Hey, " + firstName + "!"
                    // Score tiers apply only when under half the questions were unattempted: 90+,
                    // 70+, 50+, 20+ and below 20 each pick a string and image, while half or more
                    // unattempted gives a single "attempt more" message. E.g. scorePer 72 with 16%
                    // unattempted lands in the 70 tier.
                    if (unattemptedPercent < 50) {
                        if (scorePer >= 90) {
                            // The scholarship banner appears for 70 and above unless
                            // got_scholarship is set; nothing here hides it again.
                            if (!owner.prefs.getBoolean("got_scholarship", false)) {
                                owner.binding.scholarshipBanner.container.isVisible = true
                            }
                            owner.binding.tvSuggestion.setText(R.string.brilliant_attempt)
                            owner.binding.ivSuggestion.setImageResource(R.drawable.ic_suggest5)
                        } else if (scorePer >= 70) {
                            if (!owner.prefs.getBoolean("got_scholarship", false)) {
                                owner.binding.scholarshipBanner.container.isVisible = true
                            }
                            owner.binding.tvGreeting.text = "Good work $firstName!"
                            owner.binding.tvSuggestion.setText(R.string.just_a_little_away)
                            owner.binding.ivSuggestion.setImageResource(R.drawable.ic_suggest4)
                        } else if (scorePer >= 50) {
                            owner.binding.tvSuggestion.setText(R.string.not_a_bad_attempt)
                            owner.binding.ivSuggestion.setImageResource(R.drawable.ic_suggest3)
                        } else if (scorePer >= 20) {
                            owner.binding.tvSuggestion.setText(R.string.people_who_keep_trying)
                            owner.binding.ivSuggestion.setImageResource(R.drawable.ic_suggest2)
                        } else {
                            owner.binding.tvSuggestion.setText(R.string.dont_wry_abt_this)
                            owner.binding.ivSuggestion.setImageResource(R.drawable.ic_suggest6)
                        }
                    } else {
                        owner.binding.tvSuggestion.setText(R.string.attempt_more_to_improve_score)
                        owner.binding.ivSuggestion.setImageResource(R.drawable.ic_suggest1)
                    }
                    // The difference to the average drives the comparison line: positive reads as
                    // more than average, negative is shown as its absolute value as less, and
                    // exactly 0.0 hides the line. E.g. 62 against 55.5 prints 6.5 through
                    // decimalFormat as more.
                    val `val` = sectionStats.percentage.toDouble() - sectionStats.averagePercentage.toDouble()
                    if (`val` > 0) {
                        owner.binding.tvPercentageComparison.isVisible = true
                        owner.binding.tvPercentageComparison.text =
                            owner.getString(R.string.ur_percentage_is) + " " + owner.decimalFormat.format(
                                `val`
                            ) + "% " + owner.getString(
                                R.string.more_than_avg
                            )
                    } else if (`val` < 0) {
                        owner.binding.tvPercentageComparison.text =
                            owner.getString(R.string.ur_percentage_is) + " " + owner.decimalFormat.format(
                                abs(`val`)
                            ) + "% " + owner.getString(
                                R.string.less_than_avg
                            )
                        owner.binding.tvPercentageComparison.isVisible = true
                    } else if (`val` == 0.0) {
                        owner.binding.tvPercentageComparison.isVisible = false
                    }
                } else {
                    owner.binding.percentageLayout.isVisible = false
                }
                // The rank panel needs both totalStudents and rank; dialogs fire only when more
                // than 10 students took part and rank is 3 or less.
                if (!TextUtils.isEmpty(sectionStats.totalStudents) && !TextUtils.isEmpty(rankStr)) {
                    if (sectionStats.totalStudents.toInt() > 10) {
                        if (rankStr.toInt() <= 3) {
                            // Ranks 1, 2 and 3 each get their own medal; a rank of 0 or below
                            // reaches else and calls showCongratsDialog with icon 0 and an empty
                            // caption.
                            when (rankStr.toInt()) {
                                1 -> {
                                    caption = "Congratulations! You got rank 1!"
                                    owner.showCongratsDialog(R.drawable.ic_medal, caption)
                                }

                                2 -> {
                                    caption = "Congratulations! You got rank 2!"
                                    owner.showCongratsDialog(R.drawable.ic_silver_medal, caption)
                                }

                                3 -> {
                                    caption = "Congratulations! You got rank 3!"
                                    owner.showCongratsDialog(R.drawable.ic_bronze_medal, caption)
                                }

                                else -> owner.showCongratsDialog(0, "")
                            }
                        }
                    }
                    // For "5/120" both the 1.27 size span and the black typeface cover only "5",
                    // from 0 to indexOf("/").
                    val rankText = String.format("%s/%s", rankStr, sectionStats.totalStudents)
                    val str: Spannable =
                        SpannableString(rankText)
                    str.setSpan(
                        RelativeSizeSpan(1.27f),
                        0,
                        rankText.indexOf("/"),
                        0
                    ) // set size
                    str.setSpan(
                        CustomTypefaceSpan(
                            owner.blackTypeface
                        ),
                        0,
                        rankText.indexOf("/"),
                        0
                    )
                    owner.binding.tvRank.setText(str)
                    owner.binding.rankLayout.isVisible = true
                } else {
                    owner.binding.rankLayout.isVisible = false
                }
                if (!TextUtils.isEmpty(sectionStats.timeTaken) && !TextUtils.isEmpty(sectionStats.averageTime)) {
                    // timeTaken is milliseconds truncated to Long and shown as s, m s or h m s,
                    // each unit minus the larger units already shown. E.g. 754,000 ms gives 12m
                    // and 754 - 720 = 34s, so "12m 34s"; 3,725,000 gives "1h 2m 5s". Exactly
                    // 3,600,000 matches no branch and leaves the text as it was.
                    val timeT = sectionStats.timeTaken.toDouble().toLong()
                    if (timeT < 60000) {
                        owner.binding.tvTimeTaken.text = String.format(
                            "%ds", TimeUnit.MILLISECONDS.toSeconds(
                                timeT
                            )
                        )
                    } else if (timeT < 3600000) {
                        owner.binding.tvTimeTaken.text = String.format(
                            "%dm %ds",
                            TimeUnit.MILLISECONDS.toMinutes(timeT),
                            TimeUnit.MILLISECONDS.toSeconds(
                                timeT
                            ) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(
                                    timeT
                                )
                            )
                        )
                    } else if (timeT > 3600000) {
                        owner.binding.tvTimeTaken.text = String.format(
                            "%dh %dm %ds",
                            TimeUnit.MILLISECONDS.toHours(timeT),
                            TimeUnit.MILLISECONDS.toMinutes(timeT) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(
                                    timeT
                                )
                            ),
                            TimeUnit.MILLISECONDS.toSeconds(
                                timeT
                            ) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(
                                    timeT
                                )
                            )
                        )
                    }
                    // The difference to averageTime uses the same unit split; positive reads as
                    // greater, negative as less, and zero hides the line.
                    val `val` =
                        (sectionStats.timeTaken.toDouble() - sectionStats.averageTime.toDouble()).toLong()
                    if (`val` > 0) {
                        if (`val` < 60000) {
                            owner.binding.tvTimeComparison.text =
                                String.format(
                                    "Time taken by you is %ds greater than the average time taken",
                                    TimeUnit.MILLISECONDS.toSeconds(
                                        `val`
                                    )
                                )
                        } else if (`val` < 3600000) {
                            owner.binding.tvTimeComparison.text = String.format(
                                "Time taken by you is %dm %ds greater than the average time taken",
                                TimeUnit.MILLISECONDS.toMinutes(`val`),
                                TimeUnit.MILLISECONDS.toSeconds(`val`) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(`val`)
                                )
                            )
                        } else if (`val` > 3600000) {
                            owner.binding.tvTimeComparison.text = String.format(
                                "Time taken by you is %dh %dm %ds greater than the average time taken",
                                TimeUnit.MILLISECONDS.toHours(`val`),
                                TimeUnit.MILLISECONDS.toMinutes(`val`) - TimeUnit.HOURS.toMinutes(
                                    TimeUnit.MILLISECONDS.toHours(
                                        `val`
                                    )
                                ),
                                TimeUnit.MILLISECONDS.toSeconds(`val`) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(
                                        `val`
                                    )
                                )
                            )
                        }
                        owner.binding.tvTimeComparison.isVisible = true
                    } else if (`val` < 0) {
                        // Taking the absolute value keeps every unit positive, e.g. -125,000 ms
                        // prints as "2m 5s" less.
                        val `val2` = abs(`val`)
                        if (`val2` < 60000) {
                            owner.binding.tvTimeComparison.text =
                                String.format(
                                    "Time taken by you is %ds less than the average time taken",
                                    TimeUnit.MILLISECONDS.toSeconds(
                                        `val2`
                                    )
                                )
                        } else if (`val2` < 3600000) {
                            owner.binding.tvTimeComparison.text = String.format(
                                "Time taken by you is %dm %ds less than the average time taken",
                                TimeUnit.MILLISECONDS.toMinutes(`val2`),
                                TimeUnit.MILLISECONDS.toSeconds(`val2`) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(`val2`)
                                )
                            )
                        } else if (`val2` > 3600000) {
                            owner.binding.tvTimeComparison.text = String.format(
                                "Time taken by you is %dh %dm %ds less than the average time taken",
                                TimeUnit.MILLISECONDS.toHours(`val2`),
                                TimeUnit.MILLISECONDS.toMinutes(`val2`) - TimeUnit.HOURS.toMinutes(
                                    TimeUnit.MILLISECONDS.toHours(
                                        `val2`
                                    )
                                ),
                                TimeUnit.MILLISECONDS.toSeconds(`val2`) - TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(
                                        `val2`
                                    )
                                )
                            )
                        }
                        owner.binding.tvTimeComparison.isVisible = true
                    } else {
                        owner.binding.tvTimeComparison.isVisible = false
                    }
                    owner.binding.timeLayout.isVisible = true
                } else {
                    owner.binding.timeLayout.isVisible = false
                }
                if (!TextUtils.isEmpty(sectionStats.accuracy) && !TextUtils.isEmpty(sectionStats.averageAccuracy)) {
                    // The full-accuracy dialog needs accuracy of exactly 100.0 and at least 10
                    // correct, with an empty correct count read as "0", so 100% with 9 correct
                    // shows nothing.
                    if (sectionStats.accuracy.toDouble() == 100.0 && (if (!TextUtils.isEmpty(
                            sectionStats.correct
                        ) ) sectionStats.correct else "0").toInt() >= 10) {
                        owner.showCongratsDialog(
                            R.drawable.ic_full_accuracy,
                            "Congratulations! You got 100% accuracy!"
                        )
                    }
                    owner.binding.tvAccuracy.text = String.format("%s%%", sectionStats.accuracy)
                    owner.binding.accuracyLayout.isVisible = true
                    // Mirrors the percentage comparison, but with the accuracy-specific more and
                    // less strings.
                    val `val`: Double = sectionStats.accuracy.toDouble() - sectionStats.averageAccuracy.toDouble()
                    if (`val` > 0) {
                        owner.binding.tvAccuracyComparison.isVisible = true
                        owner.binding.tvAccuracyComparison.text =
                            owner.getString(R.string.ur_percentage_is) + " " + owner.decimalFormat.format(
                                `val`
                            ) + "% " + owner.getString(
                                R.string.more_than_avg_accuracy
                            )
                    } else if (`val` < 0) {
                        owner.binding.tvAccuracyComparison.text =
                            owner.getString(R.string.ur_percentage_is) + " " + owner.decimalFormat.format(
                                abs(`val`)
                            ) + "% " + owner.getString(
                                R.string.less_than_avg_accuracy
                            )
                        owner.binding.tvAccuracyComparison.isVisible = true
                    } else if (`val` == 0.0) {
                        owner.binding.tvAccuracyComparison.isVisible = false
                    }
                } else {
                    owner.binding.accuracyLayout.isVisible = false
                }
                // Unrated tests show the rating prompt and log Rating_Shown with the screen name
                // each time this runs; rated tests hide it.
                if (sectionStats.isRated) {
                    owner.binding.ratingLayout.isVisible = false
                } else {
                    owner.binding.ratingLayout.isVisible = true
                    val bundle = Bundle()
                    bundle.putString("Screen_Name", "Quiz Result Screen")
                    owner.analytics.logEvent("Rating_Shown", bundle)
                }
            }
        }
        // Runs after every success, attached or not and in any of the three result states, so the
        // owner's next load follows each successful response.
        owner.loadNextContent()
    }
}
