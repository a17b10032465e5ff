/*
 * Inflates or wraps the search_faq layout and keeps its search box, result text, FAQ list and
 * empty-state views as final fields. Each inflate overload delegates to bind. bind resolves the
 * five children through ViewBindings.findChildViewById in a fixed order and throws on the first
 * one not found, naming its resource. A successful bind casts the root to LinearLayout, so the
 * layout's top view must have that type.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valmerix.humanities.R;

/**
 * Holds the views of search_faq that its users touch; after bind succeeds every field is non-null.
 */
public final class SearchFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView resultsView;

  @NonNull
  public final RecyclerView faqList;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyQueryText;

  private SearchFaqBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput, @NonNull TextView resultsView, @NonNull RecyclerView faqList, @NonNull LinearLayout emptyView, @NonNull TextView emptyQueryText) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.resultsView = resultsView;
    this.faqList = faqList;
    this.emptyView = emptyView;
    this.emptyQueryText = emptyQueryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the returned root detached, for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is added to parent by hand only when asked. A true attachToParent with a null
    // parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.search_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFaqBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the lookup and is named in the exception.
    int id;
    missingId: {
      id = R.id.searchInput;
      // findChildViewById searches only the views beneath the root, not the root itself, so an ID
      // placed on the root would count as missing.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.resultsView;
      TextView resultsView = ViewBindings.findChildViewById(rootView, id);
      if (resultsView == null) {
        break missingId;
      }

      id = R.id.faqList;
      RecyclerView faqList = ViewBindings.findChildViewById(rootView, id);
      if (faqList == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.emptyQueryText;
      TextView emptyQueryText = ViewBindings.findChildViewById(rootView, id);
      if (emptyQueryText == null) {
        break missingId;
      }

      return new SearchFaqBinding((LinearLayout) rootView, searchInput, resultsView, faqList, emptyView, emptyQueryText);
    }
    // id holds the last ID tried, which is the one that came back null, so the message names
    // exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
