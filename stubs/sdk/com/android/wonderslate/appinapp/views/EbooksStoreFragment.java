// Stand-in for the ebook app-in-app SDK (not served): only what the app names.
package com.android.wonderslate.appinapp.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The ebook store screen. The store itself can't be had, so it shows only whom it was opened for
 * (the "userName" argument).
 */
public class EbooksStoreFragment extends Fragment {
    public static EbooksStoreFragment current;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setPadding(32, 32, 32, 32);
        view.setText("Ebooks for " + requireArguments().getString("userName"));
        return view;
    }
}
