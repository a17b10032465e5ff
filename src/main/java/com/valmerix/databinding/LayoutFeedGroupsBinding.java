/*
 * Finds the content container, the empty-state text, the list and the view-all text of a feed row
 * of groups, and exposes them, root included, as public fields. The only inflate variant takes a
 * parent. bind checks the four ids in order and throws for the first missing one.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/**
 * Holds the views of layout_feed_groups, a feed row listing groups or classes.
 */
public final class LayoutFeedGroupsBinding {
  /**
   * Public here, so callers may read the root through this field or through getRoot; both give the
   * same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView viewAllButton;

  private LayoutFeedGroupsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentView,
      @NonNull TextView emptyView, @NonNull ListView listView, @NonNull TextView viewAllButton) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.emptyView = emptyView;
    this.listView = listView;
    this.viewAllButton = viewAllButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; attaching, when asked, happens next with
    // addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_feed_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedGroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentView;
      // The cast throws ClassCastException if the view under this id is not a LinearLayout; a null
      // result passes the cast to the check.
      LinearLayout contentView = (LinearLayout) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = (TextView) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = (ListView) rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.viewAllButton;
      TextView viewAllButton = (TextView) rootView.findViewById(id);
      if (viewAllButton == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the root must be a LinearLayout or this
      // cast throws.
      return new LayoutFeedGroupsBinding((LinearLayout) rootView, contentView, emptyView, listView,
          viewAllButton);
    }
    // Reached only by a break. With listView absent, id is R.id.listView and the message names
    // id/listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
