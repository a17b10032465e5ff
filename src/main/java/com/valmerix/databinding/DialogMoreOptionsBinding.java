/*
 * Holds the two option labels of dialog_more_options, tvContentProblem and tvAppProblem, under a
 * RelativeLayout root. inflate builds the tree and hands it to bind, which finds both labels or
 * throws naming the first one missing.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/**
 * Views of dialog_more_options: report a problem with the content or with the app.
 */
public final class DialogMoreOptionsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvContentProblem;

  @NonNull
  public final TextView tvAppProblem;

  private DialogMoreOptionsBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvContentProblem, @NonNull TextView tvAppProblem) {
    this.rootView = rootView;
    this.tvContentProblem = tvContentProblem;
    this.tvAppProblem = tvAppProblem;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the new root, with parent used only for
    // layout params; addView attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvContentProblem;
      // A view of another type under this id throws ClassCastException at the cast rather than
      // taking the missing-id path.
      TextView tvContentProblem = (TextView) rootView.findViewById(id);
      if (tvContentProblem == null) {
        break missingId;
      }

      id = R.id.tvAppProblem;
      TextView tvAppProblem = (TextView) rootView.findViewById(id);
      if (tvAppProblem == null) {
        break missingId;
      }

      return new DialogMoreOptionsBinding((RelativeLayout) rootView, tvContentProblem, tvAppProblem);
    }
    // With tvContentProblem missing, id is still R.id.tvContentProblem, tvAppProblem is never
    // looked up, and only the first name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
