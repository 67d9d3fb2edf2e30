/*
 * Binds the vit_qq_fragment_home_my_h07 layout, whose top element is a SwipeRefreshLayout, to
 * eleven typed fields. These cover text views, a create-playlist FrameLayout, a progress bar and a
 * list. inflate creates the tree and passes the root to bind. bind finds ten children by id in a
 * fixed order and fails on the first one absent. The root itself fills the swipe field, so
 * pull-to-refresh calls and getRoot act on the same object.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitQqFragmentHomeMyH07Binding implements ViewBinding {
  /**
   * Holds the same object as vitSwipe, because bind passes the one cast root for both arguments.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView vitCollectAlbum;

  @NonNull
  public final TextView vitCollectPlaylist;

  @NonNull
  public final TextView vitCollectSinger;

  @NonNull
  public final TextView vitCollectTrack;

  @NonNull
  public final TextView vitEmpty;

  @NonNull
  public final TextView vitHaveAlbum;

  @NonNull
  public final TextView vitHaveTrack;

  @NonNull
  public final FrameLayout vitPlaylistCreate;

  @NonNull
  public final ProgressBar vitProgress;

  @NonNull
  public final RecyclerView vitRecycler;

  /**
   * Any refresh listener or spinner state set through this field changes the view returned by
   * getRoot, since both refer to the root.
   */
  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  /**
   * Private, so instances only come from bind, which calls it after all ten child lookups have
   * returned views.
   */
  private VitQqFragmentHomeMyH07Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView vitCollectAlbum, @NonNull TextView vitCollectPlaylist,
      @NonNull TextView vitCollectSinger, @NonNull TextView vitCollectTrack,
      @NonNull TextView vitEmpty, @NonNull TextView vitHaveAlbum, @NonNull TextView vitHaveTrack,
      @NonNull FrameLayout vitPlaylistCreate, @NonNull ProgressBar vitProgress,
      @NonNull RecyclerView vitRecycler, @NonNull SwipeRefreshLayout vitSwipe) {
    this.rootView = rootView;
    this.vitCollectAlbum = vitCollectAlbum;
    this.vitCollectPlaylist = vitCollectPlaylist;
    this.vitCollectSinger = vitCollectSinger;
    this.vitCollectTrack = vitCollectTrack;
    this.vitEmpty = vitEmpty;
    this.vitHaveAlbum = vitHaveAlbum;
    this.vitHaveTrack = vitHaveTrack;
    this.vitPlaylistCreate = vitPlaylistCreate;
    this.vitProgress = vitProgress;
    this.vitRecycler = vitRecycler;
    this.vitSwipe = vitSwipe;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no layout params from a container; the caller must supply them
   * or rely on defaults when adding it later.
   */
  @NonNull
  public static VitQqFragmentHomeMyH07Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentHomeMyH07Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root rather than
    // the parent; attaching with a null parent would throw on addView.
    View root = inflater.inflate(R.layout.vit_qq_fragment_home_my_h07, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentHomeMyH07Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared, and id is updated before each one. For
    // example, if vit_have_album is missing, the first five lookups succeed, id holds
    // R.id.vit_have_album, and the block is left at that check.
    missingId: {
      id = R.id.vit_collect_album;
      // findChildViewById is generic, so a view found with this id but of another class fails here
      // with a ClassCastException rather than at the null check.
      TextView vitCollectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (vitCollectAlbum == null) {
        break missingId;
      }

      id = R.id.vit_collect_playlist;
      TextView vitCollectPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (vitCollectPlaylist == null) {
        break missingId;
      }

      id = R.id.vit_collect_singer;
      TextView vitCollectSinger = ViewBindings.findChildViewById(rootView, id);
      if (vitCollectSinger == null) {
        break missingId;
      }

      id = R.id.vit_collect_track;
      TextView vitCollectTrack = ViewBindings.findChildViewById(rootView, id);
      if (vitCollectTrack == null) {
        break missingId;
      }

      id = R.id.vit_empty;
      TextView vitEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitEmpty == null) {
        break missingId;
      }

      id = R.id.vit_have_album;
      TextView vitHaveAlbum = ViewBindings.findChildViewById(rootView, id);
      if (vitHaveAlbum == null) {
        break missingId;
      }

      id = R.id.vit_have_track;
      TextView vitHaveTrack = ViewBindings.findChildViewById(rootView, id);
      if (vitHaveTrack == null) {
        break missingId;
      }

      id = R.id.vit_playlist_create;
      // A FrameLayout, not a button, is bound here; click handling for it must be set on the
      // container itself.
      FrameLayout vitPlaylistCreate = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistCreate == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      ProgressBar vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_recycler;
      RecyclerView vitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRecycler == null) {
        break missingId;
      }

      // The root view itself is the swipe layout
      SwipeRefreshLayout vitSwipe = (SwipeRefreshLayout) rootView;

      // findChildViewById searches only beneath rootView, so the swipe layout cannot be found by
      // its own id; the cast also requires the layout's top element to be a SwipeRefreshLayout.
      return new VitQqFragmentHomeMyH07Binding((SwipeRefreshLayout) rootView, vitCollectAlbum,
          vitCollectPlaylist, vitCollectSinger, vitCollectTrack, vitEmpty, vitHaveAlbum,
          vitHaveTrack, vitPlaylistCreate, vitProgress, vitRecycler, vitSwipe);
    }
    // Only reached after a break, so id always names a required view that was absent, and the
    // exception carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
