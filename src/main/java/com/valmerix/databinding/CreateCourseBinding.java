/*
 * Binds a LinearLayout-rooted layout whose only touched child is an included toolbar. bind finds
 * the include's root by id and hands it to ToolbarContainerBinding.bind, so the toolbar's own
 * views are looked up by that class, not here.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/**
 * Holds the views of activity_create_course that its users touch; after bind succeeds, none is null.
 */
public final class CreateCourseBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposes the included toolbar as its own binding, so its views are reached through this field's
   * members.
   */
  @NonNull
  public final ToolbarContainerBinding toolbarContainer;

  private CreateCourseBinding(@NonNull LinearLayout rootView, @NonNull ToolbarContainerBinding toolbarContainer) {
    this.rootView = rootView;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarContainer;
      // Found as a plain View because only its presence is checked here; the typed views inside it
      // are resolved by the nested bind.
      View toolbarContainer = rootView.findViewById(id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // ToolbarContainerBinding.bind runs before the constructor, so anything it throws leaves
      // this bind unwrapped, and the cast of the root happens in the same expression.
      return new CreateCourseBinding((LinearLayout) rootView, ToolbarContainerBinding.bind(toolbarContainer));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
