/*
 * Holds typed references to the views of the vit_fragment_tunein_details layout, whose top view is
 * a LinearLayout. Callers either inflate the layout with one of the two inflate methods or pass an
 * already inflated root to bind. Both routes end in bind, which looks up each of the nineteen
 * child views by id and hands them to the private constructor. A failed lookup stops bind with a
 * NullPointerException naming that id, so a binding that is returned never holds a null field.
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
 * The constructor is private, so bind is the only place instances are created, and every field is
 * final once set.
 */
public final class VitFragmentTuneinDetailsBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, cast to LinearLayout; it is exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final AppBarLayout vitTuneinAppbar;

  @NonNull
  public final TextView vitTuneinDetailsDes;

  @NonNull
  public final ImageView vitTuneinDetailsFavorite;

  @NonNull
  public final TextView vitTuneinDetailsFollow;

  @NonNull
  public final ImageView vitTuneinDetailsImage;

  @NonNull
  public final ViewPager vitTuneinDetailsPager;

  @NonNull
  public final ImageView vitTuneinDetailsPlay;

  @NonNull
  public final TabLayout vitTuneinDetailsTab;

  @NonNull
  public final TextView vitTuneinDetailsTitle;

  @NonNull
  public final SwipeRefreshLayout vitTuneinHomeSwipe;

  /**
   * The same id is used by the progress view in VitFragmentTuneinHomeBinding; the two never clash
   * because each bind searches only under its own root.
   */
  @NonNull
  public final VitQobuzProgressView vitTuneinProgress;

  /**
   * Only stores references; the NonNull promise on each field rests on bind having checked every
   * argument first.
   */
  private VitFragmentTuneinDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitAirableTitleImage, @NonNull LinearLayout vitAirableTitleLayout,
      @NonNull ImageView vitAirableTitleMenu, @NonNull TextView vitAirableTitlePath,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull AppBarLayout vitTuneinAppbar, @NonNull TextView vitTuneinDetailsDes,
      @NonNull ImageView vitTuneinDetailsFavorite, @NonNull TextView vitTuneinDetailsFollow,
      @NonNull ImageView vitTuneinDetailsImage, @NonNull ViewPager vitTuneinDetailsPager,
      @NonNull ImageView vitTuneinDetailsPlay, @NonNull TabLayout vitTuneinDetailsTab,
      @NonNull TextView vitTuneinDetailsTitle, @NonNull SwipeRefreshLayout vitTuneinHomeSwipe,
      @NonNull VitQobuzProgressView vitTuneinProgress) {
    this.rootView = rootView;
    this.vitAirableTitleImage = vitAirableTitleImage;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitTuneinAppbar = vitTuneinAppbar;
    this.vitTuneinDetailsDes = vitTuneinDetailsDes;
    this.vitTuneinDetailsFavorite = vitTuneinDetailsFavorite;
    this.vitTuneinDetailsFollow = vitTuneinDetailsFollow;
    this.vitTuneinDetailsImage = vitTuneinDetailsImage;
    this.vitTuneinDetailsPager = vitTuneinDetailsPager;
    this.vitTuneinDetailsPlay = vitTuneinDetailsPlay;
    this.vitTuneinDetailsTab = vitTuneinDetailsTab;
    this.vitTuneinDetailsTitle = vitTuneinDetailsTitle;
    this.vitTuneinHomeSwipe = vitTuneinHomeSwipe;
    this.vitTuneinProgress = vitTuneinProgress;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and is not attached anywhere,
   * so the caller must add it to the hierarchy itself.
   */
  @NonNull
  public static VitFragmentTuneinDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTuneinDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params from it, but attachment is
    // always false here, so inflate returns the layout's own root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.vit_fragment_tunein_details, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here.
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only on one produced by inflate.
   */
  @NonNull
  public static VitFragmentTuneinDetailsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it still names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this block to the throw at the end, and reaching the return
    // means all nineteen lookups succeeded. Lookups run in a fixed order and stop at the first
    // miss: if both vit_car_icon and vit_tunein_details_tab were absent, only vit_car_icon would
    // be reported.
    missingId: {
      // findChildViewById searches the views below rootView and returns null, rather than
      // throwing, when nothing matches.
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

      id = R.id.vit_tunein_appbar;
      AppBarLayout vitTuneinAppbar = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinAppbar == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_des;
      TextView vitTuneinDetailsDes = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsDes == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_favorite;
      ImageView vitTuneinDetailsFavorite = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsFavorite == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_follow;
      TextView vitTuneinDetailsFollow = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsFollow == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_image;
      ImageView vitTuneinDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsImage == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_pager;
      ViewPager vitTuneinDetailsPager = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsPager == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_play;
      ImageView vitTuneinDetailsPlay = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsPlay == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_tab;
      TabLayout vitTuneinDetailsTab = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsTab == null) {
        break missingId;
      }

      id = R.id.vit_tunein_details_title;
      TextView vitTuneinDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinDetailsTitle == null) {
        break missingId;
      }

      id = R.id.vit_tunein_home_swipe;
      SwipeRefreshLayout vitTuneinHomeSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinHomeSwipe == null) {
        break missingId;
      }

      id = R.id.vit_tunein_progress;
      VitQobuzProgressView vitTuneinProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout, even when
      // every child id was found.
      return new VitFragmentTuneinDetailsBinding((LinearLayout) rootView, vitAirableTitleImage,
          vitAirableTitleLayout, vitAirableTitleMenu, vitAirableTitlePath, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitTuneinAppbar, vitTuneinDetailsDes,
          vitTuneinDetailsFavorite, vitTuneinDetailsFollow, vitTuneinDetailsImage,
          vitTuneinDetailsPager, vitTuneinDetailsPlay, vitTuneinDetailsTab, vitTuneinDetailsTitle,
          vitTuneinHomeSwipe, vitTuneinProgress);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing vit_car_icon
    // yields a name ending in id/vit_car_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it also reaches callers of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
