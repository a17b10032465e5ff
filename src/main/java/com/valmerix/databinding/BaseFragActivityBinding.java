/*
 * Wraps a layout whose root is itself the only view callers need. bind does no lookups and only
 * casts the given view to FrameLayout. inflate builds it from R.layout.base_frag_activity and can
 * optionally attach it to a parent. It implements ViewBinding, so getRoot overrides that
 * interface's method.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** base_frag_activity: the one container BaseFragActivity puts the analysis fragment in. */
public final class BaseFragActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameBaseParent;

  private BaseFragActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // frameBaseParent is the very same object as rootView, so this public field exposes the root
    // that the private field hides.
    this.frameBaseParent = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_frag_activity, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragActivityBinding bind(@NonNull View rootView) {
    // No view can be missing, so this path has no NullPointerException. The only failure is a
    // ClassCastException when the view is not a FrameLayout.
    return new BaseFragActivityBinding((FrameLayout) rootView);
  }
}
