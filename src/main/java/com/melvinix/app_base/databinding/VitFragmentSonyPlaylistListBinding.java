/*
 * Inflates the vit_fragment_sony_playlist_list layout and keeps references to its LinearLayout
 * root and eleven descendants. These are a title bar (back and icon ImageViews, an
 * AppCompatTextView and its LinearLayout), an empty-state TextView, a progress view, a
 * RecyclerView, a SmartRefreshLayout, and a second title row with an ImageView, a LinearLayout and
 * a path TextView. Both inflate overloads hand the detached root to bind. bind checks the eleven
 * IDs in order and builds the binding only when every view is present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class VitFragmentSonyPlaylistListBinding implements ViewBinding {
  /**
   * Private; getRoot returns it already typed as LinearLayout.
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
  public final TextView vitSonyEmpty;

  @NonNull
  public final VitQobuzProgressView vitSonyProgress;

  @NonNull
  public final RecyclerView vitSonyRecycler;

  /**
   * A SmartRefreshLayout, unlike the swipe layouts in the other bindings in this package, so its
   * refresh calls follow that library's API.
   */
  @NonNull
  public final SmartRefreshLayout vitSonyRefresh;

  @NonNull
  public final ImageView vitSonyTitleImage;

  @NonNull
  public final LinearLayout vitSonyTitleLayout;

  @NonNull
  public final TextView vitSonyTitlePath;

  private VitFragmentSonyPlaylistListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull TextView vitSonyEmpty, @NonNull VitQobuzProgressView vitSonyProgress,
      @NonNull RecyclerView vitSonyRecycler, @NonNull SmartRefreshLayout vitSonyRefresh,
      @NonNull ImageView vitSonyTitleImage, @NonNull LinearLayout vitSonyTitleLayout,
      @NonNull TextView vitSonyTitlePath) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitSonyEmpty = vitSonyEmpty;
    this.vitSonyProgress = vitSonyProgress;
    this.vitSonyRecycler = vitSonyRecycler;
    this.vitSonyRefresh = vitSonyRefresh;
    this.vitSonyTitleImage = vitSonyTitleImage;
    this.vitSonyTitleLayout = vitSonyTitleLayout;
    this.vitSonyTitlePath = vitSonyTitlePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSonyPlaylistListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no container layout params; attaching the root is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSonyPlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that LayoutInflater returns this layout's top view rather than parent,
    // and bind casts that view. When attachToParent is true, parent must be non-null for the
    // addView that follows.
    View root = inflater.inflate(R.layout.vit_fragment_sony_playlist_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSonyPlaylistListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it names the view that returned null.
    // Only the first missing view in this order is reported, even if later ones are also absent.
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

      id = R.id.vit_sony_refresh;
      // The view under this ID must really be a SmartRefreshLayout; otherwise the assignment to
      // this typed local throws ClassCastException.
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

      id = R.id.vit_sony_title_path;
      TextView vitSonyTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTitlePath == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root is cast to LinearLayout at this
      // point, so a root of another type throws ClassCastException.
      return new VitFragmentSonyPlaylistListBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitSonyEmpty, vitSonyProgress, vitSonyRecycler,
          vitSonyRefresh, vitSonyTitleImage, vitSonyTitleLayout, vitSonyTitlePath);
    }
    // getResourceName gives the package:type/entry form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
