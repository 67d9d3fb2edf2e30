/*
 * Binds the views of the vit_fragment_files_sdb layout to typed fields, so callers can reach them
 * without doing their own id lookups. Either inflate overload builds the view tree from the layout
 * and hands its root to bind. bind looks up 19 child views by id in a fixed order and creates the
 * object only when all of them are found. If a view is missing, bind throws a NullPointerException
 * that names the first absent id. Every reference is final and set once in the private
 * constructor.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

/**
 * Implements ViewBinding, so code that works with any binding can take this one through getRoot.
 */
public final class VitFragmentFilesSdbBinding implements ViewBinding {
  /**
   * The layout root, typed as FrameLayout. The cast in bind guarantees this type, and getRoot
   * returns this exact reference.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public fields are never null once an instance exists, because bind calls the constructor only
   * after every lookup has returned a view. Callers need no null checks.
   */
  @NonNull
  public final ImageView vitFilesMultiple;

  @NonNull
  public final TextView vitFilesMultipleAll;

  @NonNull
  public final LinearLayout vitFilesMultipleBottom;

  @NonNull
  public final ImageView vitFilesMultipleClosed;

  @NonNull
  public final TextView vitFilesMultipleFavorite;

  @NonNull
  public final TextView vitFilesMultiplePlaylist;

  @NonNull
  public final TextView vitFilesMultipleQueue;

  /**
   * The static type matters here. The lookup in bind is typed by this declaration, so a view at
   * vit_files_multiple_sum that is not an AppCompatTextView makes bind throw ClassCastException
   * instead of binding.
   */
  @NonNull
  public final AppCompatTextView vitFilesMultipleSum;

  @NonNull
  public final TextView vitFilesMultipleToast;

  @NonNull
  public final LinearLayout vitFilesMultipleTop;

  @NonNull
  public final RecyclerView vitFilesRecycler;

  @NonNull
  public final TextView vitFilesSdbEmpty;

  @NonNull
  public final TextView vitFilesTitle;

  @NonNull
  public final ImageView vitFilesTitleImage;

  @NonNull
  public final LinearLayout vitFilesTitleLayout;

  @NonNull
  public final FrameLayout vitProgress;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  @NonNull
  public final LinearLayout vitUpdate;

  @NonNull
  public final ImageView vitUpdateIng;

