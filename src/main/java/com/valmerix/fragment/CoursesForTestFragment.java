/*
 * Fragment that lists courses having tests in a ListView through CourseAdapter, inside the host
 * DiscusQuestionsActivity. setRetainInstance keeps the same instance, and with it courses and
 * binding, across configuration changes. onCreateView rebuilds the views only when binding is
 * null, and onDestroyView nulls binding during a configuration change so the new activity gets
 * fresh views. Courses are fetched only while the list is empty, with the response going to
 * CoursesWithTestsResolver; otherwise the shimmer is hidden and the stored list is shown. onResume
 * sets the host's header, so the host must be a DiscusQuestionsActivity or the cast throws
 * ClassCastException.
 */
package com.valmerix.fragment;

import com.valmerix.humanities.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valmerix.activity.AnalysisClickListenerOne;
import com.valmerix.activity.LearnScrollListener;
import com.valmerix.databinding.CouponDialogBinding;
import com.valmerix.databinding.NoDataBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.ui.activities.DiscusQuestionsActivity;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import androidx.viewbinding.ViewBindings;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class CoursesForTestFragment extends Fragment {
    public com.valmerix.adapter.CourseAdapter courseAdapter;
    /**
     * Captured in onAttach and used as the context for the cache manager, the adapter and the
     * quote built in onCreateView.
     */
    public FragmentActivity activity;
    public CouponDialogBinding binding;
    public FirebaseAnalytics firebaseAnalytics;
    public UserCacheManager userCacheManager;
    public static final int DEFAULT_TAB = 0;
    /**
     * Final and kept across retained-instance recreation, so a non-empty list skips the network
     * fetch.
     */
    public final ArrayList<Course> courses = new ArrayList<>();

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Retaining the instance is what lets courses and binding outlive activity recreation.
        setRetainInstance(true);
        super.onSaveInstanceState(bundle);
        // Labeled block: a successful bind breaks out of it, skipping the throw that reports a
        // missing view.
        bindViews:
        if (this.binding == null) {
            // Inflated with no parent; the fragment framework attaches the returned root.
            View inflate = layoutInflater.inflate(R.layout.fragment_coursequestion, (ViewGroup) null, false);
            int i = R.id.llNoDataView;
            View j = ViewBindings.findChildViewById(inflate, i);
            if (j != null) {
                NoDataBinding a2 = NoDataBinding.bind(j);
                i = R.id.lrMainContent;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                if (linearLayout != null) {
                    i = R.id.lrShimmerLayout;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                    if (linearLayout2 != null) {
                        i = R.id.rvCourses;
                        ListView listView = (ListView) ViewBindings.findChildViewById(inflate, i);
                        if (listView != null) {
                            i = R.id.tvCourseQuestionH;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                            if (textView != null) {
                                i = R.id.tvQuotes;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                if (textView2 != null) {
                                    i = R.id.tvsubheading;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                    if (textView3 != null) {
                                        this.binding = new CouponDialogBinding((RelativeLayout) inflate, a2, linearLayout, linearLayout2, listView, textView, textView2, textView3);
                                        this.userCacheManager = new UserCacheManager(this.activity);
                                        this.courseAdapter = new com.valmerix.adapter.CourseAdapter(this.activity, this.courses, false);
                                        this.binding.tvQuotes.setText(CommonUtil.Companion.getNextQuote(this.activity));
                                        this.firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
                                        this.firebaseAnalytics.logEvent("Discuss_hdrQues_Course_view", null);
                                        com.valmerix.adapter.CourseAdapter courseAdapter = this.courseAdapter;
                                        // The listener is set on the adapter before the adapter is
                                        // attached to the ListView.
                                        courseAdapter.listener = new LearnScrollListener(this, 1);
                                        ((ListView) this.binding.rvCourses).setAdapter(courseAdapter);
                                        if (this.courses.size() == 0) {
                                            CommonParams.Builder builder = new CommonParams.Builder();
                                            builder.add("YOUR_API_KEY", "apiKey");
                                            builder.add(this.userCacheManager.getToken(), "token");
                                            CommonParams commonParams = new CommonParams(builder);
                                            // CoursesWithTestsResolver is given this fragment and
                                            // the activity to handle the response.
                                            RestClient.getApiService().getCoursesWithTests(commonParams.getMap()).enqueue(new CoursesWithTestsResolver(this, this.activity, commonParams.toString()));
                                        } else {
                                            // With courses already loaded, the shimmer placeholder
                                            // is hidden and the list is shown right away.
                                            this.binding.lrShimmerLayout.setVisibility(View.GONE);
                                            this.binding.lrMainContent.setVisibility(View.VISIBLE);
                                        }
                                        break bindViews;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        ((NoDataBinding) this.binding.llNoDataView).btnRetry.setOnClickListener(new AnalysisClickListenerOne(this, 3));
        // Returns the same root view whenever binding was reused.
        return (RelativeLayout) this.binding.rootLayout;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // A new activity after a configuration change needs views built with its own context.
        if (requireActivity().isChangingConfigurations()) {
            // Outside a configuration change the binding survives, so a later onCreateView returns
            // the same views.
            this.binding = null;
        }
    }

    /**
     * Each resume sets the host header to the discuss-question title, passing null as the second
     * argument.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        ((DiscusQuestionsActivity) requireContext()).updateHeader(requireContext().getResources().getString(R.string.discuss_question), null);
    }
}
