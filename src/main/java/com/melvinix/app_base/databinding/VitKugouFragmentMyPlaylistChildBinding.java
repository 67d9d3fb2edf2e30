/*
 * Binds R.layout.vit_kugou_fragment_my_playlist_child, a FrameLayout-rooted layout, to an add
 * button, a progress view, a RecyclerView and a SmartRefreshLayout. The inflate overloads build
 * the tree and call bind. bind looks up the four ids in order and constructs the binding only if
 * all are present. Otherwise it throws a NullPointerException with the first missing id's name.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.kugou.view.VitKugouProgressView;

public final class VitKugouFragmentMyPlaylistChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Shares the id name R.id.vitPlaylistAdd with a field of the my-playlist binding, but each
   * binding searches only its own inflated root, so each gets its own view.
   */
  @NonNull
  public final ImageView vitPlaylistAdd;

  @NonNull
  public final VitKugouProgressView vitProgress;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SmartRefreshLayout vitRefresh;

  private VitKugouFragmentMyPlaylistChildBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView vitPlaylistAdd, @NonNull VitKugouProgressView vitProgress,
      @NonNull RecyclerView vitRecycler, @NonNull SmartRefreshLayout vitRefresh) {
    this.rootView = rootView;
    this.vitPlaylistAdd = vitPlaylistAdd;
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
  public static VitKugouFragmentMyPlaylistChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitKugouFragmentMyPlaylistChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does that instead, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vit_kugou_fragment_my_playlist_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitKugouFragmentMyPlaylistChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Four lookups run in order, and a null at any step stops the rest, so a layout missing both
    // vitProgress and vitRefresh reports only vitProgress.
    missingId: {
      id = R.id.vitPlaylistAdd;
      ImageView vitPlaylistAdd = ViewBindings.findChildViewById(rootView, id);
      if (vitPlaylistAdd == null) {
        break missingId;
      }

      id = R.id.vitProgress;
      VitKugouProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vitRecycler;
      RecyclerView vitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRecycler == null) {
        break missingId;
      }

      id = R.id.vitRefresh;
      SmartRefreshLayout vitRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitRefresh == null) {
        break missingId;
      }

      // Runs only after all four views were found; the cast requires the inflated root to be a
      // FrameLayout.
      return new VitKugouFragmentMyPlaylistChildBinding((FrameLayout) rootView, vitPlaylistAdd,
          vitProgress, vitRecycler, vitRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
