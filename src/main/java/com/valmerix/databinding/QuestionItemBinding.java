/*
 * Holds every view of an inflated question_item tree under a LinearLayout root. These are the
 * question shown both as text and in a WebView, five option rows A to E, a free-text answer box,
 * the result and solution areas, and a submit view. inflate builds the tree and hands it to bind,
 * which finds each view in a fixed order and throws on the first one absent. Otherwise bind passes
 * all of them to the private constructor. The constructor also copies many views into
 * single-letter fields, so one view can be reached through two fields that share the same object.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.humanities.R;

/**
 * Views of question_item: one practice question asked during a video on the content page.
 */
public final class QuestionItemBinding {
  /**
   * Set from the view given to bind, cast to LinearLayout. That cast runs only after every child
   * lookup, so a tree with all views present but a root of another type still fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageView, so a view with this id may also be an ImageButton, which extends ImageView.
   * It is the first lookup in bind, so its absence is reported before any other.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView questionText;

  /**
   * The question has two views, this WebView and questionText; bind requires both, whichever one
   * the caller shows.
   */
  @NonNull
  public final WebView questionWebView;

  @NonNull
  public final TextView readMoreText;

  @NonNull
  public final LinearLayout unansweredLayout;

  @NonNull
  public final TextView singleAnswerHint;

  @NonNull
  public final TextView multipleAnswersHint;

  @NonNull
  public final LinearLayout optionsLayout;

  /**
   * First of five parallel groups, A to E. Each is made of a LinearLayout row, a label, a text, a
   * WebView image and a status TextView, and all five parts are required.
   */
  @NonNull
  public final LinearLayout optionALayout;

  @NonNull
  public final TextView optionALabel;

  @NonNull
  public final TextView optionAText;

  /**
   * A WebView, not an ImageView, so an option image is shown by loading content into it; it has no
   * setImageDrawable.
   */
  @NonNull
  public final WebView optionAImage;

  /**
   * The labels and status views of the options have no single-letter alias; they are reached only
   * through these named fields.
   */
  @NonNull
  public final TextView optionAStatus;

  @NonNull
  public final LinearLayout optionBLayout;

  @NonNull
  public final TextView optionBLabel;

  @NonNull
  public final TextView optionBText;

  @NonNull
  public final WebView optionBImage;

  @NonNull
  public final TextView optionBStatus;

  @NonNull
  public final LinearLayout optionCLayout;

  @NonNull
  public final TextView optionCLabel;

  @NonNull
  public final TextView optionCText;

  @NonNull
  public final WebView optionCImage;

  @NonNull
  public final TextView optionCStatus;

  @NonNull
  public final LinearLayout optionDLayout;

  @NonNull
  public final TextView optionDLabel;

  @NonNull
  public final TextView optionDText;

  @NonNull
  public final WebView optionDImage;

  @NonNull
  public final TextView optionDStatus;

  @NonNull
  public final LinearLayout optionELayout;

  @NonNull
  public final TextView optionELabel;

  @NonNull
  public final TextView optionEText;

  @NonNull
  public final WebView optionEImage;

  @NonNull
  public final TextView optionEStatus;

  /**
   * Free-text answer box; bind requires it in every tree, alongside the option rows.
   */
  @NonNull
  public final EditText answerInput;

  @NonNull
  public final LinearLayout answerResultLayout;

  @NonNull
  public final TextView correctAnswerText;

  @NonNull
  public final TextView difficultyText;

  @NonNull
  public final LinearLayout solutionLayout;

  @NonNull
  public final WebView solutionWebView;

  /**
   * Typed TextView rather than Button. Button extends TextView, so a Button with this id also
   * passes the cast in bind, and click listeners work on any View.
   */
  @NonNull
  public final TextView submitButton;

  // The same views under the short names some callers use.
  @NonNull
  public final TextView B;

  /**
   * Aliases do no lookup of their own; each is only assigned from a named parameter in the
   * constructor, so E and optionEText are one object.
   */
  @NonNull
  public final TextView E;

  @NonNull
  public final TextView H;

  @NonNull
  public final TextView I;

  /**
   * K to O are the images of options A to E in that order, and P is questionWebView.
   */
  @NonNull
  public final WebView K;

  @NonNull
  public final WebView L;

  @NonNull
  public final WebView M;

  @NonNull
  public final WebView N;

  @NonNull
  public final WebView O;

