/*
 * Binds the vit_fragment_search_files layout, whose root is a FrameLayout, to four typed children:
 * a TextView, a RecyclerView, a progress frame and a SmartRefreshLayout from a third-party
 * library. Both inflate overloads pass the new root to bind. bind checks the children in field
 * order and throws a NullPointerException naming the first missing id. The private constructor
 * runs only once all four are found.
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

public final class VitFragmentSearchFilesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitFilesEmpty;

  @NonNull
  public final RecyclerView vitFilesRecycler;

  @NonNull
  public final FrameLayout vitProgress;

  /**
   * Typed as SmartRefreshLayout, so the view under vit_swipe must be that class or a subclass,
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout vitSwipe;

  /**
   * Private so instances are built only by bind, after each view has passed its null check.
   */
  private VitFragmentSearchFilesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitFilesEmpty, @NonNull RecyclerView vitFilesRecycler,
      @NonNull FrameLayout vitProgress, @NonNull SmartRefreshLayout vitSwipe) {
    this.rootView = rootView;
    this.vitFilesEmpty = vitFilesEmpty;
    this.vitFilesRecycler = vitFilesRecycler;
    this.vitProgress = vitProgress;
    this.vitSwipe = vitSwipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSearchFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout parameters; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSearchFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the inflated root; attachment, if asked
    // for, happens just below.
    View root = inflater.inflate(R.layout.vit_fragment_search_files, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSearchFilesBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.vit_files_empty;
      TextView vitFilesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesEmpty == null) {
        break missingId;
      }

      id = R.id.vit_files_recycler;
      RecyclerView vitFilesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesRecycler == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_swipe;
      SmartRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      // Here the root is cast to FrameLayout rather than LinearLayout as in the sdb bindings;
      // another root type throws ClassCastException.
      return new VitFragmentSearchFilesBinding((FrameLayout) rootView, vitFilesEmpty, vitFilesRecycler,
          vitProgress, vitSwipe);
    }
    // id is whichever of the four checks failed, for example R.id.vit_swipe if only that view is
    // absent, shown as its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
