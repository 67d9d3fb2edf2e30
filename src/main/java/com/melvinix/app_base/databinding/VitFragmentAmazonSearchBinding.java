/*
 * Binds one layout with a FrameLayout root that holds two separate areas, a history area with its
 * own list and clear icon and a results area with an empty text, progress view, list and refresh
 * wrapper, plus a title bar above both. A caller gets an instance from inflate or bind; bind
 * checks all eleven ids in a fixed order before building it. The class only stores the views and
 * never sets their visibility, adapters or listeners, so switching between the history and results
 * areas is up to the code that holds the binding.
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

public final class VitFragmentAmazonSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is non-null once an instance exists, since the private constructor is
   * called only from bind after all lookups succeed.
   */
  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final ImageView vitAirableTitleMenu;

  @NonNull
  public final TextView vitAirableTitlePath;

  /**
   * The content and history containers are separate LinearLayouts resolved by different ids, so
   * showing one and hiding the other is done on two distinct views.
   */
  @NonNull
  public final LinearLayout vitHraSearchContentLayout;

  @NonNull
  public final LinearLayout vitHraSearchHistoryLayout;

  @NonNull
  public final ImageView vitQobuzSearchHistoryClear;

  /**
   * This RecyclerView and vitTidalRecycler are distinct view instances, so an adapter or layout
   * manager set on one has no effect on the other.
   */
  @NonNull
  public final RecyclerView vitQobuzSearchHistoryRecycler;

  @NonNull
  public final TextView vitTidalEmpty;

  @NonNull
  public final VitQobuzProgressView vitTidalProgress;

  @NonNull
  public final RecyclerView vitTidalRecycler;

  @NonNull
  public final SmartRefreshLayout vitTidalRefresh;

  private VitFragmentAmazonSearchBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vitAirableTitleLayout, @NonNull ImageView vitAirableTitleMenu,
      @NonNull TextView vitAirableTitlePath, @NonNull LinearLayout vitHraSearchContentLayout,
      @NonNull LinearLayout vitHraSearchHistoryLayout, @NonNull ImageView vitQobuzSearchHistoryClear,
      @NonNull RecyclerView vitQobuzSearchHistoryRecycler, @NonNull TextView vitTidalEmpty,
      @NonNull VitQobuzProgressView vitTidalProgress, @NonNull RecyclerView vitTidalRecycler,
      @NonNull SmartRefreshLayout vitTidalRefresh) {
    this.rootView = rootView;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitHraSearchContentLayout = vitHraSearchContentLayout;
    this.vitHraSearchHistoryLayout = vitHraSearchHistoryLayout;
    this.vitQobuzSearchHistoryClear = vitQobuzSearchHistoryClear;
    this.vitQobuzSearchHistoryRecycler = vitQobuzSearchHistoryRecycler;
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
  public static VitFragmentAmazonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no LayoutParams from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAmazonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the inflater returns the layout root itself rather than
    // parent; attaching, when asked for, is done by addView, which throws NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.vit_fragment_amazon_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentAmazonSearchBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The first null lookup exits this block with id left on the failing resource; lookups after
    // it never run, so only that one id is reported.
    missingId: {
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

      id = R.id.vit_hra_search_content_layout;
      LinearLayout vitHraSearchContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraSearchContentLayout == null) {
        break missingId;
      }

      id = R.id.vit_hra_search_history_layout;
      LinearLayout vitHraSearchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraSearchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_search_history_clear;
      ImageView vitQobuzSearchHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzSearchHistoryClear == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_search_history_recycler;
      RecyclerView vitQobuzSearchHistoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzSearchHistoryRecycler == null) {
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

      // Reached only when all eleven lookups returned non-null. The cast to FrameLayout fails with
      // ClassCastException if bind is handed a root of another type.
      return new VitFragmentAmazonSearchBinding((FrameLayout) rootView, vitAirableTitleLayout,
          vitAirableTitleMenu, vitAirableTitlePath, vitHraSearchContentLayout,
          vitHraSearchHistoryLayout, vitQobuzSearchHistoryClear, vitQobuzSearchHistoryRecycler,
          vitTidalEmpty, vitTidalProgress, vitTidalRecycler, vitTidalRefresh);
    }
    // If, say, the history clear icon is the first view not found, id equals
    // R.id.vit_qobuz_search_history_clear and getResourceName gives a name of the form
    // package:id/vit_qobuz_search_history_clear for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
