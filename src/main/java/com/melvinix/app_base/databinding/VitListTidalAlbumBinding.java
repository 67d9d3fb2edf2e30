/*
 * Binds an album row layout rooted in a LinearLayout: four text views for artist, date, format and
 * title, plus two image views named image and play. The inflate overloads produce the view tree
 * and call bind. Bind resolves the six children by id in a fixed order and builds the binding
 * through the private constructor only when every one is found. A missing child stops the search
 * and raises a NullPointerException carrying that child's resource name.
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

public final class VitListTidalAlbumBinding implements ViewBinding {
  /**
   * All fields are final and non-null once bind returns; getRoot hands out this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitItemTidalArtist;

  @NonNull
  public final TextView vitItemTidalDate;

  @NonNull
  public final TextView vitItemTidalFormat;

  @NonNull
  public final ImageView vitItemTidalImage;

  @NonNull
  public final ImageView vitItemTidalPlay;

  @NonNull
  public final TextView vitItemTidalTitle;

  private VitListTidalAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitItemTidalArtist, @NonNull TextView vitItemTidalDate,
      @NonNull TextView vitItemTidalFormat, @NonNull ImageView vitItemTidalImage,
      @NonNull ImageView vitItemTidalPlay, @NonNull TextView vitItemTidalTitle) {
    this.rootView = rootView;
    this.vitItemTidalArtist = vitItemTidalArtist;
    this.vitItemTidalDate = vitItemTidalDate;
    this.vitItemTidalFormat = vitItemTidalFormat;
    this.vitItemTidalImage = vitItemTidalImage;
    this.vitItemTidalPlay = vitItemTidalPlay;
    this.vitItemTidalTitle = vitItemTidalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitListTidalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitListTidalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params that match that
    // parent without adding it. The manual addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vit_list_tidal_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitListTidalAlbumBinding bind(@NonNull View rootView) {
    int id;
    // The order is artist, date, format, image, play, title. If format is absent, id equals the
    // format id at the break, and image, play and title are skipped.
    missingId: {
      id = R.id.vit_item_tidal_artist;
      TextView vitItemTidalArtist = ViewBindings.findChildViewById(rootView, id);
      if (vitItemTidalArtist == null) {
        break missingId;
      }

      id = R.id.vit_item_tidal_date;
      TextView vitItemTidalDate = ViewBindings.findChildViewById(rootView, id);
      if (vitItemTidalDate == null) {
        break missingId;
      }

      id = R.id.vit_item_tidal_format;
      TextView vitItemTidalFormat = ViewBindings.findChildViewById(rootView, id);
      if (vitItemTidalFormat == null) {
        break missingId;
      }

      id = R.id.vit_item_tidal_image;
      ImageView vitItemTidalImage = ViewBindings.findChildViewById(rootView, id);
      if (vitItemTidalImage == null) {
        break missingId;
      }

      id = R.id.vit_item_tidal_play;
      ImageView vitItemTidalPlay = ViewBindings.findChildViewById(rootView, id);
      if (vitItemTidalPlay == null) {
        break missingId;
      }

      id = R.id.vit_item_tidal_title;
      TextView vitItemTidalTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitItemTidalTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast is unchecked.
      return new VitListTidalAlbumBinding((LinearLayout) rootView, vitItemTidalArtist,
          vitItemTidalDate, vitItemTidalFormat, vitItemTidalImage, vitItemTidalPlay,
          vitItemTidalTitle);
    }
    // Builds the exception text from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
