/*
 * Binds layout vit_qq_list_item_search, whose root is a LinearLayout, to five typed child views.
 * inflate creates the tree and calls bind. bind looks up vit_arrow, vit_artist, vit_image,
 * vit_line and vit_title in that order. It returns a binding only when all five are present and
 * throws otherwise, naming the first missing id.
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

public final class VitQqListItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitArrow;

  @NonNull
  public final TextView vitArtist;

  @NonNull
  public final ImageView vitImage;

  /**
   * Typed as plain View, so any view class under vit_line passes the lookup. Only View methods are
   * available to callers without a cast.
   */
  @NonNull
  public final View vitLine;

  @NonNull
  public final TextView vitTitle;

  private VitQqListItemSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitArrow,
      @NonNull TextView vitArtist, @NonNull ImageView vitImage, @NonNull View vitLine,
      @NonNull TextView vitTitle) {
    this.rootView = rootView;
    this.vitArrow = vitArrow;
    this.vitArtist = vitArtist;
    this.vitImage = vitImage;
    this.vitLine = vitLine;
    this.vitTitle = vitTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqListItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqListItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, gives the root its layout params, but attaching waits for the addView
    // below. A true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.vit_qq_list_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqListItemSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The id assignment before each lookup is what lets the code after the block report the
    // failing view. The order of checks decides which id is named when several are missing:
    // vit_arrow before vit_artist before vit_image, and so on.
    missingId: {
      id = R.id.vit_arrow;
      ImageView vitArrow = ViewBindings.findChildViewById(rootView, id);
      if (vitArrow == null) {
        break missingId;
      }

      id = R.id.vit_artist;
      TextView vitArtist = ViewBindings.findChildViewById(rootView, id);
      if (vitArtist == null) {
        break missingId;
      }

      id = R.id.vit_image;
      // vit_image is typed as ImageView here, so any ImageView subclass with this id is accepted.
      ImageView vitImage = ViewBindings.findChildViewById(rootView, id);
      if (vitImage == null) {
        break missingId;
      }

      id = R.id.vit_line;
      View vitLine = ViewBindings.findChildViewById(rootView, id);
      if (vitLine == null) {
        break missingId;
      }

      id = R.id.vit_title;
      TextView vitTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTitle == null) {
        break missingId;
      }

      // Casts the root only after every child lookup succeeds, and throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new VitQqListItemSearchBinding((LinearLayout) rootView, vitArrow, vitArtist, vitImage,
          vitLine, vitTitle);
    }
    // The resource name, such as one ending in id/vit_line, replaces the int id in the message so
    // the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
