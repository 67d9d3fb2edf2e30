/*
 * Binds the vit_fragment_favorite_files layout: it gives typed access to twenty-two child views
 * plus the LinearLayout root. Both inflate overloads build the view tree from
 * R.layout.vit_fragment_favorite_files and pass its root to bind. bind fetches each child by ID in
 * a fixed order and only then calls the private constructor, so a returned binding never holds a
 * null field. The first ID not found ends binding with a NullPointerException naming it. Fields
 * are final and the class holds no other state, so one binding stays tied to the tree it was built
 * from.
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

public final class VitFragmentFavoriteFilesBinding implements ViewBinding {
  /**
   * Same instance getRoot returns; bind fills it by casting the given root, so the layout's top
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitFilesEmpty;

  /**
   * vitFilesMultiple and the vitFilesMultiple* views below are each found by their own ID; the
   * code does not require them to share a parent.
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
   * Declared as AppCompatTextView, unlike its sibling TextView fields, so the layout element with
   * this ID must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView vitFilesMultipleSum;

  @NonNull
  public final TextView vitFilesMultipleToast;

  @NonNull
  public final LinearLayout vitFilesMultipleTop;

  /**
   * A RecyclerView found by ID under the root; the binding only holds the reference and sets no
   * adapter or layout manager.
   */
  @NonNull
  public final RecyclerView vitFilesRecycler;

  @NonNull
  public final TextView vitFilesTitle;

  @NonNull
  public final ImageView vitFilesTitleImage;

  @NonNull
  public final LinearLayout vitFilesTitleLayout;

  @NonNull
  public final FrameLayout vitProgress;

  /**
   * A SwipeRefreshLayout child, distinct from the root; bind finds it by ID like every other
   * field.
   */
  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  /**
   * vitTitleLayout, vitFilesTitleLayout and vitCarTitleLayout are three separate IDs and types: a
   * FrameLayout here, LinearLayouts for the other two.
   */
  @NonNull
  public final FrameLayout vitTitleLayout;

  /**
   * Private, with twenty-three parameters that bind fills in declaration order; adding a view to
   * the layout means adding a field, a parameter, an assignment and a lookup together.
   */
  private VitFragmentFavoriteFilesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull TextView vitFilesEmpty, @NonNull ImageView vitFilesMultiple,
      @NonNull TextView vitFilesMultipleAll, @NonNull LinearLayout vitFilesMultipleBottom,
      @NonNull ImageView vitFilesMultipleClosed, @NonNull TextView vitFilesMultipleFavorite,
      @NonNull TextView vitFilesMultiplePlaylist, @NonNull TextView vitFilesMultipleQueue,
      @NonNull AppCompatTextView vitFilesMultipleSum, @NonNull TextView vitFilesMultipleToast,
      @NonNull LinearLayout vitFilesMultipleTop, @NonNull RecyclerView vitFilesRecycler,
      @NonNull TextView vitFilesTitle, @NonNull ImageView vitFilesTitleImage,
      @NonNull LinearLayout vitFilesTitleLayout, @NonNull FrameLayout vitProgress,
      @NonNull SwipeRefreshLayout vitSwipe, @NonNull FrameLayout vitTitleLayout) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitFilesEmpty = vitFilesEmpty;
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
    this.vitFilesTitle = vitFilesTitle;
    this.vitFilesTitleImage = vitFilesTitleImage;
    this.vitFilesTitleLayout = vitFilesTitleLayout;
    this.vitProgress = vitProgress;
    this.vitSwipe = vitSwipe;
    this.vitTitleLayout = vitTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching; the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static VitFragmentFavoriteFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentFavoriteFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because LayoutInflater.inflate with attach true returns the parent, not
    // the new view; the parent is still passed so the root's layout parameters come from it.
    View root = inflater.inflate(R.layout.vit_fragment_favorite_files, parent, false);
    // Attaching is done here instead; a true flag with a null parent throws a NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentFavoriteFilesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Lookups run in this fixed order, and only the first failure is reported; if vit_files_empty
    // and vit_files_recycler are both absent, id stops at R.id.vit_files_empty, the fifth check.
    missingId: {
      id = R.id.vit_car_back;
      // findChildViewById searches under the given root, and the generic result is cast to the
      // local's declared type, so a wrong element class throws ClassCastException instead of
      // giving null.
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

      id = R.id.vit_files_empty;
      TextView vitFilesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitFilesEmpty == null) {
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
      // Reaching this check means all twelve views before it were found.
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

      // Last of the twenty-two checks; getting past it means every field can be filled.
      id = R.id.vit_title_layout;
      FrameLayout vitTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitTitleLayout == null) {
        break missingId;
      }

      // The (LinearLayout) cast is the only remaining failure point and throws ClassCastException
      // for any other root type.
      return new VitFragmentFavoriteFilesBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitFilesEmpty, vitFilesMultiple, vitFilesMultipleAll,
          vitFilesMultipleBottom, vitFilesMultipleClosed, vitFilesMultipleFavorite,
          vitFilesMultiplePlaylist, vitFilesMultipleQueue, vitFilesMultipleSum,
          vitFilesMultipleToast, vitFilesMultipleTop, vitFilesRecycler, vitFilesTitle,
          vitFilesTitleImage, vitFilesTitleLayout, vitProgress, vitSwipe, vitTitleLayout);
    }
    // Runs only after a break; id holds the first missing view's ID, and getResourceName turns it
    // into the package:type/entry form, e.g. a message ending in ":id/vit_files_empty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
