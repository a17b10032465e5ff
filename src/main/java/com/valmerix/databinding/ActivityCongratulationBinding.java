/*
 * Binds activity_congratulation, a LinearLayout root holding a TextView and a Button: inflate
 * builds the view tree and bind looks up both children by id, throwing NullPointerException that
 * names the first one absent, so a returned binding holds both.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmerix.humanities.R;

/** The views of activity_congratulation that CongratulationScreenActivity touches. */
public final class ActivityCongratulationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCongratulations;

  @NonNull
  public final Button btnContinue;

  private ActivityCongratulationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCongratulations, @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.tvCongratulations = tvCongratulations;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCongratulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCongratulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. Attaching is left to addView below, which throws
    // NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_congratulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCongratulationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the missing view. With
    // btnContinue absent, id is R.id.btnContinue and the message ends with that view's full
    // resource name.
    missingId: {
      id = R.id.tvCongratulations;
      TextView tvCongratulations = rootView.findViewById(id);
      if (tvCongratulations == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }
      // The root cast runs only after both lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityCongratulationBinding((LinearLayout) rootView, tvCongratulations,
          btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