  @NonNull
  public final WebView P;

  /**
   * b is closeButton and c is answerInput.
   */
  @NonNull
  public final ImageView b;

  @NonNull
  public final EditText c;

  /**
   * e to i are the option rows A to E in order, and j is optionsLayout.
   */
  @NonNull
  public final LinearLayout e;

  @NonNull
  public final LinearLayout f;

  @NonNull
  public final LinearLayout g;

  @NonNull
  public final LinearLayout h;

  @NonNull
  public final LinearLayout i;

  @NonNull
  public final LinearLayout j;

  /**
   * m is singleAnswerHint, n is submitButton, o is correctAnswerText and r is multipleAnswersHint.
   */
  @NonNull
  public final TextView m;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  /**
   * s, v and y are the texts of options A, B and C; the texts of options D and E are B and E,
   * declared above.
   */
  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView y;

  /**
   * Private, so a binding exists only after bind has found every view, which is why none of these
   * fields can be null.
   */
  private QuestionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView questionText, @NonNull WebView questionWebView, @NonNull TextView readMoreText, @NonNull LinearLayout unansweredLayout, @NonNull TextView singleAnswerHint, @NonNull TextView multipleAnswersHint, @NonNull LinearLayout optionsLayout, @NonNull LinearLayout optionALayout, @NonNull TextView optionALabel, @NonNull TextView optionAText, @NonNull WebView optionAImage, @NonNull TextView optionAStatus, @NonNull LinearLayout optionBLayout, @NonNull TextView optionBLabel, @NonNull TextView optionBText, @NonNull WebView optionBImage, @NonNull TextView optionBStatus, @NonNull LinearLayout optionCLayout, @NonNull TextView optionCLabel, @NonNull TextView optionCText, @NonNull WebView optionCImage, @NonNull TextView optionCStatus, @NonNull LinearLayout optionDLayout, @NonNull TextView optionDLabel, @NonNull TextView optionDText, @NonNull WebView optionDImage, @NonNull TextView optionDStatus, @NonNull LinearLayout optionELayout, @NonNull TextView optionELabel, @NonNull TextView optionEText, @NonNull WebView optionEImage, @NonNull TextView optionEStatus, @NonNull EditText answerInput, @NonNull LinearLayout answerResultLayout, @NonNull TextView correctAnswerText, @NonNull TextView difficultyText, @NonNull LinearLayout solutionLayout, @NonNull WebView solutionWebView, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.questionText = questionText;
    this.questionWebView = questionWebView;
    this.readMoreText = readMoreText;
    this.unansweredLayout = unansweredLayout;
    this.singleAnswerHint = singleAnswerHint;
    this.multipleAnswersHint = multipleAnswersHint;
    this.optionsLayout = optionsLayout;
    this.optionALayout = optionALayout;
    this.optionALabel = optionALabel;
    this.optionAText = optionAText;
    this.optionAImage = optionAImage;
    this.optionAStatus = optionAStatus;
    this.optionBLayout = optionBLayout;
    this.optionBLabel = optionBLabel;
    this.optionBText = optionBText;
    this.optionBImage = optionBImage;
    this.optionBStatus = optionBStatus;
    this.optionCLayout = optionCLayout;
    this.optionCLabel = optionCLabel;
    this.optionCText = optionCText;
    this.optionCImage = optionCImage;
    this.optionCStatus = optionCStatus;
    this.optionDLayout = optionDLayout;
    this.optionDLabel = optionDLabel;
    this.optionDText = optionDText;
    this.optionDImage = optionDImage;
    this.optionDStatus = optionDStatus;
    this.optionELayout = optionELayout;
    this.optionELabel = optionELabel;
    this.optionEText = optionEText;
    this.optionEImage = optionEImage;
    this.optionEStatus = optionEStatus;
    this.answerInput = answerInput;
    this.answerResultLayout = answerResultLayout;
    this.correctAnswerText = correctAnswerText;
    this.difficultyText = difficultyText;
    this.solutionLayout = solutionLayout;
    this.solutionWebView = solutionWebView;
    this.submitButton = submitButton;
    // Each alias is assigned the same parameter as its named field, so the two always refer to one
    // view. Changing a lookup in bind changes both. A new alias must be added here, because bind
    // never sets one.
    this.B = optionDText;
    this.E = optionEText;
    this.H = questionText;
    this.I = readMoreText;
    this.K = optionAImage;
    this.L = optionBImage;
    this.M = optionCImage;
    this.N = optionDImage;
    this.O = optionEImage;
    this.P = questionWebView;
    this.b = closeButton;
    this.c = answerInput;
    this.e = optionALayout;
    this.f = optionBLayout;
    this.g = optionCLayout;
    this.h = optionDLayout;
    this.i = optionELayout;
    this.j = optionsLayout;
    this.m = singleAnswerHint;
    this.n = submitButton;
    this.o = correctAnswerText;
    this.r = multipleAnswersHint;
    this.s = optionAText;
    this.v = optionBText;
    this.y = optionCText;
  }

  /**
   * The class does not implement ViewBinding, so this method overrides nothing and an instance
   * cannot be passed where a ViewBinding is required.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and its layout_ attributes are not applied,
    // since LayoutInflater has no container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets layout params for it. attachToRoot is false and
    // attaching is done just below, so attachToParent true needs a non-null parent or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionItemBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup and never after a failure, so on a break it holds the id
    // that was not found.
    int id;
    // Leaving this labelled block with break skips the return and falls through to the exception;
    // only a complete run reaches the constructor.
    missingId: {
      id = R.id.closeButton;
      // Each explicit cast throws ClassCastException if a view of another type carries the id, for
      // example a plain View with id closeButton. A null result passes the cast and is caught by
      // the check below.
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = (TextView) rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.questionWebView;
      WebView questionWebView = (WebView) rootView.findViewById(id);
      if (questionWebView == null) {
        break missingId;
      }

      id = R.id.readMoreText;
      TextView readMoreText = (TextView) rootView.findViewById(id);
      if (readMoreText == null) {
        break missingId;
      }

      id = R.id.unansweredLayout;
      LinearLayout unansweredLayout = (LinearLayout) rootView.findViewById(id);
      if (unansweredLayout == null) {
        break missingId;
      }

      id = R.id.singleAnswerHint;
      TextView singleAnswerHint = (TextView) rootView.findViewById(id);
      if (singleAnswerHint == null) {
        break missingId;
      }

      id = R.id.multipleAnswersHint;
      TextView multipleAnswersHint = (TextView) rootView.findViewById(id);
      if (multipleAnswersHint == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = (LinearLayout) rootView.findViewById(id);
      if (optionsLayout == null) {
        break missingId;
      }

      // Option rows are checked A to E, each as layout, label, text, image, status. So a tree
      // lacking both optionBText and optionAStatus reports optionAStatus.
      id = R.id.optionALayout;
      LinearLayout optionALayout = (LinearLayout) rootView.findViewById(id);
      if (optionALayout == null) {
        break missingId;
      }

      id = R.id.optionALabel;
      TextView optionALabel = (TextView) rootView.findViewById(id);
      if (optionALabel == null) {
        break missingId;
      }

      id = R.id.optionAText;
      TextView optionAText = (TextView) rootView.findViewById(id);
      if (optionAText == null) {
        break missingId;
      }

      id = R.id.optionAImage;
      WebView optionAImage = (WebView) rootView.findViewById(id);
      if (optionAImage == null) {
        break missingId;
      }

      id = R.id.optionAStatus;
      TextView optionAStatus = (TextView) rootView.findViewById(id);
      if (optionAStatus == null) {
        break missingId;
      }

      id = R.id.optionBLayout;
      LinearLayout optionBLayout = (LinearLayout) rootView.findViewById(id);
      if (optionBLayout == null) {
        break missingId;
      }

      id = R.id.optionBLabel;
      TextView optionBLabel = (TextView) rootView.findViewById(id);
      if (optionBLabel == null) {
        break missingId;
      }

      id = R.id.optionBText;
      TextView optionBText = (TextView) rootView.findViewById(id);
      if (optionBText == null) {
        break missingId;
      }

      id = R.id.optionBImage;
      WebView optionBImage = (WebView) rootView.findViewById(id);
      if (optionBImage == null) {
        break missingId;
      }

      id = R.id.optionBStatus;
      TextView optionBStatus = (TextView) rootView.findViewById(id);
      if (optionBStatus == null) {
        break missingId;
      }

      id = R.id.optionCLayout;
      LinearLayout optionCLayout = (LinearLayout) rootView.findViewById(id);
      if (optionCLayout == null) {
        break missingId;
      }

      id = R.id.optionCLabel;
      TextView optionCLabel = (TextView) rootView.findViewById(id);
      if (optionCLabel == null) {
        break missingId;
      }

      id = R.id.optionCText;
      TextView optionCText = (TextView) rootView.findViewById(id);
      if (optionCText == null) {
        break missingId;
      }

      id = R.id.optionCImage;
      WebView optionCImage = (WebView) rootView.findViewById(id);
      if (optionCImage == null) {
        break missingId;
      }

      id = R.id.optionCStatus;
      TextView optionCStatus = (TextView) rootView.findViewById(id);
      if (optionCStatus == null) {
        break missingId;
      }

      id = R.id.optionDLayout;
      LinearLayout optionDLayout = (LinearLayout) rootView.findViewById(id);
      if (optionDLayout == null) {
        break missingId;
      }

      id = R.id.optionDLabel;
      TextView optionDLabel = (TextView) rootView.findViewById(id);
      if (optionDLabel == null) {
        break missingId;
      }

      id = R.id.optionDText;
      TextView optionDText = (TextView) rootView.findViewById(id);
      if (optionDText == null) {
        break missingId;
      }

      id = R.id.optionDImage;
      WebView optionDImage = (WebView) rootView.findViewById(id);
      if (optionDImage == null) {
        break missingId;
      }

      id = R.id.optionDStatus;
      TextView optionDStatus = (TextView) rootView.findViewById(id);
      if (optionDStatus == null) {
        break missingId;
      }

      id = R.id.optionELayout;
      LinearLayout optionELayout = (LinearLayout) rootView.findViewById(id);
      if (optionELayout == null) {
        break missingId;
      }

      id = R.id.optionELabel;
      TextView optionELabel = (TextView) rootView.findViewById(id);
      if (optionELabel == null) {
        break missingId;
      }

      id = R.id.optionEText;
      TextView optionEText = (TextView) rootView.findViewById(id);
      if (optionEText == null) {
        break missingId;
      }

      id = R.id.optionEImage;
      WebView optionEImage = (WebView) rootView.findViewById(id);
      if (optionEImage == null) {
        break missingId;
      }

      id = R.id.optionEStatus;
      TextView optionEStatus = (TextView) rootView.findViewById(id);
      if (optionEStatus == null) {
        break missingId;
      }

      // After the five option groups, the answer, result and solution views follow, and
      // submitButton is the last lookup.
      id = R.id.answerInput;
      EditText answerInput = (EditText) rootView.findViewById(id);
      if (answerInput == null) {
        break missingId;
      }

      id = R.id.answerResultLayout;
      LinearLayout answerResultLayout = (LinearLayout) rootView.findViewById(id);
      if (answerResultLayout == null) {
        break missingId;
      }

      id = R.id.correctAnswerText;
      TextView correctAnswerText = (TextView) rootView.findViewById(id);
      if (correctAnswerText == null) {
        break missingId;
      }

      id = R.id.difficultyText;
      TextView difficultyText = (TextView) rootView.findViewById(id);
      if (difficultyText == null) {
        break missingId;
      }

      id = R.id.solutionLayout;
      LinearLayout solutionLayout = (LinearLayout) rootView.findViewById(id);
      if (solutionLayout == null) {
        break missingId;
      }

      id = R.id.solutionWebView;
      WebView solutionWebView = (WebView) rootView.findViewById(id);
      if (solutionWebView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TextView submitButton = (TextView) rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all forty lookups have succeeded; the root's cast to LinearLayout
      // happens here, after every child was found.
      return new QuestionItemBinding((LinearLayout) rootView, closeButton, questionText, questionWebView, readMoreText, unansweredLayout, singleAnswerHint, multipleAnswersHint, optionsLayout, optionALayout, optionALabel, optionAText, optionAImage, optionAStatus, optionBLayout, optionBLabel, optionBText, optionBImage, optionBStatus, optionCLayout, optionCLabel, optionCText, optionCImage, optionCStatus, optionDLayout, optionDLabel, optionDText, optionDImage, optionDStatus, optionELayout, optionELabel, optionEText, optionEImage, optionEStatus, answerInput, answerResultLayout, correctAnswerText, difficultyText, solutionLayout, solutionWebView, submitButton);
    }
    // getResourceName gives the full name of the failed id, for example one ending in
    // id/readMoreText when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a Resources exception, is what a caller of bind or inflate must
    // expect for a tree that lacks a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
