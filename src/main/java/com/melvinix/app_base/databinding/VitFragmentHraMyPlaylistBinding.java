/*
 * Binds the views of the vit_fragment_hra_my_playlist layout, whose root is a FrameLayout, into
 * one object of final, non-null, typed fields. Callers either inflate the layout through one of
 * the two inflate overloads or pass an already inflated root to bind. Both paths end in bind,
 * which looks up twelve child views by id in a fixed order and hands them to the private
 * constructor. A missing id stops the lookup and throws NullPointerException naming that id, so a
 * returned binding has every field set.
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

public final class VitFragmentHraMyPlaylistBinding implements ViewBinding {
  /**
   * Holds the root of the bound layout, cast from the view given to bind. It is private and
   * reached only through getRoot.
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
  public final ImageView vitHraMyPlaylistAdd;

  @NonNull
  public final TextView vitHraMyPlaylistFailed;

  @NonNull
  public final RecyclerView vitHraMyPlaylistRecycler;

  @NonNull
  public final SmartRefreshLayout vitHraMyPlaylistRefresh;

  @NonNull
  public final ImageView vitHraTitleImage;

  @NonNull
  public final LinearLayout vitHraTitleLayout;

  @NonNull
  public final TextView vitHraTitlePath;

  @NonNull
  public final FrameLayout vitProgress;

  /**
   * Private, so bind is the only way to build an instance. It stores the views without checking
   * them and relies on bind having already rejected nulls.
   */
  private VitFragmentHraMyPlaylistBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull ImageView vitHraMyPlaylistAdd, @NonNull TextView vitHraMyPlaylistFailed,
      @NonNull RecyclerView vitHraMyPlaylistRecycler,
      @NonNull SmartRefreshLayout vitHraMyPlaylistRefresh, @NonNull ImageView vitHraTitleImage,
      @NonNull LinearLayout vitHraTitleLayout, @NonNull TextView vitHraTitlePath,
      @NonNull FrameLayout vitProgress) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitHraMyPlaylistAdd = vitHraMyPlaylistAdd;
    this.vitHraMyPlaylistFailed = vitHraMyPlaylistFailed;
    this.vitHraMyPlaylistRecycler = vitHraMyPlaylistRecycler;
    this.vitHraMyPlaylistRefresh = vitHraMyPlaylistRefresh;
    this.vitHraTitleImage = vitHraTitleImage;
    this.vitHraTitleLayout = vitHraTitleLayout;
    this.vitHraTitlePath = vitHraTitlePath;
    this.vitProgress = vitProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static VitFragmentHraMyPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentHraMyPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent.
    // Parent is still passed so the root's layout params are made for that container.
    View root = inflater.inflate(R.layout.vit_fragment_hra_my_playlist, parent, false);
    // Attaching is done here instead. When attachToParent is true, parent must be non-null,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentHraMyPlaylistBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    // Each step assigns id before its lookup, so after a break, id names the view that was not
    // found. For example, if vit_car_back is found but vit_car_icon is not, the second check
    // breaks with id equal to R.id.vit_car_icon, and no later id is searched.
    missingId: {
      id = R.id.vit_car_back;
      // findChildViewById searches the children of rootView, not the root itself. Its generic
      // result is cast at this assignment, so a view with this id but another class throws
      // ClassCastException rather than the missing-id error.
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

      id = R.id.vit_hra_my_playlist_add;
      ImageView vitHraMyPlaylistAdd = ViewBindings.findChildViewById(rootView, id);
      if (vitHraMyPlaylistAdd == null) {
        break missingId;
      }

      id = R.id.vit_hra_my_playlist_failed;
      TextView vitHraMyPlaylistFailed = ViewBindings.findChildViewById(rootView, id);
      if (vitHraMyPlaylistFailed == null) {
        break missingId;
      }

      id = R.id.vit_hra_my_playlist_recycler;
      RecyclerView vitHraMyPlaylistRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitHraMyPlaylistRecycler == null) {
        break missingId;
      }

      id = R.id.vit_hra_my_playlist_refresh;
      SmartRefreshLayout vitHraMyPlaylistRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitHraMyPlaylistRefresh == null) {
        break missingId;
      }

      id = R.id.vit_hra_title_image;
      ImageView vitHraTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTitleImage == null) {
        break missingId;
      }

      id = R.id.vit_hra_title_layout;
      LinearLayout vitHraTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_hra_title_path;
      TextView vitHraTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTitlePath == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if the
      // bound root is not a FrameLayout.
      return new VitFragmentHraMyPlaylistBinding((FrameLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitHraMyPlaylistAdd, vitHraMyPlaylistFailed,
          vitHraMyPlaylistRecycler, vitHraMyPlaylistRefresh, vitHraTitleImage, vitHraTitleLayout,
          vitHraTitlePath, vitProgress);
    }
    // getResourceName turns the numeric id into its package:type/entry form. In the example above
    // the message becomes "Missing required view with ID: <package>:id/vit_car_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
