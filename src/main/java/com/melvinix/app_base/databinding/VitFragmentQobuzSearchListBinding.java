/*
 * Holds typed references to the four child views of the vit_fragment_qobuz_search_list layout,
 * whose root is a FrameLayout. The children are a TextView, a RecyclerView, a SmartRefreshLayout
 * and a VitQobuzProgressView. A caller gets a holder either from inflate, which builds the tree
 * and passes its root to bind, or by calling bind on a tree that already exists. In both cases
 * bind throws unless all four ids are found below the root.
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

public final class VitFragmentQobuzSearchListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitQobuzAlbumsEmpty;

  @NonNull
  public final RecyclerView vitQobuzAlbumsRecycler;

  @NonNull
  public final SmartRefreshLayout vitQobuzAlbumsRefresh;

  @NonNull
  public final VitQobuzProgressView vitQobuzProgress;

  private VitFragmentQobuzSearchListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitQobuzAlbumsEmpty, @NonNull RecyclerView vitQobuzAlbumsRecycler,
      @NonNull SmartRefreshLayout vitQobuzAlbumsRefresh,
      @NonNull VitQobuzProgressView vitQobuzProgress) {
    this.rootView = rootView;
    this.vitQobuzAlbumsEmpty = vitQobuzAlbumsEmpty;
    this.vitQobuzAlbumsRecycler = vitQobuzAlbumsRecycler;
    this.vitQobuzAlbumsRefresh = vitQobuzAlbumsRefresh;
    this.vitQobuzProgress = vitQobuzProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentQobuzSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a container and leaves it detached, as inflate(inflater, null,
    // false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentQobuzSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the new root and not
    // the parent. addView below then adds that root to the parent.
    View root = inflater.inflate(R.layout.vit_fragment_qobuz_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentQobuzSearchListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block. The code after the block runs only on such a
    // break, because the success path returns from inside it.
    missingId: {
      id = R.id.vit_qobuz_albums_empty;
      TextView vitQobuzAlbumsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumsEmpty == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_albums_recycler;
      RecyclerView vitQobuzAlbumsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumsRecycler == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_albums_refresh;
      SmartRefreshLayout vitQobuzAlbumsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumsRefresh == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_progress;
      // The custom progress view is looked up like the platform views. If a view of another class
      // had this id, the assignment would throw ClassCastException rather than the missing-view
      // error.
      VitQobuzProgressView vitQobuzProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzProgress == null) {
        break missingId;
      }

      // Needs a FrameLayout root. Any other root type throws ClassCastException here instead of
      // the missing-view error.
      return new VitFragmentQobuzSearchListBinding((FrameLayout) rootView, vitQobuzAlbumsEmpty,
          vitQobuzAlbumsRecycler, vitQobuzAlbumsRefresh, vitQobuzProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name, for example a name ending in
    // id/vit_qobuz_albums_refresh when the refresh layout is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
