/*
 * Holds typed references to the thirteen views of R.layout.vit_kugou_fragment_home_recommend, so
 * callers resolve each view once instead of searching by id again. The inflate overloads build the
 * view tree and hand its root to bind. bind looks up every child by id in a fixed order and passes
 * them all to the private constructor. If any lookup fails, no binding is produced and a
 * NullPointerException names the first missing id. Instances never change after construction, and
 * getRoot returns the FrameLayout that holds the whole tree.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.kugou.view.VitKugouProgressView;
import com.melvinix.orbiter.vit.view.RecyclerViewAtViewPager2;
import com.youth.banner.Banner;

public final class VitKugouFragmentHomeRecommendBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reachable only through getRoot; typed as
   * FrameLayout because bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner vitBanners;

  @NonNull
  public final FrameLayout vitBannersLayout;

  /**
   * Three of the lists are RecyclerViewAtViewPager2 while vitPlaylists is a plain RecyclerView;
   * the local variables in bind carry the same types, so changing a widget's class in the layout
   * means changing its field and lookup here too.
   */
  @NonNull
  public final RecyclerViewAtViewPager2 vitEditorsPicks;

  @NonNull
  public final TextView vitEditorsPicksTitle;

  @NonNull
  public final RecyclerViewAtViewPager2 vitHotAlbums;

  @NonNull
  public final TextView vitHotAlbumsTitle;

  @NonNull
  public final RecyclerViewAtViewPager2 vitPerfectionAlbums;

  @NonNull
  public final LinearLayout vitPerfectionAlbumsTitle;

  @NonNull
  public final ImageView vitPerfectionBtn;

  @NonNull
  public final RecyclerView vitPlaylists;

  @NonNull
  public final TextView vitPlaylistsTitle;

  @NonNull
  public final VitKugouProgressView vitProgress;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so each
   * field is non-null once an instance exists.
   */
  private VitKugouFragmentHomeRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull Banner vitBanners, @NonNull FrameLayout vitBannersLayout,
      @NonNull RecyclerViewAtViewPager2 vitEditorsPicks, @NonNull TextView vitEditorsPicksTitle,
      @NonNull RecyclerViewAtViewPager2 vitHotAlbums, @NonNull TextView vitHotAlbumsTitle,
      @NonNull RecyclerViewAtViewPager2 vitPerfectionAlbums,
      @NonNull LinearLayout vitPerfectionAlbumsTitle, @NonNull ImageView vitPerfectionBtn,
      @NonNull RecyclerView vitPlaylists, @NonNull TextView vitPlaylistsTitle,
      @NonNull VitKugouProgressView vitProgress, @NonNull SwipeRefreshLayout vitSwipe) {
    this.rootView = rootView;
    this.vitBanners = vitBanners;
    this.vitBannersLayout = vitBannersLayout;
    this.vitEditorsPicks = vitEditorsPicks;
    this.vitEditorsPicksTitle = vitEditorsPicksTitle;
    this.vitHotAlbums = vitHotAlbums;
    this.vitHotAlbumsTitle = vitHotAlbumsTitle;
    this.vitPerfectionAlbums = vitPerfectionAlbums;
    this.vitPerfectionAlbumsTitle = vitPerfectionAlbumsTitle;
    this.vitPerfectionBtn = vitPerfectionBtn;
    this.vitPlaylists = vitPlaylists;
    this.vitPlaylistsTitle = vitPlaylistsTitle;
    this.vitProgress = vitProgress;
    this.vitSwipe = vitSwipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitKugouFragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // and the caller must add getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitKugouFragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always done separately below, so when attachToParent is true the parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.vit_kugou_fragment_home_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static VitKugouFragmentHomeRecommendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each search, so it still holds the failing id when a break leaves this
    // labelled block; e.g. if vitBanners and vitBannersLayout are found but vitEditorsPicks is
    // not, id is R.id.vitEditorsPicks on exit and the remaining ten ids are never searched.
    missingId: {
      id = R.id.vitBanners;
      // findChildViewById searches the views below the root, and its generic result is cast to the
      // declared variable type, here Banner.
      Banner vitBanners = ViewBindings.findChildViewById(rootView, id);
      if (vitBanners == null) {
        break missingId;
      }

      id = R.id.vitBannersLayout;
      FrameLayout vitBannersLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitBannersLayout == null) {
        break missingId;
      }

      id = R.id.vitEditorsPicks;
      RecyclerViewAtViewPager2 vitEditorsPicks = ViewBindings.findChildViewById(rootView, id);
      if (vitEditorsPicks == null) {
        break missingId;
      }

      id = R.id.vitEditorsPicksTitle;
      TextView vitEditorsPicksTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitEditorsPicksTitle == null) {
        break missingId;
      }

      id = R.id.vitHotAlbums;
      RecyclerViewAtViewPager2 vitHotAlbums = ViewBindings.findChildViewById(rootView, id);
      if (vitHotAlbums == null) {
        break missingId;
      }

      id = R.id.vitHotAlbumsTitle;
      TextView vitHotAlbumsTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitHotAlbumsTitle == null) {
        break missingId;
      }

      id = R.id.vitPerfectionAlbums;
      RecyclerViewAtViewPager2 vitPerfectionAlbums = ViewBindings.findChildViewById(rootView, id);
      if (vitPerfectionAlbums == null) {
        break missingId;
      }

      id = R.id.vitPerfectionAlbumsTitle;
      LinearLayout vitPerfectionAlbumsTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitPerfectionAlbumsTitle == null) {
        break missingId;
      }

      id = R.id.vitPerfectionBtn;
      ImageView vitPerfectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitPerfectionBtn == null) {
        break missingId;
      }

      id = R.id.vitPlaylists;
      RecyclerView vitPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylists == null) {
        break missingId;
      }

      id = R.id.vitPlaylistsTitle;
      TextView vitPlaylistsTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistsTitle == null) {
        break missingId;
      }

      id = R.id.vitProgress;
      VitKugouProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vitSwipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the inflated root is not a FrameLayout.
      return new VitKugouFragmentHomeRecommendBinding((FrameLayout) rootView, vitBanners,
          vitBannersLayout, vitEditorsPicks, vitEditorsPicksTitle, vitHotAlbums, vitHotAlbumsTitle,
          vitPerfectionAlbums, vitPerfectionAlbumsTitle, vitPerfectionBtn, vitPlaylists,
          vitPlaylistsTitle, vitProgress, vitSwipe);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the layout entry instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
