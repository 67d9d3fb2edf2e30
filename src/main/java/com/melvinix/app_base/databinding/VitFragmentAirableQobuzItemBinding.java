/*
 * Binds the vit_fragment_airable_qobuz_item layout to typed fields. Either inflate overload builds
 * the view tree and passes its root to bind, which looks up eleven children by id and hands them,
 * with the FrameLayout root, to the private constructor. A caller that inflated the layout some
 * other way can call bind directly. All fields are final and set once, so an instance always
 * refers to the one tree it was built from. A tree missing any of the eleven ids never produces an
 * instance, because bind throws instead.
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
 * Instances are created only by bind, since the constructor is private, and both inflate overloads
 * end in bind.
 */
public final class VitFragmentAirableQobuzItemBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; it is the same view bind received, cast
   * to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView vitAirableTitleFilter;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final ImageView vitAirableTitleMenu;

  @NonNull
  public final TextView vitAirableTitlePath;

  @NonNull
  public final ImageView vitAirableTitleSort;

  @NonNull
  public final FrameLayout vitQobuzDiscoverGenresBtn;

  @NonNull
  public final AppCompatTextView vitQobuzDiscoverGenresText;

  @NonNull
  public final TextView vitTidalEmpty;

  @NonNull
  public final VitQobuzProgressView vitTidalProgress;

  @NonNull
  public final RecyclerView vitTidalRecycler;

  @NonNull
  public final SmartRefreshLayout vitTidalRefresh;

  private VitFragmentAirableQobuzItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView vitAirableTitleFilter, @NonNull LinearLayout vitAirableTitleLayout,
      @NonNull ImageView vitAirableTitleMenu, @NonNull TextView vitAirableTitlePath,
      @NonNull ImageView vitAirableTitleSort, @NonNull FrameLayout vitQobuzDiscoverGenresBtn,
      @NonNull AppCompatTextView vitQobuzDiscoverGenresText, @NonNull TextView vitTidalEmpty,
      @NonNull VitQobuzProgressView vitTidalProgress, @NonNull RecyclerView vitTidalRecycler,
      @NonNull SmartRefreshLayout vitTidalRefresh) {
    this.rootView = rootView;
    this.vitAirableTitleFilter = vitAirableTitleFilter;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitAirableTitleSort = vitAirableTitleSort;
    this.vitQobuzDiscoverGenresBtn = vitQobuzDiscoverGenresBtn;
    this.vitQobuzDiscoverGenresText = vitQobuzDiscoverGenresText;
    this.vitTidalEmpty = vitTidalEmpty;
    this.vitTidalProgress = vitTidalProgress;
    this.vitTidalRecycler = vitTidalRecycler;
    this.vitTidalRefresh = vitTidalRefresh;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. Without a parent the inflater has nothing to
   * build layout params from, so the caller must add the returned root to a container with its own
   * params.
   */
  @NonNull
  public static VitFragmentAirableQobuzItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAirableQobuzItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its
    // layout attributes. Attaching stays false here and is done by the addView below. This keeps
    // the inflated root as the returned view, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.vit_fragment_airable_qobuz_item, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id instead of returning null. If every
   * child is found but rootView is not a FrameLayout, the cast in the return statement throws
   * ClassCastException instead.
   */
  @NonNull
  public static VitFragmentAirableQobuzItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out of this labeled block while id still holds the failing id, so the
    // code after the block knows what to report. For example, if vit_airable_title_menu is absent,
    // the filter and layout lookups succeed, id is left at R.id.vit_airable_title_menu, and the
    // message names that resource.
    missingId: {
      id = R.id.vit_airable_title_filter;
      // ViewBindings.findChildViewById searches rootView's descendants for the id and returns null
      // when none matches. Its generic result is assigned straight to the declared local type.
      ImageView vitAirableTitleFilter = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleFilter == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_layout;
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

      id = R.id.vit_airable_title_sort;
      ImageView vitAirableTitleSort = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSort == null) {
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

      // Reached only when all eleven lookups succeeded, so every constructor argument is non-null.
      return new VitFragmentAirableQobuzItemBinding((FrameLayout) rootView, vitAirableTitleFilter,
          vitAirableTitleLayout, vitAirableTitleMenu, vitAirableTitlePath, vitAirableTitleSort,
          vitQobuzDiscoverGenresBtn, vitQobuzDiscoverGenresText, vitTidalEmpty, vitTidalProgress,
          vitTidalRecycler, vitTidalRefresh);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
