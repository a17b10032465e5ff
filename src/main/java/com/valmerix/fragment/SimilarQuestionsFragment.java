/*
 * Runs a server search for forum posts that match a query string and shows the matches in a list.
 * The query comes from the fragment arguments under "query" and is read in onCreate. onCreateView
 * then builds the list and its adapter over the shared forumPosts list. onResume starts the
 * search, so the request runs again each time the fragment comes back to the foreground. A
 * placeholder area shows the loading, empty-result and error states around the list.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.SimilarQuestionsAdapter;
import com.valmerix.databinding.SimilarQuestionsBinding;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

public class SimilarQuestionsFragment extends Fragment {

    private SimilarQuestionsBinding binding;
    /**
     * Created in onCreate, before onCreateView hands it to the adapter. The adapter and the search
     * callback share this one instance, so it is cleared and refilled in place, never replaced.
     */
    private ArrayList<ForumPost> forumPosts;
    private SimilarQuestionsAdapter adapter;
    private String query;
    /**
     * Puts the placeholder into its loading state, then posts the query with the cached session
     * token and an empty CurrentPostId. The callback hides the spinner and shows either the rows
     * or a message.
     */
    private void searchSimilarQuestions(String query) {
        binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
        binding.placeholder.placeholderText.setText(AppUtils.getLoadingMessage(getActivity()));
        binding.placeholder.progressWheel.startSpinning();
        binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
        binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "<API_KEY>")
                .add("token", new UserCacheManager(getActivity()).getToken())
                .add("SearchString", query)
                .add("CurrentPostId", "")
                .build();
        RestClient.getNewApiInterface().getSimilarQuestions(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(getActivity(),"SimilarQuestions", params.toString()) {
                    @Override
                    public void success(ArrayList<ForumPost> list) {
                        binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.progressWheel.stopSpinning();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);
                        // Old results are dropped first, so the new response replaces them rather
                        // than adding to them.
                        forumPosts.clear();
                        if (list.size() != 0) {
                            binding.placeholder.placeholderLayout.setVisibility(View.GONE);
                            forumPosts.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                            // With query "algebra" this reads: No results found for this
                            // 'algebra'. You can try again with a different keyword.
                            binding.placeholder.placeholderText.setText(String.format("No results found for this '%s'. You can try again with a different keyword.", query));
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.placeholder.progressWheel.stopSpinning();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);
                        binding.placeholder.placeholderLayout.setVisibility(View.VISIBLE);
                        binding.placeholder.placeholderText.setText("Something went wrong. Please try again.");
                    }
                });
    }

    public static SimilarQuestionsFragment newInstance(Bundle args) {
        SimilarQuestionsFragment fragment = new SimilarQuestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forumPosts = new ArrayList<>();
        if (getArguments() != null) {
            // A missing key falls back to an empty string; with no arguments at all, query stays
            // null and is sent as such.
            query = getArguments().getString("query", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = SimilarQuestionsBinding.inflate(getLayoutInflater());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SimilarQuestionsAdapter(getActivity(), forumPosts);
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to this screen refreshes the
        // results.
        searchSimilarQuestions(query);
    }

}
