/*
 * Holds typed references to the views of the vit_fragment_tunein_home layout, whose top view is a
 * FrameLayout. Both inflate methods hand the inflated root to bind, which finds the empty-state
 * TextView, the RecyclerView, the SwipeRefreshLayout and the progress view by id. The first id
 * that cannot be found makes bind throw a NullPointerException naming it, so a returned binding
 * has all four views.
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

/**
 * Instances exist only through bind, because the constructor is private.
 */
public final class VitFragmentTuneinHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitTuneinEmpty;

  @NonNull
  public final RecyclerView vitTuneinHomeRecycler;

  @NonNull
  public final SwipeRefreshLayout vitTuneinHomeSwipe;

  @NonNull
  public final VitQobuzProgressView vitTuneinProgress;

  private VitFragmentTuneinHomeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitTuneinEmpty, @NonNull RecyclerView vitTuneinHomeRecycler,
      @NonNull SwipeRefreshLayout vitTuneinHomeSwipe,
      @NonNull VitQobuzProgressView vitTuneinProgress) {
    this.rootView = rootView;
    this.vitTuneinEmpty = vitTuneinEmpty;
    this.vitTuneinHomeRecycler = vitTuneinHomeRecycler;
    this.vitTuneinHomeSwipe = vitTuneinHomeSwipe;
    this.vitTuneinProgress = vitTuneinProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentTuneinHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTuneinHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so inflate returns the FrameLayout root itself, which
    // is what bind casts.
    View root = inflater.inflate(R.layout.vit_fragment_tunein_home, parent, false);
    // A true attachToParent needs a non-null parent, and the root stays attached if the following
    // bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentTuneinHomeBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is assigned before each lookup so that after a break it still names the
    // missing view; if both the recycler and the progress view were absent, only
    // vit_tunein_home_recycler would be reported.
    missingId: {
      id = R.id.vit_tunein_empty;
      TextView vitTuneinEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinEmpty == null) {
        break missingId;
      }

      id = R.id.vit_tunein_home_recycler;
      RecyclerView vitTuneinHomeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinHomeRecycler == null) {
        break missingId;
      }

      id = R.id.vit_tunein_home_swipe;
      SwipeRefreshLayout vitTuneinHomeSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinHomeSwipe == null) {
        break missingId;
      }

      id = R.id.vit_tunein_progress;
      VitQobuzProgressView vitTuneinProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even when all four
      // children were found.
      return new VitFragmentTuneinHomeBinding((FrameLayout) rootView, vitTuneinEmpty,
          vitTuneinHomeRecycler, vitTuneinHomeSwipe, vitTuneinProgress);
    }
    // getResourceName converts the int id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
