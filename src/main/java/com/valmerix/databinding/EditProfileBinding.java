/*
 * Binds activity_edit_profile_new, a LinearLayout form with seven text inputs, five
 * TextInputLayout fields, a progress bar, a button, a card, several labels, two LinearLayout
 * containers and two included layouts. The included layouts are bound through their own binding
 * classes. inflate builds the tree and calls bind, which looks up all twenty-two views in a fixed
 * order and stops at the first missing one, throwing with its resource name. The nested bindings
 * for toolbar and otherOptionNewExtra are created only after every lookup succeeds. As a
 * ViewBinding, it exposes the root through getRoot.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputLayout;
import com.valmerix.humanities.R;

/**
 * Holds the views of activity_edit_profile_new that its users touch; after bind succeeds, none is null.
 */
public final class EditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included toolbar layout, built from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final EditProfileToolbarBinding toolbar;

  @NonNull
  public final EditText etAboutMe;

  @NonNull
  public final EditText etDesignation;

  @NonNull
  public final EditText etInstitution;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etExam;

  @NonNull
  public final TextInputLayout filledTextFieldAbout;

  @NonNull
  public final TextInputLayout filledTextFieldDesignation;

  @NonNull
  public final TextInputLayout filledTextFieldInstituion;

  @NonNull
  public final TextInputLayout filledTextFieldCity;

  @NonNull
  public final TextInputLayout filledTextFieldPhone;

  @NonNull
  public final TextView tvLocateMe;

  /**
   * ContentLoadingProgressBar's show and hide apply a short delay before appearing and a minimum
   * display time; toggling it with setVisibility bypasses that.
   */
  @NonNull
  public final ContentLoadingProgressBar pbLocateMe;

  @NonNull
  public final TextView tvJoinLeave;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final CardView cvViewLess;

  @NonNull
  public final TextView tvViewLess;

  @NonNull
  public final LinearLayout llOthers;

  @NonNull
  public final LinearLayout therOptionParent;

  /**
   * Holds the binding of the included layout found under R.id.otherOptionNewExtra, built by
   * LayoutOtherOptionsBinding.bind.
   */
  @NonNull
  public final LayoutOtherOptionsBinding otherOptionNewExtra;

  /**
   * Only bind calls this, so every argument has already been found non-null there.
   */
  private EditProfileBinding(@NonNull LinearLayout rootView, @NonNull EditProfileToolbarBinding toolbar, @NonNull EditText etAboutMe, @NonNull EditText etDesignation, @NonNull EditText etInstitution, @NonNull EditText etCity, @NonNull EditText etEmail, @NonNull EditText etPhone, @NonNull EditText etExam, @NonNull TextInputLayout filledTextFieldAbout, @NonNull TextInputLayout filledTextFieldDesignation, @NonNull TextInputLayout filledTextFieldInstituion, @NonNull TextInputLayout filledTextFieldCity, @NonNull TextInputLayout filledTextFieldPhone, @NonNull TextView tvLocateMe, @NonNull ContentLoadingProgressBar pbLocateMe, @NonNull TextView tvJoinLeave, @NonNull Button btnUpdate, @NonNull CardView cvViewLess, @NonNull TextView tvViewLess, @NonNull LinearLayout llOthers, @NonNull LinearLayout therOptionParent, @NonNull LayoutOtherOptionsBinding otherOptionNewExtra) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etAboutMe = etAboutMe;
    this.etDesignation = etDesignation;
    this.etInstitution = etInstitution;
    this.etCity = etCity;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.etExam = etExam;
    this.filledTextFieldAbout = filledTextFieldAbout;
    this.filledTextFieldDesignation = filledTextFieldDesignation;
    this.filledTextFieldInstituion = filledTextFieldInstituion;
    this.filledTextFieldCity = filledTextFieldCity;
    this.filledTextFieldPhone = filledTextFieldPhone;
    this.tvLocateMe = tvLocateMe;
    this.pbLocateMe = pbLocateMe;
    this.tvJoinLeave = tvJoinLeave;
    this.btnUpdate = btnUpdate;
    this.cvViewLess = cvViewLess;
    this.tvViewLess = tvViewLess;
    this.llOthers = llOthers;
    this.therOptionParent = therOptionParent;
    this.otherOptionNewExtra = otherOptionNewExtra;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the new root and not parent, whose
    // role is only to supply layout params; addView attaches it when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_profile_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // toolbar is kept as a plain View here; it becomes an EditProfileToolbarBinding only in the
      // final constructor call, after every other lookup passes.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.etAboutMe;
      // From here on, each view is cast explicitly; a view of the wrong type under an id throws
      // ClassCastException at the cast instead of breaking out.
      EditText etAboutMe = (EditText) rootView.findViewById(id);
      if (etAboutMe == null) {
        break missingId;
      }

      id = R.id.etDesignation;
      EditText etDesignation = (EditText) rootView.findViewById(id);
      if (etDesignation == null) {
        break missingId;
      }

      id = R.id.etInstitution;
      EditText etInstitution = (EditText) rootView.findViewById(id);
      if (etInstitution == null) {
        break missingId;
      }

      id = R.id.etCity;
      EditText etCity = (EditText) rootView.findViewById(id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = (EditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = (EditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etExam;
      EditText etExam = (EditText) rootView.findViewById(id);
      if (etExam == null) {
        break missingId;
      }

      id = R.id.filledTextFieldAbout;
      TextInputLayout filledTextFieldAbout = (TextInputLayout) rootView.findViewById(id);
      if (filledTextFieldAbout == null) {
        break missingId;
      }

      id = R.id.filledTextFieldDesignation;
      TextInputLayout filledTextFieldDesignation = (TextInputLayout) rootView.findViewById(id);
      if (filledTextFieldDesignation == null) {
        break missingId;
      }

      id = R.id.filledTextFieldInstituion;
      TextInputLayout filledTextFieldInstituion = (TextInputLayout) rootView.findViewById(id);
      if (filledTextFieldInstituion == null) {
        break missingId;
      }

      id = R.id.filledTextFieldCity;
      TextInputLayout filledTextFieldCity = (TextInputLayout) rootView.findViewById(id);
      if (filledTextFieldCity == null) {
        break missingId;
      }

      id = R.id.filledTextFieldPhone;
      TextInputLayout filledTextFieldPhone = (TextInputLayout) rootView.findViewById(id);
      if (filledTextFieldPhone == null) {
        break missingId;
      }

      id = R.id.tvLocateMe;
      TextView tvLocateMe = (TextView) rootView.findViewById(id);
      if (tvLocateMe == null) {
        break missingId;
      }

      id = R.id.pbLocateMe;
      ContentLoadingProgressBar pbLocateMe = (ContentLoadingProgressBar) rootView.findViewById(id);
      if (pbLocateMe == null) {
        break missingId;
      }

      id = R.id.tvJoinLeave;
      TextView tvJoinLeave = (TextView) rootView.findViewById(id);
      if (tvJoinLeave == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = (Button) rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.cvViewLess;
      CardView cvViewLess = (CardView) rootView.findViewById(id);
      if (cvViewLess == null) {
        break missingId;
      }

      id = R.id.tvViewLess;
      TextView tvViewLess = (TextView) rootView.findViewById(id);
      if (tvViewLess == null) {
        break missingId;
      }

      id = R.id.llOthers;
      LinearLayout llOthers = (LinearLayout) rootView.findViewById(id);
      if (llOthers == null) {
        break missingId;
      }

      id = R.id.therOptionParent;
      LinearLayout therOptionParent = (LinearLayout) rootView.findViewById(id);
      if (therOptionParent == null) {
        break missingId;
      }

      id = R.id.otherOptionNewExtra;
      // Kept as a plain View, like toolbar, for LayoutOtherOptionsBinding.bind in the constructor
      // call below.
      View otherOptionNewExtra = rootView.findViewById(id);
      if (otherOptionNewExtra == null) {
        break missingId;
      }

      // The two nested binds run in argument order, toolbar first, and only after all twenty-two
      // lookups have succeeded; anything they throw propagates from here. The root cast needs a
      // LinearLayout root.
      return new EditProfileBinding((LinearLayout) rootView, EditProfileToolbarBinding.bind(toolbar), etAboutMe, etDesignation, etInstitution, etCity, etEmail, etPhone, etExam, filledTextFieldAbout, filledTextFieldDesignation, filledTextFieldInstituion, filledTextFieldCity, filledTextFieldPhone, tvLocateMe, pbLocateMe, tvJoinLeave, btnUpdate, cvViewLess, tvViewLess, llOthers, therOptionParent, LayoutOtherOptionsBinding.bind(otherOptionNewExtra));
    }
    // If etPhone is absent, the six lookups before it pass and id is R.id.etPhone. None of the
    // fifteen later views are searched, and the message names <package>:id/etPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
