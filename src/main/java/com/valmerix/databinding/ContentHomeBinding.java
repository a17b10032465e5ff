/*
 * Binds the home content layout: a floating action button and a view pager inside a FrameLayout
 * root. inflate creates the tree and passes it to bind, which finds the two views by id and throws
 * naming the first one missing.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valmerix.humanities.R;

/** The views of content_home that its users touch; written by hand in the style of ActivityCourseBinding. */
public final class ContentHomeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ViewPager pager;

  private ContentHomeBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fab, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.fab = fab;
    this.pager = pager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_home, parent, false);
    // Attaching needs a non-null parent; the one-argument overload passes null with false, so it
    // never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab;
      // findViewById infers FloatingActionButton from the assignment; a view of another type under
      // this id fails with ClassCastException at this line instead of reaching the null check.
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }
      // The button is checked before the pager, so if both are absent the exception names fab.
      return new ContentHomeBinding((FrameLayout) rootView, fab, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
