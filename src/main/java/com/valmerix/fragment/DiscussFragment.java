/*
 * The list and empty view are found in onCreateView. onResume calls loadQuestions, which builds
 * the request parameters and enqueues the call. A reply either installs a new TimelineAdapter or
 * writes the error into the empty view. onDestroyView nulls both views, and each callback checks
 * them before use.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.TimelineAdapter;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/** Home's Discuss tab: the recent questions of the user's category, newest first as the server sends them, as a feed (TimelineAdapter). */
public class DiscussFragment extends Fragment {
    /**
     * Nulled in onDestroyView; callbacks test it before use.
     */
    public RecyclerView recyclerView;
    private TextView tvEmpty;

    /**
     * Arguments go through setArguments, so they survive the fragment being recreated.
     */
    public static DiscussFragment newInstance(Bundle bundle) {
        DiscussFragment fragment = new DiscussFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discuss, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /** Loaded each time the page shows again (the pager keeps it), so a question just asked heads it. */
    @Override
    public void onResume() {
        super.onResume();
        loadQuestions();
    }

    private void loadQuestions() {
        // The token is read from the cache on each load. The category falls back to "0" when no
        // catId is saved.
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", new UserCacheManager(getActivity()).getToken())
                .add("catId", PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("catId", "0"))
                .build();
        RestClient.getApiService().getRecentQuestions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<FeedItem>>(getActivity(), "Get_Recent_QuestionsListWith_CatId", commonParams.toString()) {
            @Override
            public void success(ArrayList<FeedItem> questions) {
                // A null list leaves the previous adapter and the empty view as they were; a null
                // view means the view is gone, so nothing is touched.
                if (recyclerView == null || questions == null) return;
                // An empty list shows tvEmpty but still gets an adapter, one with no rows.
                tvEmpty.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
                // No profile's feed (user "0"): no share-profile card; shares read "<name> shared <link>".
                recyclerView.setAdapter(new TimelineAdapter(getActivity(), questions, recyclerView, "0",
                        new UserCacheManager(getActivity()).getUserName(), false));
            }

            @Override
            public void failure(APIError error) {
                // Only tvEmpty is checked, since only it is changed. The list keeps its last rows
                // under the error text.
                if (tvEmpty == null) return;
                tvEmpty.setText(error.getMessage());
                tvEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the views null, a reply that arrives after the view is gone returns at the null
        // check.
        recyclerView = null;
        tvEmpty = null;
    }
}
