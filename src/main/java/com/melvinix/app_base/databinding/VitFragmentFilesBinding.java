/*
 * Gives typed, final references to the twenty-three views that bind requires in the
 * vit_fragment_files layout. Either inflate overload inflates the layout and passes its root to
 * bind, which searches for each id in declaration order and builds the binding only when all are
 * found. A missing id ends the search and raises a NullPointerException carrying that id's
 * resource name, so any binding handed out has no null field. After construction the class only
 * returns stored references.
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

public final class VitFragmentFilesBinding implements ViewBinding {
  /**
   * The top view of the layout, typed FrameLayout because bind casts to that class; getRoot is its
   * only accessor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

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
   * Like vitCarTitle, declared as AppCompatTextView, a stricter type than the TextView fields, so
   * the view with this id must be an AppCompatTextView or a subclass for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final AppCompatTextView vitFilesMultipleSum;

  @NonNull
  public final TextView vitFilesMultipleToast;

  @NonNull
  public final LinearLayout vitFilesMultipleTop;

  /**
   * Only a reference to the RecyclerView; this class sets no adapter or layout manager on it.
   */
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

  /**
   * A FrameLayout found by id beneath the root, never the root itself, because the child lookup
   * does not match the view it starts from.
   */
  @NonNull
  public final FrameLayout vitProgress;

  /**
   * bind requires this SwipeRefreshLayout to be present, but this class attaches no refresh
   * listener to it.
   */
  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  @NonNull
  public final LinearLayout vitUpdate;

  @NonNull
  public final ImageView vitUpdateIng;

  /**
   * Stores only the references that bind has already checked, taking them in field order: the
   * root, then twenty-three views.
   */
  private VitFragmentFilesBinding(@NonNull FrameLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull ImageView vitFilesMultiple,
      @NonNull TextView vitFilesMultipleAll, @NonNull LinearLayout vitFilesMultipleBottom,
      @NonNull ImageView vitFilesMultipleClosed, @NonNull TextView vitFilesMultipleFavorite,
      @NonNull TextView vitFilesMultiplePlaylist, @NonNull TextView vitFilesMultipleQueue,
      @NonNull AppCompatTextView vitFilesMultipleSum, @NonNull TextView vitFilesMultipleToast,
      @NonNull LinearLayout vitFilesMultipleTop, @NonNull RecyclerView vitFilesRecycler,
      @NonNull TextView vitFilesSdbEmpty, @NonNull TextView vitFilesTitle,
      @NonNull ImageView vitFilesTitleImage, @NonNull LinearLayout vitFilesTitleLayout,
      @NonNull FrameLayout vitProgress, @NonNull SwipeRefreshLayout vitSwipe,
      @NonNull LinearLayout vitUpdate, @NonNull ImageView vitUpdateIng) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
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
    // Returns the same instance on every call; the binding never replaces its root.
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: the root is neither attached nor given LayoutParams
   * from its layout attributes.
   */
  @NonNull
  public static VitFragmentFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs,
    // rather than parent; parent is still passed so the root's layout attributes become
    // LayoutParams for that container type.
    View root = inflater.inflate(R.layout.vit_fragment_files, parent, false);
    // With attachToParent true the root is added as parent's last child before bind runs, so a
    // later missing-view error leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any tree that holds these ids under a FrameLayout root. Ids are tried in the order
   * below, so if vit_files_recycler and vit_update_ing are both absent, the search stops at
   * vit_files_recycler, the fifteenth lookup, and the message names only that id.
   */
  @NonNull
  public static VitFragmentFilesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Breaking out of this labeled block skips the final return, so the code after it runs only
    // for a failed lookup, with id still set to that lookup's id.
    missingId: {
      id = R.id.vit_car_back;
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      id = R.id.vit_car_icon;
      ImageView vitCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (vitCarIcon == null) {
        break missingId;
      }

      id = R.id.vit_car_title;
      AppCompatTextView vitCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitle == null) {
        break missingId;
      }

      id = R.id.vit_car_title_layout;
      LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_files_multiple;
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
      // findChildViewById returns null when no descendant has the id; the cast to RecyclerView
      // happens at this assignment, so a view of the wrong class throws ClassCastException instead
      // of taking the break.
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

      // Reached only after all twenty-three checks have passed; the cast of rootView can still
      // throw ClassCastException if the root is not a FrameLayout.
      return new VitFragmentFilesBinding((FrameLayout) rootView, vitCarBack, vitCarIcon, vitCarTitle,
          vitCarTitleLayout, vitFilesMultiple, vitFilesMultipleAll, vitFilesMultipleBottom,
          vitFilesMultipleClosed, vitFilesMultipleFavorite, vitFilesMultiplePlaylist,
          vitFilesMultipleQueue, vitFilesMultipleSum, vitFilesMultipleToast, vitFilesMultipleTop,
          vitFilesRecycler, vitFilesSdbEmpty, vitFilesTitle, vitFilesTitleImage, vitFilesTitleLayout,
          vitProgress, vitSwipe, vitUpdate, vitUpdateIng);
    }
    // Converts the failing integer id into its full resource name, in package:type/entry form, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to the caller of bind or inflate, so no binding object exists for a
    // layout that lacks any required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
