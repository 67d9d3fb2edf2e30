/*
 * Binds an artist row layout rooted in a LinearLayout that holds one image and one title, reusing
 * the image and title ids from VitListTidalAlbumBinding. Inflate creates the tree and calls bind,
 * which either finds both children or throws, naming the first one missing.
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

public final class VitListTidalArtistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitItemTidalImage;

  @NonNull
  public final TextView vitItemTidalTitle;

  private VitListTidalArtistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitItemTidalImage, @NonNull TextView vitItemTidalTitle) {
    this.rootView = rootView;
    this.vitItemTidalImage = vitItemTidalImage;
    this.vitItemTidalTitle = vitItemTidalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitListTidalArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitListTidalArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches nothing during inflation. When attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.vit_list_tidal_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitListTidalArtistBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up before the title, so when both are absent the error names the image
    // id.
    missingId: {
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

      // The cast assumes a LinearLayout top view.
      return new VitListTidalArtistBinding((LinearLayout) rootView, vitItemTidalImage,
          vitItemTidalTitle);
    }
    // Reached only through a break, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
