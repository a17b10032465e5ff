package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.QuestionItemBinding;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.Question;
import com.valmerix.humanities.R;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ContextHelper;
import com.valmerix.util.DebugLog;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;

/**
 * An activity that plays a YouTube video and shows practice questions beneath it. Answer types 1
 * to 5 are graded in showAnswerFeedback. The lint suppression covers SharedPreferences commit
 * calls made elsewhere in the class.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner
{
    private String duration;
    private int ratingValue;
    private int startTime;
    private int endTime;

    private NestedScrollView scrollView;
    private int selectedButtonId;
    private YouTubePlayer youTubePlayer;
    private int durationMillis;
    private SwitchCompat fullScreenSwitch;
    private int currentPosition;
    private TextView pageIndicator;
    private ContentPageResponse contentResponse;
    private boolean isSubscribed;
    private final Runnable hideControlsRunnable;
    private CardView controlsCard;
    private View mCustomView;
    private Typeface defaultTypeface;
    AlertDialog alertDialog;
    private boolean isFullScreen;
    private ImageView shareIcon;
    private int screenHeight;
    private boolean adShown;
    private String videoId;
    FirebaseAnalytics analytics;
    private ContentPageResponse cachedResponse;
    private int attemptCount;
    private long lastTouchTime;
    private boolean flagA;
    private EditText feedbackInput;
    private ArrayList<String> selectedTexts;

    /**
     * Grades the stored answer and paints the result onto the question item. defaultColor is a
     * drawable resource used to reset the unchosen options in type 1.
     */
    private void showAnswerFeedback(final Question question, final QuestionItemBinding binding, final int defaultColor, final View answerView) {
        String ans1 = question.getAnswerString();
        final int answerType = question.getAnswerType();
        // An empty answer only opens the prompt dialog. No state, analytics event or button text
        // changes.
        if (!TextUtils.isEmpty(ans1)) {
            analytics.logEvent("VidScr_Practice_question_answer_click", null);
            binding.submitButton.setText(R.string.continue1);
            binding.unansweredLayout.setVisibility(View.GONE);
            // The result layout stays hidden for type 1, which marks its result on the options
            // themselves.
            if (answerType != 1) {
                binding.answerResultLayout.setVisibility(View.VISIBLE);
            }
            if (answerType == 1) {

                int color;
                int correctImg;
                boolean isCorrectAnswer = false;

                // Correctness compares the whole string ignoring case, but the option checks below
                // look only for uppercase letters.
                if (ans1.equalsIgnoreCase(question.getAnswer())) {
                    // attemptCount and durationMillis are passed to setTextColor, so they must
                    // hold ARGB colour values, not counts or times.
                    color = attemptCount;
                    correctImg = R.drawable.green_border;
                    isCorrectAnswer = true;
                } else {
                    color = durationMillis;
                    correctImg = R.drawable.button_rounded_corner_red;
                }

                // Each matching block resets the other four backgrounds and selected flags. If the
                // answer string holds several letters, the last one in A to E order keeps the
                // highlight. Status labels shown by earlier blocks stay visible.
                if (ans1.contains("A")) {
                    binding.optionALayout.setBackgroundResource(correctImg);
                    binding.optionAText.setTypeface(pickTypeface(question.getA()));
                    binding.optionAText.setTextColor(color);
                    binding.optionALabel.setTypeface(defaultTypeface);
                    binding.optionALabel.setTextColor(color);
                    binding.optionALayout.setSelected(true);
                    binding.optionBLayout.setBackgroundResource(defaultColor);
                    binding.optionCLayout.setBackgroundResource(defaultColor);
                    binding.optionDLayout.setBackgroundResource(defaultColor);
                    binding.optionELayout.setBackgroundResource(defaultColor);
                    binding.optionBLayout.setSelected(false);
                    binding.optionCLayout.setSelected(false);
                    binding.optionDLayout.setSelected(false);
                    binding.optionELayout.setSelected(false);
                    if (isCorrectAnswer) {
                        binding.optionAStatus.setText(R.string.correct_answer_emoji);
                        binding.optionAStatus.setVisibility(View.VISIBLE);
                    } else {
                        binding.optionAStatus.setText(R.string.your_answer_emoji);
                        binding.optionAStatus.setVisibility(View.VISIBLE);
                    }
                }
                if (ans1.contains("B")) {
                    binding.optionBLayout.setBackgroundResource(correctImg);
                    binding.optionBText.setTypeface(pickTypeface(question.getB()));
                    binding.optionBText.setTextColor(color);
                    binding.optionBLabel.setTypeface(defaultTypeface);
                    binding.optionBLabel.setTextColor(color);
                    binding.optionBLayout.setSelected(true);
                    binding.optionALayout.setBackgroundResource(defaultColor);
                    binding.optionCLayout.setBackgroundResource(defaultColor);
                    binding.optionDLayout.setBackgroundResource(defaultColor);
                    binding.optionELayout.setBackgroundResource(defaultColor);
                    binding.optionALayout.setSelected(false);
                    binding.optionCLayout.setSelected(false);
                    binding.optionDLayout.setSelected(false);
                    binding.optionELayout.setSelected(false);
                    if (isCorrectAnswer) {
                        binding.optionBStatus.setText(R.string.correct_answer_emoji);
                        binding.optionBStatus.setVisibility(View.VISIBLE);
                    } else {
                        binding.optionBStatus.setText(R.string.your_answer_emoji);
                        binding.optionBStatus.setVisibility(View.VISIBLE);
                    }
                }
                if (ans1.contains("C")) {
                    binding.optionCLayout.setBackgroundResource(correctImg);
                    binding.optionCText.setTypeface(pickTypeface(question.getC()));
                    binding.optionCText.setTextColor(color);
                    binding.optionCLabel.setTypeface(defaultTypeface);
                    binding.optionCLabel.setTextColor(color);
                    binding.optionCLayout.setSelected(true);
                    binding.optionALayout.setBackgroundResource(defaultColor);
                    binding.optionBLayout.setBackgroundResource(defaultColor);
                    binding.optionDLayout.setBackgroundResource(defaultColor);
                    binding.optionELayout.setBackgroundResource(defaultColor);
                    binding.optionALayout.setSelected(false);
                    binding.optionBLayout.setSelected(false);
                    binding.optionDLayout.setSelected(false);
                    binding.optionELayout.setSelected(false);
                    if (isCorrectAnswer) {
                        binding.optionCStatus.setText(R.string.correct_answer_emoji);
                        binding.optionCStatus.setVisibility(View.VISIBLE);
                    } else {
                        binding.optionCStatus.setText(R.string.your_answer_emoji);
                        binding.optionCStatus.setVisibility(View.VISIBLE);
                    }
                }
                if (ans1.contains("D")) {
                    binding.optionDLayout.setBackgroundResource(correctImg);
                    binding.optionDText.setTypeface(pickTypeface(question.getD()));
                    binding.optionDText.setTextColor(color);
                    binding.optionDLabel.setTypeface(defaultTypeface);
                    binding.optionDLabel.setTextColor(color);
                    binding.optionDLayout.setSelected(true);
                    binding.optionALayout.setBackgroundResource(defaultColor);
                    binding.optionBLayout.setBackgroundResource(defaultColor);
                    binding.optionCLayout.setBackgroundResource(defaultColor);
                    binding.optionELayout.setBackgroundResource(defaultColor);
                    binding.optionALayout.setSelected(false);
                    binding.optionBLayout.setSelected(false);
                    binding.optionCLayout.setSelected(false);
                    binding.optionELayout.setSelected(false);
                    if (isCorrectAnswer) {
                        binding.optionDStatus.setText(R.string.correct_answer_emoji);
                        binding.optionDStatus.setVisibility(View.VISIBLE);
                    } else {
                        binding.optionDStatus.setText(R.string.your_answer_emoji);
                        binding.optionDStatus.setVisibility(View.VISIBLE);
                    }
                }
                if (ans1.contains("E")) {
                    binding.optionELayout.setBackgroundResource(correctImg);
                    binding.optionEText.setTypeface(pickTypeface(question.getE()));
                    binding.optionEText.setTextColor(color);
                    binding.optionELabel.setTypeface(defaultTypeface);
                    binding.optionELabel.setTextColor(color);
                    binding.optionELayout.setSelected(true);
                    binding.optionALayout.setBackgroundResource(defaultColor);
                    binding.optionBLayout.setBackgroundResource(defaultColor);
                    binding.optionCLayout.setBackgroundResource(defaultColor);
                    binding.optionDLayout.setBackgroundResource(defaultColor);
                    binding.optionALayout.setSelected(false);
                    binding.optionBLayout.setSelected(false);
                    binding.optionCLayout.setSelected(false);
                    binding.optionDLayout.setSelected(false);
                    if (isCorrectAnswer) {
                        binding.optionEStatus.setText(R.string.correct_answer_emoji);
                        binding.optionEStatus.setVisibility(View.VISIBLE);
                    } else {
                        binding.optionEStatus.setText(R.string.your_answer_emoji);
                        binding.optionEStatus.setVisibility(View.VISIBLE);
                    }
                }
                // A wrong choice also reveals the correct option(s)
                if (!isCorrectAnswer) {
                    String ans2 = question.getAnswer();
                    if (ans2.contains("A") || ans2.contains("a")) {
                        binding.optionALayout.setBackgroundResource((R.drawable.green_border));
                        binding.optionAText.setTypeface(pickTypeface(question.getA()));
                        binding.optionAText.setTextColor(attemptCount);
                        binding.optionALabel.setTypeface(defaultTypeface);
                        binding.optionALabel.setTextColor(attemptCount);
                        binding.optionALayout.setSelected(true);
                        binding.optionAStatus.setText(R.string.correct_answer_without_emoji);
                        binding.optionAStatus.setVisibility(View.VISIBLE);
                    }
                    if (ans2.contains("B") || ans2.contains("b")) {
                        binding.optionBLayout.setBackgroundResource((R.drawable.green_border));
                        binding.optionBText.setTypeface(pickTypeface(question.getB()));
                        binding.optionBText.setTextColor(attemptCount);
                        binding.optionBLabel.setTypeface(defaultTypeface);
                        binding.optionBLabel.setTextColor(attemptCount);
                        binding.optionBLayout.setSelected(true);
                        binding.optionBStatus.setText(R.string.correct_answer_without_emoji);
                        binding.optionBStatus.setVisibility(View.VISIBLE);
                    }
                    if (ans2.contains("C") || ans2.contains("c")) {
                        binding.optionCLayout.setBackgroundResource((R.drawable.green_border));
                        binding.optionCText.setTypeface(pickTypeface(question.getC()));
                        binding.optionCText.setTextColor(attemptCount);
                        binding.optionCLabel.setTypeface(defaultTypeface);
                        binding.optionCLabel.setTextColor(attemptCount);
                        binding.optionCLayout.setSelected(true);
                        binding.optionCStatus.setText(R.string.correct_answer_without_emoji);
                        binding.optionCStatus.setVisibility(View.VISIBLE);
                    }
                    if (ans2.contains("D") || ans2.contains("d")) {
                        binding.optionDLayout.setBackgroundResource((R.drawable.green_border));
                        binding.optionDText.setTypeface(pickTypeface(question.getD()));
                        binding.optionDText.setTextColor(attemptCount);
                        binding.optionDLabel.setTypeface(defaultTypeface);
                        binding.optionDLabel.setTextColor(attemptCount);
                        binding.optionDLayout.setSelected(true);
                        binding.optionDStatus.setText(R.string.correct_answer_without_emoji);
                        binding.optionDStatus.setVisibility(View.VISIBLE);
                    }
                    if (ans2.contains("E") || ans2.contains("e")) {
                        binding.optionELayout.setBackgroundResource((R.drawable.green_border));
                        binding.optionEText.setTypeface(pickTypeface(question.getE()));
                        binding.optionEText.setTextColor(attemptCount);
                        binding.optionELabel.setTypeface(defaultTypeface);
                        binding.optionELabel.setTextColor(attemptCount);
                        binding.optionELayout.setSelected(true);
                        binding.optionEStatus.setText(R.string.correct_answer_without_emoji);
                        binding.optionEStatus.setVisibility(View.VISIBLE);
                    }
                }
                // Clearing the listeners locks the options, so the answer cannot be changed after
                // feedback is shown.
                binding.optionALayout.setOnClickListener(null);
                binding.optionBLayout.setOnClickListener(null);
                binding.optionCLayout.setOnClickListener(null);
                binding.optionDLayout.setOnClickListener(null);
                binding.optionELayout.setOnClickListener(null);
            } else if (answerType == 2) {

                int color;
                int statusText;
                int correctImg;
                // Correctness needs the whole selection string to match, so the order of letters
                // counts: "AC" does not equal "CA". Every chosen option gets the same colour and
                // label, red if the set as a whole is wrong.
                if (ans1.equalsIgnoreCase(question.getAnswer())) {
                    color = attemptCount;
                    statusText = R.string.correct_answer_emoji;
                    correctImg = R.drawable.green_border;
                } else {
                    color = durationMillis;
                    statusText = R.string.your_answer_emoji;
                    correctImg = R.drawable.button_rounded_corner_red;
                }
                // Unlike type 1, both letter cases are accepted here. Options are never reset to
                // defaultColor, so earlier highlights on unchosen options remain.
                if (ans1.contains("A") || ans1.contains("a")) {
                    binding.optionALayout.setBackgroundResource((correctImg));
                    binding.optionAText.setTypeface(pickTypeface(question.getA()));
                    binding.optionAText.setTextColor(color);
                    binding.optionALabel.setTypeface(defaultTypeface);
                    binding.optionALabel.setTextColor(color);
                    binding.optionALayout.setSelected(true);
                    binding.optionAStatus.setText(statusText);
                    binding.optionAStatus.setVisibility(View.VISIBLE);
                }
                if (ans1.contains("B") || ans1.contains("b")) {
                    binding.optionBLayout.setBackgroundResource((correctImg));
                    binding.optionBText.setTypeface(pickTypeface(question.getB()));
                    binding.optionBText.setTextColor(color);
                    binding.optionBLabel.setTypeface(defaultTypeface);
                    binding.optionBLabel.setTextColor(color);
                    binding.optionBLayout.setSelected(true);
                    binding.optionBStatus.setText(statusText);
                    binding.optionBStatus.setVisibility(View.VISIBLE);
                }
                if (ans1.contains("C") || ans1.contains("c")) {
                    binding.optionCLayout.setBackgroundResource((correctImg));
                    binding.optionCText.setTypeface(pickTypeface(question.getC()));
                    binding.optionCText.setTextColor(color);
                    binding.optionCLabel.setTypeface(defaultTypeface);
                    binding.optionCLabel.setTextColor(color);
                    binding.optionCLayout.setSelected(true);
                    binding.optionCStatus.setText(statusText);
                    binding.optionCStatus.setVisibility(View.VISIBLE);
                }
                if (ans1.contains("D") || ans1.contains("d")) {
                    binding.optionDLayout.setBackgroundResource((correctImg));
                    binding.optionDText.setTypeface(pickTypeface(question.getD()));
                    binding.optionDText.setTextColor(color);
                    binding.optionDLabel.setTypeface(defaultTypeface);
                    binding.optionDLabel.setTextColor(color);
                    binding.optionDLayout.setSelected(true);
                    binding.optionDStatus.setText(statusText);
                    binding.optionDStatus.setVisibility(View.VISIBLE);
                }
                if (ans1.contains("E") || ans1.contains("e")) {
                    binding.optionELayout.setBackgroundResource((correctImg));
                    binding.optionEText.setTypeface(pickTypeface(question.getE()));
                    binding.optionEText.setTextColor(color);
                    binding.optionELabel.setTypeface(defaultTypeface);
                    binding.optionELabel.setTextColor(color);
                    binding.optionELayout.setSelected(true);
                    binding.optionEStatus.setText(statusText);
                    binding.optionEStatus.setVisibility(View.VISIBLE);
                }
                binding.optionALayout.setOnClickListener(null);
                binding.optionBLayout.setOnClickListener(null);
                binding.optionCLayout.setOnClickListener(null);
                binding.optionDLayout.setOnClickListener(null);
                binding.optionELayout.setOnClickListener(null);
            } else if (answerType == 3) {
                String correctAnswer = question.getAnswer();
                boolean iscorrect = ans1.equalsIgnoreCase(correctAnswer) ? true : false;

                int backgroundId = iscorrect ? R.drawable.green_border : R.drawable.button_rounded_corner_red;
                binding.answerInput.setBackgroundResource(backgroundId);
                // Disabling and removing focus freezes the typed answer once it has been graded.
                // Types 4 and 5 do the same.
                binding.answerInput.setEnabled(false);
                binding.answerInput.setFocusable(false);
            } else if (answerType == 4) {
                // A value that is not numeric on either side counts as 0. A non-numeric answer is
                // therefore marked correct when the stored answer is 0 or itself non-numeric.
                double correctAnswer = 0;
                if (AppUtils.isNumeric(question.getAnswer())) {
                    correctAnswer = Double.parseDouble(question.getAnswer());
                }
                double ans = 0;
                if (AppUtils.isNumeric(ans1)) {
                    ans = Double.parseDouble(ans1);
                }
                boolean iscorrect = ans == correctAnswer ? true : false;
                int backgroundId = iscorrect ? R.drawable.green_border : R.drawable.button_rounded_corner_red;
                binding.answerInput.setBackgroundResource(backgroundId);
                binding.answerInput.setEnabled(false);
                binding.answerInput.setFocusable(false);
            } else if (answerType == 5) {
                // The answer is a range "min,max"
                String correctAnswerStr[] = question.getAnswer().split(",");
                double correctAnswer0 = 0;
                double correctAnswer1 = 0;
                if (AppUtils.isNumeric(correctAnswerStr[0]))
                    correctAnswer0 = Double.parseDouble(correctAnswerStr[0]);
                if (correctAnswerStr.length > 1 && AppUtils.isNumeric(correctAnswerStr[1]))
                    correctAnswer1 = Double.parseDouble(correctAnswerStr[1]);
                double ans = 0;
                if (AppUtils.isNumeric(ans1)) {
                    ans = Double.parseDouble(ans1);
                }
                int backgroundId = (correctAnswer0 <= ans && correctAnswer1 >= ans) ? R.drawable.green_border : R.drawable.button_rounded_corner_red;
                binding.answerInput.setBackgroundResource(backgroundId);
                binding.answerInput.setEnabled(false);
                binding.answerInput.setFocusable(false);
            }
            if (!TextUtils.isEmpty(question.getSol())) {
                binding.solutionLayout.setVisibility(View.VISIBLE);
                // Images in the solution are capped at the WebView width so they do not force
                // horizontal scrolling.
                String modified = question.getSol().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                // The empty base URL and history URL mean the HTML has no origin, so relative
                // links or image paths in it do not resolve.
                binding.solutionWebView.loadDataWithBaseURL("", wrapHtml(modified), "text/html; charset=utf-8", "UTF-8", "");
                binding.solutionWebView.setVisibility(View.VISIBLE);
            } else {
                binding.solutionLayout.setVisibility(View.GONE);
            }
            if (question.getQuestionDifficultyLevel() != 0) {
                binding.difficultyText.setVisibility(View.VISIBLE);
                binding.difficultyText.setText(AppUtils.getDifficultyLevelText(question.getQuestionDifficultyLevel()));
                // Levels other than 1 to 3 still show the text, but the icon keeps whatever
                // drawable the view held before.
                switch (question.getQuestionDifficultyLevel()) {
                    case 1:
                        binding.difficultyText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                        break;
                    case 2:
                        binding.difficultyText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                        break;
                    case 3:
                        binding.difficultyText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                        break;
                }
            } else {
                binding.difficultyText.setVisibility(View.GONE);
            }
        } else {
            CommonDialog.getInstance(this)
                    .showDialog(null, "Please provide any answer", "Okay", true, () -> {
                    });
        }
    }

    private boolean onPlayerTouch(View v, MotionEvent event) {
        // A touch counts as a tap when ACTION_UP follows ACTION_DOWN within the system tap
        // timeout. lastTouchTime is shared with onScrollTouch, so a DOWN in one view and an UP in
        // the other can pair up.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            lastTouchTime = System.currentTimeMillis();
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            if ((System.currentTimeMillis() - lastTouchTime) < ViewConfiguration.getTapTimeout()) {
                toggleControls();
            }
        }
        // The event is still passed to the view, so its normal handling runs alongside the tap
        // detection.
        return v.onTouchEvent(event);
    }

    private void dismissDialog(View view) {
        // The null check covers calls made before any dialog has been created. The view parameter
        // is not used.
        if(alertDialog != null)
            alertDialog.dismiss();
    }

    private boolean onScrollTouch(View v, MotionEvent event) {
        Rect rect;
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            lastTouchTime = System.currentTimeMillis();
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            if ((System.currentTimeMillis() - lastTouchTime) < ViewConfiguration.getTapTimeout()) {
                rect = new Rect();
                scrollView.getHitRect(rect);
                // A tap only hides the card or keeps it visible. The else branch runs only when
                // the card is already visible, not subscribed and adShown is set, so a hidden card
                // is never shown from here.
                if (isSubscribed || !adShown || controlsCard.getVisibility() != View.VISIBLE) {
                    controlsCard.setVisibility(View.GONE);
                } else
                    controlsCard.setVisibility(View.VISIBLE);
            }
            // Runs on every ACTION_UP, whether or not the touch counted as a tap.
            showHint();
        }
        return v.onTouchEvent(event);
    }

    private void pauseVideo(DialogInterface dialog) {
        try
        {
            // A null player means initialisation has not succeeded yet, so there is nothing to act
            // on.
            if (youTubePlayer != null)
            {

                youTubePlayer.pause();
            }
        }
        catch (IllegalStateException e)
        {
            // The player may already be released
        }
    }

    private void updatePageIndicator() {
        double percent = 0;
        View view = (View) scrollView.getChildAt(0);
        // Despite its name, percent holds a pixel distance: how far the content can scroll.
        // Content no taller than the view makes it 0 or negative, and the double division on the
        // next line then yields NaN or infinity instead of throwing.
        percent = (view.getBottom() - scrollView.getHeight());
        int percentY = (int) ((scrollView.getScrollY() / percent) * 100);
        int pageCount = 0;
        DebugLog.log("scrollview", "scroll Percent Y: "+percentY);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // pageCount is used only in the log line of the catch block.
        pageCount = (int) percent / displayMetrics.heightPixels;
        final int currentpageCount;
        try {
            // Duration must parse to an integer from 1 to 100. Zero, anything above 100 (100/n
            // then becomes 0) or non-numeric text throws and lands in the catch, which leaves the
            // indicator as it was. Example: duration "4" and percentY 60 gives 100/4 = 25, 60/25 =
            // 2, plus 1 = page 3.
            currentpageCount = percentY/(100/Integer.parseInt(duration)) + 1;
            showHint();
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setText("Page "+currentpageCount+"/"+duration);
            // The indicator is hidden when the computed page runs past the total, which can happen
            // at the very bottom of the scroll.
            if(currentpageCount > Integer.parseInt(duration))
            {
                pageIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.log(" catch pageCount", "catch pageCount: " + pageCount);
        }

    }

    public void exitFullscreen() {
        isFullScreen = false;
        // Controls return only when adShown is set. Otherwise they stay hidden after
        // enterFullscreen removed them.
        if (adShown) {
            controlsCard.setVisibility(View.VISIBLE);
        }

        // Zero clears every flag set in enterFullscreen, which brings back both system bars.
        getWindow().getDecorView().setSystemUiVisibility(0);

    }

    public void enterFullscreen() {
        isFullScreen = true;

        controlsCard.setVisibility(View.GONE);
        // With IMMERSIVE_STICKY, a swipe shows the bars only for a moment and they hide again
        // without any callback to this activity.
        getWindow().getDecorView().setSystemUiVisibility(
                // Hide the nav bar and status bar
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // When the player fails to start, the flag is cleared and the page content is still
        // rendered, so the screen works without video.
        flagA = false;
        displayContent(contentResponse);
    }

    protected YouTubePlayer.Provider getYouTubeView() {
        // The view with this id must implement YouTubePlayer.Provider, or the cast throws
        // ClassCastException.
        return (YouTubePlayer.Provider) findViewById(R.id.youTubeVideo);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before super runs, so every resource lookup of the activity
        // goes through the wrapped context.
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }
}
