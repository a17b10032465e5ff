/*
 * Holds Home's tab fragments and their titles in two parallel lists that addFragment grows
 * together. Position i therefore maps to both the i-th fragment and the i-th title. getCount is
 * just the size of the fragment list, so pages added later only appear once the pager learns of
 * the change.
 */
package com.valmerix.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Home's pages in the order they are added; getItem hands back the added instance. */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public HomePagerAdapter(@NonNull FragmentManager fm) {
        // With this behavior only the page on screen reaches the resumed state, and neighbouring
        // pages the pager keeps stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
