/*
 * Binds the vit_fragment_airable_qobuz_item_old layout to ten typed child fields plus its
 * FrameLayout root. Inflate builds the tree and defers to bind. Bind checks the children in a
 * fixed order and passes them to the private constructor only if all ten exist. The first id that
 * is missing stops the search and becomes the subject of the thrown exception. The bound
 * references are final, so one instance always describes one view tree.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

/**
 * Only bind constructs instances, and both inflate overloads route through it.
 */
public final class VitFragmentAirableQobuzItemOldBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the exact view handed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView vitAirableTitleFilter;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final TextView vitAirableTitlePath;

  @NonNull
  public final ImageView vitAirableTitleSort;

  @NonNull
  public final TextView vitQobuzAlbumsEmpty;

  @NonNull
  public final RecyclerView vitQobuzAlbumsRecycler;

  @NonNull
  public final SmartRefreshLayout vitQobuzAlbumsRefresh;

  @NonNull
  public final FrameLayout vitQobuzDiscoverGenresBtn;

  @NonNull
  public final AppCompatTextView vitQobuzDiscoverGenresText;

  @NonNull
  public final VitQobuzProgressView vitQobuzProgress;

  private VitFragmentAirableQobuzItemOldBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView vitAirableTitleFilter, @NonNull LinearLayout vitAirableTitleLayout,
      @NonNull TextView vitAirableTitlePath, @NonNull ImageView vitAirableTitleSort,
      @NonNull TextView vitQobuzAlbumsEmpty, @NonNull RecyclerView vitQobuzAlbumsRecycler,
      @NonNull SmartRefreshLayout vitQobuzAlbumsRefresh,
      @NonNull FrameLayout vitQobuzDiscoverGenresBtn,
      @NonNull AppCompatTextView vitQobuzDiscoverGenresText,
      @NonNull VitQobuzProgressView vitQobuzProgress) {
    this.rootView = rootView;
    this.vitAirableTitleFilter = vitAirableTitleFilter;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitAirableTitleSort = vitAirableTitleSort;
    this.vitQobuzAlbumsEmpty = vitQobuzAlbumsEmpty;
    this.vitQobuzAlbumsRecycler = vitQobuzAlbumsRecycler;
    this.vitQobuzAlbumsRefresh = vitQobuzAlbumsRefresh;
    this.vitQobuzDiscoverGenresBtn = vitQobuzDiscoverGenresBtn;
    this.vitQobuzDiscoverGenresText = vitQobuzDiscoverGenresText;
    this.vitQobuzProgress = vitQobuzProgress;
  }

  /**
   * Returns the root as FrameLayout rather than View, so no cast is needed at the call site.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attaching off, so the root carries no parent-derived layout
   * params until the caller adds it somewhere.
   */
  @NonNull
  public static VitFragmentAirableQobuzItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAirableQobuzItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater create layout params for the root, while passing
    // false keeps the returned view as the layout root. Attaching is handled separately below, so
    // bind never receives the parent by mistake.
    View root = inflater.inflate(R.layout.vit_fragment_airable_qobuz_item_old, parent, false);
    // If attachToParent is true, the parent must not be null, because addView is invoked on it
    // unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent child. Throws ClassCastException if all ten
   * are present but the root is not a FrameLayout.
   */
  @NonNull
  public static VitFragmentAirableQobuzItemOldBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // Lookups stop at the first failure. For example, if vit_qobuz_albums_recycler is absent, the
    // refresh, genres and progress lookups never run, and id stays at
    // R.id.vit_qobuz_albums_recycler for the message.
    missingId: {
      id = R.id.vit_airable_title_filter;
      // findChildViewById walks rootView's descendants and yields null when nothing carries the
      // id.
      ImageView vitAirableTitleFilter = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleFilter == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_layout;
      LinearLayout vitAirableTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_path;
      TextView vitAirableTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitlePath == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_sort;
      ImageView vitAirableTitleSort = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSort == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_albums_empty;
      TextView vitQobuzAlbumsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumsEmpty == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_albums_recycler;
      RecyclerView vitQobuzAlbumsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumsRecycler == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_albums_refresh;
      SmartRefreshLayout vitQobuzAlbumsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumsRefresh == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_discover_genres_btn;
      FrameLayout vitQobuzDiscoverGenresBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzDiscoverGenresBtn == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_discover_genres_text;
      AppCompatTextView vitQobuzDiscoverGenresText = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzDiscoverGenresText == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_progress;
      VitQobuzProgressView vitQobuzProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzProgress == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views.
      return new VitFragmentAirableQobuzItemOldBinding((FrameLayout) rootView,
          vitAirableTitleFilter, vitAirableTitleLayout, vitAirableTitlePath, vitAirableTitleSort,
          vitQobuzAlbumsEmpty, vitQobuzAlbumsRecycler, vitQobuzAlbumsRefresh,
          vitQobuzDiscoverGenresBtn, vitQobuzDiscoverGenresText, vitQobuzProgress);
    }
    // Converts the failing numeric id into its package:type/entry resource name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
