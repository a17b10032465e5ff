/*
 * Collects the test, course and chapter ids and any dynamic-test filters from the intent, then
 * fetches the questions off the main thread and shows the result on it. The questions list and the
 * current index are shared by every step. showQuestion draws the question at current, and onNext
 * saves the checked option into that question and then either moves current forward or, on the
 * last question, submits. The marked-for-review state lives in one JSON list in the local store,
 * which is read and rewritten on each toggle. If the screen is destroyed after questions loaded
 * but before submitted is set, onDestroy sends a reset for the attempt.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ContentStateBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Takes one test: loads its questions ("quizId" / "quizGuid", or a topic or chapter for a dynamic
 * test), shows them one at a time (each can be marked for review) and submits the answers after the last. A named test's own title,
 * id and guid fill in what the caller did not hand over. The result screen opens
 * from the submission's response (SubmitResultResolver). Leaving before the end resets the attempt.
 */
public class TestActivity extends BaseActivity {

    /**
     * The order of these letters matches the order of the radio buttons in optionsGroup and of the
     * option texts a to e; a question's answer is built from these letters.
     */
    private static final String[] OPTIONS = {"a", "b", "c", "d", "e"};

    public String courseId, subCourseId, quizId, quizGuid, quizName;
    /** Where the test sits in the content list it was opened from, or -1. */
    public int contentPosition = -1;
    public ArrayList<ContentPageList> docsVideosList = new ArrayList<>();
    public long testStartTime;
    public long timeTakenSeconds;
    /** Silent resends of a failed request so far. */
    public int retryCount = 0;
    public ArrayList<Question> questions = new ArrayList<>();
    /**
     * Index into questions of the question on screen; it only moves forward, and loadQuestions
     * sets it back to 0.
     */
    public int current = 0;
    /**
     * Set by onTestSubmitted; while it is false, onDestroy resets the attempt.
     */
    public boolean submitted;

    private UserCacheManager userSession;
    private ContentStateBinding placeholder;
    private TextView numberView, questionView;
    private RadioGroup optionsGroup;
    private Button nextButton;
    private CheckBox markBox;
    private Disposable loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        userSession = new UserCacheManager(this);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        courseId = extras.getString("courseId", "");
        subCourseId = extras.getString("subCourseId", "");
        quizId = extras.getString("quizId", "");
        quizGuid = extras.getString("quizGuid", "");
        // Falls back to "name", which is the extra SubCourseActivity.openTest sends.
        quizName = extras.getString("quizName", extras.getString("name", ""));
        contentPosition = extras.getInt("position", -1);
        String list = extras.getString("docsVideosList");
        if (!TextUtils.isEmpty(list)) {
            docsVideosList = new Gson().fromJson(list, new TypeToken<ArrayList<ContentPageList>>() {
            }.getType());
        }

