/*
 * Holds typed references to the views of the vit_fragment_tunein_home_station layout, whose top
 * view is a FrameLayout. Both inflate methods pass the inflated root to bind, which looks up the
 * RecyclerView, the SmartRefreshLayout, the empty-state TextView and the progress view by id. The
 * first id not found makes bind throw a NullPointerException naming it, so a returned binding has
 * all four views.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentTuneinHomeStationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView vitTidalRecycler;

  /**
   * Unlike in VitFragmentTuneinDetailsListBinding, the refresh layout here is a child found by id,
   * not the root, so getRoot and this field are different objects.
   */
  @NonNull
  public final SmartRefreshLayout vitTidalRefresh;

  @NonNull
  public final TextView vitTuneinEmpty;

  @NonNull
  public final VitQobuzProgressView vitTuneinProgress;

  private VitFragmentTuneinHomeStationBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView vitTidalRecycler, @NonNull SmartRefreshLayout vitTidalRefresh,
      @NonNull TextView vitTuneinEmpty, @NonNull VitQobuzProgressView vitTuneinProgress) {
    this.rootView = rootView;
    this.vitTidalRecycler = vitTidalRecycler;
    this.vitTidalRefresh = vitTidalRefresh;
    this.vitTuneinEmpty = vitTuneinEmpty;
    this.vitTuneinProgress = vitTuneinProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentTuneinHomeStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTuneinHomeStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, so inflate returns the layout's own root for bind
    // rather than the parent.
    View root = inflater.inflate(R.layout.vit_fragment_tunein_home_station, parent, false);
    // A true attachToParent needs a non-null parent, and the root stays attached if the following
    // bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentTuneinHomeStationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it naming the first missing view in this order,
    // starting with vit_tidal_recycler.
    missingId: {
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

      // The cast throws ClassCastException if the root is not a FrameLayout, even when all four
      // children were found.
      return new VitFragmentTuneinHomeStationBinding((FrameLayout) rootView, vitTidalRecycler,
          vitTidalRefresh, vitTuneinEmpty, vitTuneinProgress);
    }
    // getResourceName converts the int id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
