/*
 * Lets the user type feedback and submits it. The submit button trims the text and ignores an
 * empty message. Otherwise it posts the message with the API key, the cached token and a fixed
 * rating of 1 through sendFeedback, logged as AddFeedback. Success shows a thank-you toast and
 * closes the screen. Failure toasts the error and leaves the screen open.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

/** Sends what the user writes to the server as feedback, under the title the caller hands over. */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        EditText etFeedback = findViewById(R.id.etFeedback);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty, so it is not sent.
            String message = etFeedback.getText().toString().trim();
            if (message.isEmpty()) return;
            // Built inside the click handler, so each submission reads the token cached at that
            // moment.
            CommonParams commonParams = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("token", new UserCacheManager(this).getToken())
                    .add("message", message)
                    .add("rating", 1)
                    .build();
            RestClient.getNewApiInterface().sendFeedback(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, "AddFeedback", commonParams.toString()) {
                @Override
                public void success(StatusMessage statusMessage) {
                    Toast.makeText(FeedbackActivity.this, R.string.feedback_success_message, Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void failure(APIError error) {
                    // The screen stays open with the typed text intact, so the user can tap submit
                    // again.
                    Toast.makeText(FeedbackActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
