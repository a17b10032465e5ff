/*
 * Shows the user's purchases screen. onCreate binds a fixed layout and reads the chosen category
 * from default shared preferences. It then puts the screen into its loading state and asks the
 * server for buy-together content for that category, with results handled by a BuyTogetherObserver
 * on the main thread. Two local broadcasts, content_purchased and partner_course_purchased, re-run
 * refreshData. They are registered in onCreate and unregistered in onDestroy, so those two steps
 * must stay paired. The extend and renew links both open PaymentBaseActivity with catId and
 * catName, and the view-all link expands the buy-together list.
 */
package com.valmerix.activity;

import com.valmerix.humanities.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.PurchasedBundleAdapter;
import com.valmerix.databinding.ActivityMyPurchasesBinding;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import androidx.viewbinding.ViewBindings;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class MyPurchasesActivity extends AppCompatActivity {
    /**
     * Assigned once in onCreate before any listener or receiver is registered; refreshData reads
     * its views, so nothing may call refreshData before that assignment.
     */
    public ActivityMyPurchasesBinding binding;

    public static final int DEFAULT_COUNT = 0;
    /**
     * The view-all handler writes displayCount on it inside a try block, so an exception there is
     * printed instead of ending the activity.
     */
    public PurchasedBundleAdapter adapter;
    /**
     * Final, so the same list object is used for the activity's lifetime; its size becomes the
     * adapter's displayCount when view-all is tapped.
     */
    public final ArrayList<Object> purchaseList = new ArrayList<>();

    public SharedPreferences preferences;
    /**
     * Read once from preferences in onCreate, each falling back to "0" when its key is absent. A
     * broadcast-driven refreshData does not re-read them. Both go to the payment screen, and catId
     * also goes into the buy-together request.
     */
    public String catName, catId;
    /**
     * Supplies the token for both request parameter sets.
     */
    public UserCacheManager userCacheManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout's own root becomes the content view.
        View view = getLayoutInflater().inflate(R.layout.activity_my_purchases, null, false);
        ActivityMyPurchasesBinding inflated = null;
        // Holds the ID currently being checked, so after a failed lookup it still names the
        // missing view for the error message.
        int id;
        // Every view of the layout must be present; the first missing one is reported by its resource name.
        missingId:
        {
            id = R.id.btnOk;
            // Views checked only for presence are not kept; just the thirteen passed to the
            // binding constructor are stored.
            if ((Button) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.cvRetry;
            if ((CardView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.cvUnlock;
            if ((CardView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivBundleImage;
            if ((RoundedImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivMultipleImage;
            if ((RoundedImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ivPlaceholder;
            ImageView ivPlaceholder = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivPlaceholder == null) break missingId;
            id = R.id.llBuyTogether;
            LinearLayout llBuyTogether = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llBuyTogether == null) break missingId;
            id = R.id.llCongratulations;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.llIncludedInPackage;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.llMainLayout;
            LinearLayout llMainLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llMainLayout == null) break missingId;
            // The root is cast here, between lookups; a layout whose root is not a
            // NestedScrollView fails with a ClassCastException rather than the missing-view
            // message.
            NestedScrollView rootView = (NestedScrollView) view;
            id = R.id.llMultiplePackageView;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.llMyPurchases;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.llPackageView;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.lrShimmer;
            LinearLayout lrShimmer = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (lrShimmer == null) break missingId;
            id = R.id.progress_wheel;
            ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(view, id);
            if (progressWheel == null) break missingId;
            id = R.id.progress_wheel_small;
            if ((ProgressWheel) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.rlPlaceholder;
            RelativeLayout rlPlaceholder = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlPlaceholder == null) break missingId;
            id = R.id.rvBuyTogether;
            RecyclerView rvBuyTogether = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (rvBuyTogether == null) break missingId;
            id = R.id.rvIncludedInPackage;
            if ((RecyclerView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.rvMyPurchases;
            if ((RecyclerView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvCourseName;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvExtend;
            TextView tvExtend = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvExtend == null) break missingId;
            id = R.id.tvMyPurchases;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvPackageDescription;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvPlaceholder;
            TextView tvPlaceholder = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvPlaceholder == null) break missingId;
            id = R.id.tvPurchaseStatement;
            TextView tvPurchaseStatement = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvPurchaseStatement == null) break missingId;
            id = R.id.tvRenewNow;
            TextView tvRenewNow = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvRenewNow == null) break missingId;
            id = R.id.tvRetry;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvShareValmeRix;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvShareHeader;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvShareWhatsApp;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvSuccessTitle;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvValidTill;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tvViewallBuyTogether;
            TextView tvViewallBuyTogether = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvViewallBuyTogether == null) break missingId;
            // Reached only when every lookup above succeeded; any break skips it and leaves
            // inflated null.
            inflated = new ActivityMyPurchasesBinding(rootView, ivPlaceholder, llBuyTogether, llMainLayout,
                    lrShimmer, progressWheel, rlPlaceholder, rvBuyTogether, tvExtend, tvPlaceholder,
                    tvPurchaseStatement, tvRenewNow, tvViewallBuyTogether);
        }
        // Example: if tvExtend is absent, the break leaves id equal to R.id.tvExtend, and the
        // message ends with that ID's full resource name.
        if (inflated == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = inflated;
        String category = CommonUtil.categoryId;
        CommonUtil.Companion.initActivity(this);
        setContentView(binding.rootView);

        userCacheManager = new UserCacheManager(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        catId = preferences.getString("catId", "0");
        catName = preferences.getString("catName", "0");
        // refreshData needs both binding and userCacheManager, so it runs only after both are set.
        refreshData();
        // Extend and renew start the same screen with the same extras. catId and catName are read
        // when the click happens, so they hold the values loaded in onCreate.
        binding.tvExtend.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            startActivity(new Intent(this, PaymentBaseActivity.class).putExtras(bundle));
        });
        binding.tvViewallBuyTogether.setOnClickListener(view1 -> {
            try {
                binding.tvViewallBuyTogether.setVisibility(View.GONE);
                // Setting displayCount to the full list size and refreshing the adapter lets it
                // show every item, and the link is hidden because there is nothing more to reveal.
                adapter.displayCount = purchaseList.size();
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        binding.tvRenewNow.setOnClickListener(view1 -> {
            Bundle bundle1 = new Bundle();
            bundle1.putString("catId", catId);
            bundle1.putString("catName", catName);
            startActivity(new Intent(this, PaymentBaseActivity.class).putExtras(bundle1));
        });

        binding.tvPurchaseStatement.setText(CommonUtil.Companion.formatText(getString(R.string.wishing_statement)));

        // LocalBroadcastManager delivers on the main thread, so these receivers can call
        // refreshData, which touches views, directly.
        LocalBroadcastManager.getInstance(this).registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
        LocalBroadcastManager.getInstance(this).registerReceiver(partnerPurchasedReceiver, new IntentFilter("partner_course_purchased"));

        // Made visible before the buy-together request is sent.
        binding.lrShimmer.setVisibility(View.VISIBLE);

        // Every add call here passes the value first and its key name second.
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getToken(), "token");
        builder.add(catId, "catId");
        CommonParams commonParamsAll = new CommonParams(builder);
        commonParamsAll.toString();
        // The request runs on RxJava's io scheduler and is observed on the Android main thread, so
        // the observer can update views; it receives this activity as its reference.
        RestClient.getApiService().getBuyTogethrContent(commonParamsAll.getMap())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BuyTogetherObserver(this));
    }


    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy stops a late broadcast from calling refreshData on
        // a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contentPurchasedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(partnerPurchasedReceiver);
        super.onDestroy();
    }

    /**
     * Puts the screen into its loading state: it shows the placeholder with its text and a
     * spinning progress wheel, and hides the main layout. It is called from onCreate and from both
     * purchase broadcasts, so each purchase returns the screen to this state.
     */
    public final void refreshData() {
        binding.rlPlaceholder.setVisibility(View.VISIBLE);
        String category = CommonUtil.categoryId;
        binding.tvPlaceholder.setText(CommonUtil.Companion.getPlaceholderText(this));

        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.progressWheel.startSpinning();
        binding.llMainLayout.setVisibility(View.GONE);

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.build();
        userCacheManager.getToken();
    }

    /**
     * Both receivers behave the same and never read the intent's contents; the action alone
     * decides which one fires.
     */
    public final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    };

    public final BroadcastReceiver partnerPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    };

}
