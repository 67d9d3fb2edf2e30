/*
 * Wraps the vit_fragment_amazon_artist layout, rooted at a FrameLayout, and exposes ten descendant
 * views as typed public fields, among them an AppBarLayout, a TabLayout with a ViewPager, a
 * SwipeRefreshLayout and a VitQobuzProgressView. Both inflate overloads funnel into bind, which
 * must find all ten ids before the private constructor stores them, so every field of a returned
 * binding is non-null. A missing id stops construction with a NullPointerException naming that id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentAmazonArtistBinding implements ViewBinding {
  /**
   * Held privately; getRoot hands it back typed as FrameLayout, the same type bind casts the root
   * to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final ImageView vitAirableTitleMenu;

  @NonNull
  public final TextView vitAirableTitlePath;

  @NonNull
  public final AppBarLayout vitAmazonArtistAppbar;

  @NonNull
  public final ViewPager vitQobuzPager;

  @NonNull
  public final TabLayout vitQobuzTab;

  @NonNull
  public final ImageView vitTidalArtistImage;

  @NonNull
  public final TextView vitTidalArtistName;

  @NonNull
  public final SwipeRefreshLayout vitTidalArtistSwipe;

  @NonNull
  public final VitQobuzProgressView vitTidalProgress;

  /**
   * Reached only from bind, after every lookup has succeeded; it just stores the references and
   * does no checking of its own.
   */
  private VitFragmentAmazonArtistBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vitAirableTitleLayout, @NonNull ImageView vitAirableTitleMenu,
      @NonNull TextView vitAirableTitlePath, @NonNull AppBarLayout vitAmazonArtistAppbar,
      @NonNull ViewPager vitQobuzPager, @NonNull TabLayout vitQobuzTab,
      @NonNull ImageView vitTidalArtistImage, @NonNull TextView vitTidalArtistName,
      @NonNull SwipeRefreshLayout vitTidalArtistSwipe,
      @NonNull VitQobuzProgressView vitTidalProgress) {
    this.rootView = rootView;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitAmazonArtistAppbar = vitAmazonArtistAppbar;
    this.vitQobuzPager = vitQobuzPager;
    this.vitQobuzTab = vitQobuzTab;
    this.vitTidalArtistImage = vitTidalArtistImage;
    this.vitTidalArtistName = vitTidalArtistName;
    this.vitTidalArtistSwipe = vitTidalArtistSwipe;
    this.vitTidalProgress = vitTidalProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is created without LayoutParams from its layout_ attributes
   * and nothing is attached.
   */
  @NonNull
  public static VitFragmentAmazonArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAmazonArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's LayoutParams from that
    // parent without adding it; the addView below does the attaching.
    View root = inflater.inflate(R.layout.vit_fragment_amazon_artist, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a FrameLayout, or the cast in the return throws ClassCastException
   * once all ten lookups have passed.
   */
  @NonNull
  public static VitFragmentAmazonArtistBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.vit_airable_title_layout;
      // The lookup scans the root's children depth-first and returns the first view carrying the
      // id. The root's own id is never matched, and a duplicated id binds whichever copy comes
      // first.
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

      id = R.id.vit_amazon_artist_appbar;
      AppBarLayout vitAmazonArtistAppbar = ViewBindings.findChildViewById(rootView, id);
      if (vitAmazonArtistAppbar == null) {
        break missingId;
      }

      // vit_qobuz_pager and vit_qobuz_tab are also bound by VitFragmentAmazonBinding. Lookups are
      // confined to the given root, so the same ids in another layout do not interfere.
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

      id = R.id.vit_tidal_progress;
      // Assigning the generic result to a VitQobuzProgressView inserts a cast, so a view with this
      // id of another class throws ClassCastException here rather than taking the missing-id path.
      VitQobuzProgressView vitTidalProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalProgress == null) {
        break missingId;
      }

      // Every local is non-null at this point, which is what lets the constructor's @NonNull
      // fields hold.
      return new VitFragmentAmazonArtistBinding((FrameLayout) rootView, vitAirableTitleLayout,
          vitAirableTitleMenu, vitAirableTitlePath, vitAmazonArtistAppbar, vitQobuzPager,
          vitQobuzTab, vitTidalArtistImage, vitTidalArtistName, vitTidalArtistSwipe,
          vitTidalProgress);
    }
    // Reached only by a break, with id left at the lookup that failed. For example,
    // getResourceName yields a name ending in id/vit_tidal_artist_swipe when that is the first
    // absent view in id-name order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
