/*
 * Shows a course's live classes as a list built from the fragment arguments. onCreateView reads
 * the course identifiers and a JSON-encoded list of content items, then decodes the list with
 * Gson. When the list has items it is handed to a LiveClassAdapter in a vertical RecyclerView;
 * otherwise the list is hidden. A local receiver for "content_purchased" is registered while the
 * view exists and redraws the adapter's rows when that broadcast arrives.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.activity.SubCourseActivity;
import com.valmerix.adapter.LiveClassAdapter;
import com.valmerix.databinding.FragmentVideoBinding;
import com.valmerix.datamodels.ContentItem;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class LiveClassFragment extends Fragment {
    public FragmentVideoBinding binding;
    public static final int DEFAULT_CODE = 0;
    public String hierarchy, courseId, catId, catName, baseCourseId;
    public LiveClassAdapter adapter;
    public CourseDetailsObject courseDetails;
    public UserCacheManager userCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding is inflated without a container, and its root RelativeLayout becomes the
        // fragment's view.
        binding = FragmentVideoBinding.inflate(getLayoutInflater());
        RelativeLayout rlLayout = binding.getRoot();

        ((RecyclerView) binding.rvLiveClasses).setNestedScrollingEnabled(false);
        userCache = new UserCacheManager(getActivity());

        // Analytics is logged only while the fragment is attached, because FirebaseAnalytics needs
        // a Context.
        if (getActivity() != null) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            firebaseAnalytics.logEvent("SubCourseScr_LiveClass", null);
        }
        // Each string falls back to "" when its key is absent, and courseDetails stays null when
        // no parcelable was put under "courseDetailsObject".
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId", "");
            baseCourseId = getArguments().getString("baseCourseId", "");
            catId = getArguments().getString("catId", "");
            catName = getArguments().getString("catName", "");
            hierarchy = getArguments().getString("hierarchy", "");
            courseDetails = getArguments().getParcelable("courseDetailsObject");
        }
        // getInt returns 0 and the boolean read returns false when these keys are missing.
        int bundleId = getArguments().getInt("bundleId");
        boolean isInfinity = getArguments().getBoolean("isInfinity", false);

        Gson gson = new Gson();
        // Gson serializes an empty ArrayList to "[]", so a missing "course_content" key decodes to
        // an empty list and the list is hidden.
        String emptyArray = gson.toJson(new ArrayList<ContentItem>());
        String courseContentString = getArguments().getString("course_content", emptyArray);
        // The TypeToken keeps the element type at runtime; without it Gson would build generic map
        // objects instead of ContentItem instances.
        ArrayList<ContentItem> courseContent = gson.fromJson(courseContentString, new TypeToken<ArrayList<ContentItem>>() { }.getType());

        // The null check covers a stored value that decodes to null. For example, two decoded
        // items show the list with an adapter, while zero items hide it and leave adapter null.
        if (courseContent != null && courseContent.size() != 0) {
            ((RecyclerView) binding.rvLiveClasses).setVisibility(View.VISIBLE);
            WebView webView = ((SubCourseActivity) getActivity()).webView;
            // The adapter is kept in a field so contentPurchasedReceiver can refresh it later.
            adapter = new LiveClassAdapter(courseDetails, getActivity(), courseContent, courseId, baseCourseId, catId, catName, hierarchy, bundleId, isInfinity);
            ((RecyclerView) binding.rvLiveClasses).setLayoutManager(new LinearLayoutManager(getActivity()));
            ((RecyclerView) binding.rvLiveClasses).setAdapter(adapter);
        }
        else
            ((RecyclerView) binding.rvLiveClasses).setVisibility(View.GONE);

        if (getActivity() != null) {
            // Registration happens on every onCreateView and is matched by the unregister in
            // onDestroyView, so a recreated view never holds two registrations of this receiver.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentPurchasedReceiver, new
                    IntentFilter("content_purchased"));
        }
        if (getActivity() != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String emoItemCost = sharedPreferences.getString("per_month_cost", "99");
            String currency = sharedPreferences.getString("total_emoney_currency", "₹");
        }

        ((NestedScrollView) binding.nestedScrollView).getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener2(this));

        return rlLayout;
    }

    //This receiver will be notified whenever content is purchased
    public final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // adapter is null when the decoded list was empty, so this check skips the refresh in
            // that case.
            if(adapter != null)
                adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering here stops broadcasts from reaching a receiver whose view has been torn
        // down.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentPurchasedReceiver);
        }
        super.onDestroyView();
    }
}
