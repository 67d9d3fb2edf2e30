/*
 * Binds a playlist menu layout whose LinearLayout root holds four LinearLayout rows, named edit,
 * play, queue and remove. It also holds four TextViews and one ImageView, each with its own field.
 * bind resolves all nine children, rows first and then the text and image views, and passes them
 * to the private constructor. A single missing child makes it throw instead. getRoot returns the
 * same LinearLayout that bind received.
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

public final class VitDialogPlaylistMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each row must be declared as a LinearLayout in the layout, or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout vitFileMenuEdit;

  @NonNull
  public final LinearLayout vitFileMenuPlay;

  @NonNull
  public final LinearLayout vitFileMenuQueue;

  @NonNull
  public final LinearLayout vitFileMenuRemove;

  /**
   * The text and image fields carry a numeric index in their names. Indexes 0, 1, 2 and 4 are
   * bound, and bind looks up no ID with index 3.
   */
  @NonNull
  public final TextView vitQobuzAlbumMenu0text;

  @NonNull
  public final ImageView vitQobuzAlbumMenu1image;

  @NonNull
  public final TextView vitQobuzAlbumMenu1text;

  @NonNull
  public final TextView vitQobuzAlbumMenu2text;

  @NonNull
  public final TextView vitQobuzAlbumMenu4text;

  private VitDialogPlaylistMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vitFileMenuEdit, @NonNull LinearLayout vitFileMenuPlay,
      @NonNull LinearLayout vitFileMenuQueue, @NonNull LinearLayout vitFileMenuRemove,
      @NonNull TextView vitQobuzAlbumMenu0text, @NonNull ImageView vitQobuzAlbumMenu1image,
      @NonNull TextView vitQobuzAlbumMenu1text, @NonNull TextView vitQobuzAlbumMenu2text,
      @NonNull TextView vitQobuzAlbumMenu4text) {
    this.rootView = rootView;
    this.vitFileMenuEdit = vitFileMenuEdit;
    this.vitFileMenuPlay = vitFileMenuPlay;
    this.vitFileMenuQueue = vitFileMenuQueue;
    this.vitFileMenuRemove = vitFileMenuRemove;
    this.vitQobuzAlbumMenu0text = vitQobuzAlbumMenu0text;
    this.vitQobuzAlbumMenu1image = vitQobuzAlbumMenu1image;
    this.vitQobuzAlbumMenu1text = vitQobuzAlbumMenu1text;
    this.vitQobuzAlbumMenu2text = vitQobuzAlbumMenu2text;
    this.vitQobuzAlbumMenu4text = vitQobuzAlbumMenu4text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogPlaylistMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no LayoutParams are built
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogPlaylistMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_dialog_playlist_menu, parent, false);
    // The root is added after inflation rather than attached by the inflater, so root stays the
    // layout's own root view, which bind needs. If the inflater attached it, the returned view
    // would be the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitDialogPlaylistMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Rows are looked up first. If both the play row and a text view are missing, for example,
      // the message names vit_file_menu_play because that lookup runs earlier.
      id = R.id.vit_file_menu_edit;
      LinearLayout vitFileMenuEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitFileMenuEdit == null) {
        break missingId;
      }

      id = R.id.vit_file_menu_play;
      LinearLayout vitFileMenuPlay = ViewBindings.findChildViewById(rootView, id);
      if (vitFileMenuPlay == null) {
        break missingId;
      }

      id = R.id.vit_file_menu_queue;
      LinearLayout vitFileMenuQueue = ViewBindings.findChildViewById(rootView, id);
      if (vitFileMenuQueue == null) {
        break missingId;
      }

      id = R.id.vit_file_menu_remove;
      LinearLayout vitFileMenuRemove = ViewBindings.findChildViewById(rootView, id);
      if (vitFileMenuRemove == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_album_menu_0text;
      TextView vitQobuzAlbumMenu0text = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumMenu0text == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_album_menu_1image;
      ImageView vitQobuzAlbumMenu1image = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumMenu1image == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_album_menu_1text;
      TextView vitQobuzAlbumMenu1text = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumMenu1text == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_album_menu_2text;
      TextView vitQobuzAlbumMenu2text = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumMenu2text == null) {
        break missingId;
      }

      // This is the last of the nine lookups; only when it succeeds does control reach the
      // constructor call.
      id = R.id.vit_qobuz_album_menu_4text;
      TextView vitQobuzAlbumMenu4text = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumMenu4text == null) {
        break missingId;
      }

      return new VitDialogPlaylistMenuBinding((LinearLayout) rootView, vitFileMenuEdit,
          vitFileMenuPlay, vitFileMenuQueue, vitFileMenuRemove, vitQobuzAlbumMenu0text,
          vitQobuzAlbumMenu1image, vitQobuzAlbumMenu1text, vitQobuzAlbumMenu2text,
          vitQobuzAlbumMenu4text);
    }
    // The message joins the fixed prefix with the full resource name. It is thrown as a
    // NullPointerException, so callers that catch other exception types will not intercept it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
