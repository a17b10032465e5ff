/*
 * Exposes the three labels of dialog_need_help, tvFaqs, tvReportProblem and tvCreateCourse, under
 * a LinearLayout root. inflate inflates the layout and delegates to bind. bind resolves the labels
 * in order and either returns a fully set binding or throws.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/** The views of dialog_need_help that its users touch; written by hand in the style of ActivityCourseBinding. */
public final class DialogNeedHelpBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFaqs;

  @NonNull
  public final TextView tvReportProblem;

  @NonNull
  public final TextView tvCreateCourse;

  private DialogNeedHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFaqs, @NonNull TextView tvReportProblem, @NonNull TextView tvCreateCourse) {
    this.rootView = rootView;
    this.tvFaqs = tvFaqs;
    this.tvReportProblem = tvReportProblem;
    this.tvCreateCourse = tvCreateCourse;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNeedHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNeedHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the new root itself; when attachToParent
    // is true, addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_need_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNeedHelpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, with id left at
    // the failing view. The block never falls through normally, because its last statement
    // returns.
    missingId: {
      id = R.id.tvFaqs;
      TextView tvFaqs = rootView.findViewById(id);
      if (tvFaqs == null) {
        break missingId;
      }

      id = R.id.tvReportProblem;
      TextView tvReportProblem = rootView.findViewById(id);
      if (tvReportProblem == null) {
        break missingId;
      }

      id = R.id.tvCreateCourse;
      TextView tvCreateCourse = rootView.findViewById(id);
      if (tvCreateCourse == null) {
        break missingId;
      }
      return new DialogNeedHelpBinding((LinearLayout) rootView, tvFaqs, tvReportProblem, tvCreateCourse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
