/*
 * One page of the documents-and-videos screen, with two ways of loading. The saved page goes
 * through a Retrofit ResponseResolver and keeps only type-1 entries of the saved list. The viewed
 * page goes through an RxJava chain whose Disposable is disposed in onDestroyView. Both end in
 * show, which puts the items in a new adapter and shows the empty text when there are none.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valmerix.adapter.SavedContentAdapter;
import com.valmerix.datamodels.FeedItem;
import com.valmerix.datamodels.SavedList;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A page of the documents-and-videos screen: the documents and videos the user has viewed
 * (ContentViewed), or with argument "saved" those in the user's saved list (GetUsersSavedList).
 */
public class SavedContentFragment extends Fragment {
    public RecyclerView recyclerView;
    private TextView tvEmpty;
    /**
     * Only the viewed page has a Disposable; the saved page's Retrofit call is not held, so show
     * checks for a destroyed view.
     */
    private Disposable viewedDisposable;

    public static SavedContentFragment newInstance(boolean saved) {
        SavedContentFragment fragment = new SavedContentFragment();
        Bundle args = new Bundle();
        args.putBoolean("saved", saved);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_content, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both requests send the same two parameters; only the endpoint differs.
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", new UserCacheManager(getActivity()).getToken())
                .build();
        // requireArguments throws if the fragment was made without newInstance's bundle.
        if (requireArguments().getBoolean("saved")) {
            RestClient.getApiService().getSavedList(params.getMap()).enqueue(new ResponseResolver<ArrayList<SavedList>>(getActivity(), "GetUsersSavedList", params.toString()) {
                @Override
                public void success(ArrayList<SavedList> savedList) {
                    // Only the saved documents and videos (type 1); courses and tests are in the saved list screen.
                    ArrayList<FeedItem> items = new ArrayList<>();
                    for (SavedList saved : savedList) {
                        if (saved.getSaveListType() != 1) continue;
                        // Each saved entry is turned into a FeedItem by building JSON with four
                        // keys; any other FeedItem field keeps Gson's default, and the keys must
                        // match FeedItem's serialized names.
                        JsonObject row = new JsonObject();
                        row.addProperty("contentId", saved.getConId());
                        row.addProperty("contentType", saved.getType());
                        row.addProperty("title", saved.getTitle());
                        row.addProperty("imageUrl", saved.getImage());
                        items.add(new Gson().fromJson(row, FeedItem.class));
                    }
                    show(items);
                }

                @Override
                public void failure(APIError error) {
                    // A failed request shows the empty text instead of an error.
                    show(new ArrayList<>());
                }
            });
        } else {
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where show touches the views.
            viewedDisposable = RestClient.getRxApi().getViewedContent(params.getMap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> show(response.getContentList()), error -> {
                        // The error is printed and the page shows the empty text.
                        error.printStackTrace();
                        show(new ArrayList<>());
                    });
        }
        return view;
    }

    private void show(ArrayList<FeedItem> items) {
        // The saved page's reply can arrive after onDestroyView has cleared recyclerView; it is
        // then dropped.
        if (recyclerView == null) return;
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new SavedContentAdapter(getActivity(), items, recyclerView));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        tvEmpty = null;
        // Disposing stops any viewed-content result that is still pending from reaching show after
        // the view is gone.
        if (viewedDisposable != null) viewedDisposable.dispose();
    }
}
