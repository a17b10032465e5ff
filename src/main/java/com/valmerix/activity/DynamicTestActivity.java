/*
 * Loads a generated test for the course and chapter ids passed in the intent and lets the user
 * start it. onCreate sets the title and back button, sends a local broadcast, then subscribes to
 * showDynamicTest on an IO thread and takes the result on the main thread. An empty test id shows
 * the no-questions text. Any other result shows the question count and time, and makes the start
 * button open TestActivity with the test's ids before finishing this screen. The subscription is
 * held so onDestroy can dispose it.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.humanities.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The test made up for a course or one of its chapters ("name"; "courseId" and "subCourseId" say
 * which, "0" the whole course): loads it (DynamicTest_Show), shows its size and starts it in the
 * test screen. It tells the chapter list it has started.
 */
public class DynamicTestActivity extends BaseActivity {
    /**
     * Held so onDestroy can dispose the request; otherwise a response arriving after the screen is
     * gone would still run the callback and write to its views.
     */
    private Disposable loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_test);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("name"));
        View ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(v -> finish());
        // Sent at once in onCreate, before the test has loaded, so receivers hear of it even when
        // loading fails or the user backs out.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("dynamic_test_started"));
        TextView tvMessage = findViewById(R.id.tvMessage);
        View btnStartTest = findViewById(R.id.btnStartTest);
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(getIntent().getStringExtra("courseId"), "courseId")
                .add(getIntent().getStringExtra("subCourseId"), "subCourseId")
                .build();
        loading = RestClient.getApiService().showDynamicTest(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(test -> {
                    // TextUtils.isEmpty treats both null and "" as empty, so either case stops
                    // here and the start button is never made visible on this path.
                    if (TextUtils.isEmpty(test.getTestId())) {
                        tvMessage.setText(R.string.no_questions);
                        return;
                    }
                    // For example, a test with 20 questions and a time of 30 fills the two
                    // placeholders of dynamic_test_details with 20 and 30.
                    tvMessage.setText(getString(R.string.dynamic_test_details, test.getTotalQues(), test.getTime()));
                    btnStartTest.setVisibility(View.VISIBLE);
                    // courseId and subCourseId are read again from this screen's intent at click
                    // time and forwarded unchanged, so TestActivity gets the same scope this
                    // screen loaded.
                    btnStartTest.setOnClickListener(v -> {
                        startActivity(new Intent(this, TestActivity.class)
                                .putExtra("quizId", test.getTestId())
                                .putExtra("quizGuid", test.getGuid())
                                .putExtra("name", test.getTitle())
                                .putExtra("courseId", getIntent().getStringExtra("courseId"))
                                .putExtra("subCourseId", getIntent().getStringExtra("subCourseId")));
                        // Finishing takes this screen off the back stack, so leaving the test
                        // returns to whatever opened this one.
                        finish();
                    });
                }, error -> tvMessage.setText(error.getMessage()));
    }

    @Override
    protected void onDestroy() {
        // loading stays null only if onCreate did not reach the subscribe call.
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }
}
