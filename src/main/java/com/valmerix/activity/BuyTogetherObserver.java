/*
 * An RxJava observer whose results MyPurchasesActivity receives. It writes straight into the
 * activity's binding, purchaseList and adapter fields. onNext and onError end the loading state
 * the same way: shimmer, placeholder and spinner are hidden and the main layout is shown. The page
 * therefore appears whether or not the request succeeds. Only onNext fills the buy-together
 * section, and onError hides that section.
 */
package com.valmerix.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.adapter.PurchasedBundleAdapter;
import com.valmerix.datamodels.BuyTogetherContent;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * The courses to buy together, for My purchases: the loading state gives way to the list, three
 * rows at first with "view all" for the rest.
 */
public final class BuyTogetherObserver implements Observer<BuyTogetherContent> {
    private final MyPurchasesActivity activity;

    public BuyTogetherObserver(MyPurchasesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BuyTogetherContent content) {
        activity.binding.lrShimmer.setVisibility(View.GONE);
        activity.binding.rlPlaceholder.setVisibility(View.GONE);
        activity.binding.progressWheel.stopSpinning();
        activity.binding.llMainLayout.setVisibility(View.VISIBLE);
        // The list is cleared before it is refilled, so a later emission replaces the rows instead
        // of appending to them.
        activity.purchaseList.clear();
        activity.purchaseList.addAll(content.getCourses());
        activity.adapter = new PurchasedBundleAdapter(activity, activity.purchaseList);
        // Uses the same threshold of 3 as the view-all link below. For example, 5 courses show the
        // link and 3 courses do not.
        activity.adapter.displayCount = 3;
        activity.binding.rvBuyTogether.setLayoutManager(new LinearLayoutManager(activity));
        activity.binding.rvBuyTogether.setAdapter(activity.adapter);
        // An empty result hides the whole section rather than showing an empty list.
        activity.binding.llBuyTogether.setVisibility(activity.purchaseList.isEmpty() ? View.GONE : View.VISIBLE);
        activity.binding.tvViewallBuyTogether.setVisibility(activity.purchaseList.size() > 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        activity.binding.lrShimmer.setVisibility(View.GONE);
        activity.binding.rlPlaceholder.setVisibility(View.GONE);
        activity.binding.progressWheel.stopSpinning();
        activity.binding.llMainLayout.setVisibility(View.VISIBLE);
        activity.binding.llBuyTogether.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
    }
}
