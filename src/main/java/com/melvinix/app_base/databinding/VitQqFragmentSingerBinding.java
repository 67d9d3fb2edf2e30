/*
 * Binds the views of the vit_qq_fragment_singer layout to eighteen typed final fields plus the
 * LinearLayout root. inflate builds the layout and passes the new root to bind, while bind can
 * also wrap a root that was inflated elsewhere. bind treats every listed view as required: it
 * checks them one by one and throws on the first that cannot be found, so a successfully built
 * binding has no null fields. getRoot returns the view that bind started from, and nothing else is
 * kept.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

/**
 * Only bind creates instances. Because all fields are final, the references cannot be swapped
 * after creation, and a new layout needs a new binding.
 */
public final class VitQqFragmentSingerBinding implements ViewBinding {
  /**
   * This is the view passed to bind after a cast to LinearLayout, so that cast fails if the layout
   * root is of another type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitAirableTitleImage;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final TextView vitAirableTitlePath;

  @NonNull
  public final AppBarLayout vitAppbar;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final ImageView vitFavorite;

  @NonNull
  public final ImageView vitImage;

  @NonNull
  public final ViewPager2 vitPager;

  @NonNull
  public final ImageView vitPlay;

  @NonNull
  public final VitQobuzProgressView vitProgress;

  @NonNull
  public final ImageView vitSort;

  @NonNull
  public final TextView vitSum;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  @NonNull
  public final TabLayout vitTab;

  @NonNull
  public final TextView vitTitle;

  /**
   * Each argument has already been checked by bind, so the constructor just copies the references
   * into the fields.
   */
  private VitQqFragmentSingerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitAirableTitleImage, @NonNull LinearLayout vitAirableTitleLayout,
      @NonNull TextView vitAirableTitlePath, @NonNull AppBarLayout vitAppbar,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull ImageView vitFavorite, @NonNull ImageView vitImage, @NonNull ViewPager2 vitPager,
      @NonNull ImageView vitPlay, @NonNull VitQobuzProgressView vitProgress,
      @NonNull ImageView vitSort, @NonNull TextView vitSum, @NonNull SwipeRefreshLayout vitSwipe,
      @NonNull TabLayout vitTab, @NonNull TextView vitTitle) {
    this.rootView = rootView;
    this.vitAirableTitleImage = vitAirableTitleImage;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitAppbar = vitAppbar;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitFavorite = vitFavorite;
    this.vitImage = vitImage;
    this.vitPager = vitPager;
    this.vitPlay = vitPlay;
    this.vitProgress = vitProgress;
    this.vitSort = vitSort;
    this.vitSum = vitSum;
    this.vitSwipe = vitSwipe;
    this.vitTab = vitTab;
    this.vitTitle = vitTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqFragmentSingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false, so inflate returns
    // the layout root itself and not the parent.
    View root = inflater.inflate(R.layout.vit_qq_fragment_singer, parent, false);
    // Attaching happens through addView on parent, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentSingerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The first missing view decides the message. If vit_appbar and vit_title were both absent,
    // the error would name vit_appbar, because its lookup runs earlier.
    missingId: {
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

      id = R.id.vit_airable_title_path;
      TextView vitAirableTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitlePath == null) {
        break missingId;
      }

      id = R.id.vit_appbar;
      AppBarLayout vitAppbar = ViewBindings.findChildViewById(rootView, id);
      if (vitAppbar == null) {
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
      // findChildViewById is generic, so assigning to an AppCompatTextView local adds a cast. A
      // view with this id but another type would throw a ClassCastException here instead of
      // reaching the null check.
      AppCompatTextView vitCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitle == null) {
        break missingId;
      }

      id = R.id.vit_car_title_layout;
      LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_favorite;
      ImageView vitFavorite = ViewBindings.findChildViewById(rootView, id);
      if (vitFavorite == null) {
        break missingId;
      }

      id = R.id.vit_image;
      ImageView vitImage = ViewBindings.findChildViewById(rootView, id);
      if (vitImage == null) {
        break missingId;
      }

      id = R.id.vit_pager;
      ViewPager2 vitPager = ViewBindings.findChildViewById(rootView, id);
      if (vitPager == null) {
        break missingId;
      }

      id = R.id.vit_play;
      ImageView vitPlay = ViewBindings.findChildViewById(rootView, id);
      if (vitPlay == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      // The same typed lookup applies to VitQobuzProgressView: the result is cast to the declared
      // local type, so the view under vit_progress must be of that class.
      VitQobuzProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_sort;
      ImageView vitSort = ViewBindings.findChildViewById(rootView, id);
      if (vitSort == null) {
        break missingId;
      }

      id = R.id.vit_sum;
      TextView vitSum = ViewBindings.findChildViewById(rootView, id);
      if (vitSum == null) {
        break missingId;
      }

      id = R.id.vit_swipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      id = R.id.vit_tab;
      TabLayout vitTab = ViewBindings.findChildViewById(rootView, id);
      if (vitTab == null) {
        break missingId;
      }

      id = R.id.vit_title;
      TextView vitTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen checks passed.
      return new VitQqFragmentSingerBinding((LinearLayout) rootView, vitAirableTitleImage,
          vitAirableTitleLayout, vitAirableTitlePath, vitAppbar, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitFavorite, vitImage, vitPager, vitPlay, vitProgress,
          vitSort, vitSum, vitSwipe, vitTab, vitTitle);
    }
    // id still holds the value from the lookup that failed, because every lookup assigns id just
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding; the message carries the resource name from
    // the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
