/*
 * Binds the views of the vit_fragment_tidal_artist layout to typed, final fields so callers can
 * reach them without their own id lookups. Both inflate overloads end in bind, and bind can also
 * be called directly on a view tree that already exists. bind looks up eighteen child views in a
 * fixed order. Only when every lookup succeeds does it pass them, with the root, to the private
 * constructor. The first id that is not found ends the lookup with a NullPointerException that
 * names it, and the fields keep pointing at the views that were found during bind.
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

public final class VitFragmentTidalArtistBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, cast to LinearLayout, and getRoot hands it back
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is filled from a lookup that bind has already checked for null, so no field
   * is null once an instance exists.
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
  public final ImageView vitTidalArtistInfo;

  @NonNull
  public final TextView vitTidalArtistName;

  @NonNull
  public final SwipeRefreshLayout vitTidalArtistSwipe;

  @NonNull
  public final VitQobuzProgressView vitTidalProgress;

  /**
   * The constructor is private, so instances come only through bind, which is what guarantees that
   * every argument was actually found.
   */
  private VitFragmentTidalArtistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitAirableTitleImage, @NonNull LinearLayout vitAirableTitleLayout,
      @NonNull ImageView vitAirableTitleMenu, @NonNull TextView vitAirableTitlePath,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull ViewPager vitQobuzPager, @NonNull TabLayout vitQobuzTab,
      @NonNull AppBarLayout vitTidalArtistAppbar, @NonNull TextView vitTidalArtistError,
      @NonNull ImageView vitTidalArtistFavorite, @NonNull ImageView vitTidalArtistImage,
      @NonNull ImageView vitTidalArtistInfo, @NonNull TextView vitTidalArtistName,
      @NonNull SwipeRefreshLayout vitTidalArtistSwipe,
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
    this.vitQobuzPager = vitQobuzPager;
    this.vitQobuzTab = vitQobuzTab;
    this.vitTidalArtistAppbar = vitTidalArtistAppbar;
    this.vitTidalArtistError = vitTidalArtistError;
    this.vitTidalArtistFavorite = vitTidalArtistFavorite;
    this.vitTidalArtistImage = vitTidalArtistImage;
    this.vitTidalArtistInfo = vitTidalArtistInfo;
    this.vitTidalArtistName = vitTidalArtistName;
    this.vitTidalArtistSwipe = vitTidalArtistSwipe;
    this.vitTidalProgress = vitTidalProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentTidalArtistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root gets no layout params from a container and is
    // attached to nothing; the caller must supply params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTidalArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than the parent; a
    // non-null parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.vit_fragment_tidal_artist, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child view throws while the root is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static VitFragmentTidalArtistBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The block's last statement returns, so control reaches the code after the block only through
    // a break, and at that point id holds the id that failed.
    missingId: {
      id = R.id.vit_airable_title_image;
      // The lookups run in the order shown, and that order decides which id is reported: if both
      // vit_car_back and vit_qobuz_tab are absent, the message names vit_car_back, because it is
      // checked first.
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

      id = R.id.vit_tidal_artist_info;
      ImageView vitTidalArtistInfo = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalArtistInfo == null) {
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

      id = R.id.vit_tidal_progress;
      VitQobuzProgressView vitTidalProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalProgress == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type fails
      // here with a ClassCastException, even when all eighteen children were found.
      return new VitFragmentTidalArtistBinding((LinearLayout) rootView, vitAirableTitleImage,
          vitAirableTitleLayout, vitAirableTitleMenu, vitAirableTitlePath, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitQobuzPager, vitQobuzTab, vitTidalArtistAppbar,
          vitTidalArtistError, vitTidalArtistFavorite, vitTidalArtistImage, vitTidalArtistInfo,
          vitTidalArtistName, vitTidalArtistSwipe, vitTidalProgress);
    }
    // Converts the numeric id into its full resource name, in the form package:id/entry, so the
    // error shows which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
