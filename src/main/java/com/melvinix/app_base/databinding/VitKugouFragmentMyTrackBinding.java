/*
 * Binds R.layout.vit_kugou_fragment_my_track, rooted at a FrameLayout, to a play text view, a
 * progress view, a RecyclerView and a SmartRefreshLayout. inflate creates the tree and delegates
 * to bind. bind resolves the four ids in order and either returns a fully populated binding or
 * throws a NullPointerException naming the first id not found.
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
import com.melvinix.orbiter.vit.kugou.view.VitKugouProgressView;

public final class VitKugouFragmentMyTrackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as TextView, so if the layout places a view that is not a TextView under
   * R.id.vitPlay, bind fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final TextView vitPlay;

  @NonNull
  public final VitKugouProgressView vitProgress;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SmartRefreshLayout vitRefresh;

  private VitKugouFragmentMyTrackBinding(@NonNull FrameLayout rootView, @NonNull TextView vitPlay,
      @NonNull VitKugouProgressView vitProgress, @NonNull RecyclerView vitRecycler,
      @NonNull SmartRefreshLayout vitRefresh) {
    this.rootView = rootView;
    this.vitPlay = vitPlay;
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
  public static VitKugouFragmentMyTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitKugouFragmentMyTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation; attaching happens in the
    // next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_kugou_fragment_my_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitKugouFragmentMyTrackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search, so if vitPlay and vitProgress are found but vitRecycler is
    // not, id equals R.id.vitRecycler when the break exits, and vitRefresh is never searched.
    missingId: {
      id = R.id.vitPlay;
      TextView vitPlay = ViewBindings.findChildViewById(rootView, id);
      if (vitPlay == null) {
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

      return new VitKugouFragmentMyTrackBinding((FrameLayout) rootView, vitPlay, vitProgress,
          vitRecycler, vitRefresh);
    }
    // Turns the numeric id into its resource name so the thrown message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
