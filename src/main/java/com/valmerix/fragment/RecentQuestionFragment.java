/*
 * Shows a feed of questions from the getRecentAnsweredQuestions call. onCreateView binds the
 * layout by looking up each required child view by hand and throws if one is missing. It then
 * creates the list that backs a FeedAdapter and starts loadRecentQuestions. That method shows a
 * placeholder with a spinner and sends the user token. On success it retypes untyped items, may
 * insert one banner item for non-premium users, and replaces the list contents in place. On
 * failure it shows an offline block or the error text, unless items are already on screen. A
 * "content_purchased" local broadcast removes items of type 1006 or 59 from the shown list.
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
import com.valmerix.databinding.RecentQuestionBinding;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

public class RecentQuestionFragment extends Fragment {
    /**
     * This is the same instance handed to FeedAdapter, so it is only changed in place with clear,
     * addAll or removal; assigning a new list would leave the adapter showing the old one.
     */
    public ArrayList<FeedItem> questions;
    public com.valmerix.adapter.FeedAdapter feedAdapter;
    /**
     * bannerAdded stays true for the life of the fragment, so a later reload replaces the list
     * without inserting a banner again.
     */
    public boolean isPremium, bannerAdded = false;
    public RecentQuestionBinding binding;
    public static final int DEFAULT_CODE = 0;
    public UserCacheManager userCache;
    /**
     * Stays null if the fragment was not attached when the view was created; it is read only on
     * the non-premium success path.
     */
    public SharedPreferences preferences;

    /**
     * Can run more than once, from onCreateView and from the try-again button. Each run resets the
     * placeholder to a loading state before the request.
     */
    public void loadRecentQuestions() {

        ((ContentStateBinding) binding.placeholder).rlPlaceholder.setVisibility(View.VISIBLE);
        ((ContentStateBinding) binding.placeholder).tvPlaceholder.setText(CommonUtil.Companion.getNextQuote(getActivity()));
        ((ProgressWheel) ((ContentStateBinding) binding.placeholder).progressWheel).spin();
        ((ProgressWheel) ((ContentStateBinding) binding.placeholder).progressWheel).setVisibility(View.VISIBLE);
        CommonParams.Builder builder = new CommonParams.Builder();
        // CommonParams.Builder.add takes the value first and the parameter name second.
        builder.add(userCache.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams commonParams = new CommonParams(builder);

        RestClient.getClient().getRecentAnsweredQuestions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<FeedItem>>(getActivity(), "Get_Recent_UnAnsweredQuestionsListWith_CatId", commonParams.toString()) {
            @Override
            public void success(ArrayList<FeedItem> cats) {
                ((ProgressWheel) ((ContentStateBinding) binding.placeholder).progressWheel).stopSpinning();
                ((ProgressWheel) ((ContentStateBinding) binding.placeholder).progressWheel).setVisibility(View.GONE);
                // With an empty response the placeholder stays visible with the "nothing here yet"
                // text, and the spinner is already stopped.
                if (cats.size() != 0) {
                    for (FeedItem feedItem : cats) {
                        // Only type 0 items are rewritten. For example, a type 0 item with empty
                        // text becomes 18, one with text becomes 20, and any other type is left as
                        // it is.
                        if (feedItem.getType() == 0) {
                            if (TextUtils.isEmpty(feedItem.getText()))
                                feedItem.setType(18);
                            else
                                feedItem.setType(20);
                        }
                    }
                    if (!isPremium) {
                        String bannerData = preferences.getString("banner_data", "");
                        // The banner is added only when stored banner data exists and no banner
                        // was added earlier in this fragment.
                        if (!bannerAdded && !TextUtils.isEmpty(bannerData)) {
                            FeedItem feedItem = new FeedItem();
                            feedItem.setType(1006);
                            // With eight items the banner is inserted at index 4, as the fifth
                            // row. With five or fewer items it is appended, so five items put it
                            // sixth.
                            if (cats.size() > 5)
                                cats.add(4, feedItem);
                            else
                                cats.add(feedItem);
                            bannerAdded = true;
                        }
                    }
                    // Clearing and refilling keeps the adapter's list reference valid before
                    // notifyDataSetChanged.
                    questions.clear();
                    questions.addAll(cats);
                    feedAdapter.notifyDataSetChanged();
                    ((ContentStateBinding) binding.placeholder).rlPlaceholder.setVisibility(View.GONE);
                } else
                    ((ContentStateBinding) binding.placeholder).tvPlaceholder.setText(R.string.nothing_here_yet);
            }

            @Override
            public void failure(APIError error) {
                // If an earlier load already filled the list, a failed reload keeps that content
                // and just hides the placeholder.
                if (questions != null && questions.size() != 0)
                    ((ContentStateBinding) binding.placeholder).rlPlaceholder.setVisibility(View.GONE);
                else {
                    // A network error reveals llNoInternet, while any other error shows its
                    // message and hides that block.
                    if (error.isNetworkError())
                        ((LinearLayout) ((ContentStateBinding) binding.placeholder).llNoInternet).setVisibility(View.VISIBLE);
                    else {
                        ((ContentStateBinding) binding.placeholder).tvPlaceholder.setText(error.getMessage());
                        ((LinearLayout) ((ContentStateBinding) binding.placeholder).llNoInternet).setVisibility(View.GONE);
                    }
                }
                ((ProgressWheel) ((ContentStateBinding) binding.placeholder).progressWheel).stopSpinning();
                ((ProgressWheel) ((ContentStateBinding) binding.placeholder).progressWheel).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Manual binding: each lookup first stores its id in i, so the exception at the end names
        // the view that was missing.
        View view = getLayoutInflater().inflate(R.layout.fragment_recent_question, container, false);
        int i = R.id.llPlaceHolder;
        View x = androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if(x != null) {
            ContentStateBinding b = ContentStateBinding.bind(x);
            i = R.id.rvRecentQuestions;
            RecyclerView rvRecentQuestions = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if(rvRecentQuestions != null) {
                i = R.id.tvCourseQuestionH;
                TextView tvCourseQuestionH = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if(tvCourseQuestionH != null) {
                    i = R.id.tvHeading;
                    TextView tvHeading = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if(tvHeading != null) {
                        i = R.id.tvSubheading;
                        TextView tvSubheading = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if(tvSubheading != null) {
                            binding = new RecentQuestionBinding((RelativeLayout)view, b, rvRecentQuestions, tvCourseQuestionH, tvHeading, tvSubheading, 1);
                            userCache = new UserCacheManager(getActivity());
                            // Premium status is read once per view creation, and a null user
                            // counts as not premium.
                            isPremium = userCache.getUserData() != null && userCache.getUserData().isPremium();

                            if (getActivity() != null)
                                preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

                            ((ContentStateBinding) binding.placeholder).tvTryAgain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadRecentQuestions();
                                }
                            });
                            ((ContentStateBinding) binding.placeholder).tvViewOffline.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getActivity(), OfflineContentActivity.class));
                                }
                            });
                            // The list is created before the adapter so both share one instance.
                            questions = new ArrayList<>();
                            feedAdapter = new FeedAdapter(getActivity(), questions, "recentUnanswered");
                            ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(getActivity()));
                            ((RecyclerView) binding.recyclerView).setAdapter(feedAdapter);
                            // The first load starts only after the adapter is attached, so its
                            // notifyDataSetChanged reaches a RecyclerView that is already set up.
                            loadRecentQuestions();

                            FirebaseAnalytics.getInstance(requireContext()).logEvent("Discuss_hdrQues_Recent_view", null);

                            if (getActivity() != null) {
                                // Registered once per view and unregistered in onDestroyView.
                                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentPurchasedReceiver, new
                                        IntentFilter("content_purchased"));
                            }
                            return (RelativeLayout) binding.rootLayout;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i holds that view's id, and its resource name
        // goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    //This receiver will be notified whenever content is purchased
    public final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (questions != null && questions.size() != 0) {
                // An explicit Iterator is used because removing from the list during a for-each
                // loop would throw ConcurrentModificationException.
                Iterator<FeedItem> iterator = questions.iterator();
                while (iterator.hasNext()) {
                    FeedItem feedItem = iterator.next();
                    // Type 1006 is the banner type inserted in loadRecentQuestions; items of type
                    // 59 are dropped in the same pass.
                    if(feedItem.getType() == 1006 || feedItem.getType() == 59) {
                        iterator.remove();
                    }
                }
                feedAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering while the fragment is still attached keeps the receiver from touching the
        // adapter of a destroyed view.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentPurchasedReceiver);
        }
        super.onDestroyView();
    }
}
