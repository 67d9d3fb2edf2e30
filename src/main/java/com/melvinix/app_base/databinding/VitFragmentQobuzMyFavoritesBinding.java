/*
 * Gives typed access to three child views of the vit_fragment_qobuz_my_favorites layout and to its
 * FrameLayout root. Both inflate overloads end in bind, which finds each view by id and returns an
 * instance only when all three are present.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentQobuzMyFavoritesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VitQobuzProgressView vitQobuzProgress;

  @NonNull
  public final RecyclerView vitQobuzReleasesRecycler;

  @NonNull
  public final SwipeRefreshLayout vitQobuzReleasesSwipe;

  private VitFragmentQobuzMyFavoritesBinding(@NonNull FrameLayout rootView,
      @NonNull VitQobuzProgressView vitQobuzProgress,
      @NonNull RecyclerView vitQobuzReleasesRecycler,
      @NonNull SwipeRefreshLayout vitQobuzReleasesSwipe) {
    this.rootView = rootView;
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
  public static VitFragmentQobuzMyFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentQobuzMyFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so root stays the layout's own FrameLayout, which bind casts to.
    // Attachment, when requested, goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_fragment_qobuz_my_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentQobuzMyFavoritesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.vit_qobuz_progress;
      // Other layouts use the vit_qobuz_progress id too, but the search covers only the
      // descendants of this rootView. It therefore finds only the view inside this tree.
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

      return new VitFragmentQobuzMyFavoritesBinding((FrameLayout) rootView, vitQobuzProgress,
          vitQobuzReleasesRecycler, vitQobuzReleasesSwipe);
    }
    // id is reassigned before each lookup, so it names the first of the three views that was not
    // found. For a layout lacking only the swipe view, the message names vit_qobuz_releases_swipe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
