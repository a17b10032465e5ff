/*
 * Builds and shows a non-cancelable quiz-question dialog for one QuestionItem. The item's type
 * decides which inputs are visible. The question and each of a to e are rendered either as HTML in
 * a WebView, when the text contains an <img tag, or as spanned text in a TextView. showQuestion
 * inflates QuizQuestionBinding, fills it, and attaches row, text-watcher, check-answer, bookmark
 * and view-more listeners that all share the same binding and item. It then stores the dialog in
 * AppGlobals.dialog, shows it, adds a dismiss listener and logs an analytics event.
 * AppGlobals.appContext supplies the fonts, colors, inflater and dialog context.
 */
package com.valmerix.activity

import com.valmerix.humanities.R
import android.app.AlertDialog
import android.graphics.Typeface
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.valmerix.databinding.QuizQuestionBinding
import com.valmerix.datamodels.QuestionItem
import com.valmerix.util.AppGlobals
import com.valmerix.util.CommonUtil
import com.valmerix.util.CopyLongClickListener
import com.valmerix.util.DismissListener
import com.valmerix.util.LayoutListener
import com.valmerix.util.OptionAnswerClickListener
import com.valmerix.util.OptionClickListener
import com.valmerix.util.OptionClickListener2
import com.valmerix.util.OptionTextWatcher
import com.valmerix.util.RowClickListenerC
import com.valmerix.util.RowClickListenerD
import com.valmerix.util.RowClickListenerE
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

@Keep
class ContentDisplayActivity : Hilt_ContentDisplayActivity(){

