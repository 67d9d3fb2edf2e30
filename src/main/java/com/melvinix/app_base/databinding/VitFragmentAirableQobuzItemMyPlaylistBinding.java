/*
 * Binds the vit_fragment_airable_qobuz_item_my_playlist layout to eight typed child fields plus
 * its FrameLayout root. The inflate overloads build the tree and pass it to bind. Bind finds each
 * child by id and either constructs the binding or throws on the first id it cannot find. The
 * fields are final, so the references never change after bind returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

/**
 * Obtained only through inflate or bind; the private constructor cannot be called from outside.
 */
public final class VitFragmentAirableQobuzItemMyPlaylistBinding implements ViewBinding {
  /**
   * The view bind was given, narrowed to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView vitAirableTitleFilter;

  @NonNull
  public final ImageView vitAirableTitleMenu;

  @NonNull
  public final ImageView vitAirableTitleSort;

  @NonNull
  public final ImageView vitQobuzTitleInfo;

  @NonNull
  public final TextView vitTidalEmpty;

  @NonNull
  public final VitQobuzProgressView vitTidalProgress;

  @NonNull
  public final RecyclerView vitTidalRecycler;

  @NonNull
  public final SmartRefreshLayout vitTidalRefresh;

  /**
   * Assigns the views found by bind, which guarantees none of them is null.
   */
  private VitFragmentAirableQobuzItemMyPlaylistBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView vitAirableTitleFilter, @NonNull ImageView vitAirableTitleMenu,
      @NonNull ImageView vitAirableTitleSort, @NonNull ImageView vitQobuzTitleInfo,
      @NonNull TextView vitTidalEmpty, @NonNull VitQobuzProgressView vitTidalProgress,
      @NonNull RecyclerView vitTidalRecycler, @NonNull SmartRefreshLayout vitTidalRefresh) {
    this.rootView = rootView;
    this.vitAirableTitleFilter = vitAirableTitleFilter;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitleSort = vitAirableTitleSort;
    this.vitQobuzTitleInfo = vitQobuzTitleInfo;
    this.vitTidalEmpty = vitTidalEmpty;
    this.vitTidalProgress = vitTidalProgress;
    this.vitTidalRecycler = vitTidalRecycler;
    this.vitTidalRefresh = vitTidalRefresh;
  }

  /**
   * Covariant override, so callers receive the FrameLayout root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller is responsible for adding the root
   * to a container.
   */
  @NonNull
  public static VitFragmentAirableQobuzItemMyPlaylistBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAirableQobuzItemMyPlaylistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to resolve the root's layout params, never to attach. This way
    // the inflater returns the layout root itself, which bind expects.
    View root = inflater.inflate(R.layout.vit_fragment_airable_qobuz_item_my_playlist, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException on a missing child. Fails with ClassCastException if the
   * children are all present but rootView is not a FrameLayout.
   */
  @NonNull
  public static VitFragmentAirableQobuzItemMyPlaylistBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // The label lets any failed lookup leave the block with id set to the id that failed. For
    // example, if vit_qobuz_title_info is missing, the filter, menu and sort lookups succeed, and
    // the error then names vit_qobuz_title_info.
    missingId: {
      id = R.id.vit_airable_title_filter;
      ImageView vitAirableTitleFilter = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleFilter == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_menu;
      ImageView vitAirableTitleMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleMenu == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_sort;
      ImageView vitAirableTitleSort = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSort == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_title_info;
      // Looked up after the title icons and before the list views; the order here decides which id
      // is reported when several are missing.
      ImageView vitQobuzTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTitleInfo == null) {
        break missingId;
      }

      id = R.id.vit_tidal_empty;
      TextView vitTidalEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalEmpty == null) {
        break missingId;
      }

      id = R.id.vit_tidal_progress;
      VitQobuzProgressView vitTidalProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalProgress == null) {
        break missingId;
      }

      id = R.id.vit_tidal_recycler;
      RecyclerView vitTidalRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalRecycler == null) {
        break missingId;
      }

      id = R.id.vit_tidal_refresh;
      SmartRefreshLayout vitTidalRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalRefresh == null) {
        break missingId;
      }

      // Only reached when none of the eight lookups broke out of the block.
      return new VitFragmentAirableQobuzItemMyPlaylistBinding((FrameLayout) rootView,
          vitAirableTitleFilter, vitAirableTitleMenu, vitAirableTitleSort, vitQobuzTitleInfo,
          vitTidalEmpty, vitTidalProgress, vitTidalRecycler, vitTidalRefresh);
    }
    // Builds the reported name from the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
