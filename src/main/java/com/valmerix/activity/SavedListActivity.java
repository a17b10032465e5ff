/*
 * Fetches the user's saved list once, in onCreate, and shows it in a ListView through
 * SavedListAdapter. The activity is also the adapter's EmptyListener, so the empty message appears
 * both when the server returns no rows and when the adapter reports that its list has become
 * empty. One TextView carries either the empty message or a failure's message.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valmerix.adapter.SavedListAdapter;
import com.valmerix.datamodels.SavedList;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/**
 * My saved list of the Home drawer: the user's saved content, courses and tests (SavedListAdapter),
 * each to open or remove.
 */
public class SavedListActivity extends BaseActivity implements SavedListAdapter.EmptyListener {
    /**
     * The adapter gets this same list instance, so both work on the same rows.
     */
    public final ArrayList<SavedList> savedLists = new ArrayList<>();
    private ListView listView;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_list);
        setTitle(R.string.my_saved_list);
        listView = findViewById(R.id.lvSaved);
        emptyText = findViewById(R.id.tvEmpty);
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .build();
        RestClient.getApiService().getSavedList(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<SavedList>>(this, "GetUsersSavedList", params.toString()) {
                    @Override
                    public void success(ArrayList<SavedList> list) {
                        // Clearing before adding keeps a second delivery from doubling the rows.
                        savedLists.clear();
                        savedLists.addAll(list);
                        // With no rows no adapter is set, and onEmpty shows the message.
                        if (savedLists.isEmpty()) {
                            onEmpty();
                            return;
                        }
                        // The message is hidden only when there are rows; onEmpty makes it visible
                        // again.
                        emptyText.setVisibility(View.GONE);
                        listView.setAdapter(new SavedListAdapter(SavedListActivity.this, savedLists, SavedListActivity.this));
                    }

                    @Override
                    public void failure(APIError error) {
                        // The failure text goes into the same view that holds the empty message.
                        emptyText.setText(error.getMessage());
                    }
                });
    }

    @Override
    public void onEmpty() {
        // Visibility is set again because a successful load may have hidden this view before the
        // list became empty.
        emptyText.setText(R.string.nothing_saved_yet);
        emptyText.setVisibility(View.VISIBLE);
    }
}
