/*
 * Inflates or wraps the search_study layout and exposes its back and search controls, the
 * initialLayout, noResultsLayout and resultsLayout panels, the result list and a progress bar.
 * Both inflate overloads call bind, which looks each view up by ID in a fixed order and constructs
 * the binding only after all eight are found. The root LinearLayout is reachable through both
 * getRoot and the public rootLayout field. A missing view stops bind with a NullPointerException
 * naming that view's resource.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.humanities.R;

/**
 * Holds the views of search_study that its users touch; after bind succeeds, none is null.
 */
public final class SearchStudyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final LinearLayout initialLayout;

  @NonNull
  public final LinearLayout noResultsLayout;

  @NonNull
  public final RelativeLayout resultsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  private SearchStudyBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull EditText searchEditText, @NonNull ImageView searchButton, @NonNull LinearLayout initialLayout, @NonNull LinearLayout noResultsLayout, @NonNull RelativeLayout resultsLayout, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    // rootLayout is an alias of rootView, not a separate child, so changes made through either
    // field affect the same view.
    this.rootLayout = rootView;
    this.backButton = backButton;
    this.searchEditText = searchEditText;
    this.searchButton = searchButton;
    this.initialLayout = initialLayout;
    this.noResultsLayout = noResultsLayout;
    this.resultsLayout = resultsLayout;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_study, parent, false);
    if (attachToParent) {
      // Attaching by hand, after inflating with attachToRoot false, keeps root as the layout's own
      // top view. A null parent here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchStudyBinding bind(@NonNull View rootView) {
    // Every required view is looked up in turn; the first one missing ends the lookup.
    int id;
    missingId: {
      id = R.id.backButton;
      // Each explicit cast assumes the found view has the declared type. A view with the right ID
      // but another class fails with a ClassCastException rather than the missing-view message.
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = (EditText) rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageView searchButton = (ImageView) rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.initialLayout;
      LinearLayout initialLayout = (LinearLayout) rootView.findViewById(id);
      if (initialLayout == null) {
        break missingId;
      }

      id = R.id.noResultsLayout;
      LinearLayout noResultsLayout = (LinearLayout) rootView.findViewById(id);
      if (noResultsLayout == null) {
        break missingId;
      }

      id = R.id.resultsLayout;
      RelativeLayout resultsLayout = (RelativeLayout) rootView.findViewById(id);
      if (resultsLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new SearchStudyBinding((LinearLayout) rootView, backButton, searchEditText, searchButton, initialLayout, noResultsLayout, resultsLayout, recyclerView, progressBar);
    }
    // Only the break paths arrive here, so id is the ID that was not found. If only progressBar is
    // absent, the first seven lookups pass and the message names progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
