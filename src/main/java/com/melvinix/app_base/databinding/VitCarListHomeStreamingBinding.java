/*
 * Binds a small streaming list row with a LinearLayout root to one ImageView and one TextView.
 * Both inflate overloads inflate the row and pass it to bind. bind finds the two children by id
 * and returns a holder only when both exist, otherwise throwing a NullPointerException that names
 * the missing id.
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

public final class VitCarListHomeStreamingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitImage;

  @NonNull
  public final TextView vitTitle;

  private VitCarListHomeStreamingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitImage, @NonNull TextView vitTitle) {
    this.rootView = rootView;
    this.vitImage = vitImage;
    this.vitTitle = vitTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitCarListHomeStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitCarListHomeStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so that only attachToParent controls whether the row is added to
    // parent.
    View root = inflater.inflate(R.layout.vit_car_list_home_streaming, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitCarListHomeStreamingBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checked before the title, so if both are missing, vit_image is the id reported.
      id = R.id.vit_image;
      ImageView vitImage = ViewBindings.findChildViewById(rootView, id);
      if (vitImage == null) {
        break missingId;
      }

      id = R.id.vit_title;
      TextView vitTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both children have been found.
      return new VitCarListHomeStreamingBinding((LinearLayout) rootView, vitImage, vitTitle);
    }
    // Example: if the image exists but the title does not, id equals R.id.vit_title when the block
    // is left, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
