/*
 * Inflates activity_change_add_remove_class under a RelativeLayout root and binds its views into
 * final fields. These are four CardViews named cvAddClass, cvChangeClass, cvExploreCourse and
 * cvRemoveClass, three text views, a card looked up as video_tab, and an included toolbar. bind
 * checks each id in turn and throws a NullPointerException naming the first one absent. Once every
 * view is found, the toolbar's view is handed to ToolbarBinding.bind.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.humanities.R;

/**
 * Holds the views of activity_change_add_remove_class that its users touch; after bind succeeds, none is null.
 */
public final class ActivityChangeAddRemoveClassBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvAddClass;

  @NonNull
  public final CardView cvChangeClass;

  @NonNull
  public final CardView cvExploreCourse;

  @NonNull
  public final CardView cvRemoveClass;

  /**
   * A nested binding and not a view: bind finds the toolbar's root by id and wraps it with
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvAddClass;

  @NonNull
  public final TextView tvChangeClass;

  @NonNull
  public final TextView tvRemoveClass;

  /**
   * Looked up by the id video_tab, whose name differs from the field's.
   */
  @NonNull
  public final CardView videoTab;

  /**
   * Takes the views bind has already checked; the toolbar arrives as its ToolbarBinding.
   */
  public ActivityChangeAddRemoveClassBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvAddClass, @NonNull CardView cvChangeClass, @NonNull CardView cvExploreCourse, @NonNull CardView cvRemoveClass, @NonNull ToolbarBinding toolbar, @NonNull TextView tvAddClass, @NonNull TextView tvChangeClass, @NonNull TextView tvRemoveClass, @NonNull CardView videoTab) {
    this.rootView = rootView;
    this.cvAddClass = cvAddClass;
    this.cvChangeClass = cvChangeClass;
    this.cvExploreCourse = cvExploreCourse;
    this.cvRemoveClass = cvRemoveClass;
    this.toolbar = toolbar;
    this.tvAddClass = tvAddClass;
    this.tvChangeClass = tvChangeClass;
    this.tvRemoveClass = tvRemoveClass;
    this.videoTab = videoTab;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAddRemoveClassBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAddRemoveClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens by hand below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_add_remove_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAddRemoveClassBinding bind(@NonNull View rootView) {
    // After a break, id still holds the view that was not found, and the throw below names it.
    int id;
    missingId: {
      id = R.id.cvAddClass;
      CardView cvAddClass = (CardView) rootView.findViewById(id);
      if (cvAddClass == null) {
        break missingId;
      }

      id = R.id.cvChangeClass;
      CardView cvChangeClass = (CardView) rootView.findViewById(id);
      if (cvChangeClass == null) {
        break missingId;
      }

      id = R.id.cvExploreCourse;
      CardView cvExploreCourse = (CardView) rootView.findViewById(id);
      if (cvExploreCourse == null) {
        break missingId;
      }

      id = R.id.cvRemoveClass;
      CardView cvRemoveClass = (CardView) rootView.findViewById(id);
      if (cvRemoveClass == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because only its root is needed here; ToolbarBinding.bind receives
      // it when the binding is built.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddClass;
      TextView tvAddClass = (TextView) rootView.findViewById(id);
      if (tvAddClass == null) {
        break missingId;
      }

      id = R.id.tvChangeClass;
      TextView tvChangeClass = (TextView) rootView.findViewById(id);
      if (tvChangeClass == null) {
        break missingId;
      }

      id = R.id.tvRemoveClass;
      TextView tvRemoveClass = (TextView) rootView.findViewById(id);
      if (tvRemoveClass == null) {
        break missingId;
      }

      id = R.id.video_tab;
      CardView videoTab = (CardView) rootView.findViewById(id);
      if (videoTab == null) {
        break missingId;
      }

      // ToolbarBinding.bind runs only after every lookup has passed, including the later text
      // views and video_tab.
      return new ActivityChangeAddRemoveClassBinding((RelativeLayout) rootView, cvAddClass, cvChangeClass, cvExploreCourse, cvRemoveClass, ToolbarBinding.bind(toolbar), tvAddClass, tvChangeClass, tvRemoveClass, videoTab);
    }
    // For a missing video_tab, the message ends with id/video_tab, the resource name and not the
    // field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
