/*
 * Inflates the vit_fragment_sony_home_playlist layout and exposes its FrameLayout root plus four
 * descendants: an empty-state TextView, a progress view, a RecyclerView and a SwipeRefreshLayout.
 * The calls always run in the order inflate, bind, then the private constructor. bind resolves the
 * four IDs one after another and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. The binding is therefore created only when the layout holds
 * every expected view.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentSonyHomePlaylistBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a descendant of this view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitSonyEmpty;

  @NonNull
  public final VitQobuzProgressView vitSonyProgress;

  @NonNull
  public final RecyclerView vitSonyRecycler;

  @NonNull
  public final SwipeRefreshLayout vitSonySwipe;

  private VitFragmentSonyHomePlaylistBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitSonyEmpty, @NonNull VitQobuzProgressView vitSonyProgress,
      @NonNull RecyclerView vitSonyRecycler, @NonNull SwipeRefreshLayout vitSonySwipe) {
    this.rootView = rootView;
    this.vitSonyEmpty = vitSonyEmpty;
    this.vitSonyProgress = vitSonyProgress;
    this.vitSonyRecycler = vitSonyRecycler;
    this.vitSonySwipe = vitSonySwipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSonyHomePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // The convenience form: the view is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSonyHomePlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's top view instead of parent, which is what
    // bind casts; parent only contributes layout params. The manual addView needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vit_fragment_sony_home_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSonyHomePlaylistBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, after a break, it identifies the view that could
    // not be found. For example, if the RecyclerView is absent, id still equals
    // R.id.vit_sony_recycler when the exception is built.
    missingId: {
      id = R.id.vit_sony_empty;
      TextView vitSonyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyEmpty == null) {
        break missingId;
      }

      id = R.id.vit_sony_progress;
      VitQobuzProgressView vitSonyProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyProgress == null) {
        break missingId;
      }

      id = R.id.vit_sony_recycler;
      RecyclerView vitSonyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_swipe;
      SwipeRefreshLayout vitSonySwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSonySwipe == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only at this point; a different root type throws
      // ClassCastException even though every lookup succeeded.
      return new VitFragmentSonyHomePlaylistBinding((FrameLayout) rootView, vitSonyEmpty,
          vitSonyProgress, vitSonyRecycler, vitSonySwipe);
    }
    // The resource name, in package:type/entry form, is used in the message instead of the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
