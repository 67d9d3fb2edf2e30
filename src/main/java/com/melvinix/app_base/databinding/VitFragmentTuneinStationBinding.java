/*
 * Binds the vit_fragment_tunein_station layout to typed references. inflate creates the tree and
 * passes the root to bind. bind fetches eleven required children by id and returns an instance
 * holding them, or throws naming the first id not found. The private constructor is reached only
 * from bind, so every instance has all eleven views plus a LinearLayout root. The refresh
 * container is a SmartRefreshLayout from that library, and the progress view is the project's own
 * VitQobuzProgressView.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentTuneinStationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, narrowed to LinearLayout.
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
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final RecyclerView vitTidalRecycler;

  /**
   * A SmartRefreshLayout, so a view of another class under vit_tidal_refresh fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final SmartRefreshLayout vitTidalRefresh;

  @NonNull
  public final TextView vitTuneinEmpty;

  @NonNull
  public final VitQobuzProgressView vitTuneinProgress;

  private VitFragmentTuneinStationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vitAirableTitleLayout, @NonNull ImageView vitAirableTitleMenu,
      @NonNull TextView vitAirableTitlePath, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull RecyclerView vitTidalRecycler,
      @NonNull SmartRefreshLayout vitTidalRefresh, @NonNull TextView vitTuneinEmpty,
      @NonNull VitQobuzProgressView vitTuneinProgress) {
    this.rootView = rootView;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitTidalRecycler = vitTidalRecycler;
    this.vitTidalRefresh = vitTidalRefresh;
    this.vitTuneinEmpty = vitTuneinEmpty;
    this.vitTuneinProgress = vitTuneinProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that uses no parent and never attaches.
   */
  @NonNull
  public static VitFragmentTuneinStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static VitFragmentTuneinStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs.
    // Attachment is done separately below.
    View root = inflater.inflate(R.layout.vit_fragment_tunein_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentTuneinStationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if vit_tidal_refresh is missing, the eight lookups before it succeed. id is
    // left at R.id.vit_tidal_refresh, and vit_tunein_empty and vit_tunein_progress are never
    // looked up.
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

      id = R.id.vit_tunein_empty;
      TextView vitTuneinEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinEmpty == null) {
        break missingId;
      }

      id = R.id.vit_tunein_progress;
      VitQobuzProgressView vitTuneinProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinProgress == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the inflated root to
      // be a LinearLayout.
      return new VitFragmentTuneinStationBinding((LinearLayout) rootView, vitAirableTitleLayout,
          vitAirableTitleMenu, vitAirableTitlePath, vitCarBack, vitCarIcon, vitCarTitle,
          vitCarTitleLayout, vitTidalRecycler, vitTidalRefresh, vitTuneinEmpty, vitTuneinProgress);
    }
    // The resource name replaces the bare integer id in the message, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
