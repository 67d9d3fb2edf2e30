/*
 * Binds a radio list item whose FrameLayout root is exposed twice: as the root and as a public
 * field. bind casts the root first, then looks up an image view and a name text view in order. It
 * throws naming the first missing id, otherwise it builds the binding.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitListRadioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the root view itself, not to a child; bind assigns it from the cast root.
   */
  @NonNull
  public final FrameLayout vitListDevicesLanguageTitle;

  @NonNull
  public final ImageView vitRadioImage;

  @NonNull
  public final TextView vitRadioName;

  /**
   * Private; bind passes rootView both as the root and as vitListDevicesLanguageTitle.
   */
  private VitListRadioBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout vitListDevicesLanguageTitle, @NonNull ImageView vitRadioImage,
      @NonNull TextView vitRadioName) {
    this.rootView = rootView;
    this.vitListDevicesLanguageTitle = vitListDevicesLanguageTitle;
    this.vitRadioImage = vitRadioImage;
    this.vitRadioName = vitRadioName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the item is detached and gets no parent-generated LayoutParams.
   */
  @NonNull
  public static VitListRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static VitListRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_list_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to FrameLayout before any child lookup, so a root of another class throws
   * ClassCastException at once rather than reporting a missing id.
   */
  @NonNull
  public static VitListRadioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      FrameLayout vitListDevicesLanguageTitle = (FrameLayout) rootView;

      // The image is checked before the name; if both are missing, vit_radio_image is reported.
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

      return new VitListRadioBinding((FrameLayout) rootView, vitListDevicesLanguageTitle,
          vitRadioImage, vitRadioName);
    }
    // For example, if the image is found and vit_radio_name is not, the message reads Missing
    // required view with ID: followed by the package, :id/ and vit_radio_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
