/*
 * Inflates activity_call_back and binds fourteen views by id, plus the LinearLayout root, into
 * final fields. They are a placeholder area with its text and a ProgressWheel, a parent layout
 * with back button, name, phone number and change text, a purpose row with text, drop-down icon,
 * card and ListView, and a call-back Button. inflate passes the new tree to bind, which checks
 * each id in field order and throws a NullPointerException naming the first one absent.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.humanities.R;
import com.valmerix.util.ProgressWheel;

/**
 * Holds the views of activity_call_back that its users touch; after bind succeeds, none is null.
 */
public final class ActivityCallBackBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot hands it out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlPlaceholder;

  @NonNull
  public final TextView tvPlaceholder;

  /**
   * ProgressWheel is a view class from com.valmerix.util, found by the same id lookup as the
   * platform views.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final LinearLayout rlParent;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final RelativeLayout rlPurpose;

  @NonNull
  public final TextView tvPurpose;

  @NonNull
  public final ImageView dropDown;

  @NonNull
  public final CardView cvPurpose;

  @NonNull
  public final ListView lvPurpose;

  @NonNull
  public final Button btnCallBack;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityCallBackBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlPlaceholder, @NonNull TextView tvPlaceholder, @NonNull ProgressWheel progressWheel, @NonNull LinearLayout rlParent, @NonNull ImageView ivBackButton, @NonNull TextView tvName, @NonNull TextView tvPhoneNumber, @NonNull TextView tvChange, @NonNull RelativeLayout rlPurpose, @NonNull TextView tvPurpose, @NonNull ImageView dropDown, @NonNull CardView cvPurpose, @NonNull ListView lvPurpose, @NonNull Button btnCallBack) {
    this.rootView = rootView;
    this.rlPlaceholder = rlPlaceholder;
    this.tvPlaceholder = tvPlaceholder;
    this.progressWheel = progressWheel;
    this.rlParent = rlParent;
    this.ivBackButton = ivBackButton;
    this.tvName = tvName;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvChange = tvChange;
    this.rlPurpose = rlPurpose;
    this.tvPurpose = tvPurpose;
    this.dropDown = dropDown;
    this.cvPurpose = cvPurpose;
    this.lvPurpose = lvPurpose;
    this.btnCallBack = btnCallBack;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes give it no layout params, and it is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent set the root's layout params while bind runs on
    // a detached tree. The addView that follows needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_call_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBackBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // A break out of this labelled block skips the constructor call and falls through to the throw
    // below.
    missingId: {
      // Lookups run in field order: if both tvName and btnCallBack were missing, only tvName would
      // be reported.
      id = R.id.rlPlaceholder;
      RelativeLayout rlPlaceholder = (RelativeLayout) rootView.findViewById(id);
      if (rlPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = (TextView) rootView.findViewById(id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.rlParent;
      LinearLayout rlParent = (LinearLayout) rootView.findViewById(id);
      if (rlParent == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = (ImageView) rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = (TextView) rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = (TextView) rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.rlPurpose;
      RelativeLayout rlPurpose = (RelativeLayout) rootView.findViewById(id);
      if (rlPurpose == null) {
        break missingId;
      }

      id = R.id.tvPurpose;
      TextView tvPurpose = (TextView) rootView.findViewById(id);
      if (tvPurpose == null) {
        break missingId;
      }

      id = R.id.dropDown;
      ImageView dropDown = (ImageView) rootView.findViewById(id);
      if (dropDown == null) {
        break missingId;
      }

      id = R.id.cvPurpose;
      CardView cvPurpose = (CardView) rootView.findViewById(id);
      if (cvPurpose == null) {
        break missingId;
      }

      id = R.id.lvPurpose;
      ListView lvPurpose = (ListView) rootView.findViewById(id);
      if (lvPurpose == null) {
        break missingId;
      }

      id = R.id.btnCallBack;
      Button btnCallBack = (Button) rootView.findViewById(id);
      if (btnCallBack == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new ActivityCallBackBinding((LinearLayout) rootView, rlPlaceholder, tvPlaceholder, progressWheel, rlParent, ivBackButton, tvName, tvPhoneNumber, tvChange, rlPurpose, tvPurpose, dropDown, cvPurpose, lvPurpose, btnCallBack);
    }
    // getResourceName yields the full package:type/entry form, so the message ends with, for
    // example, id/lvPurpose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
