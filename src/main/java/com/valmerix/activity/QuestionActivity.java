/*
 * Shows one forum question and its answers. onCreate reads the id from the intent and calls
 * loadPosts, which fetches the thread; showPosts then puts the question first and binds the list.
 * The id stays in forumId so that onRestart can fetch the thread again after ReplyActivity, which
 * onAnswerQuestion opens with the id, the question's text and a request for the keyboard. Until
 * the list is bound, one TextView carries the loading, error and not-found messages.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.QuestionRecyclerAdapter;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * One forum question (extra "forum_id") with its answers. With "show_keyboard" the answer flow
 * starts once the question is shown.
 */
public class QuestionActivity extends BaseActivity implements QuestionRecyclerAdapter.QuestionActionListener {
    /**
     * Handed to the adapter as it is; showPosts clears and refills it, with the question at index
     * 0.
     */
    public final ArrayList<ForumPost> posts = new ArrayList<>();
    public QuestionRecyclerAdapter adapter;
    public String forumId;
    private RecyclerView recyclerView;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        setTitle(R.string.question);
        recyclerView = findViewById(R.id.rvPosts);
        messageText = findViewById(R.id.tvMessage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        forumId = getIntent().getStringExtra("forum_id");
        // Without an id nothing is fetched and the not-found message stays; onRestart skips the
        // fetch for the same reason.
        if (TextUtils.isEmpty(forumId)) {
            messageText.setText(R.string.no_such_question);
            return;
        }
        loadPosts();
    }

    /** Back from answering: the question shows its answers as they are now. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!TextUtils.isEmpty(forumId)) loadPosts();
    }

    private void loadPosts() {
        messageText.setText(R.string.loading_discuss);
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .add(forumId, "ForumId")
                .build();
        RestClient.getApiService().getForumDetails(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "Forum_Details", params.toString()) {
                    @Override
                    public void success(ArrayList<ForumPost> list) {
                        showPosts(list);
                    }

                    @Override
                    public void failure(APIError error) {
                        messageText.setText(error.getMessage());
                    }
                });
    }

    /** The question goes first, its answers after it in the server's order. */
    private void showPosts(ArrayList<ForumPost> list) {
        // Clearing first keeps a reload from onRestart from adding a second copy of every post.
        posts.clear();
        for (ForumPost post : list) {
            // A post with the question's id is put in front, and the others keep their order: the
            // server's [A1, Q, A2] becomes [Q, A1, A2]. If two posts match, the later one ends up
            // first.
            if (forumId.equals(post.getPostId())) {
                posts.add(0, post);
            } else {
                posts.add(post);
            }
        }
        // If no post carries the id, index 0 holds an answer (for example [A1, A2]). The not-found
        // message then stays and no adapter is set.
        if (posts.isEmpty() || !forumId.equals(posts.get(0).getPostId())) {
            messageText.setText(R.string.no_such_question);
            return;
        }
        messageText.setVisibility(View.GONE);
        adapter = new QuestionRecyclerAdapter(this, posts, forumId);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        // The extra is removed from the activity's own intent, so the reload in onRestart does not
        // open the answer flow a second time.
        if (getIntent().getBooleanExtra("show_keyboard", false)) {
            getIntent().removeExtra("show_keyboard");
            adapter.openAnswerFlow();
        }
    }

    @Override
    public void onAnswerQuestion(String questionDescription) {
        // ReplyActivity posts the reply under forum_id and closes on success, which brings this
        // screen back through onRestart with a fresh load.
        Intent intent = new Intent(this, ReplyActivity.class);
        intent.putExtra("forum_id", forumId);
        intent.putExtra("question", questionDescription);
        intent.putExtra("show_keyboard", true);
        startActivity(intent);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onClear() {
    }
}
