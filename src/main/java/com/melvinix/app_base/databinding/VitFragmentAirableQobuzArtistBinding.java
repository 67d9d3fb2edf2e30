/*
 * Gives typed access to the views of layout vit_fragment_airable_qobuz_artist. The inflate
 * overloads build the tree and pass its root to bind. bind resolves nineteen child views by id in
 * a fixed order, stops at the first that is absent, and otherwise hands them all, with the root,
 * to the private constructor. The result's fields are final and non-null, so callers can use any
 * of them without a null check once they hold a binding.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

/**
 * Implements ViewBinding, whose getRoot is narrowed below to return the LinearLayout root.
 */
public final class VitFragmentAirableQobuzArtistBinding implements ViewBinding {
  /**
   * Private root reference; the only way out is getRoot. bind's cast makes LinearLayout the
   * required type of the layout's top element.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first four fields hold views with vit_airable_title ids and the next four hold vit_car
   * ids. Each is found below the root, never at the root.
   */
  @NonNull
  public final ImageView vitAirableTitleImage;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final ImageView vitAirableTitleMenu;

  @NonNull
  public final TextView vitAirableTitlePath;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  /**
   * Typed as TextView, so the element with id vit_qobuz_artist_details_more must be a TextView or
   * a subclass, or bind's assignment throws ClassCastException. The same holds for each field's
   * declared type.
   */
  @NonNull
  public final TextView vitQobuzArtistDetailsMore;

  @NonNull
  public final TextView vitQobuzArtistDetailsMsg;

  /**
   * ViewPager, TabLayout, AppBarLayout and SwipeRefreshLayout come from the support and material
   * libraries, so the layout must use those exact classes or subclasses of them.
   */
  @NonNull
  public final ViewPager vitQobuzPager;

  @NonNull
  public final TabLayout vitQobuzTab;

  @NonNull
  public final AppBarLayout vitTidalArtistAppbar;

  @NonNull
  public final TextView vitTidalArtistError;

  @NonNull
  public final ImageView vitTidalArtistFavorite;

  @NonNull
  public final ImageView vitTidalArtistImage;

  @NonNull
  public final TextView vitTidalArtistName;

  @NonNull
  public final SwipeRefreshLayout vitTidalArtistSwipe;

  /**
   * Typed as VitQobuzProgressView although its id is vit_tidal_progress; bind looks it up by that
   * id.
   */
  @NonNull
  public final VitQobuzProgressView vitTidalProgress;