  /**
   * Private, so bind (called directly or through inflate) is the only way to build an instance,
   * and bind checks every argument for null first.
   */
  private VitFragmentFilesSdbBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView vitFilesMultiple, @NonNull TextView vitFilesMultipleAll,
      @NonNull LinearLayout vitFilesMultipleBottom, @NonNull ImageView vitFilesMultipleClosed,
      @NonNull TextView vitFilesMultipleFavorite, @NonNull TextView vitFilesMultiplePlaylist,
      @NonNull TextView vitFilesMultipleQueue, @NonNull AppCompatTextView vitFilesMultipleSum,
      @NonNull TextView vitFilesMultipleToast, @NonNull LinearLayout vitFilesMultipleTop,
      @NonNull RecyclerView vitFilesRecycler, @NonNull TextView vitFilesSdbEmpty,
      @NonNull TextView vitFilesTitle, @NonNull ImageView vitFilesTitleImage,
      @NonNull LinearLayout vitFilesTitleLayout, @NonNull FrameLayout vitProgress,
      @NonNull SwipeRefreshLayout vitSwipe, @NonNull LinearLayout vitUpdate,
      @NonNull ImageView vitUpdateIng) {
    this.rootView = rootView;
    this.vitFilesMultiple = vitFilesMultiple;
    this.vitFilesMultipleAll = vitFilesMultipleAll;
    this.vitFilesMultipleBottom = vitFilesMultipleBottom;
    this.vitFilesMultipleClosed = vitFilesMultipleClosed;
    this.vitFilesMultipleFavorite = vitFilesMultipleFavorite;
    this.vitFilesMultiplePlaylist = vitFilesMultiplePlaylist;
    this.vitFilesMultipleQueue = vitFilesMultipleQueue;
    this.vitFilesMultipleSum = vitFilesMultipleSum;
    this.vitFilesMultipleToast = vitFilesMultipleToast;
    this.vitFilesMultipleTop = vitFilesMultipleTop;
    this.vitFilesRecycler = vitFilesRecycler;
    this.vitFilesSdbEmpty = vitFilesSdbEmpty;
    this.vitFilesTitle = vitFilesTitle;
    this.vitFilesTitleImage = vitFilesTitleImage;
    this.vitFilesTitleLayout = vitFilesTitleLayout;
    this.vitProgress = vitProgress;
    this.vitSwipe = vitSwipe;
    this.vitUpdate = vitUpdate;
    this.vitUpdateIng = vitUpdateIng;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to FrameLayout there.
    return rootView;
  }

  @NonNull
  public static VitFragmentFilesSdbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root gets no layout params from a parent,
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentFilesSdbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose. A given parent only supplies layout params here, and the
    // inflater returns the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.vit_fragment_files_sdb, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView is called
    // on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a lookup fails, the inflated root is already a child of
    // parent when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static VitFragmentFilesSdbBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in the order written. For example, if both vit_files_recycler and vit_swipe were
    // absent, the break at the recycler check comes first, so only vit_files_recycler is reported.
    missingId: {
      id = R.id.vit_files_multiple;
      // findChildViewById takes its return type from the variable. A view of another class with
      // this id therefore fails with ClassCastException on this line, not with the
      // NullPointerException below.
      ImageView vitFilesMultiple = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultiple == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_all;
      TextView vitFilesMultipleAll = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleAll == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_bottom;
      LinearLayout vitFilesMultipleBottom = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleBottom == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_closed;
      ImageView vitFilesMultipleClosed = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleClosed == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_favorite;
      TextView vitFilesMultipleFavorite = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleFavorite == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_playlist;
      TextView vitFilesMultiplePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultiplePlaylist == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_queue;
      TextView vitFilesMultipleQueue = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleQueue == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_sum;
      AppCompatTextView vitFilesMultipleSum = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleSum == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_toast;
      TextView vitFilesMultipleToast = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleToast == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple_top;
      LinearLayout vitFilesMultipleTop = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesMultipleTop == null) {
        break missingId;
      }

      id = R.id.vit_files_recycler;
      RecyclerView vitFilesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesRecycler == null) {
        break missingId;
      }

      id = R.id.vit_files_sdb_empty;
      TextView vitFilesSdbEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesSdbEmpty == null) {
        break missingId;
      }

      id = R.id.vit_files_title;
      TextView vitFilesTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesTitle == null) {
        break missingId;
      }

      id = R.id.vit_files_title_image;
      ImageView vitFilesTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesTitleImage == null) {
        break missingId;
      }

      id = R.id.vit_files_title_layout;
      LinearLayout vitFilesTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesTitleLayout == null) {
        break missingId;
      }

      // The firmware binding also looks up vit_progress and vit_swipe. The search is scoped to
      // rootView, so the shared ids resolve to this layout's own views.
      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_swipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      id = R.id.vit_update;
      LinearLayout vitUpdate = ViewBindings.findChildViewById(rootView, id);
      if (vitUpdate == null) {
        break missingId;
      }

      id = R.id.vit_update_ing;
      ImageView vitUpdateIng = ViewBindings.findChildViewById(rootView, id);
      if (vitUpdateIng == null) {
        break missingId;
      }

      // Reached only when all 19 lookups succeed. The cast throws ClassCastException if bind is
      // given a root that is not a FrameLayout, even when every child view was found.
      return new VitFragmentFilesSdbBinding((FrameLayout) rootView, vitFilesMultiple,
          vitFilesMultipleAll, vitFilesMultipleBottom, vitFilesMultipleClosed,
          vitFilesMultipleFavorite, vitFilesMultiplePlaylist, vitFilesMultipleQueue,
          vitFilesMultipleSum, vitFilesMultipleToast, vitFilesMultipleTop, vitFilesRecycler,
          vitFilesSdbEmpty, vitFilesTitle, vitFilesTitleImage, vitFilesTitleLayout, vitProgress,
          vitSwipe, vitUpdate, vitUpdateIng);
    }
    // getResourceName turns the int id into the form package:id/name. For example, a missing
    // vit_update gives "Missing required view with ID: " followed by the package and
    // :id/vit_update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
