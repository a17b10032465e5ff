package com.valmerix.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.FormValidator;
import com.valmerix.util.UserCacheManager;

/**
 * The post screen (Home's ask button): a question is written, at least 15 characters as in the
 * content page's ask dialog, and posted to the forum with the same call (Forum_DiscussContent),
 * about no content item (ContentId 0) and in the user's class; the screen closes once it is posted.
 */
public class PostQuestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_question);
        setTitle(R.string.ask);
        EditText etQuestion = findViewById(R.id.etQuestion);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            if (new FormValidator(this).validateLength(etQuestion, getString(R.string.error_question_length, 15), 15)) {
                post(etQuestion.getText().toString().trim());
            }
        });
    }

    private void post(String questionText) {
        CommonParams params = new CommonParams.Builder().add("token", new UserCacheManager(this).getToken())
                .add("apiKey", "YOUR_API_KEY").add("ContentId", "0").add("QuestionText", questionText)
                .add("catId", PreferenceManager.getDefaultSharedPreferences(this).getString("catId", "0"))
                .build();
        RestClient.getNewApiInterface().discussContent(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, "Forum_DiscussContent", params.toString()) {
                    @Override
                    public void success(StatusMessage message) {
                        Toast.makeText(PostQuestionActivity.this, message.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void failure(APIError error) {
                        Toast.makeText(PostQuestionActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
