/*
 * Binds the five views of the vit_fragment_radio_top500 layout to typed fields: a list with
 * refresh, progress and status texts under a FrameLayout root. Both inflate methods end in bind,
 * which looks each id up in turn. It either returns a binding whose fields are all non-null or
 * throws an exception naming the first absent id.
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

public final class VitFragmentRadioTop500Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitEmpty;

  @NonNull
  public final VitQobuzProgressView vitProgress;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  @NonNull
  public final TextView vitToast;

  /**
   * Only bind calls this, after every view has been found, so no field is ever null.
   */
  private VitFragmentRadioTop500Binding(@NonNull FrameLayout rootView, @NonNull TextView vitEmpty,
      @NonNull VitQobuzProgressView vitProgress, @NonNull RecyclerView vitRecycler,
      @NonNull SwipeRefreshLayout vitSwipe, @NonNull TextView vitToast) {
    this.rootView = rootView;
    this.vitEmpty = vitEmpty;
    this.vitProgress = vitProgress;
    this.vitRecycler = vitRecycler;
    this.vitSwipe = vitSwipe;
    this.vitToast = vitToast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentRadioTop500Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentRadioTop500Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the parent only shapes the root's layout params.
    // Attaching happens below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vit_fragment_radio_top500, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentRadioTop500Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break jumps past the return to the error path, and id keeps the value of the failed
    // lookup. The order matters only for which id is reported when several are missing; for
    // example, vit_empty is named ahead of vit_toast.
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

      id = R.id.vit_swipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      id = R.id.vit_toast;
      TextView vitToast = ViewBindings.findChildViewById(rootView, id);
      if (vitToast == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout. If bind is given another kind
      // of root, it throws a ClassCastException here.
      return new VitFragmentRadioTop500Binding((FrameLayout) rootView, vitEmpty, vitProgress,
          vitRecycler, vitSwipe, vitToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
