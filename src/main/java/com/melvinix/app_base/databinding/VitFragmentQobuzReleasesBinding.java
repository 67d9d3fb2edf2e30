/*
 * Gives typed access to five child views of the vit_fragment_qobuz_releases layout and to its
 * FrameLayout root. Either inflate overload builds the tree and passes it to bind. bind resolves
 * each id in turn and returns a binding only when all five are present. Otherwise it throws a
 * NullPointerException naming the first absent id. The views are those of the favorites binding
 * plus vitAirableTitleLayout and vitAirableTitlePath.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentQobuzReleasesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final TextView vitAirableTitlePath;

  @NonNull
  public final VitQobuzProgressView vitQobuzProgress;

  @NonNull
  public final RecyclerView vitQobuzReleasesRecycler;

  @NonNull
  public final SwipeRefreshLayout vitQobuzReleasesSwipe;

  private VitFragmentQobuzReleasesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vitAirableTitleLayout, @NonNull TextView vitAirableTitlePath,
      @NonNull VitQobuzProgressView vitQobuzProgress,
      @NonNull RecyclerView vitQobuzReleasesRecycler,
      @NonNull SwipeRefreshLayout vitQobuzReleasesSwipe) {
    this.rootView = rootView;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitQobuzProgress = vitQobuzProgress;
    this.vitQobuzReleasesRecycler = vitQobuzReleasesRecycler;
    this.vitQobuzReleasesSwipe = vitQobuzReleasesSwipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentQobuzReleasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentQobuzReleasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout parameters are borrowed here. The root is attached afterwards by
    // addView, and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.vit_fragment_qobuz_releases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentQobuzReleasesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order, so a layout missing both title views reports
      // vit_airable_title_layout, the first one checked.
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

      id = R.id.vit_qobuz_progress;
      // The result is assigned to a VitQobuzProgressView variable. A view with this id that has
      // another class therefore fails with a ClassCastException rather than with the missing-view
      // error.
      VitQobuzProgressView vitQobuzProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzProgress == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_releases_recycler;
      RecyclerView vitQobuzReleasesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzReleasesRecycler == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_releases_swipe;
      SwipeRefreshLayout vitQobuzReleasesSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzReleasesSwipe == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups pass, so a wrong root type shows up
      // here as a ClassCastException.
      return new VitFragmentQobuzReleasesBinding((FrameLayout) rootView, vitAirableTitleLayout,
          vitAirableTitlePath, vitQobuzProgress, vitQobuzReleasesRecycler, vitQobuzReleasesSwipe);
    }
    // getResourceName turns the saved int id into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
