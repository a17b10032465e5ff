/*
 * Holds the views of an inflated problem_dialog tree under a LinearLayout root: the heading, the
 * EditText for the problem text, and the submit and cancel Buttons. Both inflate overloads build
 * the tree and pass it to bind. bind looks up the four views in order and builds the binding only
 * when all of them are found.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** The report-a-problem sheet (problem_dialog). */
public final class ProblemDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final EditText etProblem;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnCancel;

  private ProblemDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeading, @NonNull EditText etProblem, @NonNull Button btnSubmit, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.tvHeading = tvHeading;
    this.etProblem = etProblem;
    this.btnSubmit = btnSubmit;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProblemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and its layout_ attributes are not applied, since
    // there is no container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProblemDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only for layout params; attaching happens separately below, so
    // attachToParent true needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.problem_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProblemDialogBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported.
    int id;
    missingId: {
      id = R.id.tvHeading;
      TextView tvHeading = rootView.findViewById(id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.etProblem;
      EditText etProblem = rootView.findViewById(id);
      if (etProblem == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      // The view with this id must be a Button or a subclass, or the implicit cast from
      // findViewById throws ClassCastException.
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      return new ProblemDialogBinding((LinearLayout) rootView, tvHeading, etProblem, btnSubmit, btnCancel);
    }
    // id still holds the lookup that failed, so when the submit button is absent it is
    // R.id.btnSubmit and the message ends in id/btnSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
