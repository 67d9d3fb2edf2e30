/*
 * Binds a single track row layout rooted in a LinearLayout, exposing its artist and title text
 * views and three image views named hires, image and member. The inflate overloads create the view
 * tree and pass it to bind. Bind resolves each of the five children by id in turn. It either
 * returns a binding with every field set or throws, so no instance holds a null view.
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

public final class VitListSonyTrackItemRecommendBinding implements ViewBinding {
  /**
   * Returned by getRoot. The fields below are final and are assigned only from bind's successful
   * lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitSonyItemArtist;

  @NonNull
  public final ImageView vitSonyItemHires;

  @NonNull
  public final ImageView vitSonyItemImage;

  @NonNull
  public final ImageView vitSonyItemMember;

  @NonNull
  public final TextView vitSonyItemTitle;

  private VitListSonyTrackItemRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitSonyItemArtist, @NonNull ImageView vitSonyItemHires,
      @NonNull ImageView vitSonyItemImage, @NonNull ImageView vitSonyItemMember,
      @NonNull TextView vitSonyItemTitle) {
    this.rootView = rootView;
    this.vitSonyItemArtist = vitSonyItemArtist;
    this.vitSonyItemHires = vitSonyItemHires;
    this.vitSonyItemImage = vitSonyItemImage;
    this.vitSonyItemMember = vitSonyItemMember;
    this.vitSonyItemTitle = vitSonyItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitListSonyTrackItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitListSonyTrackItemRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only informs the root's layout params here. Attaching, if requested, happens
    // in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_list_sony_track_item_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitListSonyTrackItemRecommendBinding bind(@NonNull View rootView) {
    // Tracks the id being searched so that the error path can report it by name.
    int id;
    // For example, if the image view is absent, the artist and hires lookups succeed and id is
    // left at the image id. The member and title views are then never looked up.
    missingId: {
      id = R.id.vit_sony_item_artist;
      TextView vitSonyItemArtist = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyItemArtist == null) {
        break missingId;
      }

      id = R.id.vit_sony_item_hires;
      ImageView vitSonyItemHires = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyItemHires == null) {
        break missingId;
      }

      id = R.id.vit_sony_item_image;
      ImageView vitSonyItemImage = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyItemImage == null) {
        break missingId;
      }

      id = R.id.vit_sony_item_member;
      ImageView vitSonyItemMember = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyItemMember == null) {
        break missingId;
      }

      id = R.id.vit_sony_item_title;
      TextView vitSonyItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyItemTitle == null) {
        break missingId;
      }

      return new VitListSonyTrackItemRecommendBinding((LinearLayout) rootView, vitSonyItemArtist,
          vitSonyItemHires, vitSonyItemImage, vitSonyItemMember, vitSonyItemTitle);
    }
    // Converts the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
