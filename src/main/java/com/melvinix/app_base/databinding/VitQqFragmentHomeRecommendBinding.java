/*
 * Binds the vit_qq_fragment_home_recommend layout to four child views under a FrameLayout root:
 * empty text, a VitQobuzProgressView, a list and a refresh layout. inflate creates the tree from
 * the resource and calls bind. bind resolves the children by id in that order and fails on the
 * first missing one. The progress view type comes from another package, so this layout must
 * contain that class at vit_progress.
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

public final class VitQqFragmentHomeRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitEmpty;

  /**
   * Typed as VitQobuzProgressView, not a platform progress bar; the view found under vit_progress
   * must be of that class or bind fails with ClassCastException.
   */
  @NonNull
  public final VitQobuzProgressView vitProgress;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SmartRefreshLayout vitRefresh;

  /**
   * Called only from bind once all four lookups have returned views, so no field is null.
   */
  private VitQqFragmentHomeRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitEmpty, @NonNull VitQobuzProgressView vitProgress,
      @NonNull RecyclerView vitRecycler, @NonNull SmartRefreshLayout vitRefresh) {
    this.rootView = rootView;
    this.vitEmpty = vitEmpty;
    this.vitProgress = vitProgress;
    this.vitRecycler = vitRecycler;
    this.vitRefresh = vitRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqFragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; the flag below decides that, and a true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.vit_qq_fragment_home_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentHomeRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is empty text, progress, list, refresh. If the progress view is missing, the
    // first check passes, id becomes R.id.vit_progress, and the break skips the last two.
    missingId: {
      id = R.id.vit_empty;
      TextView vitEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitEmpty == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      VitQobuzProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_recycler;
      RecyclerView vitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRecycler == null) {
        break missingId;
      }

      id = R.id.vit_refresh;
      SmartRefreshLayout vitRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitRefresh == null) {
        break missingId;
      }

      // Casting the root needs a FrameLayout at the top of the layout.
      return new VitQqFragmentHomeRecommendBinding((FrameLayout) rootView, vitEmpty, vitProgress,
          vitRecycler, vitRefresh);
    }
    // getResourceName turns the stored id into a readable name such as package:id/vit_progress for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
