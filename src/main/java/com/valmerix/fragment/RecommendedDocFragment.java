/*
 * Shows two lists of content items, recommended and trending, plus an upgrade banner for users who
 * are not subscribed. Both lists arrive as JSON strings in the fragment arguments; when a list is
 * missing or empty, a network request is sent instead. onCreateView builds the view binding only
 * once and keeps it in the binding field, so later calls return the same root without inflating
 * again or sending new requests. Tapping an item opens a document viewer or a general content
 * screen depending on the item's content type. The header cards switch the host activity's pager
 * to another page. Tapping the banner opens the payment screen with category details read from
 * default shared preferences.
 */
package com.valmerix.fragment;

import com.valmerix.humanities.R;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.ContentDisplayActivity;
import com.valmerix.activity.DocViewerActivity;
import com.valmerix.activity.PaymentBaseActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.adapter.RecommendedContentAdapter;
import com.valmerix.callback.ItemClickListener;
import com.valmerix.databinding.FragmentRecommendedDocBinding;
import com.valmerix.databinding.LayoutInfinityBannerBinding;
import com.valmerix.databinding.LayoutInfinityOldBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RecommendedDocFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until the first onCreateView call; a non-null value is what makes later calls skip the
     * whole build block.
     */
    public FragmentRecommendedDocBinding binding;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Either list can be null when its argument JSON parses to null; onCreateView treats null the
     * same as an empty list.
     */
    public ArrayList<Content> recommendedContents, trendingContents;
    public UserCacheManager userCacheManager;

    /**
     * Both header cards share this listener, and the view id picks the pager page: 3 for viewed
     * and 4 for saved. The cast requires the host activity to be a RecommendedDocActivity; any
     * other host throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cvViewedVideoDocs) {
            this.firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_recomm_viewed", null);
            // getActivity returns null once the fragment is detached, and in that case the page
            // switch is skipped.
            if (getActivity() != null) {
                ((RecommendedDocActivity) getActivity()).binding.viewPager.setCurrentItem(3);
            }
        }
        if (v.getId() == R.id.cvSavedVideoDocs) {
            this.firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_recomm_saved", null);
            if (getActivity() != null) {
                ((RecommendedDocActivity) getActivity()).binding.viewPager.setCurrentItem(4);
            }
        }
    }

    // Finds a child view of the layout, failing when the layout lacks it
    private static View findRequiredView(View root, int id) {
        // The lookup result is checked here so that a layout without the id fails right away with
        // a named resource, not later with an anonymous null.
        View found = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (found == null) {
            // getResourceName turns the numeric id into its full resource name, so the message
            // shows which view is missing.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (this.binding == null) {
            // The layout is inflated with no parent and attachToRoot false, so the root's layout_
            // attributes are not resolved against a container.
            View rootView = getLayoutInflater().inflate(R.layout.fragment_recommended_doc, null, false);
            // Some views are looked up only to check that they exist and are not kept in the
            // binding. Any missing id throws before the binding is built.
            findRequiredView(rootView, R.id.cvOtherOptions);
            CardView cvSavedVideoDocs = (CardView) findRequiredView(rootView, R.id.cvSavedVideoDocs);
            CardView cvViewedVideoDocs = (CardView) findRequiredView(rootView, R.id.cvViewedVideoDocs);
            LayoutInfinityOldBinding infinityOld = LayoutInfinityOldBinding.bind(findRequiredView(rootView, R.id.infinityOld));
            LayoutInfinityBannerBinding llInfinityBanner = LayoutInfinityBannerBinding.bind(findRequiredView(rootView, R.id.llInfinityBanner));
            LinearLayout llNoData = (LinearLayout) findRequiredView(rootView, R.id.llNoData);
            LinearLayout llParent = (LinearLayout) findRequiredView(rootView, R.id.llParent);
            LinearLayout llRecommendedContent = (LinearLayout) findRequiredView(rootView, R.id.llRecommendedContent);
            LinearLayout llTrendingContent = (LinearLayout) findRequiredView(rootView, R.id.llTrendingContent);
            // This cast requires the layout's root element to be a RelativeLayout.
            RelativeLayout root = (RelativeLayout) rootView;
            NestedScrollView nScrollView = (NestedScrollView) findRequiredView(rootView, R.id.nScrollView);
            findRequiredView(rootView, R.id.rvContent);
            RecyclerView rvRecommendedContent = (RecyclerView) findRequiredView(rootView, R.id.rvRecommendedContent);
            RecyclerView rvTrendingContent = (RecyclerView) findRequiredView(rootView, R.id.rvTrendingContent);
            findRequiredView(rootView, R.id.tvNoData);
            findRequiredView(rootView, R.id.tvRecommendedTest);
            findRequiredView(rootView, R.id.tvSavedVideoDocs);
            findRequiredView(rootView, R.id.tvTrendingContent);
            findRequiredView(rootView, R.id.tvViewedVideoDocs);
            // The binding holds only the views that the code below uses.
            this.binding = new FragmentRecommendedDocBinding(root, cvSavedVideoDocs, cvViewedVideoDocs, infinityOld,
                    llInfinityBanner, llNoData, llParent, llRecommendedContent, llTrendingContent, nScrollView,
                    rvRecommendedContent, rvTrendingContent);
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            this.userCacheManager = new UserCacheManager(getActivity());
            Gson gson = new Gson();
            // The scroll resets to the top only on the first build, because this block runs only
            // once per fragment instance.
            this.binding.nScrollView.scrollTo(0, 0);
            // The default is the JSON for an empty list, so an absent argument parses to an empty
            // list and leads to a network fetch.
            String strRecommended = gson.toJson(new ArrayList<Content>());
            String strTrending = gson.toJson(new ArrayList<Content>());
            if (getArguments() != null) {
                strRecommended = getArguments().getString("recommended_content", gson.toJson(new ArrayList<Content>()));
                strTrending = getArguments().getString("trending_content", gson.toJson(new ArrayList<Content>()));
            }
            // The TypeToken keeps the Content element type, so Gson builds Content objects rather
            // than generic maps. The raw ArrayList cast then assigns the result to the typed
            // field.
            Type recommendedContentType = new TypeToken<ArrayList<Content>>() {
            }.getType();
            this.recommendedContents = (ArrayList) gson.fromJson(strRecommended, recommendedContentType);
            Type trendingContentType = new TypeToken<ArrayList<Content>>() {
            }.getType();
            this.trendingContents = (ArrayList) gson.fromJson(strTrending, trendingContentType);
            // With nested scrolling turned off, the NestedScrollView scrolls the whole page as one
            // unit instead of each list scrolling on its own.
            this.binding.rvRecommendedContent.setNestedScrollingEnabled(false);
            this.binding.rvTrendingContent.setNestedScrollingEnabled(false);
            ArrayList<Content> arrayList = this.recommendedContents;
            // With no recommended items, the list section stays in its layout-defined visibility,
            // and the response is handed to RecommendationCallback together with this fragment,
            // its activity and the request parameters as a string.
            if (arrayList == null || arrayList.size() == 0) {
                CommonParams.Builder builder2 = new CommonParams.Builder();
                // Builder.add takes the value first and the key second.
                builder2.add(this.userCacheManager.getToken(), "token");
                builder2.add("YOUR_API_KEY", "apiKey");
                CommonParams commonParams = new CommonParams(builder2);
                RestClient.getApiService().getRecommendations(commonParams.getMap()).enqueue(new RecommendationCallback(this, getActivity(), commonParams.toString()));
            } else {
                // The section is made visible only in this branch, that is, only when items came
                // in through the arguments.
                this.binding.llRecommendedContent.setVisibility(View.VISIBLE);
                LinearLayoutManager recommendedTestLayoutManager = new LinearLayoutManager(getActivity());
                this.binding.rvRecommendedContent.setLayoutManager(recommendedTestLayoutManager);
                // The same list given to the adapter is captured here, so a click position indexes
                // into exactly the items on display.
                ArrayList recommendedList = this.recommendedContents;
                // When the fragment is not attached, no adapter is set and the list stays empty on
                // screen.
                if (getActivity() != null) {
                    this.binding.rvRecommendedContent.setAdapter(new RecommendedContentAdapter(getActivity(), this.recommendedContents, new ItemClickListener() {
                        @Override
                        public final void onItemClick(int i, View view) {
                            RecommendedDocFragment recommendedDocFragment = RecommendedDocFragment.this;
                            recommendedDocFragment.firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_recommend_click", null);
                            Content recommendedContent = (Content) recommendedList.get(i);
                            // Content types "t" and "p", in any case, open DocViewerActivity;
                            // every other type opens ContentDisplayActivity. For example, "P" goes
                            // to the document viewer and "v" goes to the content screen.
                            Intent i2 = (recommendedContent.getContentType().equalsIgnoreCase("t") || recommendedContent.getContentType().equalsIgnoreCase("p")) ? new Intent(recommendedDocFragment.getActivity(), DocViewerActivity.class) : new Intent(recommendedDocFragment.getActivity(), ContentDisplayActivity.class);
                            Bundle bundle = new Bundle();
                            // The receiving screen gets the content id, its type and a source name
                            // of "Learn".
                            bundle.putLong("conId", recommendedContent.getConId());
                            bundle.putString("contentType", recommendedContent.getContentType());
                            bundle.putString("click_src_name", "Learn");
                            i2.putExtras(bundle);
                            recommendedDocFragment.startActivity(i2);
                        }
                    }));
                }
            }
            ArrayList<Content> arrayList2 = this.trendingContents;
            // The trending list follows the same rule as the recommended list: null or empty means
            // a network request, and the response is handed to TrendingContentCallback.
            if (arrayList2 == null || arrayList2.size() == 0) {
                CommonParams.Builder builderContent = new CommonParams.Builder();
                // The keys are added in a different order than for the recommended request, but
                // they are the same keys.
                builderContent.add("YOUR_API_KEY", "apiKey");
                builderContent.add(this.userCacheManager.getToken(), "token");
                CommonParams commonParams2 = new CommonParams(builderContent);
                RestClient.getApiService().getTrendingContent(commonParams2.getMap()).enqueue(new TrendingContentCallback(this, getActivity(), commonParams2.toString()));
            } else {
                // The trending section is made visible only when items were supplied through the
                // arguments.
                this.binding.llTrendingContent.setVisibility(View.VISIBLE);
                LinearLayoutManager trendingContentLayoutManager = new LinearLayoutManager(getActivity());
                this.binding.rvTrendingContent.setLayoutManager(trendingContentLayoutManager);
                ArrayList trendingList = this.trendingContents;
                if (getActivity() != null) {
                    this.binding.rvTrendingContent.setAdapter(new RecommendedContentAdapter(getActivity(), this.trendingContents, new ItemClickListener() {
                        @Override
                        public final void onItemClick(int i, View view) {
                            RecommendedDocFragment recommendedDocFragment = RecommendedDocFragment.this;
                            // The event name here differs from the recommended one, which keeps
                            // trending taps apart from recommended taps.
                            recommendedDocFragment.firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_popular", null);
                            Content trendingContent = (Content) trendingList.get(i);
                            // The same type rule applies as for recommended items: "t" or "p"
                            // opens the document viewer, and every other type opens the content
                            // screen.
                            Intent i2 = (trendingContent.getContentType().equalsIgnoreCase("t") || trendingContent.getContentType().equalsIgnoreCase("p")) ? new Intent(recommendedDocFragment.getActivity(), DocViewerActivity.class) : new Intent(recommendedDocFragment.getActivity(), ContentDisplayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("conId", trendingContent.getConId());
                            bundle.putString("contentType", trendingContent.getContentType());
                            bundle.putString("click_src_name", "Learn");
                            i2.putExtras(bundle);
                            recommendedDocFragment.startActivity(i2);
                        }
                    }));
                }
            }

            // Clicking on Banner
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Both values default to "0", so missing preferences still give non-empty strings and
            // pass the emptiness checks below.
            final String catId = preferences.getString("catId", "0");
            final String catName = preferences.getString("catName", "0");
            // Both banner layouts are hidden when the category id or name is empty, when no user
            // data is cached, or when the user is subscribed.
            if (TextUtils.isEmpty(catId) || TextUtils.isEmpty(catName) || this.userCacheManager.getUserData() == null || this.userCacheManager.getUserData().isSubscribed()) {
                this.binding.infinityOld.layoutInfinityOld.setVisibility(View.GONE);
                this.binding.llInfinityBanner.root.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(catName)) {
                    // message_index picks the banner style. A value of 2 or 5 shows the old
                    // layout; any other value, including the default 0, shows the newer banner.
                    // For example, 3 shows the newer banner.
                    int value = preferences.getInt("message_index", 0);
                    if (value == 2 || value == 5) {
                        this.binding.infinityOld.layoutInfinityOld.setVisibility(View.VISIBLE);
                        this.binding.llInfinityBanner.root.setVisibility(View.GONE);
                        CommonUtil.Companion companion = CommonUtil.Companion;
                        FragmentActivity activity = getActivity();
                        LayoutInfinityOldBinding infinityOldBinding = this.binding.infinityOld;
                        // rotateAdBanner fills the old layout's views for this category name. The
                        // title is read after the call returns, so the logged Ad_Text is whatever
                        // the title holds at that moment.
                        companion.rotateAdBanner(activity, infinityOldBinding.adContainer, (LinearLayout) infinityOldBinding.adLayout, infinityOldBinding.tvAdTitle, infinityOldBinding.tvAdSubtitle, infinityOldBinding.tvAdDescription, (ImageView) infinityOldBinding.ivAdImage, (ImageView) infinityOldBinding.ivAdIcon, infinityOldBinding.adActionView, catName);
                        Bundle params3 = new Bundle();
                        params3.putString("Ad_Text_old", this.binding.infinityOld.tvAdTitle.getText().toString());
                        // The "_v_o" event name marks that the old layout was shown.
                        this.firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_v_o", params3);
                    } else {
                        this.binding.infinityOld.layoutInfinityOld.setVisibility(View.GONE);
                        this.binding.llInfinityBanner.root.setVisibility(View.VISIBLE);
                        CommonUtil.Companion companion2 = CommonUtil.Companion;
                        FragmentActivity activity2 = getActivity();
                        LayoutInfinityBannerBinding infinityBannerBinding = this.binding.llInfinityBanner;
                        // This branch fills the newer banner's views in the same way, using the
                        // newer layout's views.
                        companion2.rotateAdBanner(activity2, infinityBannerBinding.adContainer, infinityBannerBinding.adLayout, infinityBannerBinding.tvAdTitle, infinityBannerBinding.tvAdSubtitle, infinityBannerBinding.tvAdDescription, infinityBannerBinding.ivAdImage, infinityBannerBinding.ivAdIcon, infinityBannerBinding.adActionView, catName);
                        Bundle params4 = new Bundle();
                        params4.putString("Ad_Text", this.binding.llInfinityBanner.tvAdTitle.getText().toString());
                        // The "_v" event name marks that the newer banner was shown.
                        this.firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_v", params4);
                    }
                } else {
                    this.binding.llInfinityBanner.tvAdTitle.setText(R.string.all_that_you_need_to_study);
                    this.binding.llInfinityBanner.tvAdSubtitle.setText(R.string.all_tests_all_videos_all_notes);
                }
                // These copies are captured by both click listeners below.
                final String str = catId;
                final String str2 = catName;
                // A listener is attached to both banner containers whichever layout is visible,
                // but a hidden container gets no taps.
                this.binding.llInfinityBanner.adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The screen view is logged before the payment activity starts. Both
                        // listeners use the same source string.
                        CommonUtil.Companion.logInfinityScreenView(RecommendedDocFragment.this.getActivity(), "LearnTab Header Document");
                        Bundle bundle = new Bundle();
                        bundle.putString("catId", str);
                        bundle.putString("catName", str2);
                        // The course id is always "0" here; only the category identifies what to
                        // sell.
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "LearnTab Header Document");
                        // The newer banner passes its title under "ad_text", while the old banner
                        // uses "ad_text_old", so the payment screen can tell the two apart.
                        bundle.putString("ad_text", RecommendedDocFragment.this.binding.llInfinityBanner.tvAdTitle.getText().toString());
                        Intent i = new Intent(RecommendedDocFragment.this.getActivity(), PaymentBaseActivity.class);
                        i.putExtras(bundle);
                        RecommendedDocFragment.this.startActivity(i);
                        Bundle params6 = new Bundle();
                        params6.putString("Ad_Text", RecommendedDocFragment.this.binding.llInfinityBanner.tvAdTitle.getText().toString());
                        // The "_c" event name marks a tap on the newer banner, and "_c_o" marks a
                        // tap on the old one.
                        RecommendedDocFragment.this.firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_c", params6);
                    }
                });
                this.binding.infinityOld.adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtil.Companion.logInfinityScreenView(RecommendedDocFragment.this.getActivity(), "LearnTab Header Document");
                        Bundle bundle = new Bundle();
                        bundle.putString("catId", str);
                        bundle.putString("catName", str2);
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "LearnTab Header Document");
                        // The title comes from the old layout, not from the newer banner.
                        bundle.putString("ad_text_old", RecommendedDocFragment.this.binding.infinityOld.tvAdTitle.getText().toString());
                        Intent i = new Intent(RecommendedDocFragment.this.getActivity(), PaymentBaseActivity.class);
                        i.putExtras(bundle);
                        RecommendedDocFragment.this.startActivity(i);
                        Bundle params6 = new Bundle();
                        params6.putString("Ad_Text", RecommendedDocFragment.this.binding.infinityOld.tvAdTitle.getText().toString());
                        RecommendedDocFragment.this.firebaseAnalytics.logEvent("LearnScr_headerDocVidScr_Infinity_Ad_c_o", params6);
                    }
                });

            }

            // Both cards are registered with the fragment itself, and onClick tells them apart by
            // view id.
            this.binding.cvViewedVideoDocs.setOnClickListener(this);
            this.binding.cvSavedVideoDocs.setOnClickListener(this);
        }
        // Later calls skip the block above and return the same cached root.
        return this.binding.root;
    }
}
