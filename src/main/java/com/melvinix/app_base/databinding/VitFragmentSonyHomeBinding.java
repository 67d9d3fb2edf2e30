/*
 * Holds typed references to the views of one inflated layout whose root is a FrameLayout, so
 * callers reach its 35 child views through final fields instead of repeated lookups. Both inflate
 * overloads inflate the layout without attaching it and then pass the root to bind. bind resolves
 * every child id in a fixed order and builds the instance through the private constructor. It
 * either returns a binding with all fields non-null or throws a NullPointerException naming the
 * first id it could not find, so a partly filled binding never exists.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.view.RecyclerViewAtViewPager2;
import com.youth.banner.Banner;

public final class VitFragmentSonyHomeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner vitSonyBanner;

  @NonNull
  public final FrameLayout vitSonyBannerLayout;

  @NonNull
  public final LinearLayout vitSonyColumn;

  /**
   * Artist sub-section: a LinearLayout container with its own RecyclerViewAtViewPager2 list and
   * TextView title, but no FrameLayout button field.
   */
  @NonNull
  public final LinearLayout vitSonyColumnArtist;

  @NonNull
  public final RecyclerViewAtViewPager2 vitSonyColumnArtistRecycler;

  @NonNull
  public final TextView vitSonyColumnArtistTitle;

  /**
   * Period sub-section, shaped like the artist one: container, list and title, no button.
   */
  @NonNull
  public final LinearLayout vitSonyColumnPeriod;

  @NonNull
  public final RecyclerViewAtViewPager2 vitSonyColumnPeriodRecycler;

  @NonNull
  public final TextView vitSonyColumnPeriodTitle;

  @NonNull
  public final RecyclerViewAtViewPager2 vitSonyColumnRecycler;

  @NonNull
  public final TextView vitSonyColumnTitle;

  @NonNull
  public final TextView vitSonyEmpty;

  /**
   * The latest, playlist, ranking and recommend sections share one four-part shape: a LinearLayout
   * container, a FrameLayout button, a RecyclerViewAtViewPager2 list and a TextView title.
   */
  @NonNull
  public final LinearLayout vitSonyLatest;

  @NonNull
  public final FrameLayout vitSonyLatestBtn;

  @NonNull
  public final RecyclerViewAtViewPager2 vitSonyLatestRecycler;

  @NonNull
  public final TextView vitSonyLatestTitle;

  /**
   * Middle section: a FrameLayout holding a list, with no title or button field.
   */
  @NonNull
  public final FrameLayout vitSonyMiddle;

  @NonNull
  public final RecyclerViewAtViewPager2 vitSonyMiddleRecycler;

  @NonNull
  public final LinearLayout vitSonyPlaylist;

  @NonNull
  public final FrameLayout vitSonyPlaylistBtn;

  @NonNull
  public final RecyclerViewAtViewPager2 vitSonyPlaylistRecycler;

  @NonNull
  public final TextView vitSonyPlaylistTitle;

  /**
   * A progress view type from another package of the app, so the layout must declare this id with
   * that exact class.
   */
  @NonNull
  public final VitQobuzProgressView vitSonyProgress;

  @NonNull
  public final LinearLayout vitSonyRanking;

  @NonNull
  public final FrameLayout vitSonyRankingBtn;

  @NonNull
  public final RecyclerViewAtViewPager2 vitSonyRankingRecycler;

  @NonNull
  public final TextView vitSonyRankingTitle;

  @NonNull
  public final LinearLayout vitSonyRecommend;

  @NonNull
  public final FrameLayout vitSonyRecommendBtn;

  @NonNull
  public final RecyclerViewAtViewPager2 vitSonyRecommendRecycler;

  @NonNull
  public final TextView vitSonyRecommendTitle;

  @NonNull
  public final SwipeRefreshLayout vitSonySwipe;

  /**
   * Track section: container, list and title, but no button field, unlike the four sections above.
   */
  @NonNull
  public final LinearLayout vitSonyTrack;

  @NonNull
  public final RecyclerViewAtViewPager2 vitSonyTrackRecycler;

  @NonNull
  public final TextView vitSonyTrackTitle;

  /**
   * Private so that bind is the only way to build an instance; it stores the references as given
   * and checks nothing, relying on bind having rejected every null lookup.
   */
  private VitFragmentSonyHomeBinding(@NonNull FrameLayout rootView, @NonNull Banner vitSonyBanner,
      @NonNull FrameLayout vitSonyBannerLayout, @NonNull LinearLayout vitSonyColumn,
      @NonNull LinearLayout vitSonyColumnArtist,
      @NonNull RecyclerViewAtViewPager2 vitSonyColumnArtistRecycler,
      @NonNull TextView vitSonyColumnArtistTitle, @NonNull LinearLayout vitSonyColumnPeriod,
      @NonNull RecyclerViewAtViewPager2 vitSonyColumnPeriodRecycler,
      @NonNull TextView vitSonyColumnPeriodTitle,
      @NonNull RecyclerViewAtViewPager2 vitSonyColumnRecycler,
      @NonNull TextView vitSonyColumnTitle, @NonNull TextView vitSonyEmpty,
      @NonNull LinearLayout vitSonyLatest, @NonNull FrameLayout vitSonyLatestBtn,
      @NonNull RecyclerViewAtViewPager2 vitSonyLatestRecycler, @NonNull TextView vitSonyLatestTitle,
      @NonNull FrameLayout vitSonyMiddle, @NonNull RecyclerViewAtViewPager2 vitSonyMiddleRecycler,
      @NonNull LinearLayout vitSonyPlaylist, @NonNull FrameLayout vitSonyPlaylistBtn,
      @NonNull RecyclerViewAtViewPager2 vitSonyPlaylistRecycler,
      @NonNull TextView vitSonyPlaylistTitle, @NonNull VitQobuzProgressView vitSonyProgress,
      @NonNull LinearLayout vitSonyRanking, @NonNull FrameLayout vitSonyRankingBtn,
      @NonNull RecyclerViewAtViewPager2 vitSonyRankingRecycler,
      @NonNull TextView vitSonyRankingTitle, @NonNull LinearLayout vitSonyRecommend,
      @NonNull FrameLayout vitSonyRecommendBtn,
      @NonNull RecyclerViewAtViewPager2 vitSonyRecommendRecycler,
      @NonNull TextView vitSonyRecommendTitle, @NonNull SwipeRefreshLayout vitSonySwipe,
      @NonNull LinearLayout vitSonyTrack,
      @NonNull RecyclerViewAtViewPager2 vitSonyTrackRecycler,
      @NonNull TextView vitSonyTrackTitle) {
    this.rootView = rootView;
    this.vitSonyBanner = vitSonyBanner;
    this.vitSonyBannerLayout = vitSonyBannerLayout;
    this.vitSonyColumn = vitSonyColumn;
    this.vitSonyColumnArtist = vitSonyColumnArtist;
    this.vitSonyColumnArtistRecycler = vitSonyColumnArtistRecycler;
    this.vitSonyColumnArtistTitle = vitSonyColumnArtistTitle;
    this.vitSonyColumnPeriod = vitSonyColumnPeriod;
    this.vitSonyColumnPeriodRecycler = vitSonyColumnPeriodRecycler;
    this.vitSonyColumnPeriodTitle = vitSonyColumnPeriodTitle;
    this.vitSonyColumnRecycler = vitSonyColumnRecycler;
    this.vitSonyColumnTitle = vitSonyColumnTitle;
    this.vitSonyEmpty = vitSonyEmpty;
    this.vitSonyLatest = vitSonyLatest;
    this.vitSonyLatestBtn = vitSonyLatestBtn;
    this.vitSonyLatestRecycler = vitSonyLatestRecycler;
    this.vitSonyLatestTitle = vitSonyLatestTitle;
    this.vitSonyMiddle = vitSonyMiddle;
    this.vitSonyMiddleRecycler = vitSonyMiddleRecycler;
    this.vitSonyPlaylist = vitSonyPlaylist;
    this.vitSonyPlaylistBtn = vitSonyPlaylistBtn;
    this.vitSonyPlaylistRecycler = vitSonyPlaylistRecycler;
    this.vitSonyPlaylistTitle = vitSonyPlaylistTitle;
    this.vitSonyProgress = vitSonyProgress;
    this.vitSonyRanking = vitSonyRanking;
    this.vitSonyRankingBtn = vitSonyRankingBtn;
    this.vitSonyRankingRecycler = vitSonyRankingRecycler;
    this.vitSonyRankingTitle = vitSonyRankingTitle;
    this.vitSonyRecommend = vitSonyRecommend;
    this.vitSonyRecommendBtn = vitSonyRecommendBtn;
    this.vitSonyRecommendRecycler = vitSonyRecommendRecycler;
    this.vitSonyRecommendTitle = vitSonyRecommendTitle;
    this.vitSonySwipe = vitSonySwipe;
    this.vitSonyTrack = vitSonyTrack;
    this.vitSonyTrackRecycler = vitSonyTrackRecycler;
    this.vitSonyTrackTitle = vitSonyTrackTitle;
  }

  /**
   * Returns the very FrameLayout bind received, so callers attach or return exactly the view that
   * bind searched.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no ViewGroup to build LayoutParams from, so the root's
   * layout_width and layout_height attributes are dropped and the view stays detached.
   */
  @NonNull
  public static VitFragmentSonyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, because parent.addView is called
   * directly and a null parent would throw.
   */
  @NonNull
  public static VitFragmentSonyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent; passing parent still lets the root get LayoutParams from that parent.
    View root = inflater.inflate(R.layout.vit_fragment_sony_home, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the layout's root view, which bind needs
      // as its search start and as its cast target.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose tree holds these ids, not only one from inflate; it
   * returns a full binding or throws, and never returns null.
   */
  @NonNull
  public static VitFragmentSonyHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the throw below
    // with id still holding the failed id; control cannot fall off the end because the block ends
    // in return.
    missingId: {
      // Lookups run in alphabetical id order, which decides what is reported when several views
      // are absent: if both the banner and the track title were missing, only the banner's id
      // would appear in the message.
      id = R.id.vit_sony_banner;
      // findChildViewById searches only the children of rootView and their descendants, so an id
      // set on rootView itself is not matched, and a rootView that is not a ViewGroup makes this
      // first lookup fail.
      Banner vitSonyBanner = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyBanner == null) {
        break missingId;
      }

      id = R.id.vit_sony_banner_layout;
      FrameLayout vitSonyBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyBannerLayout == null) {
        break missingId;
      }

      id = R.id.vit_sony_column;
      LinearLayout vitSonyColumn = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyColumn == null) {
        break missingId;
      }

      id = R.id.vit_sony_column_artist;
      LinearLayout vitSonyColumnArtist = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyColumnArtist == null) {
        break missingId;
      }

      id = R.id.vit_sony_column_artist_recycler;
      // The result is assigned to a typed local, so a view found under this id but of another
      // class throws ClassCastException here instead of the missing-view error.
      RecyclerViewAtViewPager2 vitSonyColumnArtistRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyColumnArtistRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_column_artist_title;
      TextView vitSonyColumnArtistTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyColumnArtistTitle == null) {
        break missingId;
      }

      id = R.id.vit_sony_column_period;
      LinearLayout vitSonyColumnPeriod = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyColumnPeriod == null) {
        break missingId;
      }

      id = R.id.vit_sony_column_period_recycler;
      RecyclerViewAtViewPager2 vitSonyColumnPeriodRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyColumnPeriodRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_column_period_title;
      TextView vitSonyColumnPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyColumnPeriodTitle == null) {
        break missingId;
      }

      id = R.id.vit_sony_column_recycler;
      RecyclerViewAtViewPager2 vitSonyColumnRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyColumnRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_column_title;
      TextView vitSonyColumnTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyColumnTitle == null) {
        break missingId;
      }

      // A missing view anywhere in this chain stops every later lookup, so fixing one missing id
      // can reveal the next one on the following run.
      id = R.id.vit_sony_empty;
      TextView vitSonyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyEmpty == null) {
        break missingId;
      }

      id = R.id.vit_sony_latest;
      LinearLayout vitSonyLatest = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyLatest == null) {
        break missingId;
      }

      id = R.id.vit_sony_latest_btn;
      FrameLayout vitSonyLatestBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyLatestBtn == null) {
        break missingId;
      }

      id = R.id.vit_sony_latest_recycler;
      RecyclerViewAtViewPager2 vitSonyLatestRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyLatestRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_latest_title;
      TextView vitSonyLatestTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyLatestTitle == null) {
        break missingId;
      }

      id = R.id.vit_sony_middle;
      FrameLayout vitSonyMiddle = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMiddle == null) {
        break missingId;
      }

      id = R.id.vit_sony_middle_recycler;
      RecyclerViewAtViewPager2 vitSonyMiddleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMiddleRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_playlist;
      LinearLayout vitSonyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyPlaylist == null) {
        break missingId;
      }

      id = R.id.vit_sony_playlist_btn;
      FrameLayout vitSonyPlaylistBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyPlaylistBtn == null) {
        break missingId;
      }

      id = R.id.vit_sony_playlist_recycler;
      RecyclerViewAtViewPager2 vitSonyPlaylistRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyPlaylistRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_playlist_title;
      TextView vitSonyPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyPlaylistTitle == null) {
        break missingId;
      }

      id = R.id.vit_sony_progress;
      VitQobuzProgressView vitSonyProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyProgress == null) {
        break missingId;
      }

      id = R.id.vit_sony_ranking;
      LinearLayout vitSonyRanking = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRanking == null) {
        break missingId;
      }

      id = R.id.vit_sony_ranking_btn;
      FrameLayout vitSonyRankingBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRankingBtn == null) {
        break missingId;
      }

      id = R.id.vit_sony_ranking_recycler;
      RecyclerViewAtViewPager2 vitSonyRankingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRankingRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_ranking_title;
      TextView vitSonyRankingTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRankingTitle == null) {
        break missingId;
      }

      id = R.id.vit_sony_recommend;
      LinearLayout vitSonyRecommend = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRecommend == null) {
        break missingId;
      }

      id = R.id.vit_sony_recommend_btn;
      FrameLayout vitSonyRecommendBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRecommendBtn == null) {
        break missingId;
      }

      id = R.id.vit_sony_recommend_recycler;
      RecyclerViewAtViewPager2 vitSonyRecommendRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRecommendRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_recommend_title;
      TextView vitSonyRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRecommendTitle == null) {
        break missingId;
      }

      // The refresh layout is found by id like any other child, so the root FrameLayout is not
      // itself the refresh layout.
      id = R.id.vit_sony_swipe;
      SwipeRefreshLayout vitSonySwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSonySwipe == null) {
        break missingId;
      }

      id = R.id.vit_sony_track;
      LinearLayout vitSonyTrack = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTrack == null) {
        break missingId;
      }

      id = R.id.vit_sony_track_recycler;
      RecyclerViewAtViewPager2 vitSonyTrackRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTrackRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_track_title;
      TextView vitSonyTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTrackTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all 35 lookups succeed; a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new VitFragmentSonyHomeBinding((FrameLayout) rootView, vitSonyBanner,
          vitSonyBannerLayout, vitSonyColumn, vitSonyColumnArtist, vitSonyColumnArtistRecycler,
          vitSonyColumnArtistTitle, vitSonyColumnPeriod, vitSonyColumnPeriodRecycler,
          vitSonyColumnPeriodTitle, vitSonyColumnRecycler, vitSonyColumnTitle, vitSonyEmpty,
          vitSonyLatest, vitSonyLatestBtn, vitSonyLatestRecycler, vitSonyLatestTitle, vitSonyMiddle,
          vitSonyMiddleRecycler, vitSonyPlaylist, vitSonyPlaylistBtn, vitSonyPlaylistRecycler,
          vitSonyPlaylistTitle, vitSonyProgress, vitSonyRanking, vitSonyRankingBtn,
          vitSonyRankingRecycler, vitSonyRankingTitle, vitSonyRecommend, vitSonyRecommendBtn,
          vitSonyRecommendRecycler, vitSonyRecommendTitle, vitSonySwipe, vitSonyTrack,
          vitSonyTrackRecycler, vitSonyTrackTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; it marks a layout that lacks a view
    // this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
