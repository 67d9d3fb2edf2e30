/*
 * Holds typed references to the thirteen child views of the vit_dialog_hra_track_more layout,
 * whose root is a LinearLayout. There are six numbered rows, 0 to 5, each with a layout and a
 * text, and row 3 also has an image. The two inflate methods inflate the layout and hand the root
 * to bind, and bind can also be called on a view inflated elsewhere. bind checks the ids in field
 * order and stops at the first missing one, so a binding exists only when all thirteen views were
 * found under the given root.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitDialogHraTrackMoreBinding implements ViewBinding {
  /**
   * The view bind was called with, returned unchanged by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vitHraTrackMore0layout;

  @NonNull
  public final TextView vitHraTrackMore0text;

  @NonNull
  public final LinearLayout vitHraTrackMore1layout;

  @NonNull
  public final TextView vitHraTrackMore1text;

  @NonNull
  public final LinearLayout vitHraTrackMore2layout;

  @NonNull
  public final TextView vitHraTrackMore2text;

  @NonNull
  public final ImageView vitHraTrackMore3image;

  @NonNull
  public final LinearLayout vitHraTrackMore3layout;

  @NonNull
  public final TextView vitHraTrackMore3text;

  @NonNull
  public final LinearLayout vitHraTrackMore4layout;

  @NonNull
  public final TextView vitHraTrackMore4text;

  @NonNull
  public final LinearLayout vitHraTrackMore5layout;

  @NonNull
  public final TextView vitHraTrackMore5text;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private VitDialogHraTrackMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vitHraTrackMore0layout, @NonNull TextView vitHraTrackMore0text,
      @NonNull LinearLayout vitHraTrackMore1layout, @NonNull TextView vitHraTrackMore1text,
      @NonNull LinearLayout vitHraTrackMore2layout, @NonNull TextView vitHraTrackMore2text,
      @NonNull ImageView vitHraTrackMore3image, @NonNull LinearLayout vitHraTrackMore3layout,
      @NonNull TextView vitHraTrackMore3text, @NonNull LinearLayout vitHraTrackMore4layout,
      @NonNull TextView vitHraTrackMore4text, @NonNull LinearLayout vitHraTrackMore5layout,
      @NonNull TextView vitHraTrackMore5text) {
    this.rootView = rootView;
    this.vitHraTrackMore0layout = vitHraTrackMore0layout;
    this.vitHraTrackMore0text = vitHraTrackMore0text;
    this.vitHraTrackMore1layout = vitHraTrackMore1layout;
    this.vitHraTrackMore1text = vitHraTrackMore1text;
    this.vitHraTrackMore2layout = vitHraTrackMore2layout;
    this.vitHraTrackMore2text = vitHraTrackMore2text;
    this.vitHraTrackMore3image = vitHraTrackMore3image;
    this.vitHraTrackMore3layout = vitHraTrackMore3layout;
    this.vitHraTrackMore3text = vitHraTrackMore3text;
    this.vitHraTrackMore4layout = vitHraTrackMore4layout;
    this.vitHraTrackMore4text = vitHraTrackMore4text;
    this.vitHraTrackMore5layout = vitHraTrackMore5layout;
    this.vitHraTrackMore5text = vitHraTrackMore5text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogHraTrackMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogHraTrackMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params during inflation. Attaching happens
    // separately below and only when asked, which means attachToParent true with a null parent
    // cannot work.
    View root = inflater.inflate(R.layout.vit_dialog_hra_track_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitDialogHraTrackMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup sets id first. The break statements leave the labeled block with id still
      // naming the view that was not found.
      id = R.id.vit_hra_track_more_0layout;
      LinearLayout vitHraTrackMore0layout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore0layout == null) {
        break missingId;
      }

      id = R.id.vit_hra_track_more_0text;
      TextView vitHraTrackMore0text = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore0text == null) {
        break missingId;
      }

      id = R.id.vit_hra_track_more_1layout;
      LinearLayout vitHraTrackMore1layout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore1layout == null) {
        break missingId;
      }

      id = R.id.vit_hra_track_more_1text;
      TextView vitHraTrackMore1text = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore1text == null) {
        break missingId;
      }

      id = R.id.vit_hra_track_more_2layout;
      LinearLayout vitHraTrackMore2layout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore2layout == null) {
        break missingId;
      }

      id = R.id.vit_hra_track_more_2text;
      TextView vitHraTrackMore2text = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore2text == null) {
        break missingId;
      }

      // This is the only ImageView looked up. The generic lookup's result is cast on assignment,
      // so a view with this id but an unrelated type fails with a ClassCastException here instead
      // of breaking out.
      id = R.id.vit_hra_track_more_3image;
      ImageView vitHraTrackMore3image = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore3image == null) {
        break missingId;
      }

      id = R.id.vit_hra_track_more_3layout;
      LinearLayout vitHraTrackMore3layout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore3layout == null) {
        break missingId;
      }

      id = R.id.vit_hra_track_more_3text;
      TextView vitHraTrackMore3text = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore3text == null) {
        break missingId;
      }

      id = R.id.vit_hra_track_more_4layout;
      LinearLayout vitHraTrackMore4layout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore4layout == null) {
        break missingId;
      }

      id = R.id.vit_hra_track_more_4text;
      TextView vitHraTrackMore4text = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore4text == null) {
        break missingId;
      }

      id = R.id.vit_hra_track_more_5layout;
      LinearLayout vitHraTrackMore5layout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore5layout == null) {
        break missingId;
      }

      id = R.id.vit_hra_track_more_5text;
      TextView vitHraTrackMore5text = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTrackMore5text == null) {
        break missingId;
      }

      // This line is reached only when none of the thirteen lookups returned null. The root is
      // then cast to LinearLayout, which throws ClassCastException if the inflated root has
      // another type.
      return new VitDialogHraTrackMoreBinding((LinearLayout) rootView, vitHraTrackMore0layout,
          vitHraTrackMore0text, vitHraTrackMore1layout, vitHraTrackMore1text, vitHraTrackMore2layout,
          vitHraTrackMore2text, vitHraTrackMore3image, vitHraTrackMore3layout, vitHraTrackMore3text,
          vitHraTrackMore4layout, vitHraTrackMore4text, vitHraTrackMore5layout, vitHraTrackMore5text);
    }
    // Example: if vit_hra_track_more_3text is missing, the eight lookups before it pass and the
    // ninth breaks, so id is R.id.vit_hra_track_more_3text. The message then carries that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
