package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;

/**
 * The reply box under a question ("question") and, when replying to an answer, that answer
 * ("answer_post", a ForumPost as JSON). "show_keyboard" opens the keyboard at once. Submit sends the text as
 * an answer to the question "forum_id", or, with an answer, as that post's edit; then the screen closes.
 */
public class ReplyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        setTitle(R.string.reply);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(R.id.tvQuestion)).setText(CommonUtil.Companion.toSpannedHtml(extras.getString("question", "")));
        String answerJson = extras.getString("answer_post");
        TextView answeredBy = findViewById(R.id.tvAnsweredBy);
        TextView answerText = findViewById(R.id.tvAnswer);
        if (TextUtils.isEmpty(answerJson)) {
            answeredBy.setVisibility(View.GONE);
            answerText.setVisibility(View.GONE);
        } else {
            ForumPost answer = new Gson().fromJson(answerJson, ForumPost.class);
            answeredBy.setText(answer.getUserName());
            answerText.setText(CommonUtil.Companion.toSpannedHtml(answer.getContent()));
        }
        if (extras.getBoolean("show_keyboard", false)) {
            findViewById(R.id.etReply).requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        findViewById(R.id.btnSend).setOnClickListener(v -> send(extras.getString("forum_id"), null));
    }

    private void send(String forumId, String answerJson) {
        String text = ((EditText) findViewById(R.id.etReply)).getText().toString().trim();
        if (TextUtils.isEmpty(text)) return;
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(new UserCacheManager(this).getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        if (TextUtils.isEmpty(answerJson)) {
            builder.add(forumId, "ForumId");
            builder.add(text, "QuestionText");
            CommonParams params = new CommonParams(builder);
            RestClient.getNewApiInterface().discussContent(params.getMap())
                    .enqueue(new ResponseResolver<StatusMessage>(this, true, "Forum_DiscussContent", params.toString()) {
                        @Override
                        public void success(StatusMessage message) {
                            finish();
                        }
                    });
        } else {
            builder.add(new Gson().fromJson(answerJson, ForumPost.class).getPostId(), "PostId");
            builder.add(text, "Content");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().editForumDetails(params.getMap())
                    .enqueue(new ResponseResolver<ForumPost>(this, true, "Forum_EditDetails", params.toString()) {
                        @Override
                        public void success(ForumPost post) {
                            finish();
                        }
                    });
        }
    }
}
