/*
 * Wraps the vit_fragment_tidal_genre layout in typed final fields, so a caller can reach its title
 * row, empty text, progress view, list and refresh wrapper without looking up views itself. Both
 * inflate overloads end in bind, and a caller holding an already inflated root can call bind
 * directly. bind resolves seven child ids in a fixed order and builds the object only when every
 * one is found, so each public field of a returned binding is non-null. The layout root must be a
 * FrameLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentTidalGenreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final ImageView vitAirableTitleMenu;

  @NonNull
  public final TextView vitAirableTitlePath;

  @NonNull
  public final TextView vitTidalEmpty;

  @NonNull
  public final VitQobuzProgressView vitTidalProgress;

  @NonNull
  public final RecyclerView vitTidalRecycler;

  @NonNull
  public final SmartRefreshLayout vitTidalRefresh;

  private VitFragmentTidalGenreBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vitAirableTitleLayout, @NonNull ImageView vitAirableTitleMenu,
      @NonNull TextView vitAirableTitlePath, @NonNull TextView vitTidalEmpty,
      @NonNull VitQobuzProgressView vitTidalProgress, @NonNull RecyclerView vitTidalRecycler,
      @NonNull SmartRefreshLayout vitTidalRefresh) {
    this.rootView = rootView;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitTidalEmpty = vitTidalEmpty;
    this.vitTidalProgress = vitTidalProgress;
    this.vitTidalRecycler = vitTidalRecycler;
    this.vitTidalRefresh = vitTidalRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentTidalGenreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, and the root is
    // returned detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTidalGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than the parent, which is the view bind expects. The parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.vit_fragment_tidal_genre, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentTidalGenreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores its id before searching, so a break leaves id naming the view that was
      // not found. For example, if vit_tidal_empty is absent, the first three lookups succeed, the
      // message names vit_tidal_empty, and the last three ids are never checked.
      id = R.id.vit_airable_title_layout;
      // The lookup result is cast to the declared type, so a view that has this id but a different
      // class throws a ClassCastException instead of being reported as missing.
      LinearLayout vitAirableTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_menu;
      ImageView vitAirableTitleMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleMenu == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_path;
      TextView vitAirableTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitlePath == null) {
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

      // Throws ClassCastException if the layout root is not a FrameLayout, even when every child
      // was found.
      return new VitFragmentTidalGenreBinding((FrameLayout) rootView, vitAirableTitleLayout,
          vitAirableTitleMenu, vitAirableTitlePath, vitTidalEmpty, vitTidalProgress, vitTidalRecycler,
          vitTidalRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
