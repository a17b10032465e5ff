/*
 * Shows the friends a user can challenge on one quiz, loaded from the server into a list, and
 * shows invite pages instead when that list comes back empty. onCreate wires the views and then
 * calls loadFriendsForChallenge, which swipe-to-refresh also calls. The callback either refills
 * the topScorers list that the adapter shares, or switches the ViewFlipper to an invite page
 * chosen from two connection flags in the default SharedPreferences. A single onClick handles all
 * six cancel and invite labels, either closing the screen or starting a share chooser or a friends
 * screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.TopScorerAdapter;
import com.valmerix.datamodels.TopScorer;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class ChallengeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Backing list owned by this activity and handed to TopScorerAdapter; it is only changed in
     * place and never reassigned after onCreate, so the adapter keeps seeing the same object.
     */
    private ArrayList<TopScorer> topScorers;
    private TopScorerAdapter friendListAdapter;
    private String quizId;
    private UserCacheManager userSession;
    private ListView listView;
    private TextView placeholderText, cancelText, cancelFacebookText, cancelGoogleText, inviteText, inviteFacebookText, inviteGoogleText;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout placeholderLayout;
    private ProgressWheel progressWheel;
    /**
     * Holds the invite pages (children 0, 1 and 2) that are shown instead of the list when the
     * server returns no friends.
     */
    private ViewFlipper viewFlipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        topScorers = new ArrayList<>();
        viewFlipper = findViewById(R.id.viewFlipper);
        ImageView back = findViewById(R.id.ivBackButton);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.challenge_your_friends);
        // Falls back to an empty string when the intent extras carry no "quizId" key; the same
        // value goes to the adapter and to every request.
        quizId = getIntent().getExtras().getString("quizId", "");
        userSession = new UserCacheManager(this);
        listView = findViewById(R.id.lvPeople);
        // The adapter is attached before the first load so that notifyDataSetChanged in the
        // callback has a list view to update.
        friendListAdapter = new TopScorerAdapter(this, topScorers, quizId);
        listView.setAdapter(friendListAdapter);
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        cancelText = findViewById(R.id.tvCancel);
        cancelFacebookText = findViewById(R.id.tvCancelFacebook);
        cancelGoogleText = findViewById(R.id.tvCancelGoogle);
        inviteText = findViewById(R.id.tvInvite);
        inviteFacebookText = findViewById(R.id.tvInviteFacebook);
        inviteGoogleText = findViewById(R.id.tvInviteGoogle);
        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFriendsForChallenge();
            }
        });
        // The first load runs here; later loads come only from the swipe gesture.
        loadFriendsForChallenge();
        cancelText.setOnClickListener(this);
        cancelGoogleText.setOnClickListener(this);
        cancelFacebookText.setOnClickListener(this);
        inviteText.setOnClickListener(this);
        inviteGoogleText.setOnClickListener(this);
        inviteFacebookText.setOnClickListener(this);
    }


    /**
     * Requests the challengeable friends for quizId with the cached session token, then updates
     * the views from the asynchronous callback.
     */
    private void loadFriendsForChallenge() {
        // The full-screen placeholder and spinner appear only while the list is empty, as on the
        // first load; a refresh over existing rows relies on the swipe indicator instead.
        if (topScorers.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getPlaceholderText(this));
            progressWheel.start();
            progressWheel.setVisibility(View.VISIBLE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("QuizId", quizId)
                .build();
        RestClient.getNewApiInterface().getFriendListForChallenge(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<TopScorer>>(this, "GetListOfFriendsForChallenge", commonParams.toString()) {
            @Override
            public void success(final ArrayList<TopScorer> topScorers1) {
                progressWheel.stop();
                progressWheel.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // Rows are replaced only on a non-empty result; a null or empty result leaves any
                // rows from an earlier load in the list and shows the invite pages.
                if (topScorers1 != null && topScorers1.size() != 0) {
                    topScorers.clear();
                    topScorers.addAll(topScorers1);
                    friendListAdapter.notifyDataSetChanged();
                    viewFlipper.setVisibility(View.GONE);
                } else {
                    placeholderText.setText(R.string.nothing_here_yet);
                    viewFlipper.setVisibility(View.VISIBLE);
                    SharedPreferences userPrefs1 = PreferenceManager.getDefaultSharedPreferences(ChallengeActivity.this);
                    boolean isFacebookConnected = userPrefs1.getBoolean("facebook_connected", false);
                    boolean isGoogleConnected = userPrefs1.getBoolean("google_connected", false);
                    // Show the invite page for the first account that is not yet connected
                    if (!isFacebookConnected) {
                        viewFlipper.setDisplayedChild(0);
                    } else if (!isGoogleConnected) {
                        viewFlipper.setDisplayedChild(1);
                    } else {
                        // With both flags true this selects page 2; with Facebook true and Google
                        // false, page 1 was selected above.
                        viewFlipper.setDisplayedChild(2);
                    }
                }
            }

            @Override
            public void failure(final APIError error) {
                progressWheel.stop();
                progressWheel.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // The placeholder layout is not hidden here, so if it was shown for an empty list,
                // the error message replaces the loading text inside it.
                placeholderText.setText(error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The three cancel labels share one case and close the screen; each invite label has its
        // own target.
        switch (view.getId()) {
            case R.id.tvCancel:
            case R.id.tvCancelFacebook:
            case R.id.tvCancelGoogle:
                finish();
                break;
            case R.id.tvInvite:
                // This local string hides the inviteText TextView field inside this case.
                String inviteText = getString(R.string.invite_link);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
                sendIntent.setType("text/plain");
                // ACTION_SEND with text/plain lets the user pick any app that accepts shared text
                // to send the invite link.
                startActivity(Intent.createChooser(sendIntent, "Share using"));
                break;
            case R.id.tvInviteFacebook:
                startActivity(new Intent(this, FriendsActivity1.class));
                break;
            case R.id.tvInviteGoogle:
                startActivity(new Intent(this, FriendsActivity2.class));
                break;
        }
    }
}
