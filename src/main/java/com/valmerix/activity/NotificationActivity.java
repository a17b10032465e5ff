/*
 * Two view models cooperate through the local store. DiscussTabViewModel reads the list saved
 * under notification_list and publishes it to showNotifications, while LearnViewModel fetches the
 * list from the server. Each server reply overwrites that key and asks DiscussTabViewModel to read
 * it again, so the cached list appears first and the fresh one replaces it.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valmerix.adapter.StringListAdapter;
import com.valmerix.databinding.ActivityListBinding;
import com.valmerix.datamodels.NotificationItem;
import com.valmerix.di.RepositoryViewModelFactory;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.valmerix.viewmodels.LearnViewModel;

import java.util.ArrayList;

/**
 * The notifications page: the user's notifications (GetOfflineNotifications, kept in the local store
 * as notification_list, so the last ones show at once); a row routes as a tapped notification does.
 * Opening it counts as having seen them (HomeActivity's badge reads the flag).
 */
public class NotificationActivity extends AppCompatActivity {
    private ActivityListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListScreen.show(this, getString(R.string.notifications));
        // Set before anything loads, so opening the page counts as seen even when the fetch fails.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification_viewed", true).apply();

        DiscussTabViewModel viewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        // Observed before loadData so the cached list's first value reaches showNotifications.
        viewModel.notifications.observe(this, this::showNotifications);
        viewModel.loadData("notification_list");
        LearnViewModel learnViewModel = new ViewModelProvider(this, new RepositoryViewModelFactory(this)).get(LearnViewModel.class);
        learnViewModel.getOfflineNotificationResponse().observe(this, response -> {
            // A reply with no body leaves the cached list on screen untouched.
            if (response.body() == null) return;
            // The fresh list replaces the cached one, so the next opening shows it at once.
            CommonUtil.Companion.put(this, "notification_list", new Gson().toJson(response.body().getNotifications()));
            viewModel.loadData("notification_list");
        });
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .build();
        learnViewModel.getOfflineNotifications(params.getMap());
    }

    private void showNotifications(ArrayList<NotificationItem> notifications) {
        // A null list is shown as empty, which reveals the empty line.
        ArrayList<NotificationItem> shown = notifications == null ? new ArrayList<>() : notifications;
        ArrayList<String> rows = new ArrayList<>();
        for (NotificationItem item : shown) {
            // The title alone when there is no description, otherwise the title and description on
            // two lines.
            rows.add(item.getDescription() == null ? item.getTitle() : item.getTitle() + "\n" + item.getDescription());
        }
        binding.tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // The tapped item goes to NotificationRecieverActivity as JSON with the same action a
        // notification tap uses; the position indexes shown, which has the same order as rows.
        binding.recyclerView.setAdapter(new StringListAdapter(this, rows, position -> startActivity(
                new Intent(this, NotificationRecieverActivity.class)
                        .setAction("notification_action_content")
                        .putExtra("notification_string", new Gson().toJson(shown.get(position))))));
    }
}