        ((TextView) findViewById(R.id.tvTestTitle)).setText(quizName);
        numberView = findViewById(R.id.tvQuestionNumber);
        questionView = findViewById(R.id.tvQuestion);
        optionsGroup = findViewById(R.id.rgOptions);
        nextButton = findViewById(R.id.btnNext);
        nextButton.setOnClickListener(v -> onNext());
        markBox = findViewById(R.id.cbMarkForReview);
        markBox.setOnClickListener(v -> {
            // The guard ignores a tap before any questions have loaded, since current would have
            // nothing to index.
            if (!questions.isEmpty()) markForReview(questions.get(current), markBox.isChecked());
        });
        placeholder = ContentStateBinding.bind(findViewById(R.id.placeholder));
        placeholder.btnRetry.setOnClickListener(v -> loadQuestions());
        // The start time set here is replaced once the questions arrive, so load time is not
        // counted.
        testStartTime = System.currentTimeMillis();
        loadQuestions();
    }

    public void loadQuestions() {
        placeholder.rlPlaceholder.setVisibility(View.VISIBLE);
        placeholder.llNoInternet.setVisibility(View.GONE);
        placeholder.progressWheel.setVisibility(View.VISIBLE);
        placeholder.progressWheel.spin();
        placeholder.tvPlaceholder.setText(CommonUtil.Companion.getNextQuote(this));
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // The test id is quizId when present, otherwise quizGuid. topicId, count and quesLevel
        // default to "" and 0 when the caller did not give filters for a dynamic test.
        CommonParams params = new CommonParams.Builder()
                .add(userSession.getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(TextUtils.isEmpty(quizId) ? quizGuid : quizId, "testId")
                .add(courseId, "courseId")
                .add(subCourseId, "subCourseId")
                .add(extras.getString("topicId", ""), "topicId")
                .add(extras.getInt("count", 0), "count")
                .add(extras.getInt("quesLevel", 0), "quesLevel")
                .build();
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // can touch views; the Disposable is kept so onDestroy can cancel it.
        loading = RestClient.getApiService().getAttemptedTestFiltersQuestions(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    placeholder.progressWheel.stopSpinning();
                    // An empty question list leaves the placeholder up with a message and without
                    // the retry panel.
                    if (response.getQuestions() == null || response.getQuestions().isEmpty()) {
                        placeholder.progressWheel.setVisibility(View.GONE);
                        placeholder.tvPlaceholder.setText(R.string.no_questions);
                        return;
                    }
                    placeholder.rlPlaceholder.setVisibility(View.GONE);
                    // A test counts as named if either id was passed in. For example, with quizId
                    // "" and quizGuid "g", quizId is filled from the response's first test while
                    // the guid is kept.
                    boolean named = !TextUtils.isEmpty(quizId) || !TextUtils.isEmpty(quizGuid);
                    if (named && response.getTest() != null && !response.getTest().isEmpty()) {
                        Test test = response.getTest().get(0);
                        if (TextUtils.isEmpty(quizGuid)) {
                            quizGuid = test.getGuid();
                        }
                        if (TextUtils.isEmpty(quizId)) {
                            quizId = test.getTestId();
                        }
                        if (TextUtils.isEmpty(quizName)) {
                            quizName = test.getTitle();
                            ((TextView) findViewById(R.id.tvTestTitle)).setText(quizName);
                        }
                    }
                    // Replaces the questions wholesale, then restarts at the first one and
                    // restarts the timer.
                    questions = response.getQuestions();
                    current = 0;
                    testStartTime = System.currentTimeMillis();
                    showQuestion();
                }, error -> {
                    placeholder.progressWheel.stopSpinning();
                    placeholder.progressWheel.setVisibility(View.GONE);
                    placeholder.tvPlaceholder.setText(error.getMessage());
                    placeholder.llNoInternet.setVisibility(View.VISIBLE);
                });
    }

    private void showQuestion() {
        Question question = questions.get(current);
        // The label is one-based: with current 2 of ten questions it reads question 3 of 10.
        numberView.setText(getString(R.string.question_n_of_m, current + 1, questions.size()));
        questionView.setText(CommonUtil.Companion.fromHtml(question.getQues()));
        String[] texts = {question.getA(), question.getB(), question.getC(), question.getD(), question.getE()};
        optionsGroup.clearCheck();
        for (int i = 0; i < OPTIONS.length; i++) {
            // This assumes the group's first five children are RadioButtons in a to e order; the
            // cast or the lookup fails otherwise.
            RadioButton option = (RadioButton) optionsGroup.getChildAt(i);
            // An option with empty text is hidden, so a four-option question shows only a to d.
            option.setVisibility(TextUtils.isEmpty(texts[i]) ? View.GONE : View.VISIBLE);
            option.setText(texts[i] == null ? "" : CommonUtil.Companion.fromHtml(texts[i]));
            // Checks each option whose letter is in the question's answer string, so an answer the
            // question already carries shows as selected.
            option.setChecked(question.getAnswerString().contains(OPTIONS[i]));
        }
        // On the last question the button reads submit, and onNext then submits instead of
        // advancing.
        nextButton.setText(current == questions.size() - 1 ? R.string.submit : R.string.next);
        // The stored list is read again for each question, so the checkbox reflects marks saved by
        // any screen.
        markBox.setChecked(indexOf(markedForReview(this), question) >= 0);
    }

    /** The questions marked for review, kept in the local store (MarkedForReviewActivity lists them). */
    public static ArrayList<Question> markedForReview(Context context) {
        // A missing or empty value, or JSON that parses to null, gives an empty list and never
        // null.
        String json = CommonUtil.Companion.get(context, "marked_for_review");
        ArrayList<Question> marked = TextUtils.isEmpty(json) ? null
                : new Gson().fromJson(json, new TypeToken<ArrayList<Question>>() {
                }.getType());
        return marked == null ? new ArrayList<>() : marked;
    }

    /**
     * Questions are matched by text and test id, not by object identity, because every read
     * deserializes fresh copies.
     */
    private static int indexOf(ArrayList<Question> marked, Question question) {
        for (int i = 0; i < marked.size(); i++) {
            if (TextUtils.equals(marked.get(i).getQues(), question.getQues())
                    && TextUtils.equals(marked.get(i).getTestId(), question.getTestId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Any existing entry is removed first, so marking never duplicates a question and unmarking
     * removes it; marking again moves it to the end.
     */
    private void markForReview(Question question, boolean mark) {
        ArrayList<Question> marked = markedForReview(this);
        int at = indexOf(marked, question);
        if (at >= 0) {
            marked.remove(at);
        }
        if (mark) {
            marked.add(question);
        }
        CommonUtil.Companion.put(this, "marked_for_review", new Gson().toJson(marked));
    }

    private void onNext() {
        Question question = questions.get(current);
        // The answer is cleared first, so moving on with nothing checked stores an empty answer
        // instead of an old one.
        question.clearAnswers();
        // With nothing checked, the lookup finds no child, checked is negative, and no letter is
        // recorded.
        int checked = optionsGroup.indexOfChild(findViewById(optionsGroup.getCheckedRadioButtonId()));
        if (checked >= 0) {
            question.markAnswer(OPTIONS[checked]);
        }
        if (current < questions.size() - 1) {
            current++;
            showQuestion();
        } else {
            // Mode 1 is sent for the final submission; onDestroy sends mode 0 with its reset.
            submitTest(testStartTime, 1, getString(R.string.submitting));
        }
    }

    /** Sends the answers; SubmitResultResolver opens the result screen or retries. */
    public void submitTest(long startTime, int mode, String message) {
        LoadingDialog.show(this, message);
        // One answer string per question, in question order, so answers line up with the questions
        // by position.
        ArrayList<String> answers = new ArrayList<>();
        for (Question question : questions) {
            answers.add(question.getAnswerString());
        }
        CommonParams params = new CommonParams.Builder()
                .add(userSession.getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(TextUtils.isEmpty(quizId) ? quizGuid : quizId, "testId")
                .add(courseId, "courseId")
                .add(subCourseId, "subCourseId")
                .add(quizName, "title")
                .add(new Gson().toJson(answers), "answers")
                .add((System.currentTimeMillis() - startTime) / 1000L, "timeTaken")
                .add(mode, "mode")
                .build();
        // The resolver receives the start time and mode, so a resend can build the same submission
        // again.
        RestClient.getApiService().submitTest(params.getMap())
                .enqueue(new SubmitResultResolver(this, this, "Test_Submit", params.toString(), startTime, mode));
    }

    /** Resets an attempt that was left before the answers were submitted. */
    public void updateTestStatus(long startTime, int mode) {
        CommonParams params = new CommonParams.Builder()
                .add(userSession.getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(TextUtils.isEmpty(quizId) ? quizGuid : quizId, "testId")
                .add(mode, "mode")
                .build();
        RestClient.getApiService().updateTestStatus(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, "ResetUserTestWithOutSaving", params.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /** Tells the Learn tab and the attempted-tests list to refresh. */
    public void onTestSubmitted() {
        // Setting this before the screen closes stops onDestroy from resetting a submitted
        // attempt.
        submitted = true;
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("is_new_testattempted", true)
                .putBoolean("is_new_testupadte_attemptedtest", true)
                .apply();
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a load still in flight, so its callbacks cannot touch views after
        // destroy.
        if (loading != null) {
            loading.dispose();
        }
        // The reset is sent only when questions had loaded and no submission was recorded.
        if (!submitted && !questions.isEmpty()) {
            updateTestStatus(testStartTime, 0);
        }
        super.onDestroy();
    }
}
