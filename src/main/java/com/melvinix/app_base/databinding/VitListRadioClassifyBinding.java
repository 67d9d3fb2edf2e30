/*
 * Binds a radio category item: a FrameLayout root with two image views, a LinearLayout and two
 * text views. inflate creates the views and hands them to bind, which casts the root, looks up the
 * five children in a fixed order and throws on the first missing one. The root also serves as the
 * vitListDevicesLanguageTitle field, so that field and getRoot return the same view.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitListRadioClassifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root view itself, assigned from the cast in bind rather than found by id.
   */
  @NonNull
  public final FrameLayout vitListDevicesLanguageTitle;

  @NonNull
  public final ImageView vitRadioAnimation;

  /**
   * A LinearLayout looked up separately from vitRadioAnimation; bind requires both ids to be
   * present.
   */
  @NonNull
  public final LinearLayout vitRadioAnimationLl;

  @NonNull
  public final ImageView vitRadioImage;

  @NonNull
  public final TextView vitRadioName;

  @NonNull
  public final TextView vitRadioNamePlay;

  /**
   * Only bind calls this, after all five child lookups have returned views.
   */
  private VitListRadioClassifyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout vitListDevicesLanguageTitle, @NonNull ImageView vitRadioAnimation,
      @NonNull LinearLayout vitRadioAnimationLl, @NonNull ImageView vitRadioImage,
      @NonNull TextView vitRadioName, @NonNull TextView vitRadioNamePlay) {
    this.rootView = rootView;
    this.vitListDevicesLanguageTitle = vitListDevicesLanguageTitle;
    this.vitRadioAnimation = vitRadioAnimation;
    this.vitRadioAnimationLl = vitRadioAnimationLl;
    this.vitRadioImage = vitRadioImage;
    this.vitRadioName = vitRadioName;
    this.vitRadioNamePlay = vitRadioNamePlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the item detached and without parent LayoutParams.
   */
  @NonNull
  public static VitListRadioClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null.
   */
  @NonNull
  public static VitListRadioClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is returned for bind; the attaching happens
    // below.
    View root = inflater.inflate(R.layout.vit_list_radio_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout; the cast on the first line of the block throws
   * ClassCastException before any child is looked up.
   */
  @NonNull
  public static VitListRadioClassifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      FrameLayout vitListDevicesLanguageTitle = (FrameLayout) rootView;

      // The order here is the animation image, its LinearLayout, the radio image, the name and the
      // play-name text; the first null result is the one reported.
      id = R.id.vit_radio_animation;
      ImageView vitRadioAnimation = ViewBindings.findChildViewById(rootView, id);
      if (vitRadioAnimation == null) {
        break missingId;
      }

      id = R.id.vit_radio_animation_ll;
      LinearLayout vitRadioAnimationLl = ViewBindings.findChildViewById(rootView, id);
      if (vitRadioAnimationLl == null) {
        break missingId;
      }

      id = R.id.vit_radio_image;
      ImageView vitRadioImage = ViewBindings.findChildViewById(rootView, id);
      if (vitRadioImage == null) {
        break missingId;
      }

      id = R.id.vit_radio_name;
      TextView vitRadioName = ViewBindings.findChildViewById(rootView, id);
      if (vitRadioName == null) {
        break missingId;
      }

      id = R.id.vit_radio_name_play;
      TextView vitRadioNamePlay = ViewBindings.findChildViewById(rootView, id);
      if (vitRadioNamePlay == null) {
        break missingId;
      }

      return new VitListRadioClassifyBinding((FrameLayout) rootView, vitListDevicesLanguageTitle,
          vitRadioAnimation, vitRadioAnimationLl, vitRadioImage, vitRadioName, vitRadioNamePlay);
    }
    // For example, if the first four lookups succeed and the play-name text view is missing, id
    // holds vit_radio_name_play, and the message ends with that name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
