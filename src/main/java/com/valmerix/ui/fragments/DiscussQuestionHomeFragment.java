/*
 * Hosts four discussion tabs in a ViewPager linked to a CustomTabLayout and picks the starting tab
 * from the arguments and from the host activity. onCreateView builds the view once and reads the
 * "showrecent" argument. It then fills the pager through setupViewPager, links the tabs, adds a
 * page transformer and a change listener, and may switch to the answer page. The tab indexes used
 * for selection come from the order in setupViewPager, so reordering those calls changes which tab
 * opens.
 */
package com.valmerix.ui.fragments;

import com.valmerix.humanities.R;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.adapter.TabPagerAdapter;
import com.valmerix.databinding.FragmentDiscussQuestionHomeBinding;
import com.valmerix.fragment.AnswerFragment;
import com.valmerix.fragment.AttemptedTestFragment;
import com.valmerix.fragment.CoursesForTestFragment;
import com.valmerix.fragment.RecentQuestionFragment;
import com.valmerix.ui.activities.DiscusQuestionsActivity;
import com.valmerix.util.CustomTabLayout;
import androidx.viewbinding.ViewBindings;
import com.google.firebase.analytics.FirebaseAnalytics;

public class DiscussQuestionHomeFragment extends Fragment {
    public FragmentDiscussQuestionHomeBinding binding;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView( LayoutInflater inflater,@Nullable ViewGroup container,   @Nullable Bundle savedInstanceState) {
        // The retained instance keeps binding, so later onCreateView calls return the existing
        // root instead of rebuilding the pager.
        this.setRetainInstance(true);
        super.onViewStateRestored(savedInstanceState);
        if (binding == null) {
            View view = inflater.inflate(R.layout.discuss_question_home_fragment, null, false);
            // Each required child is looked up in turn; the id of the first missing one is reported
            int viewId = R.id.tabSeparator;
            View tabSeparator = ViewBindings.findChildViewById(view, viewId);
            if (tabSeparator != null) {
                viewId = R.id.tabs;
                CustomTabLayout tabs = (CustomTabLayout) ViewBindings.findChildViewById(view, viewId);
                if (tabs != null) {
                    viewId = R.id.viewPager;
                    ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, viewId);
                    if (viewPager != null) {
                        binding = new FragmentDiscussQuestionHomeBinding(2, tabs, viewPager, (CoordinatorLayout) view,
                                tabSeparator);
                        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
                        Log.d("DiscussQuestionHome", "onCreateView: ");
                        boolean showRecent = false;
                        Bundle bundle = getArguments();
                        if(bundle!=null) {
                            // A missing key or missing arguments both leave showRecent false.
                            showRecent = bundle.getBoolean("showrecent",false);
                        }
                        setupViewPager((ViewPager) binding.viewPager);
                        ((CustomTabLayout) binding.tabLayout).setupWithViewPager((ViewPager) binding.viewPager);
                            // Index 3 is the Recent tab, added last in setupViewPager; selecting
                            // it works only after the tabs are linked to the pager just above.
                            if (showRecent) {
                                ((CustomTabLayout) binding.tabLayout).getTabAt(3).select();
                            }
                        ((ViewPager) binding.viewPager).setPageTransformer(false, new TabPageTransformer());
                        ((ViewPager) binding.viewPager).addOnPageChangeListener(new TabPageChangeListener(this));
                        // Runs after the Recent selection, so an answerFilter of "answer" wins:
                        // with both set, the pager ends on page 2, Answer. The cast requires the
                        // host to be DiscusQuestionsActivity.
                        if (getActivity() != null) {
                            Log.d("DiscussQuestionHome", "onCreateView: ......"+((DiscusQuestionsActivity) getActivity()).answerFilter.equals("answer"));
                            if(((DiscusQuestionsActivity) getActivity()).answerFilter.equals("answer"))
                                ((ViewPager) binding.viewPager).setCurrentItem(2);
                        }
                        return (CoordinatorLayout) binding.rootView;
                    }
                }
            }
            // Reached only when a required child is missing; viewId still holds its id, so the
            // message names it.
            String resourceName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return (CoordinatorLayout) binding.rootView;
    }

    /**
     * Adds the pages in tab order 0 Course questions, 1 Test questions, 2 Answer, 3 Recent; the
     * adapter uses the child fragment manager, so the pages belong to this fragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new CoursesForTestFragment(), "Course questions");
        adapter.addFragment(AttemptedTestFragment.newInstance(3), "Test questions");
        adapter.addFragment(new AnswerFragment(), "Answer");
        adapter.addFragment(new RecentQuestionFragment(), "Recent");
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
