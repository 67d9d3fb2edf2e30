/*
 * Binds a playlist search row: a FrameLayout root with two text views and an image view resolved
 * by id. inflate creates the view tree and passes it to bind, which checks the three children in a
 * fixed order. It throws on the first missing one and otherwise builds the binding, so every field
 * of a returned instance is set.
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

public final class VitListQobuzSearchPlaylistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitItemQobuzPlaylistGenre;

  @NonNull
  public final ImageView vitItemQobuzPlaylistImage;

  @NonNull
  public final TextView vitItemQobuzPlaylistName;

  /**
   * Only bind creates instances, after confirming that all three children exist.
   */
  private VitListQobuzSearchPlaylistBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitItemQobuzPlaylistGenre, @NonNull ImageView vitItemQobuzPlaylistImage,
      @NonNull TextView vitItemQobuzPlaylistName) {
    this.rootView = rootView;
    this.vitItemQobuzPlaylistGenre = vitItemQobuzPlaylistGenre;
    this.vitItemQobuzPlaylistImage = vitItemQobuzPlaylistImage;
    this.vitItemQobuzPlaylistName = vitItemQobuzPlaylistName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row is detached and the root's layout_ attributes have no
   * parent to resolve against.
   */
  @NonNull
  public static VitListQobuzSearchPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static VitListQobuzSearchPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned and bound;
    // the addView below does the attaching.
    View root = inflater.inflate(R.layout.vit_list_qobuz_search_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView to FrameLayout is deferred to construction, so a missing child is
   * reported ahead of a wrong root class.
   */
  @NonNull
  public static VitListQobuzSearchPlaylistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order is genre, then image, then name; the first null result decides the id in
      // the message.
      id = R.id.vit_item_qobuz_playlist_genre;
      TextView vitItemQobuzPlaylistGenre = ViewBindings.findChildViewById(rootView, id);
      if (vitItemQobuzPlaylistGenre == null) {
        break missingId;
      }

      id = R.id.vit_item_qobuz_playlist_image;
      ImageView vitItemQobuzPlaylistImage = ViewBindings.findChildViewById(rootView, id);
      if (vitItemQobuzPlaylistImage == null) {
        break missingId;
      }

      id = R.id.vit_item_qobuz_playlist_name;
      TextView vitItemQobuzPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (vitItemQobuzPlaylistName == null) {
        break missingId;
      }

      return new VitListQobuzSearchPlaylistBinding((FrameLayout) rootView,
          vitItemQobuzPlaylistGenre, vitItemQobuzPlaylistImage, vitItemQobuzPlaylistName);
    }
    // If the genre text view is found but the image is not, id holds the image id, and the message
    // ends with that name after the package and :id/.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
