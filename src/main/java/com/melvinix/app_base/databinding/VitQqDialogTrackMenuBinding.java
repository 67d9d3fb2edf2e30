/*
 * Holds typed references to the views of the track menu dialog: a dialog container, eleven text
 * entries and seven line views. inflate builds the tree from vit_qq_dialog_track_menu and passes
 * the root to bind. bind checks nineteen children in a fixed order and constructs the holder only
 * when every one is found; otherwise it throws a NullPointerException naming the first missing id.
 * After construction all fields are final, so callers can keep the binding and read views from it
 * without further lookups.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitQqDialogTrackMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts whatever widget the layout places under layout_dialog
   * without a narrower cast.
   */
  @NonNull
  public final View layoutDialog;

  @NonNull
  public final TextView vitMenuAlbum;

  /**
   * The seven Line fields are plain Views paired with album, delete, favorite, lyric, recently,
   * similar and singer; next, play, playlist and queue have no line field.
   */
  @NonNull
  public final View vitMenuAlbumLine;

  @NonNull
  public final TextView vitMenuDelete;

  @NonNull
  public final View vitMenuDeleteLine;

  @NonNull
  public final TextView vitMenuFavorite;

  @NonNull
  public final View vitMenuFavoriteLine;

  @NonNull
  public final TextView vitMenuLyric;

  @NonNull
  public final View vitMenuLyricLine;

  @NonNull
  public final TextView vitMenuNext;

  @NonNull
  public final TextView vitMenuPlay;

  @NonNull
  public final TextView vitMenuPlaylist;

  @NonNull
  public final TextView vitMenuQueue;

  @NonNull
  public final TextView vitMenuRecently;

  @NonNull
  public final View vitMenuRecentlyLine;

  @NonNull
  public final TextView vitMenuSimilar;

  @NonNull
  public final View vitMenuSimilarLine;

  @NonNull
  public final TextView vitMenuSinger;

  @NonNull
  public final View vitMenuSingerLine;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * parameter order must match the call in bind exactly: many neighbouring parameters share the
   * type TextView or View, so a swap would still compile but bind the wrong views.
   */
  private VitQqDialogTrackMenuBinding(@NonNull LinearLayout rootView, @NonNull View layoutDialog,
      @NonNull TextView vitMenuAlbum, @NonNull View vitMenuAlbumLine,
      @NonNull TextView vitMenuDelete, @NonNull View vitMenuDeleteLine,
      @NonNull TextView vitMenuFavorite, @NonNull View vitMenuFavoriteLine,
      @NonNull TextView vitMenuLyric, @NonNull View vitMenuLyricLine, @NonNull TextView vitMenuNext,
      @NonNull TextView vitMenuPlay, @NonNull TextView vitMenuPlaylist,
      @NonNull TextView vitMenuQueue, @NonNull TextView vitMenuRecently,
      @NonNull View vitMenuRecentlyLine, @NonNull TextView vitMenuSimilar,
      @NonNull View vitMenuSimilarLine, @NonNull TextView vitMenuSinger,
      @NonNull View vitMenuSingerLine) {
    this.rootView = rootView;
    this.layoutDialog = layoutDialog;
    this.vitMenuAlbum = vitMenuAlbum;
    this.vitMenuAlbumLine = vitMenuAlbumLine;
    this.vitMenuDelete = vitMenuDelete;
    this.vitMenuDeleteLine = vitMenuDeleteLine;
    this.vitMenuFavorite = vitMenuFavorite;
    this.vitMenuFavoriteLine = vitMenuFavoriteLine;
    this.vitMenuLyric = vitMenuLyric;
    this.vitMenuLyricLine = vitMenuLyricLine;
    this.vitMenuNext = vitMenuNext;
    this.vitMenuPlay = vitMenuPlay;
    this.vitMenuPlaylist = vitMenuPlaylist;
    this.vitMenuQueue = vitMenuQueue;
    this.vitMenuRecently = vitMenuRecently;
    this.vitMenuRecentlyLine = vitMenuRecentlyLine;
    this.vitMenuSimilar = vitMenuSimilar;
    this.vitMenuSimilarLine = vitMenuSimilarLine;
    this.vitMenuSinger = vitMenuSinger;
    this.vitMenuSingerLine = vitMenuSingerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqDialogTrackMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no layout params from a container, so a caller that
    // adds the root somewhere later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqDialogTrackMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater build layout params for the root
    // from parent, yet still return the root itself rather than the parent, which bind requires.
    View root = inflater.inflate(R.layout.vit_qq_dialog_track_menu, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqDialogTrackMenuBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    // Each lookup stores its id in id before searching, so when a break leaves this block id names
    // exactly the child that was absent. Lookups run in the order below, so an earlier absence
    // hides any later one.
    missingId: {
      id = R.id.layout_dialog;
      View layoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialog == null) {
        break missingId;
      }

      id = R.id.vit_menu_album;
      // Assigning to TextView casts the result of the generic lookup, so a view of another class
      // under this id fails here with ClassCastException instead of taking the break.
      TextView vitMenuAlbum = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuAlbum == null) {
        break missingId;
      }

      id = R.id.vit_menu_album_line;
      View vitMenuAlbumLine = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuAlbumLine == null) {
        break missingId;
      }

      id = R.id.vit_menu_delete;
      TextView vitMenuDelete = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuDelete == null) {
        break missingId;
      }

      id = R.id.vit_menu_delete_line;
      View vitMenuDeleteLine = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuDeleteLine == null) {
        break missingId;
      }

      id = R.id.vit_menu_favorite;
      TextView vitMenuFavorite = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuFavorite == null) {
        break missingId;
      }

      id = R.id.vit_menu_favorite_line;
      View vitMenuFavoriteLine = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuFavoriteLine == null) {
        break missingId;
      }

      id = R.id.vit_menu_lyric;
      TextView vitMenuLyric = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuLyric == null) {
        break missingId;
      }

      id = R.id.vit_menu_lyric_line;
      View vitMenuLyricLine = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuLyricLine == null) {
        break missingId;
      }

      id = R.id.vit_menu_next;
      TextView vitMenuNext = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuNext == null) {
        break missingId;
      }

      id = R.id.vit_menu_play;
      TextView vitMenuPlay = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuPlay == null) {
        break missingId;
      }

      id = R.id.vit_menu_playlist;
      TextView vitMenuPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuPlaylist == null) {
        break missingId;
      }

      id = R.id.vit_menu_queue;
      TextView vitMenuQueue = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuQueue == null) {
        break missingId;
      }

      id = R.id.vit_menu_recently;
      TextView vitMenuRecently = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuRecently == null) {
        break missingId;
      }

      id = R.id.vit_menu_recently_line;
      View vitMenuRecentlyLine = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuRecentlyLine == null) {
        break missingId;
      }

      id = R.id.vit_menu_similar;
      TextView vitMenuSimilar = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuSimilar == null) {
        break missingId;
      }

      id = R.id.vit_menu_similar_line;
      View vitMenuSimilarLine = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuSimilarLine == null) {
        break missingId;
      }

      id = R.id.vit_menu_singer;
      TextView vitMenuSinger = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuSinger == null) {
        break missingId;
      }

      id = R.id.vit_menu_singer_line;
      View vitMenuSingerLine = ViewBindings.findChildViewById(rootView, id);
      if (vitMenuSingerLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException rather than the missing-view error.
      return new VitQqDialogTrackMenuBinding((LinearLayout) rootView, layoutDialog, vitMenuAlbum,
          vitMenuAlbumLine, vitMenuDelete, vitMenuDeleteLine, vitMenuFavorite, vitMenuFavoriteLine,
          vitMenuLyric, vitMenuLyricLine, vitMenuNext, vitMenuPlay, vitMenuPlaylist, vitMenuQueue,
          vitMenuRecently, vitMenuRecentlyLine, vitMenuSimilar, vitMenuSimilarLine, vitMenuSinger,
          vitMenuSingerLine);
    }
    // getResourceName turns the numeric id into its full name; if the queue entry is absent, the
    // exception message ends with something like package:id/vit_menu_queue, which points straight
    // at the faulty layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
