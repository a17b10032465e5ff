/*
 * Resolves the two children of a RelativeLayout root once: the included placeholder is wrapped in
 * a ContentStateBinding and the list is kept as a RecyclerView. Because it implements ViewBinding,
 * code written against that interface can call getRoot.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/**
 * Holds the views of fragment_recent_discussion: the study group's posts and their loading state.
 */
public final class FragmentRecentDiscussionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentStateBinding placeholderLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRecentDiscussionBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentStateBinding placeholderLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.placeholderLayout = placeholderLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, which Java allows
   * as a covariant return.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentDiscussionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.placeholderLayout;
      View placeholderLayout = rootView.findViewById(id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // ContentStateBinding.bind is called only here, after both lookups succeeded, so a missing
      // recyclerView is reported before that bind ever runs.
      return new FragmentRecentDiscussionBinding((RelativeLayout) rootView,
          ContentStateBinding.bind(placeholderLayout), recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
