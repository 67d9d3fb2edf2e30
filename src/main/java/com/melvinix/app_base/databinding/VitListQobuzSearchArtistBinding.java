/*
 * Binds an artist search row: a FrameLayout root holding one image view and one title text view,
 * both resolved by id in bind and kept in final fields. Both inflate overloads delegate to bind,
 * which throws, naming the first id it cannot find.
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

public final class VitListQobuzSearchArtistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView vitItemTidalImage;

  @NonNull
  public final TextView vitItemTidalTitle;

  /**
   * Reached only from bind, once both children are known to be non-null.
   */
  private VitListQobuzSearchArtistBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView vitItemTidalImage, @NonNull TextView vitItemTidalTitle) {
    this.rootView = rootView;
    this.vitItemTidalImage = vitItemTidalImage;
    this.vitItemTidalTitle = vitItemTidalTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not applied and the view is not
   * attached.
   */
  @NonNull
  public static VitListQobuzSearchArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null; inflation itself still runs with
   * attachToRoot false.
   */
  @NonNull
  public static VitListQobuzSearchArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_list_qobuz_search_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to FrameLayout only when the binding is built, so a missing child is reported
   * before a wrong root class is.
   */
  @NonNull
  public static VitListQobuzSearchArtistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The image is checked before the title; if both are missing, the image id is the one
      // reported.
      id = R.id.vit_item_tidal_image;
      ImageView vitItemTidalImage = ViewBindings.findChildViewById(rootView, id);
      if (vitItemTidalImage == null) {
        break missingId;
      }

      id = R.id.vit_item_tidal_title;
      TextView vitItemTidalTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitItemTidalTitle == null) {
        break missingId;
      }

      return new VitListQobuzSearchArtistBinding((FrameLayout) rootView, vitItemTidalImage,
          vitItemTidalTitle);
    }
    // If only the title lookup fails, id holds vit_item_tidal_title, and the message ends with
    // that name after the package and :id/.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
