/*
 * Binds the root and six child views of the vit_activity_player layout to public final fields.
 * inflate inflates the layout and passes its root to bind. bind looks up the toolbar, the three
 * TextViews, the ImageView and the progress FrameLayout in turn, and throws naming the first one
 * not found. The root LinearLayout is stored both as rootView and as main.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView vitPlayerBtn;

  @NonNull
  public final TextView vitPlayerHint;

  @NonNull
  public final ImageView vitPlayerImage;

  @NonNull
  public final TextView vitPlayerMsg;

  @NonNull
  public final FrameLayout vitProgress;

  private VitActivityPlayerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull Toolbar toolbar, @NonNull TextView vitPlayerBtn, @NonNull TextView vitPlayerHint,
      @NonNull ImageView vitPlayerImage, @NonNull TextView vitPlayerMsg,
      @NonNull FrameLayout vitProgress) {
    this.rootView = rootView;
    this.main = main;
    this.toolbar = toolbar;
    this.vitPlayerBtn = vitPlayerBtn;
    this.vitPlayerHint = vitPlayerHint;
    this.vitPlayerImage = vitPlayerImage;
    this.vitPlayerMsg = vitPlayerMsg;
    this.vitProgress = vitProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies the root's LayoutParams; the inflater never attaches, and
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vit_activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitActivityPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This is the only step before the first id assignment, and it cannot break out, so id is
      // always set by the time the throw is reached. A root that is not a LinearLayout throws
      // ClassCastException here before any lookup.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.toolbar;
      // Null when no view has this id, which jumps to the throw; a view of another class with this
      // id throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vit_player_btn;
      TextView vitPlayerBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitPlayerBtn == null) {
        break missingId;
      }

      id = R.id.vit_player_hint;
      TextView vitPlayerHint = ViewBindings.findChildViewById(rootView, id);
      if (vitPlayerHint == null) {
        break missingId;
      }

      id = R.id.vit_player_image;
      ImageView vitPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (vitPlayerImage == null) {
        break missingId;
      }

      id = R.id.vit_player_msg;
      TextView vitPlayerMsg = ViewBindings.findChildViewById(rootView, id);
      if (vitPlayerMsg == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      return new VitActivityPlayerBinding((LinearLayout) rootView, main, toolbar, vitPlayerBtn,
          vitPlayerHint, vitPlayerImage, vitPlayerMsg, vitProgress);
    }
    // Only the first missing id is reported, as a package:id/name string: for example, one ending
    // in id/vit_progress when every other view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
