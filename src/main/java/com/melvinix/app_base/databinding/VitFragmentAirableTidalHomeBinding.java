/*
 * Inflates or binds a layout rooted in a FrameLayout and holds typed references to its seven
 * required children. Both inflate overloads end in bind, which checks each ID in turn. Bind either
 * builds the instance through the private constructor or throws a NullPointerException naming the
 * view that was not found.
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

public final class VitFragmentAirableTidalHomeBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as FrameLayout, the only root type bind accepts.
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
  public final TextView vitTidalEmpty;

  /**
   * Declared with the same progress view class as the first binding. The lookup's generic result
   * is cast to that class on assignment, so a view of another class at vit_tidal_progress fails
   * with ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final VitQobuzProgressView vitTidalProgress;

  @NonNull
  public final RecyclerView vitTidalRecycler;

  @NonNull
  public final SmartRefreshLayout vitTidalRefresh;

  private VitFragmentAirableTidalHomeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vitAirableTitleLayout, @NonNull ImageView vitAirableTitleMenu,
      @NonNull TextView vitAirableTitlePath, @NonNull TextView vitTidalEmpty,
      @NonNull VitQobuzProgressView vitTidalProgress, @NonNull RecyclerView vitTidalRecycler,
      @NonNull SmartRefreshLayout vitTidalRefresh) {
    this.rootView = rootView;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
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
  public static VitFragmentAirableTidalHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAirableTidalHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds to parent afterwards, so attachToParent set to true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.vit_fragment_airable_tidal_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a FrameLayout holding all seven IDs. The order of the checks decides
   * which name is reported when several are absent: if both vit_tidal_recycler and
   * vit_tidal_refresh are missing, vit_tidal_recycler is named.
   */
  @NonNull
  public static VitFragmentAirableTidalHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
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

      // Reached only after every lookup returned non-null; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new VitFragmentAirableTidalHomeBinding((FrameLayout) rootView, vitAirableTitleLayout,
          vitAirableTitleMenu, vitAirableTitlePath, vitTidalEmpty, vitTidalProgress,
          vitTidalRecycler, vitTidalRefresh);
    }
    // Example: without vit_tidal_empty, the three earlier lookups succeed, id still holds that ID
    // at the break, and the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
