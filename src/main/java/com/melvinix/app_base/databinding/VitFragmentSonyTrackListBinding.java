/*
 * Binds a track list layout whose root is a LinearLayout to twenty-one id-tagged views, among them
 * title and back images, several TextViews, a progress view of the app's own class, a RecyclerView
 * and a SmartRefreshLayout. The inflate methods inflate that layout and pass its root to bind;
 * bind can also take a tree that was inflated elsewhere. bind checks each id in the listed order,
 * builds the instance only when all twenty-one are found and otherwise throws with the first
 * missing id. The object then only holds the references for the life of the view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentSonyTrackListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the received view to LinearLayout, so the layout's root must
   * be that class or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view under vit_car_title must be that
   * class or a subclass; any other TextView there fails with a ClassCastException at its lookup.
   */
  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitPopupSonyMultipleToast;

  @NonNull
  public final TextView vitSonyEmpty;

  @NonNull
  public final TextView vitSonyMultipleAll;

  @NonNull
  public final LinearLayout vitSonyMultipleBottom;

  @NonNull
  public final ImageView vitSonyMultipleClosed;

  @NonNull
  public final TextView vitSonyMultiplePlaylist;

  @NonNull
  public final TextView vitSonyMultipleQueue;

  @NonNull
  public final TextView vitSonyMultipleSum;

  @NonNull
  public final FrameLayout vitSonyMultipleTop;

  @NonNull
  public final VitQobuzProgressView vitSonyProgress;

  @NonNull
  public final RecyclerView vitSonyRecycler;

  @NonNull
  public final SmartRefreshLayout vitSonyRefresh;

  @NonNull
  public final ImageView vitSonyTitleImage;

  @NonNull
  public final LinearLayout vitSonyTitleLayout;

  @NonNull
  public final ImageView vitSonyTitleMenu;

  @NonNull
  public final ImageView vitSonyTitleMultiple;

  @NonNull
  public final TextView vitSonyTitlePath;

  /**
   * Private and called only from bind once every lookup has returned a view, so each public field
   * refers to a live view from the bound tree.
   */
  private VitFragmentSonyTrackListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull TextView vitPopupSonyMultipleToast, @NonNull TextView vitSonyEmpty,
      @NonNull TextView vitSonyMultipleAll, @NonNull LinearLayout vitSonyMultipleBottom,
      @NonNull ImageView vitSonyMultipleClosed, @NonNull TextView vitSonyMultiplePlaylist,
      @NonNull TextView vitSonyMultipleQueue, @NonNull TextView vitSonyMultipleSum,
      @NonNull FrameLayout vitSonyMultipleTop, @NonNull VitQobuzProgressView vitSonyProgress,
      @NonNull RecyclerView vitSonyRecycler, @NonNull SmartRefreshLayout vitSonyRefresh,
      @NonNull ImageView vitSonyTitleImage, @NonNull LinearLayout vitSonyTitleLayout,
      @NonNull ImageView vitSonyTitleMenu, @NonNull ImageView vitSonyTitleMultiple,
      @NonNull TextView vitSonyTitlePath) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitPopupSonyMultipleToast = vitPopupSonyMultipleToast;
    this.vitSonyEmpty = vitSonyEmpty;
    this.vitSonyMultipleAll = vitSonyMultipleAll;
    this.vitSonyMultipleBottom = vitSonyMultipleBottom;
    this.vitSonyMultipleClosed = vitSonyMultipleClosed;
    this.vitSonyMultiplePlaylist = vitSonyMultiplePlaylist;
    this.vitSonyMultipleQueue = vitSonyMultipleQueue;
    this.vitSonyMultipleSum = vitSonyMultipleSum;
    this.vitSonyMultipleTop = vitSonyMultipleTop;
    this.vitSonyProgress = vitSonyProgress;
    this.vitSonyRecycler = vitSonyRecycler;
    this.vitSonyRefresh = vitSonyRefresh;
    this.vitSonyTitleImage = vitSonyTitleImage;
    this.vitSonyTitleLayout = vitSonyTitleLayout;
    this.vitSonyTitleMenu = vitSonyTitleMenu;
    this.vitSonyTitleMultiple = vitSonyTitleMultiple;
    this.vitSonyTitlePath = vitSonyTitlePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSonyTrackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and false, so the root gets
    // no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSonyTrackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the lines below: passing false keeps the returned view the
    // layout root, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.vit_fragment_sony_track_list, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws a
    // NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the views under rootView and take the first match, so an id shared with another
   * layout causes no clash, and the check order decides which missing id is reported.
   */
  @NonNull
  public static VitFragmentSonyTrackListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every check either falls through to the next lookup or breaks to the throw below, so
    // reaching the return means all twenty-one views were found.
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

      // The lookup's generic return is assigned to AppCompatTextView here, so a view of the wrong
      // class under this id surfaces as a ClassCastException on this line, not as a missing-view
      // error.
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

      // Ids are checked in this fixed order; if this one and vit_sony_empty are both absent, the
      // message names this one, because it is tried first.
      id = R.id.vit_popup_sony_multiple_toast;
      TextView vitPopupSonyMultipleToast = ViewBindings.findChildViewById(rootView, id);
      if (vitPopupSonyMultipleToast == null) {
        break missingId;
      }

      id = R.id.vit_sony_empty;
      TextView vitSonyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyEmpty == null) {
        break missingId;
      }

      id = R.id.vit_sony_multiple_all;
      TextView vitSonyMultipleAll = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMultipleAll == null) {
        break missingId;
      }

      id = R.id.vit_sony_multiple_bottom;
      LinearLayout vitSonyMultipleBottom = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMultipleBottom == null) {
        break missingId;
      }

      id = R.id.vit_sony_multiple_closed;
      ImageView vitSonyMultipleClosed = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMultipleClosed == null) {
        break missingId;
      }

      id = R.id.vit_sony_multiple_playlist;
      TextView vitSonyMultiplePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMultiplePlaylist == null) {
        break missingId;
      }

      id = R.id.vit_sony_multiple_queue;
      TextView vitSonyMultipleQueue = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMultipleQueue == null) {
        break missingId;
      }

      id = R.id.vit_sony_multiple_sum;
      TextView vitSonyMultipleSum = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMultipleSum == null) {
        break missingId;
      }

      id = R.id.vit_sony_multiple_top;
      FrameLayout vitSonyMultipleTop = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMultipleTop == null) {
        break missingId;
      }

      // The field type is the app's own progress view class, so the view under vit_sony_progress
      // must be an instance of it for the assignment to succeed.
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

      id = R.id.vit_sony_refresh;
      SmartRefreshLayout vitSonyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRefresh == null) {
        break missingId;
      }

      id = R.id.vit_sony_title_image;
      ImageView vitSonyTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTitleImage == null) {
        break missingId;
      }

      id = R.id.vit_sony_title_layout;
      LinearLayout vitSonyTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_sony_title_menu;
      ImageView vitSonyTitleMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTitleMenu == null) {
        break missingId;
      }

      id = R.id.vit_sony_title_multiple;
      ImageView vitSonyTitleMultiple = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTitleMultiple == null) {
        break missingId;
      }

      id = R.id.vit_sony_title_path;
      TextView vitSonyTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTitlePath == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup succeeds, so a root of another type
      // with all ids present throws ClassCastException here instead of the missing-view error.
      return new VitFragmentSonyTrackListBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitPopupSonyMultipleToast, vitSonyEmpty,
          vitSonyMultipleAll, vitSonyMultipleBottom, vitSonyMultipleClosed, vitSonyMultiplePlaylist,
          vitSonyMultipleQueue, vitSonyMultipleSum, vitSonyMultipleTop, vitSonyProgress,
          vitSonyRecycler, vitSonyRefresh, vitSonyTitleImage, vitSonyTitleLayout, vitSonyTitleMenu,
          vitSonyTitleMultiple, vitSonyTitlePath);
    }
    // For example, if all views up to vit_sony_title_menu are found but vit_sony_title_multiple is
    // not, id holds R.id.vit_sony_title_multiple and getResourceName gives its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from holding a binding with any field
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
