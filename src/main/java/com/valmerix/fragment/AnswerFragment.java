/*
 * Fragment that loads a list of difficult, unanswered feed items and shows them in a RecyclerView
 * through FeedAdapter. onCreateView binds the views, builds questionList and the adapter, starts
 * loadQuestions and registers answerReceiver, which onDestroyView unregisters. loadQuestions
 * fetches the list and rewrites plain items into text or attachment rows. For non-premium users it
 * may insert one banner row, and it then chains a request for recent questions handled by
 * RecentQuestionsResolver. questionList is one shared list that both the load callback and the
 * receiver edit in place.
 */
package com.valmerix.fragment;

import com.valmerix.humanities.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.OfflineContentActivity;
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.databinding.ContentStateBinding;
import com.valmerix.databinding.FragmentDifficultQuestionBinding;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import androidx.viewbinding.ViewBindings;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

public class AnswerFragment extends Fragment {
    /**
     * Reset by every loadQuestions call and set once a banner row is inserted, so one response
     * gets at most one banner.
     */
    public boolean bannerAdded = false;
    public FragmentDifficultQuestionBinding binding;
    public FeedAdapter feedAdapter;
    public boolean isPremium;
    public ArrayList<FeedItem> questionList;
    public SharedPreferences sharedPreferences;
    public UserCacheManager userCacheManager;
    public static final int DEFAULT_TAB = 0;
    /**
     * Handles the local "content_purchased" broadcast registered in onCreateView by pruning rows
     * from the shown list.
     */
    public final BroadcastReceiver answerReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ArrayList<FeedItem> arrayList = AnswerFragment.this.questionList;
            // Nothing to prune while the list holds no items.
            if (arrayList == null || arrayList.size() == 0) {
                return;
            }
            // Drop banner (1006) and type 59 items from the feed
            Iterator<FeedItem> it = AnswerFragment.this.questionList.iterator();
            // Removing through the iterator avoids the ConcurrentModificationException that a
            // for-each loop calling list.remove would throw.
            while (it.hasNext()) {
                FeedItem next = it.next();
                if (next.getType() == 1006 || next.getType() == 59) {
                    it.remove();
                }
            }
            // The whole set is refreshed because the removed positions are not tracked.
            AnswerFragment.this.feedAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Shows the placeholder with a fresh quote and a spinning wheel, then requests the difficult
     * questions with the cached token and the API key. Both retry and onCreateView call it, so
     * each call clears bannerAdded first.
     */
    public final void loadQuestions() {
        this.bannerAdded = false;
        ((ContentStateBinding) this.binding.llPlaceHolder).placeholderLayout.setVisibility(0);
        ((ContentStateBinding) this.binding.llPlaceHolder).tvMessage.setText(CommonUtil.Companion.getNextQuote(getActivity()));
        ((ProgressWheel) ((ContentStateBinding) this.binding.llPlaceHolder).progressWheel).startSpinning();
        ((ProgressWheel) ((ContentStateBinding) this.binding.llPlaceHolder).progressWheel).setVisibility(0);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(this.userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);
        this.userCacheManager.getToken();
        // The call is asynchronous; the ResponseResolver subclass receives the parsed list in
        // success or an APIError in failure.
        RestClient.getApiService().getDifficultQuestions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<FeedItem>>(getActivity(), "Get_Recent_UnAnsweredQuestionsListWith_CatId", commonParams.toString()) {
            @Override
            public void success(ArrayList<FeedItem> arrayList) {
                ((ProgressWheel) ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).progressWheel).stopSpinning();
                ((ProgressWheel) ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).progressWheel).setVisibility(8);
                // An empty response leaves questionList and the adapter unchanged.
                if (arrayList.size() != 0) {
                    Iterator<FeedItem> it = arrayList.iterator();
                    while (it.hasNext()) {
                        FeedItem next = it.next();
                        // Type 0 rows become 18 when they have no attachment and 20 when they do.
                        // TextUtils.isEmpty treats null and an empty string alike, so both give
                        // 18.
                        if (next.getType() == 0) {
                            if (TextUtils.isEmpty(next.getAttachment())) {
                                next.setType(18);
                            } else {
                                next.setType(20);
                            }
                        }
                    }
                    // Premium users never get a banner row; others get one only when the stored
                    // banner_data preference is non-empty.
                    if (!AnswerFragment.this.isPremium) {
                        String string = AnswerFragment.this.sharedPreferences.getString("banner_data", "");
                        if (!AnswerFragment.this.bannerAdded && !TextUtils.isEmpty(string)) {
                            FeedItem feedItem = new FeedItem();
                            feedItem.setType(1006);
                            // With 8 items the banner goes to index 4 and shows as the fifth row,
                            // pushing the rest down. With 5 or fewer items it is appended, so 5
                            // items put it at index 5.
                            if (arrayList.size() > 5) {
                                arrayList.add(4, feedItem);
                            } else {
                                arrayList.add(feedItem);
                            }
                            AnswerFragment.this.bannerAdded = true;
                        }
                    }
                    // The list is changed in place rather than replaced, because it is the
                    // instance handed to FeedAdapter in onCreateView.
                    AnswerFragment.this.questionList.clear();
                    AnswerFragment.this.questionList.addAll(arrayList);
                    Integer.toString(AnswerFragment.this.questionList.size());
                    AnswerFragment.this.feedAdapter.notifyDataSetChanged();
                    ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).placeholderLayout.setVisibility(8);
                } else {
                    ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).tvMessage.setText(R.string.nothing_here_yet);
                }
                ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).placeholderLayout.setVisibility(0);
                ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).tvMessage.setText(CommonUtil.Companion.getNextQuote(AnswerFragment.this.getActivity()));
                ((ProgressWheel) ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).progressWheel).startSpinning();
                ((ProgressWheel) ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).progressWheel).setVisibility(0);
                // The placeholder and spinner are shown again before a second request for recent
                // questions. Its result goes to RecentQuestionsResolver along with this fragment.
                CommonParams.Builder builder2 = new CommonParams.Builder();
                builder2.add(AnswerFragment.this.userCacheManager.getToken(), "token");
                builder2.add("YOUR_API_KEY", "apiKey");
                CommonParams commonParams2 = new CommonParams(builder2);
                RestClient.getApiService().getRecentQuestions(commonParams2.getMap()).enqueue(new RecentQuestionsResolver(AnswerFragment.this, AnswerFragment.this.getActivity(), commonParams2.toString()));
            }

            // The spinner stops in every branch, and when items are already listed the placeholder
            // is hidden so they stay visible.
            @Override
            public final void failure(APIError aPIError) {
                // Errors take over the screen only while no items are shown. A network error
                // reveals the network-error view; any other error shows its message and hides that
                // view.
                if (AnswerFragment.this.questionList == null || AnswerFragment.this.questionList.size() == 0) {
                    if (aPIError.isNetworkError()) {
                        ((LinearLayout) ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).llNetworkError).setVisibility(0);
                    } else {
                        ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).tvMessage.setText(aPIError.getMessage());
                        ((LinearLayout) ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).llNetworkError).setVisibility(8);
                    }
                } else {
                    ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).placeholderLayout.setVisibility(8);
                }
                ((ProgressWheel) ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).progressWheel).stopSpinning();
                ((ProgressWheel) ((ContentStateBinding) AnswerFragment.this.binding.llPlaceHolder).progressWheel).setVisibility(8);
            }
        });
    }

    /**
     * Binds each required child by ID, keeping the current ID in i so the exception at the end
     * names the first one missing.
     */
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = getLayoutInflater().inflate(R.layout.fragment_difficult_question, viewGroup, false);
        int i = R.id.llPlaceHolder;
        View j = ViewBindings.findChildViewById(inflate, i);
        if (j != null) {
            ContentStateBinding a2 = ContentStateBinding.bind(j);
            i = R.id.rvDifficultQuestions;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
            if (recyclerView != null) {
                i = R.id.tvCourseQuestionH;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                if (textView != null) {
                    i = R.id.tvHeading;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                    if (textView2 != null) {
                        i = R.id.tvSubheading;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i);
                        if (textView3 != null) {
                            this.binding = new FragmentDifficultQuestionBinding((RelativeLayout) inflate, a2, recyclerView, textView, textView2, textView3);
                            this.userCacheManager = new UserCacheManager(getActivity());
                            // A user with no cached data is treated as not premium.
                            this.isPremium = (this.userCacheManager.getUserData() == null || !this.userCacheManager.getUserData().isPremium()) ? false : true;
                            // sharedPreferences stays null without an activity; success reads it
                            // only for non-premium users.
                            if (getActivity() != null) {
                                this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            }
                            ((ContentStateBinding) this.binding.llPlaceHolder).btnRetry.setOnClickListener(new View.OnClickListener() {
                                @Override // android.view.View.OnClickListener
                                public final void onClick(View view) {
                                    // Retry reruns the whole load, including the chained
                                    // recent-questions request.
                                    AnswerFragment.this.loadQuestions();
                                }
                            });
                            ((ContentStateBinding) this.binding.llPlaceHolder).btnOfflineContent.setOnClickListener(new View.OnClickListener() {
                                @Override // android.view.View.OnClickListener
                                public final void onClick(View view) {
                                    AnswerFragment.this.startActivity(new Intent(AnswerFragment.this.getActivity(), OfflineContentActivity.class));
                                }
                            });
                            // The list is created before the adapter and before loadQuestions,
                            // both of which depend on it, so each new view starts from an empty
                            // list.
                            this.questionList = new ArrayList<>();
                            FirebaseAnalytics.getInstance(requireContext()).logEvent("Discuss_hdrQues_Answer_view", null);
                            this.feedAdapter = new FeedAdapter(getActivity(), this.questionList, "difficultUnanswered");
                            ((RecyclerView) this.binding.rvDifficultQuestions).setLayoutManager(new LinearLayoutManager(getActivity()));
                            ((RecyclerView) this.binding.rvDifficultQuestions).setAdapter(this.feedAdapter);
                            // Loading starts on every view creation, so a recreated view
                            // refetches.
                            loadQuestions();
                            if (getActivity() != null) {
                                // Registration is paired with the unregister call in
                                // onDestroyView, and both are skipped when there is no activity.
                                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.answerReceiver, new IntentFilter("content_purchased"));
                            }
                            return this.binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when a findChildViewById check fails, and i then holds that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        // Unregistering here stops the receiver from editing the list once the view is gone.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.answerReceiver);
        }
        super.onDestroyView();
    }
}
