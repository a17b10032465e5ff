/*
 * Binds dialog_report, with two choice labels, tvVideo and tvOtherOption, under a LinearLayout
 * root; as a ViewBinding it exposes that root through getRoot. inflate builds the tree and calls
 * bind, which returns the binding only when both labels exist.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** What the report is about (dialog_report): the video or something else. */
public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvOtherOption;

  private DialogReportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVideo, @NonNull TextView tvOtherOption) {
    this.rootView = rootView;
    this.tvVideo = tvVideo;
    this.tvOtherOption = tvOtherOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate returns the new root, not parent, because attachToRoot is false; parent is used only
    // for layout params until addView attaches the root, so it must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.tvVideo;
      // findViewById also tests the root itself. Generic inference casts the result, so a view of
      // another type under this id throws ClassCastException.
      TextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tvOtherOption;
      TextView tvOtherOption = rootView.findViewById(id);
      if (tvOtherOption == null) {
        break missingId;
      }

      return new DialogReportBinding((LinearLayout) rootView, tvVideo, tvOtherOption);
    }
    // If tvVideo is missing, id stays R.id.tvVideo, tvOtherOption is never checked, and the
    // exception names tvVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