    /**
     * Returns without side effects if this activity is already finishing or destroyed. Otherwise
     * it sets the view-model flag and then builds the dialog. The order matters: the flag is set
     * before item is unwrapped, so a null item throws after setQFlag(1) has already run.
     */
    private fun showQuestion(item: QuestionItem?)
    {
        if (this.isFinishing || this.isDestroyed) {
            return
        }



        mContVModel.setQFlag(1)
        val questionItem = item!!

        // Created up front but only used at the end, when the dismiss listener is attached after
        // show.
        val dismissState = QuestionDialogCallback(this)

        // Both fonts are loaded from app assets on every call. This bold one is handed to
        // OptionAnswerClickListener together with the green and red colors.
        val boldTypefacee = Typeface.createFromAsset(
            AppGlobals.appContext.assets, "fonts/lato_bold.ttf"
        )
        val greenColor = ContextCompat.getColor(AppGlobals.appContext, R.color.green)
        val redColor = ContextCompat.getColor(AppGlobals.appContext, R.color.red)
        val typeface =
            Typeface.createFromAsset(AppGlobals.appContext.assets, "fonts/roboto_black.ttf")

        val layoutInflater = LayoutInflater.from(AppGlobals.appContext)
        val binding = QuizQuestionBinding.inflate(layoutInflater)

        // Type 2 is the only type that hides the type hint; every other value, including unknown
        // ones, shows it.
        if (questionItem.type == 2) {
            binding.viewTypeHint.visibility = View.GONE
        } else {
            binding.viewTypeHint.visibility = View.VISIBLE
        }

        // The same selector drawable id goes to every row listener and to the check-answer
        // listener.
        val idBackgroundBlue = R.drawable.blue_bg_selector


        val llOptionsLayout = binding.llOptions

        val llAnswerLayout = binding.llAnswer
        val answerEditText = binding.etAnswer

        // Types 1 and 2 use the option rows and type 2 also shows the answer area; type 3 takes
        // free text; types 4 and 5 take signed decimal numbers through DigitsKeyListener(sign =
        // true, decimal = true). Other values match no branch, so the three views keep the
        // visibility they were inflated with.
        when (questionItem.type) {
            1 -> {
                llAnswerLayout.visibility = View.GONE
                llOptionsLayout.visibility = View.VISIBLE
                answerEditText.visibility = View.GONE
            }
            2 -> {
                llAnswerLayout.visibility = View.VISIBLE
                llOptionsLayout.visibility = View.VISIBLE
                answerEditText.visibility = View.GONE
            }
            3 -> {
                llAnswerLayout.visibility = View.GONE
                llOptionsLayout.visibility = View.GONE
                answerEditText.visibility = View.VISIBLE
                answerEditText.inputType = InputType.TYPE_CLASS_TEXT
            }
            5, 4 -> {
                llAnswerLayout.visibility = View.GONE
                llOptionsLayout.visibility = View.GONE
                answerEditText.visibility = View.VISIBLE
                answerEditText.inputType = InputType.TYPE_CLASS_NUMBER
                answerEditText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                answerEditText.keyListener =
                    DigitsKeyListener.getInstance(true, true)
            }
        }





        // Only type 1 hides the check button. For type 1, the row listeners below get true as
        // their first argument.
        if (questionItem.type == 1) {
            binding.btnCheckAnswer.setVisibility(View.GONE)
        } else {
            binding.btnCheckAnswer.setVisibility(View.VISIBLE)
        }

        // An empty or null question leaves both tvQuestion and wvQuestion as inflated.
        if (!TextUtils.isEmpty(questionItem.ques)) {
            if (questionItem.ques.contains("<img")) {
                // getDimension returns pixels, so the WebView's default font size becomes the
                // five_dp dimension converted to pixels and truncated to an int.
                binding.wvQuestion.settings.defaultFontSize =
                    AppGlobals.appContext.resources.getDimension(R.dimen.five_dp).toInt()
                binding.tvQuestion.visibility = View.GONE
                binding.wvQuestion.visibility = View.VISIBLE
                // Wraps the question in a small page that loads lato_regular.ttf from assets via
                // @font-face and sets black text on white. Every "<img " gets an inline max-width
                // of 100% so images scale down to the WebView width.
                binding.wvQuestion.loadDataWithBaseURL(
                    "", "<b>" + "<html><head><style type=\"text/css\">@font-face {\n" +
                            "    font-family: MyFont;\n" +
                            "    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n" +
                            "} body{color: #000; background-color: #fff; font-family:MyFont;}</style></head><body>" + java.util.regex.Pattern.compile(
                        "\""
                    ).matcher(questionItem.ques.replace("<img ", "<img style=\"max-width: 100%\" "))
                        .replaceAll("\"") + "</body></html>" + "</b>",
                    "text/html; charset=utf-8", "UTF-8", ""
                )
                // consume long clicks on the web view
                binding.wvQuestion.setOnLongClickListener { true }
            } else {
                // The roboto_black typeface is applied only when the question contains <sub>;
                // otherwise tvQuestion keeps its default face.
                if (questionItem.ques.contains("<sub>")) {
                    binding.tvQuestion.setTypeface(typeface)
                }
                binding.tvQuestion.visibility = View.VISIBLE
                binding.wvQuestion.visibility = View.GONE
                // Each <sub> and <sup> body is wrapped in two <small> tags to shrink it further.
                // The spanned result is then trimmed by CommonUtil.trimStringWhitespace, which
                // receives the spanned length.
                try {
                    var questionTxt = java.util.regex.Pattern.compile("<sub>")
                        .matcher(questionItem.ques)
                        .replaceAll("<sub><small><small>")
                    questionTxt = java.util.regex.Pattern.compile("</sub>")
                        .matcher(questionTxt).replaceAll("</small></small></sub>")
                    questionTxt = java.util.regex.Pattern.compile("<sup>")
                        .matcher(questionTxt).replaceAll("<sup><small><small>")
                    questionTxt = java.util.regex.Pattern.compile("</sup>")
                        .matcher(questionTxt).replaceAll("</small></small></sup>")
                    val spannedQuestion = CommonUtil.toSpannedHtml(questionTxt)
                    binding.tvQuestion.text = SpannableStringBuilder(
                        CommonUtil.trimStringWhitespace(
                            spannedQuestion.toString(),
                            spannedQuestion.length
                        )
                    )

                } catch (ex: Exception) {
                    // If any step above throws, the raw question is converted without the <small>
                    // wrapping or trimming.
                    binding.tvQuestion.text = CommonUtil.toSpannedHtml(questionItem.ques)

                }
                // LayoutListener and the view-more listener are attached only on the TextView
                // path, never when the question goes to the WebView.
                binding.tvQuestion.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(binding))
                val clickYeh = NavigateClickListener(binding, 10)
                binding.tvViewMore.setOnClickListener(clickYeh)
            }
        }
        if (!TextUtils.isEmpty(questionItem.a)) {

            // Any value containing "<img" is passed through AppGlobals.cacheRefreshTask.prepare
            // and loaded into the WebView inside a <p>. Rows a and b get a CopyLongClickListener,
            // while c, d and e consume long clicks with a lambda that returns true.
            if (questionItem.a.contains("<img")) {
                binding.tvOptionA.visibility = View.GONE
                binding.wvOptionA.visibility = View.VISIBLE
                binding.wvOptionA.loadDataWithBaseURL(
                    "", "<p>" + AppGlobals.cacheRefreshTask.prepare(questionItem.a) + "</p>",
                    "text/html; charset=utf-8", "UTF-8", ""
                )
                binding.wvOptionA.setOnLongClickListener(CopyLongClickListener())
            } else {
                binding.tvOptionA.visibility = View.VISIBLE
                binding.wvOptionA.visibility = View.GONE
                // Example: "<p>H<sub>2</sub>O</p>\n" loses the newline. It then loses the <p> and
                // </p> tags (the regex removes any tag starting with "<", optional slashes and
                // "p"). The result is "H<sub><small><small>2</small></small></sub>O" before HTML
                // conversion. The same chain is repeated for b to e.
                var optA =
                    java.util.regex.Pattern.compile("\n")
                        .matcher(questionItem.a).replaceAll("")
                optA =
                    java.util.regex.Pattern.compile("</*p.*?>").matcher(optA).replaceAll("")
                optA =
                    java.util.regex.Pattern.compile("</*br.*?>").matcher(optA).replaceAll("")
                optA = java.util.regex.Pattern.compile("<sub>")
                    .matcher(optA)
                    .replaceAll("<sub><small><small>")
                optA = java.util.regex.Pattern.compile("</sub>").matcher(optA)
                    .replaceAll("</small></small></sub>")
                optA = java.util.regex.Pattern.compile("<sup>").matcher(optA)
                    .replaceAll("<sup><small><small>")
                optA = java.util.regex.Pattern.compile("</sup>").matcher(optA)
                    .replaceAll("</small></small></sup>")
                binding.tvOptionA.text = CommonUtil.toSpannedHtml(optA)
            }
        }
        // Unlike c, d and e, an empty a or b has no else branch, so llOptionA and llOptionB stay
        // visible even with no text set.
        if (!TextUtils.isEmpty(questionItem.b)) {
            if (questionItem.b.contains("<img")) {
                binding.tvOptionB.visibility = View.GONE
                binding.wvOptionB.visibility = View.VISIBLE
                binding.wvOptionB.loadDataWithBaseURL(
                    "", "<p>" + AppGlobals.cacheRefreshTask.prepare(questionItem.b) + "</p>",
                    "text/html; charset=utf-8", "UTF-8", ""
                )
                binding.wvOptionB.setOnLongClickListener(CopyLongClickListener())
            } else {
                binding.tvOptionB.visibility = View.VISIBLE
                binding.wvOptionB.visibility = View.GONE
                var optB =
                    java.util.regex.Pattern.compile("\n")
                        .matcher(questionItem.b).replaceAll("")
                optB =
                    java.util.regex.Pattern.compile("</*p.*?>").matcher(optB).replaceAll("")
                optB =
                    java.util.regex.Pattern.compile("</*br.*?>").matcher(optB).replaceAll("")
                optB = java.util.regex.Pattern.compile("<sub>")
                    .matcher(optB)
                    .replaceAll("<sub><small><small>")
                optB = java.util.regex.Pattern.compile("</sub>").matcher(optB)
                    .replaceAll("</small></small></sub>")
                optB = java.util.regex.Pattern.compile("<sup>").matcher(optB)
                    .replaceAll("<sup><small><small>")
                optB = java.util.regex.Pattern.compile("</sup>").matcher(optB)
                    .replaceAll("</small></small></sup>")
                binding.tvOptionB.text = CommonUtil.toSpannedHtml(optB)
            }
        }
        if (!TextUtils.isEmpty(questionItem.c)) {
            if (questionItem.c.contains("<img")) {
                binding.tvOptionC.visibility = View.GONE
                binding.wvOptionC.visibility = View.VISIBLE
                binding.wvOptionC.loadDataWithBaseURL(
                    "", "<p>" + AppGlobals.cacheRefreshTask.prepare(questionItem.c) + "</p>",
                    "text/html; charset=utf-8", "UTF-8", ""
                )
                binding.wvOptionC.setOnLongClickListener { true }
            } else {
                binding.tvOptionC.visibility = View.VISIBLE
                binding.wvOptionC.visibility = View.GONE
                var optC =
                    java.util.regex.Pattern.compile("\n")
                        .matcher(questionItem.c).replaceAll("")
                optC =
                    java.util.regex.Pattern.compile("</*p.*?>").matcher(optC).replaceAll("")
                optC =
                    java.util.regex.Pattern.compile("</*br.*?>").matcher(optC).replaceAll("")
                optC = java.util.regex.Pattern.compile("<sub>")
                    .matcher(optC)
                    .replaceAll("<sub><small><small>")
                optC = java.util.regex.Pattern.compile("</sub>").matcher(optC)
                    .replaceAll("</small></small></sub>")
                optC = java.util.regex.Pattern.compile("<sup>").matcher(optC)
                    .replaceAll("<sup><small><small>")
                optC = java.util.regex.Pattern.compile("</sup>").matcher(optC)
                    .replaceAll("</small></small></sup>")
                binding.tvOptionC.text = CommonUtil.toSpannedHtml(optC)
            }
        } else {
            // An empty c hides the whole row, and the same holds for d and e below, so only filled
            // options appear.
            binding.llOptionC.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(questionItem.d)) {
            if (questionItem.d.contains("<img")) {
                binding.tvOptionD.visibility = View.GONE
                binding.wvOptionD.visibility = View.VISIBLE
                binding.wvOptionD.loadDataWithBaseURL(
                    "", "<p>" + AppGlobals.cacheRefreshTask.prepare(questionItem.d) + "</p>",
                    "text/html; charset=utf-8", "UTF-8", ""
                )
                binding.wvOptionD.setOnLongClickListener { true }
            } else {
                binding.tvOptionD.visibility = View.VISIBLE
                binding.wvOptionD.visibility = View.GONE
                var optD =
                    java.util.regex.Pattern.compile("\n")
                        .matcher(questionItem.d).replaceAll("")
                optD =
                    java.util.regex.Pattern.compile("</*p.*?>").matcher(optD).replaceAll("")
                optD =
                    java.util.regex.Pattern.compile("</*br.*?>").matcher(optD).replaceAll("")
                optD = java.util.regex.Pattern.compile("<sub>")
                    .matcher(optD)
                    .replaceAll("<sub><small><small>")
                optD = java.util.regex.Pattern.compile("</sub>").matcher(optD)
                    .replaceAll("</small></small></sub>")
                optD = java.util.regex.Pattern.compile("<sup>").matcher(optD)
                    .replaceAll("<sup><small><small>")
                optD = java.util.regex.Pattern.compile("</sup>").matcher(optD)
                    .replaceAll("</small></small></sup>")
                binding.tvOptionD.text = CommonUtil.toSpannedHtml(optD)
            }
        } else {
            binding.llOptionD.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(questionItem.e)) {
            if (questionItem.e.contains("<img")) {
                binding.tvOptionE.visibility = View.GONE
                binding.wvOptionE.visibility = View.VISIBLE
                binding.wvOptionE.loadDataWithBaseURL(
                    "", "<p>" + AppGlobals.cacheRefreshTask.prepare(questionItem.e) + "</p>",
                    "text/html; charset=utf-8", "UTF-8", ""
                )
                binding.wvOptionE.setOnLongClickListener { true }


            } else {
                binding.tvOptionE.visibility = View.VISIBLE
                binding.wvOptionE.visibility = View.GONE
                var optE =
                    java.util.regex.Pattern.compile("\n")
                        .matcher(questionItem.e).replaceAll("")
                optE =
                    java.util.regex.Pattern.compile("</*p.*?>").matcher(optE).replaceAll("")
                optE =
                    java.util.regex.Pattern.compile("</*br.*?>").matcher(optE).replaceAll("")
                optE = java.util.regex.Pattern.compile("<sub>")
                    .matcher(optE)
                    .replaceAll("<sub><small><small>")
                optE = java.util.regex.Pattern.compile("</sub>").matcher(optE)
                    .replaceAll("</small></small></sub>")
                optE = java.util.regex.Pattern.compile("<sup>").matcher(optE)
                    .replaceAll("<sup><small><small>")
                optE = java.util.regex.Pattern.compile("</sup>").matcher(optE)
                    .replaceAll("</small></small></sup>")
                binding.tvOptionE.text = CommonUtil.toSpannedHtml(optE)
            }
        } else {
            binding.llOptionE.visibility = View.GONE
        }

