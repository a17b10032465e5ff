/*
 * Binds a share prompt layout with a message text and two share actions under a RelativeLayout
 * root. bind finds the three views by id in order and throws naming the first that is absent. The
 * constructor then stores each view twice, once under its descriptive field and once under a
 * one-letter field, so both sets of fields point at the same objects.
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
 * Views of content_page: the dialog that asks to share the content page with friends.
 */
public final class ContentPageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView shareMessageText;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView whatsAppShareButton;

  // The same views under the short names some callers use.
  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  /**
   * c gets shareButton, d gets shareMessageText and e gets whatsAppShareButton; the letters do not
   * follow the parameter order, so check this mapping before editing either set of fields.
   */
  private ContentPageBinding(@NonNull RelativeLayout rootView, @NonNull TextView shareMessageText, @NonNull TextView shareButton, @NonNull TextView whatsAppShareButton) {
    this.rootView = rootView;
    this.shareMessageText = shareMessageText;
    this.shareButton = shareButton;
    this.whatsAppShareButton = whatsAppShareButton;
    this.c = shareButton;
    this.d = shareMessageText;
    this.e = whatsAppShareButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root rather than the parent;
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.content_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shareMessageText;
      TextView shareMessageText = (TextView) rootView.findViewById(id);
      if (shareMessageText == null) {
        break missingId;
      }

      id = R.id.shareButton;
      TextView shareButton = (TextView) rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.whatsAppShareButton;
      TextView whatsAppShareButton = (TextView) rootView.findViewById(id);
      if (whatsAppShareButton == null) {
        break missingId;
      }

      // Only the three found views are passed; the one-letter fields need no lookup of their own
      // because the constructor copies them from these.
      return new ContentPageBinding((RelativeLayout) rootView, shareMessageText, shareButton, whatsAppShareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
