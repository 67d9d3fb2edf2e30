/*
 * Holds typed references to the six child views of an album search row under a FrameLayout root:
 * four text views and two image views. inflate builds the view tree and hands it to bind. bind
 * resolves each child by id and constructs the binding only after all six are found; otherwise it
 * throws with the name of the first missing id.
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

public final class VitListQobuzSearchAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitItemQobuzAlbumFrequency;

  @NonNull
  public final ImageView vitItemQobuzAlbumHiRes;

  @NonNull
  public final TextView vitItemQobuzArtist;

  @NonNull
  public final TextView vitItemQobuzDate;

  @NonNull
  public final ImageView vitItemTidalImage;

  @NonNull
  public final TextView vitItemTidalTitle;

  /**
   * Only bind calls this, and only with arguments it has already checked for null.
   */
  private VitListQobuzSearchAlbumBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitItemQobuzAlbumFrequency, @NonNull ImageView vitItemQobuzAlbumHiRes,
      @NonNull TextView vitItemQobuzArtist, @NonNull TextView vitItemQobuzDate,
      @NonNull ImageView vitItemTidalImage, @NonNull TextView vitItemTidalTitle) {
    this.rootView = rootView;
    this.vitItemQobuzAlbumFrequency = vitItemQobuzAlbumFrequency;
    this.vitItemQobuzAlbumHiRes = vitItemQobuzAlbumHiRes;
    this.vitItemQobuzArtist = vitItemQobuzArtist;
    this.vitItemQobuzDate = vitItemQobuzDate;
    this.vitItemTidalImage = vitItemTidalImage;
    this.vitItemTidalTitle = vitItemTidalTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-generated LayoutParams and stays detached.
   */
  @NonNull
  public static VitListQobuzSearchAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static VitListQobuzSearchAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root view is what gets returned and bound; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.vit_list_qobuz_search_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The FrameLayout cast of rootView happens only at construction, after all six lookups. A root
   * of the wrong class with every child present throws ClassCastException there, while a missing
   * child is reported first.
   */
  @NonNull
  public static VitListQobuzSearchAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order fixes which id is named when several children are missing: the earliest
      // one in this sequence wins.
      id = R.id.vit_item_qobuz_album_frequency;
      TextView vitItemQobuzAlbumFrequency = ViewBindings.findChildViewById(rootView, id);
      if (vitItemQobuzAlbumFrequency == null) {
        break missingId;
      }

      id = R.id.vit_item_qobuz_album_hi_res;
      ImageView vitItemQobuzAlbumHiRes = ViewBindings.findChildViewById(rootView, id);
      if (vitItemQobuzAlbumHiRes == null) {
        break missingId;
      }

      id = R.id.vit_item_qobuz_artist;
      TextView vitItemQobuzArtist = ViewBindings.findChildViewById(rootView, id);
      if (vitItemQobuzArtist == null) {
        break missingId;
      }

      id = R.id.vit_item_qobuz_date;
      TextView vitItemQobuzDate = ViewBindings.findChildViewById(rootView, id);
      if (vitItemQobuzDate == null) {
        break missingId;
      }

      // These two ids are also the only ones the artist search binding looks up.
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

      return new VitListQobuzSearchAlbumBinding((FrameLayout) rootView, vitItemQobuzAlbumFrequency,
          vitItemQobuzAlbumHiRes, vitItemQobuzArtist, vitItemQobuzDate, vitItemTidalImage,
          vitItemTidalTitle);
    }
    // For example, if the first three lookups succeed and the date lookup returns null, id holds
    // that date id and the message ends with its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
