package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.humanities.R;
import com.valmerix.util.CommonUtil;

/**
 * The reply box under a question ("question") and, when replying to an answer, that answer
 * ("answer_post", a ForumPost as JSON). "show_keyboard" opens the keyboard at once.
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
    }
}