        // Each row gets its own listener class. All of them share the binding, the item, the
        // selector id and the flag questionItem.type == 1.
        val optionClickListener = OptionClickListener(
            questionItem.type == 1, questionItem, binding,
            idBackgroundBlue
        )
        binding.llOptionA.setOnClickListener(optionClickListener)
        val optionClickListener2 =
            OptionClickListener2(
                questionItem.type == 1, questionItem, binding,
                idBackgroundBlue
            )
        binding.llOptionB.setOnClickListener(optionClickListener2)
        val clickC = RowClickListenerC(
            questionItem.type == 1, questionItem, binding,
            idBackgroundBlue
        )
        binding.llOptionC.setOnClickListener(clickC)
        val clickD = RowClickListenerD(
            questionItem.type == 1, questionItem, binding,
            idBackgroundBlue
        )
        binding.llOptionD.setOnClickListener(clickD)
        val clickE = RowClickListenerE(
            questionItem.type == 1, questionItem, binding,
            idBackgroundBlue
        )
        binding.llOptionE.setOnClickListener(clickE)

        // The watcher is attached for every type, even when answerEditText is hidden for types 1
        // and 2.
        answerEditText.addTextChangedListener(OptionTextWatcher(questionItem, binding))

        // The check-answer listener receives the green and red colors and the bold font loaded at
        // the start, along with the shared binding and selector id.
        val clickAnswerL =
            OptionAnswerClickListener(
                questionItem, binding, greenColor, redColor, boldTypefacee,
                idBackgroundBlue
            )
        binding.btnCheckAnswer.setOnClickListener(clickAnswerL)

