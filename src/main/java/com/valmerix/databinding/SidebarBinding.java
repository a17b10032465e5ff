/*
 * Inflates or wraps the sidebar layout: a ScrollView root holding a menu container and four text
 * entries. inflate always ends in bind, which looks the five views up in a fixed order and only
 * then calls the private constructor. A missing view aborts bind with a NullPointerException that
 * names its resource. The root must be a ScrollView for the final cast to pass.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/** The views of sidebar that its users touch; written by hand in the style of ActivityCourseBinding. */
public final class SidebarBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llMenuLayout2;

  @NonNull
  public final TextView tvMore2;

  @NonNull
  public final TextView tvMyProfile;

  @NonNull
  public final TextView tvNeedHelp;

  @NonNull
  public final TextView tvShareUniqueId;

  private SidebarBinding(@NonNull ScrollView rootView, @NonNull LinearLayout llMenuLayout2, @NonNull TextView tvMore2, @NonNull TextView tvMyProfile, @NonNull TextView tvNeedHelp, @NonNull TextView tvShareUniqueId) {
    this.rootView = rootView;
    this.llMenuLayout2 = llMenuLayout2;
    this.tvMore2 = tvMore2;
    this.tvMyProfile = tvMyProfile;
    this.tvNeedHelp = tvNeedHelp;
    this.tvShareUniqueId = tvShareUniqueId;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SidebarBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned sidebar is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps root as the ScrollView itself. If attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(R.layout.sidebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidebarBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, after a break, it still holds the ID that was
    // not found.
    int id;
    missingId: {
      id = R.id.llMenuLayout2;
      LinearLayout llMenuLayout2 = rootView.findViewById(id);
      if (llMenuLayout2 == null) {
        break missingId;
      }

      id = R.id.tvMore2;
      TextView tvMore2 = rootView.findViewById(id);
      if (tvMore2 == null) {
        break missingId;
      }

      id = R.id.tvMyProfile;
      TextView tvMyProfile = rootView.findViewById(id);
      if (tvMyProfile == null) {
        break missingId;
      }

      id = R.id.tvNeedHelp;
      TextView tvNeedHelp = rootView.findViewById(id);
      if (tvNeedHelp == null) {
        break missingId;
      }

      id = R.id.tvShareUniqueId;
      TextView tvShareUniqueId = rootView.findViewById(id);
      if (tvShareUniqueId == null) {
        break missingId;
      }
      return new SidebarBinding((ScrollView) rootView, llMenuLayout2, tvMore2, tvMyProfile, tvNeedHelp, tvShareUniqueId);
    }
    // For example, if only tvNeedHelp is missing, the first three lookups pass and the message
    // names tvNeedHelp; tvShareUniqueId is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
