/*
 * Holds typed references to the nineteen views of the vit_kugou_fragment_home_my layout: four
 * FrameLayouts, eight TextViews, two ImageViews, two RecyclerViewAtViewPager2 lists, a
 * VitKugouMyTracksView, a VitKugouProgressView and a SwipeRefreshLayout. inflate creates the
 * layout and passes its root to bind. bind resolves all nineteen views in a fixed order, then
 * either builds the object through the private constructor or throws an exception naming the first
 * missing id. The fields are final and set once, and they stay tied to the views of the one tree
 * that was bound.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.kugou.view.VitKugouMyTracksView;
import com.melvinix.orbiter.vit.kugou.view.VitKugouProgressView;
import com.melvinix.orbiter.vit.view.RecyclerViewAtViewPager2;

public final class VitKugouFragmentHomeMyBinding implements ViewBinding {
  /**
   * getRoot returns this typed as FrameLayout, which narrows the View return type of
   * ViewBinding.getRoot, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout vitAlbum;

  @NonNull
  public final TextView vitAlbumNum;

  @NonNull
  public final ImageView vitPlaylistAdd;

  @NonNull
  public final TextView vitPlaylistCollect;

  @NonNull
  public final TextView vitPlaylistCollectNUm;

  @NonNull
  public final RecyclerViewAtViewPager2 vitPlaylistCollectRecycler;

  @NonNull
  public final TextView vitPlaylistCreate;

  @NonNull
  public final TextView vitPlaylistCreateNum;

  @NonNull
  public final RecyclerViewAtViewPager2 vitPlaylistCreateRecycler;

  @NonNull
  public final ImageView vitPlaylistMore;

  @NonNull
  public final VitKugouProgressView vitProgress;

  @NonNull
  public final FrameLayout vitSinger;

  @NonNull
  public final TextView vitSingerNum;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  @NonNull
  public final FrameLayout vitTrackCollect;

  @NonNull
  public final VitKugouMyTracksView vitTrackCollectImage;

  @NonNull
  public final TextView vitTrackCollectNum;

  @NonNull
  public final FrameLayout vitTrackRecently;

  @NonNull
  public final TextView vitTrackRecentlyNum;

  /**
   * Takes the views by position, in the same order bind passes them. Many parameters share a type
   * (eight TextViews, four FrameLayouts), so swapping two of the same type still compiles yet
   * binds the wrong views.
   */
  private VitKugouFragmentHomeMyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout vitAlbum, @NonNull TextView vitAlbumNum,
      @NonNull ImageView vitPlaylistAdd, @NonNull TextView vitPlaylistCollect,
      @NonNull TextView vitPlaylistCollectNUm,
      @NonNull RecyclerViewAtViewPager2 vitPlaylistCollectRecycler,
      @NonNull TextView vitPlaylistCreate, @NonNull TextView vitPlaylistCreateNum,
      @NonNull RecyclerViewAtViewPager2 vitPlaylistCreateRecycler,
      @NonNull ImageView vitPlaylistMore, @NonNull VitKugouProgressView vitProgress,
      @NonNull FrameLayout vitSinger, @NonNull TextView vitSingerNum,
      @NonNull SwipeRefreshLayout vitSwipe, @NonNull FrameLayout vitTrackCollect,
      @NonNull VitKugouMyTracksView vitTrackCollectImage, @NonNull TextView vitTrackCollectNum,
      @NonNull FrameLayout vitTrackRecently, @NonNull TextView vitTrackRecentlyNum) {
    this.rootView = rootView;
    this.vitAlbum = vitAlbum;
    this.vitAlbumNum = vitAlbumNum;
    this.vitPlaylistAdd = vitPlaylistAdd;
    this.vitPlaylistCollect = vitPlaylistCollect;
    this.vitPlaylistCollectNUm = vitPlaylistCollectNUm;
    this.vitPlaylistCollectRecycler = vitPlaylistCollectRecycler;
    this.vitPlaylistCreate = vitPlaylistCreate;
    this.vitPlaylistCreateNum = vitPlaylistCreateNum;
    this.vitPlaylistCreateRecycler = vitPlaylistCreateRecycler;
    this.vitPlaylistMore = vitPlaylistMore;
    this.vitProgress = vitProgress;
    this.vitSinger = vitSinger;
    this.vitSingerNum = vitSingerNum;
    this.vitSwipe = vitSwipe;
    this.vitTrackCollect = vitTrackCollect;
    this.vitTrackCollectImage = vitTrackCollectImage;
    this.vitTrackCollectNum = vitTrackCollectNum;
    this.vitTrackRecently = vitTrackRecently;
    this.vitTrackRecentlyNum = vitTrackRecentlyNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitKugouFragmentHomeMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout root, not the parent, comes back and can be
   * bound. The root is added to parent afterwards only when attachToParent is true, and in that
   * case parent must be non-null.
   */
  @NonNull
  public static VitKugouFragmentHomeMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_kugou_fragment_home_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflation goes through bind, so a layout missing any of the nineteen views never
    // yields a half-filled object.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because the final cast otherwise throws ClassCastException
   * after all the lookups have succeeded.
   */
  @NonNull
  public static VitKugouFragmentHomeMyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups follow field-name order. The first null ends the block, so the views after it
      // are never looked up and the message names only that first gap.
      id = R.id.vitAlbum;
      FrameLayout vitAlbum = ViewBindings.findChildViewById(rootView, id);
      if (vitAlbum == null) {
        break missingId;
      }

      id = R.id.vitAlbumNum;
      TextView vitAlbumNum = ViewBindings.findChildViewById(rootView, id);
      if (vitAlbumNum == null) {
        break missingId;
      }

      id = R.id.vitPlaylistAdd;
      ImageView vitPlaylistAdd = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistAdd == null) {
        break missingId;
      }

      id = R.id.vitPlaylistCollect;
      TextView vitPlaylistCollect = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistCollect == null) {
        break missingId;
      }

      id = R.id.vitPlaylistCollectNUm;
      TextView vitPlaylistCollectNUm = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistCollectNUm == null) {
        break missingId;
      }

      id = R.id.vitPlaylistCollectRecycler;
      // The view under this id must be a RecyclerViewAtViewPager2 or a subclass of it. A plain
      // RecyclerView here fails with ClassCastException on this assignment, not with the
      // missing-view message.
      RecyclerViewAtViewPager2 vitPlaylistCollectRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistCollectRecycler == null) {
        break missingId;
      }

      id = R.id.vitPlaylistCreate;
      TextView vitPlaylistCreate = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistCreate == null) {
        break missingId;
      }

      id = R.id.vitPlaylistCreateNum;
      TextView vitPlaylistCreateNum = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistCreateNum == null) {
        break missingId;
      }

      id = R.id.vitPlaylistCreateRecycler;
      RecyclerViewAtViewPager2 vitPlaylistCreateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistCreateRecycler == null) {
        break missingId;
      }

      id = R.id.vitPlaylistMore;
      ImageView vitPlaylistMore = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistMore == null) {
        break missingId;
      }

      id = R.id.vitProgress;
      VitKugouProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vitSinger;
      FrameLayout vitSinger = ViewBindings.findChildViewById(rootView, id);
      if (vitSinger == null) {
        break missingId;
      }

      id = R.id.vitSingerNum;
      TextView vitSingerNum = ViewBindings.findChildViewById(rootView, id);
      if (vitSingerNum == null) {
        break missingId;
      }

      id = R.id.vitSwipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      id = R.id.vitTrackCollect;
      FrameLayout vitTrackCollect = ViewBindings.findChildViewById(rootView, id);
      if (vitTrackCollect == null) {
        break missingId;
      }

      id = R.id.vitTrackCollectImage;
      // The same rule applies here: the view found under this id has to be a VitKugouMyTracksView,
      // or the assignment throws ClassCastException.
      VitKugouMyTracksView vitTrackCollectImage = ViewBindings.findChildViewById(rootView, id);
      if (vitTrackCollectImage == null) {
        break missingId;
      }

      id = R.id.vitTrackCollectNum;
      TextView vitTrackCollectNum = ViewBindings.findChildViewById(rootView, id);
      if (vitTrackCollectNum == null) {
        break missingId;
      }

      id = R.id.vitTrackRecently;
      FrameLayout vitTrackRecently = ViewBindings.findChildViewById(rootView, id);
      if (vitTrackRecently == null) {
        break missingId;
      }

      id = R.id.vitTrackRecentlyNum;
      TextView vitTrackRecentlyNum = ViewBindings.findChildViewById(rootView, id);
      if (vitTrackRecentlyNum == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Because so many
      // types repeat, the compiler cannot catch a misplaced argument.
      return new VitKugouFragmentHomeMyBinding((FrameLayout) rootView, vitAlbum, vitAlbumNum,
          vitPlaylistAdd, vitPlaylistCollect, vitPlaylistCollectNUm, vitPlaylistCollectRecycler,
          vitPlaylistCreate, vitPlaylistCreateNum, vitPlaylistCreateRecycler, vitPlaylistMore,
          vitProgress, vitSinger, vitSingerNum, vitSwipe, vitTrackCollect, vitTrackCollectImage,
          vitTrackCollectNum, vitTrackRecently, vitTrackRecentlyNum);
    }
    // For example, if vitAlbum is found but vitAlbumNum is not, id is R.id.vitAlbumNum and the
    // message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