  /**
   * Private constructor that only stores references; bind calls it after every lookup has produced
   * a non-null view.
   */
  private VitFragmentAirableQobuzArtistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitAirableTitleImage, @NonNull LinearLayout vitAirableTitleLayout,
      @NonNull ImageView vitAirableTitleMenu, @NonNull TextView vitAirableTitlePath,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull TextView vitQobuzArtistDetailsMore, @NonNull TextView vitQobuzArtistDetailsMsg,
      @NonNull ViewPager vitQobuzPager, @NonNull TabLayout vitQobuzTab,
      @NonNull AppBarLayout vitTidalArtistAppbar, @NonNull TextView vitTidalArtistError,
      @NonNull ImageView vitTidalArtistFavorite, @NonNull ImageView vitTidalArtistImage,
      @NonNull TextView vitTidalArtistName, @NonNull SwipeRefreshLayout vitTidalArtistSwipe,
      @NonNull VitQobuzProgressView vitTidalProgress) {
    this.rootView = rootView;
    this.vitAirableTitleImage = vitAirableTitleImage;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitQobuzArtistDetailsMore = vitQobuzArtistDetailsMore;
    this.vitQobuzArtistDetailsMsg = vitQobuzArtistDetailsMsg;
    this.vitQobuzPager = vitQobuzPager;
    this.vitQobuzTab = vitQobuzTab;
    this.vitTidalArtistAppbar = vitTidalArtistAppbar;
    this.vitTidalArtistError = vitTidalArtistError;
    this.vitTidalArtistFavorite = vitTidalArtistFavorite;
    this.vitTidalArtistImage = vitTidalArtistImage;
    this.vitTidalArtistName = vitTidalArtistName;
    this.vitTidalArtistSwipe = vitTidalArtistSwipe;
    this.vitTidalProgress = vitTidalProgress;
  }

  /**
   * Returns the same root instance on every call; no state changes.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attach; the root's layout attributes are then not turned
   * into layout params.
   */
  @NonNull
  public static VitFragmentAirableQobuzArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAirableQobuzArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout params; attachToRoot stays false so attaching
    // happens, at most once, in the step below.
    View root = inflater.inflate(R.layout.vit_fragment_airable_qobuz_artist, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup leaves root already inside parent.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, including one inflated elsewhere.
   */
  @NonNull
  public static VitFragmentAirableQobuzArtistBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    // On a break, control leaves this block and goes to the throw, with id set to the id whose
    // lookup returned null.
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing:
      // only the first failing one. For example, if both vit_qobuz_tab and vit_tidal_artist_name
      // are absent, the error names vit_qobuz_tab.
      id = R.id.vit_airable_title_image;
      ImageView vitAirableTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleImage == null) {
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

      id = R.id.vit_car_back;
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      id = R.id.vit_car_icon;
      ImageView vitCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (vitCarIcon == null) {
        break missingId;
      }

      id = R.id.vit_car_title;
      AppCompatTextView vitCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitle == null) {
        break missingId;
      }

      id = R.id.vit_car_title_layout;
      LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_artist_details_more;
      TextView vitQobuzArtistDetailsMore = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzArtistDetailsMore == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_artist_details_msg;
      TextView vitQobuzArtistDetailsMsg = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzArtistDetailsMsg == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_pager;
      ViewPager vitQobuzPager = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzPager == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_tab;
      TabLayout vitQobuzTab = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTab == null) {
        break missingId;
      }

      id = R.id.vit_tidal_artist_appbar;
      AppBarLayout vitTidalArtistAppbar = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalArtistAppbar == null) {
        break missingId;
      }

      id = R.id.vit_tidal_artist_error;
      TextView vitTidalArtistError = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalArtistError == null) {
        break missingId;
      }

      id = R.id.vit_tidal_artist_favorite;
      ImageView vitTidalArtistFavorite = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalArtistFavorite == null) {
        break missingId;
      }

      id = R.id.vit_tidal_artist_image;
      ImageView vitTidalArtistImage = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalArtistImage == null) {
        break missingId;
      }

      id = R.id.vit_tidal_artist_name;
      TextView vitTidalArtistName = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalArtistName == null) {
        break missingId;
      }

      id = R.id.vit_tidal_artist_swipe;
      SwipeRefreshLayout vitTidalArtistSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalArtistSwipe == null) {
        break missingId;
      }

      // Last check; once it passes, all nineteen views are known to exist.
      id = R.id.vit_tidal_progress;
      VitQobuzProgressView vitTidalProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalProgress == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast to LinearLayout comes after them, so a
      // root of another type fails here with ClassCastException, not with the missing-view error.
      return new VitFragmentAirableQobuzArtistBinding((LinearLayout) rootView, vitAirableTitleImage,
          vitAirableTitleLayout, vitAirableTitleMenu, vitAirableTitlePath, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitQobuzArtistDetailsMore, vitQobuzArtistDetailsMsg,
          vitQobuzPager, vitQobuzTab, vitTidalArtistAppbar, vitTidalArtistError,
          vitTidalArtistFavorite, vitTidalArtistImage, vitTidalArtistName, vitTidalArtistSwipe,
          vitTidalProgress);
    }
    // Converts the int id to its resource name, ending in id/ and the name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException keeps bind from ever returning null; it names the first view that
    // was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
