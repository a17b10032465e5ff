/*
 * Binds activity_home, a DrawerLayout root holding two included layouts, content and sidebar, each
 * wrapped in its own binding. bind looks up and binds content before it looks up sidebar, and a
 * missing view throws NullPointerException naming its id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valmerix.humanities.R;

/** The views of activity_home that its users touch; written by hand in the style of ActivityCourseBinding. */
public final class ActivityHomeBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ContentHomeBinding content;

  @NonNull
  public final SidebarBinding sidebar;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull ContentHomeBinding content, @NonNull SidebarBinding sidebar) {
    this.rootView = rootView;
    this.content = content;
    this.sidebar = sidebar;
  }

  /**
   * Not an override: the class does not implement ViewBinding, so it cannot be passed where a
   * ViewBinding is expected.
   */
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      View contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }
      // ContentHomeBinding.bind runs before the sidebar lookup, so any exception it throws
      // surfaces first. When both views are absent, the message names content.
      ContentHomeBinding content = ContentHomeBinding.bind(contentView);

      id = R.id.sidebar;
      View sidebarView = rootView.findViewById(id);
      if (sidebarView == null) {
        break missingId;
      }
      SidebarBinding sidebar = SidebarBinding.bind(sidebarView);
      // The DrawerLayout cast comes last; any other root type throws ClassCastException.
      return new ActivityHomeBinding((DrawerLayout) rootView, content, sidebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
