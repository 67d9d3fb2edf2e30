/*
 * Wraps the vit_fragment_amazon_item layout, rooted at a LinearLayout, and exposes twelve
 * descendant views as typed public fields. These are a title row, an error panel with its own
 * RecyclerView and texts, two empty-state texts, a VitQobuzProgressView, a main RecyclerView and a
 * SmartRefreshLayout. Either inflate overload creates the tree and passes its root to bind, or
 * bind is called on an existing tree. bind needs all twelve ids present, creates the binding only
 * after every lookup succeeds, and throws a NullPointerException naming the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentAmazonItemBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final ImageView vitAirableTitleMenu;

  @NonNull
  public final TextView vitAirableTitlePath;

  @NonNull
  public final LinearLayout vitDialogErrorLayout;

  @NonNull
  public final RecyclerView vitDialogErrorRecycler;

  @NonNull
  public final TextView vitDialogErrorText;

  @NonNull
  public final TextView vitDialogErrorTitle;

  @NonNull
  public final TextView vitTidalEmpty;

  @NonNull
  public final TextView vitTidalEmptyTest;

  @NonNull
  public final VitQobuzProgressView vitTidalProgress;

  @NonNull
  public final RecyclerView vitTidalRecycler;

  @NonNull
  public final SmartRefreshLayout vitTidalRefresh;

  /**
   * Only bind calls it, passing views already checked non-null; it adds no checks of its own.
   */
  private VitFragmentAmazonItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vitAirableTitleLayout, @NonNull ImageView vitAirableTitleMenu,
      @NonNull TextView vitAirableTitlePath, @NonNull LinearLayout vitDialogErrorLayout,
      @NonNull RecyclerView vitDialogErrorRecycler, @NonNull TextView vitDialogErrorText,
      @NonNull TextView vitDialogErrorTitle, @NonNull TextView vitTidalEmpty,
      @NonNull TextView vitTidalEmptyTest, @NonNull VitQobuzProgressView vitTidalProgress,
      @NonNull RecyclerView vitTidalRecycler, @NonNull SmartRefreshLayout vitTidalRefresh) {
    this.rootView = rootView;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitDialogErrorLayout = vitDialogErrorLayout;
    this.vitDialogErrorRecycler = vitDialogErrorRecycler;
    this.vitDialogErrorText = vitDialogErrorText;
    this.vitDialogErrorTitle = vitDialogErrorTitle;
    this.vitTidalEmpty = vitTidalEmpty;
    this.vitTidalEmptyTest = vitTidalEmptyTest;
    this.vitTidalProgress = vitTidalProgress;
    this.vitTidalRecycler = vitTidalRecycler;
    this.vitTidalRefresh = vitTidalRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static VitFragmentAmazonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAmazonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used here only to build the root's LayoutParams; attaching is left to
    // the addView below.
    View root = inflater.inflate(R.layout.vit_fragment_amazon_item, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast runs only after all twelve views are found, so a
   * wrong root type shows up as ClassCastException, not as the missing-id error.
   */
  @NonNull
  public static VitFragmentAmazonItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // vit_airable_title_layout, _menu and _path, and also vit_tidal_progress, are looked up by
      // VitFragmentAmazonArtistBinding too. Each search stays inside the root passed here.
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

      id = R.id.vit_dialog_error_layout;
      LinearLayout vitDialogErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogErrorLayout == null) {
        break missingId;
      }

      id = R.id.vit_dialog_error_recycler;
      // findChildViewById checks only the root's descendants and returns the first depth-first
      // match. With two RecyclerViews in this tree, each must carry its own id to be bound
      // separately.
      RecyclerView vitDialogErrorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogErrorRecycler == null) {
        break missingId;
      }

      id = R.id.vit_dialog_error_text;
      TextView vitDialogErrorText = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogErrorText == null) {
        break missingId;
      }

      id = R.id.vit_dialog_error_title;
      TextView vitDialogErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogErrorTitle == null) {
        break missingId;
      }

      id = R.id.vit_tidal_empty;
      TextView vitTidalEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalEmpty == null) {
        break missingId;
      }

      id = R.id.vit_tidal_empty_test;
      // vit_tidal_empty_test is checked after vit_tidal_empty because lookups follow id-name
      // order. That order only decides which id is reported when several are absent.
      TextView vitTidalEmptyTest = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalEmptyTest == null) {
        break missingId;
      }

      id = R.id.vit_tidal_progress;
      // The generic result is cast to VitQobuzProgressView on assignment, so a view with this id
      // of another class throws ClassCastException instead of breaking out.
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

      // All twelve locals are non-null here, which is what makes the constructor's @NonNull fields
      // hold.
      return new VitFragmentAmazonItemBinding((LinearLayout) rootView, vitAirableTitleLayout,
          vitAirableTitleMenu, vitAirableTitlePath, vitDialogErrorLayout, vitDialogErrorRecycler,
          vitDialogErrorText, vitDialogErrorTitle, vitTidalEmpty, vitTidalEmptyTest,
          vitTidalProgress, vitTidalRecycler, vitTidalRefresh);
    }
    // id still holds the failed lookup's id. For instance, a layout lacking only vit_tidal_refresh
    // passes eleven checks and reports a name ending in id/vit_tidal_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
