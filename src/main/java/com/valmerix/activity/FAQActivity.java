/*
 * Shows the user's FAQs in a searchable list. Two lists are kept: allFaqs holds what the server
 * returned and faqs is the one the adapter displays. FaqSearchWatcher gets both, together with the
 * adapter and binding, so a search can rebuild the shown list from the full one. onCreate wires
 * the list and watcher, then fetches getBundleFAQForUser off the main thread and appends the
 * result to both lists. onDestroy disposes the subscription.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.FaqAdapter;
import com.valmerix.databinding.SearchFaqBinding;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.humanities.R;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The help page: the user's FAQs (GetBundleFAQForUser) with their search (FaqSearchWatcher);
 * opened at the topic the caller names in the "key" extra.
 */
public class FAQActivity extends AppCompatActivity {
    /**
     * The full set from the server; in this class it is filled only by the load below.
     */
    private final ArrayList<SubscriptionPaymentData.BundleFAQ> allFaqs = new ArrayList<>();
    /**
     * The adapter was handed this same list object, so changes to it appear once the adapter is
     * notified.
     */
    private final ArrayList<SubscriptionPaymentData.BundleFAQ> faqs = new ArrayList<>();
    private Disposable loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        String key = getIntent().getStringExtra("key");
        // Without a "key" extra the title keeps whatever the layout sets.
        if (key != null) ((TextView) findViewById(R.id.tvTitle)).setText(key);
        SearchFaqBinding binding = SearchFaqBinding.bind(findViewById(R.id.searchFaq));
        FaqAdapter adapter = new FaqAdapter(this, faqs);
        binding.faqList.setLayoutManager(new LinearLayoutManager(this));
        binding.faqList.setAdapter(adapter);
        // The watcher is attached before the data arrives, so typing early works on the lists as
        // they stand at that moment, possibly still empty.
        binding.searchInput.addTextChangedListener(new FaqSearchWatcher(adapter, binding, allFaqs, faqs));
        CommonParams params = new CommonParams.Builder()
                .add(new UserCacheManager(this).getToken(), "token")
                .add("YOUR_API_KEY", "apiKey")
                .build();
        loading = RestClient.getApiService().getBundleFAQForUser(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getFaqs() != null) {
                        allFaqs.addAll(data.getFaqs());
                        // Both lists start with the same items, so before any search the whole set
                        // is shown.
                        faqs.addAll(data.getFaqs());
                        adapter.notifyDataSetChanged();
                    }
                }, error -> binding.resultsView.setText(error.getMessage()));
    }

    @Override
    protected void onDestroy() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }
}
