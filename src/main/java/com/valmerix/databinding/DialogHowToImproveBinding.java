/*
 * Gives typed access to the dialog_how_to_improve layout: a RelativeLayout root with a text input,
 * a title row and an included button row. Callers either call inflate, which builds the view tree
 * and hands it to bind, or call bind on a tree they already have. bind looks up each child by id
 * and returns a binding only when all of them are found; otherwise it throws and names the first
 * missing id.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/** The views of dialog_how_to_improve that its users touch; written by hand in the style of ActivityCourseBinding. */
public final class DialogHowToImproveBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etUserInput;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Holds the binding of the included button layout. It is built from the view found under
   * R.id.llbuttons, not that view itself.
   */
  @NonNull
  public final DialogButtonsBinding llbuttons;

  @NonNull
  public final TextView tvContentTitle;

  public DialogHowToImproveBinding(@NonNull RelativeLayout rootView, @NonNull EditText etUserInput, @NonNull LinearLayout llTitle, @NonNull DialogButtonsBinding llbuttons, @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.etUserInput = etUserInput;
    this.llTitle = llTitle;
    this.llbuttons = llbuttons;
    this.tvContentTitle = tvContentTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHowToImproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHowToImproveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent with attachToRoot false, so the new root still gets the parent's
    // layout params and inflate returns the root rather than parent; addView then attaches it.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_how_to_improve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHowToImproveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etUserInput;
      EditText etUserInput = rootView.findViewById(id);
      if (etUserInput == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llbuttons;
      View llbuttonsView = rootView.findViewById(id);
      if (llbuttonsView == null) {
        break missingId;
      }
      // The nested bind runs here, before tvContentTitle is looked up, so anything it throws
      // propagates ahead of that check.
      DialogButtonsBinding llbuttons = DialogButtonsBinding.bind(llbuttonsView);

      id = R.id.tvContentTitle;
      TextView tvContentTitle = rootView.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DialogHowToImproveBinding((RelativeLayout) rootView, etUserInput, llTitle, llbuttons, tvContentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
