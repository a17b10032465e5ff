package com.valmerix.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valmerix.databinding.ActivityRecommendedDocBinding;
import com.valmerix.fragment.RecommendedDocFragment;
import com.valmerix.fragment.SavedContentFragment;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/**
 * Documents and videos: the recommended and trending content, then all documents and all videos of
 * the enrolled courses ("enrolled_course", JSON), then what the user has viewed and saved (the
 * recommended page's header cards open these two), each in its own tab. "recommended" opens on the
 * documents, "viewed" on the videos. The tabs cast their host to this class for the courses and the
 * pager.
 */
public class RecommendedDocActivity extends BaseActivity {

    public ActivityRecommendedDocBinding binding;
    /** The enrolled courses as JSON (a list of Course). */
    public String coursesJson;
    public final ArrayList<Fragment> pages = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecommendedDocBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.docs_and_videos);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        coursesJson = extras.getString("enrolled_course", "[]");

        RecommendedDocFragment recommended = new RecommendedDocFragment();
        Bundle arguments = new Bundle();
        if (extras.containsKey("recommended_content")) {
            arguments.putString("recommended_content", extras.getString("recommended_content"));
        }
        recommended.setArguments(arguments);
        pages.add(recommended);
        titles.add(getString(R.string.tab_recommended));
        pages.add(new AllDocsOfCourses());
        titles.add(getString(R.string.tab_all_documents));
        pages.add(new AllVediosOfCourses());
        titles.add(getString(R.string.tab_all_videos));
        pages.add(SavedContentFragment.newInstance(false));
        titles.add(getString(R.string.viewed));
        pages.add(SavedContentFragment.newInstance(true));
        titles.add(getString(R.string.saved));

        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        if (extras.getBoolean("viewed", false)) {
            binding.viewPager.setCurrentItem(2);
        } else if (extras.getBoolean("recommended", false)) {
            binding.viewPager.setCurrentItem(1);
        }
    }
}
