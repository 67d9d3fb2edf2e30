/*
 * Binds layout vit_qq_list_item, a FrameLayout root holding four required child views, to typed
 * fields. inflate builds the tree and passes its root to bind. bind looks up vit_artist,
 * vit_image, vit_play and vit_title in that order and throws, naming the first id it cannot find,
 * if any is absent.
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
import com.melvinix.orbiter.application.views.SquareImageView;

public final class VitQqListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitArtist;

  @NonNull
  public final SquareImageView vitImage;

  @NonNull
  public final ImageView vitPlay;

  @NonNull
  public final TextView vitTitle;

  private VitQqListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView vitArtist,
      @NonNull SquareImageView vitImage, @NonNull ImageView vitPlay, @NonNull TextView vitTitle) {
    this.rootView = rootView;
    this.vitArtist = vitArtist;
    this.vitImage = vitImage;
    this.vitPlay = vitPlay;
    this.vitTitle = vitTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is left to the addView
    // below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_qq_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the failing id. With
    // vit_image and vit_title both missing, the message names vit_image because it is checked
    // first.
    missingId: {
      id = R.id.vit_artist;
      TextView vitArtist = ViewBindings.findChildViewById(rootView, id);
      if (vitArtist == null) {
        break missingId;
      }

      id = R.id.vit_image;
      // The view found under vit_image must be a SquareImageView or a subclass of it. A plain
      // ImageView with this id would throw ClassCastException on this assignment.
      SquareImageView vitImage = ViewBindings.findChildViewById(rootView, id);
      if (vitImage == null) {
        break missingId;
      }

      id = R.id.vit_play;
      ImageView vitPlay = ViewBindings.findChildViewById(rootView, id);
      if (vitPlay == null) {
        break missingId;
      }

      id = R.id.vit_title;
      TextView vitTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, and the cast throws if the
      // layout's root is not a FrameLayout.
      return new VitQqListItemBinding((FrameLayout) rootView, vitArtist, vitImage, vitPlay,
          vitTitle);
    }
    // Resolves the numeric id to its resource name so the exception text reads, for example,
    // ...:id/vit_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
