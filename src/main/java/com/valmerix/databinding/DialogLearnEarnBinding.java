/*
 * Binds dialog_learn_earn, a LinearLayout whose children are a close image, seven text labels and
 * an invite button. inflate creates the tree and delegates to bind. bind finds the nine children
 * by id in order and builds the binding, or throws naming the first one missing. The root is
 * exposed twice, through getRoot and through clRoot.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/** The views of dialog_learn_earn that its users touch; written by hand in the style of ActivityCourseBinding. */
public final class DialogLearnEarnBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root for both; no separate view
   * is looked up for it.
   */
  @NonNull
  public final LinearLayout clRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvInviteMessage;

  @NonNull
  public final TextView tvCouponCode;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final Button btnInvite;

  @NonNull
  public final TextView tvShareLink;

  private DialogLearnEarnBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clRoot, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull TextView tvInviteMessage, @NonNull TextView tvCouponCode, @NonNull TextView tvStep1, @NonNull TextView tvStep2, @NonNull TextView tvStep3, @NonNull Button btnInvite, @NonNull TextView tvShareLink) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvInviteMessage = tvInviteMessage;
    this.tvCouponCode = tvCouponCode;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.btnInvite = btnInvite;
    this.tvShareLink = tvShareLink;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLearnEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLearnEarnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the new root and not parent;
    // attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_learn_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLearnEarnBinding bind(@NonNull View rootView) {
    int id;
    // findViewById also tests the root itself, so a root carrying one of these ids would satisfy
    // that lookup. Each miss breaks out with id still set to the id of the view that failed.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvInviteMessage;
      TextView tvInviteMessage = rootView.findViewById(id);
      if (tvInviteMessage == null) {
        break missingId;
      }

      id = R.id.tvCouponCode;
      TextView tvCouponCode = rootView.findViewById(id);
      if (tvCouponCode == null) {
        break missingId;
      }

      id = R.id.tvStep1;
      TextView tvStep1 = rootView.findViewById(id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tvStep2;
      TextView tvStep2 = rootView.findViewById(id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tvStep3;
      TextView tvStep3 = rootView.findViewById(id);
      if (tvStep3 == null) {
        break missingId;
      }

      id = R.id.btnInvite;
      Button btnInvite = rootView.findViewById(id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.tvShareLink;
      TextView tvShareLink = rootView.findViewById(id);
      if (tvShareLink == null) {
        break missingId;
      }
      // Both casts apply to the same root, so the layout's root must be a LinearLayout or this
      // throws ClassCastException.
      return new DialogLearnEarnBinding((LinearLayout) rootView, (LinearLayout) rootView, ivClose, tvTitle, tvInviteMessage, tvCouponCode, tvStep1, tvStep2, tvStep3, btnInvite, tvShareLink);
    }
    // getResourceName turns the stored id into its package:type/entry name, for example
    // <package>:id/tvStep2 when tvStep2 is absent. It throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
