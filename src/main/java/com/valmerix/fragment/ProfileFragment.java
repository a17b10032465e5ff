/*
 * Shows the cached user's name, city and level, with a link to the edit-profile screen.
 * onCreateView inflates the layout and keeps four view references. onResume rewrites the texts
 * from UserCacheManager each time the fragment comes to the front. onDestroyView drops the
 * references, so scrollToTop and outside readers of the public fields see null while no view
 * exists.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.valmerix.datamodels.UserData;
import com.valmerix.humanities.R;
import com.valmerix.util.UserCacheManager;

/** Home's Profile tab: the signed-in user's name, level and city, and the way to edit them. */
public class ProfileFragment extends Fragment {
    public TextView tvLevel;
    public ViewPager viewPager;
    public AppBarLayout appBarLayout;
    private NestedScrollView scrollView;

    public static ProfileFragment newInstance(Bundle bundle) {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        tvLevel = view.findViewById(R.id.tvLevel);
        viewPager = view.findViewById(R.id.viewPager);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        scrollView = view.findViewById(R.id.scrollView);
        // The edit screen is named only by a string, so the compiler cannot check it, and
        // startActivity throws ActivityNotFoundException if no activity of that name is declared.
        view.findViewById(R.id.tvEditProfile).setOnClickListener(v -> startActivity(
                new Intent().setClassName(requireContext(), "com.valmerix.ui.activities.EditProfileActivityKot")));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cache is read on every resume rather than once, so values changed while another
        // screen was on top show up when the user comes back.
        UserData userData = new UserCacheManager(getActivity()).getUserData();
        // With no cached user, the name, city and level keep whatever the layout or an earlier
        // resume put there.
        if (userData == null || getView() == null) return;
        ((TextView) getView().findViewById(R.id.tvName)).setText(userData.getName());
        ((TextView) getView().findViewById(R.id.tvCity)).setText(userData.getCity());
        // The level Home keeps from the server ("user_level"), else the stored user's.
        tvLevel.setText(String.valueOf(requireActivity().getSharedPreferences("user_level", 0).getInt("user_level", userData.getLevelNew())));
    }

    /**
     * The null check makes this a no-op before onCreateView and after onDestroyView.
     */
    public void scrollToTop() {
        if (scrollView != null) scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Clearing the references lets the old view hierarchy be collected while the fragment instance
     * lives on; the next onCreateView sets them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tvLevel = null;
        viewPager = null;
        appBarLayout = null;
        scrollView = null;
    }
}