        val clickBookMark = ToggleClickListener(binding, 7)
        binding.ivBookmark.setOnClickListener(clickBookMark)
        // A one-character answer is lowercased with the default locale, so "B" is shown as "b".
        // Longer answers, and null or empty ones, are set unchanged.
        if (!TextUtils.isEmpty(questionItem.answer) && questionItem.answer.length == 1) {
            binding.tvAnswer.text = questionItem.answer.lowercase(Locale.getDefault())
        } else {
            binding.tvAnswer.text = questionItem.answer
        }

        // setCancelable(false) means back presses and outside touches do not dismiss the dialog;
        // it must be closed through code that reaches AppGlobals.dialog.
        val dialogBuilder =
            AlertDialog.Builder(AppGlobals.appContext).setView(binding.root)
                .setCancelable(false)

        // The dialog is stored globally before the lifecycle check, so AppGlobals.dialog holds the
        // new dialog even when the method returns without showing it.
        AppGlobals.dialog = dialogBuilder.create()


        // This check is on AppGlobals.appContext, the context the dialog was built with, not on
        // this activity. Showing a dialog whose window context is finishing or destroyed can raise
        // a window exception.
        if (AppGlobals.appContext.isFinishing || AppGlobals.appContext.isDestroyed) {
            // if the activity has been destroyed, do nothing.
            return
        }


        AppGlobals.dialog!!.show()

        // The dismiss listener is attached after show. It takes the callback state created at the
        // start of the method and 0 as its second argument.
        AppGlobals.dialog!!.setOnDismissListener(
            DismissListener(
                dismissState,
                0
            )
        )

        // Runs only when the dialog was actually shown, because both earlier lifecycle checks
        // return before it. It logs one parameterless event per shown question.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(AppGlobals.appContext)
        firebaseAnalytics.logEvent("VidScr_Practice_question_view", null)
    }

}
