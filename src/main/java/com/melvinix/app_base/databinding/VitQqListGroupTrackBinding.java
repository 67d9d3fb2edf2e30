/*
 * Binds the views of layout vit_qq_list_group_track to typed fields. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds eight required child views by id and hands
 * them, with the root, to the private constructor. The root must be a FrameLayout and every child
 * must be found, so a returned instance never holds a null field. A caller that already has the
 * view tree, for example a recycled item view, can call bind directly and skip inflation.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitQqListGroupTrackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vitItemLayout;

  @NonNull
  public final LinearLayout vitItemTitleLayout;

  @NonNull
  public final ImageView vitTidalHomeItemBtn;

  @NonNull
  public final TextView vitTidalHomeItemFailed;

  @NonNull
  public final FrameLayout vitTidalHomeItemPreview;

  @NonNull
  public final FrameLayout vitTidalHomeItemProgress;

  @NonNull
  public final RecyclerView vitTidalHomeItemRecycler;

  @NonNull
  public final TextView vitTidalHomeItemTitle;

  private VitQqListGroupTrackBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vitItemLayout, @NonNull LinearLayout vitItemTitleLayout,
      @NonNull ImageView vitTidalHomeItemBtn, @NonNull TextView vitTidalHomeItemFailed,
      @NonNull FrameLayout vitTidalHomeItemPreview, @NonNull FrameLayout vitTidalHomeItemProgress,
      @NonNull RecyclerView vitTidalHomeItemRecycler, @NonNull TextView vitTidalHomeItemTitle) {
    this.rootView = rootView;
    this.vitItemLayout = vitItemLayout;
    this.vitItemTitleLayout = vitItemTitleLayout;
    this.vitTidalHomeItemBtn = vitTidalHomeItemBtn;
    this.vitTidalHomeItemFailed = vitTidalHomeItemFailed;
    this.vitTidalHomeItemPreview = vitTidalHomeItemPreview;
    this.vitTidalHomeItemProgress = vitTidalHomeItemProgress;
    this.vitTidalHomeItemRecycler = vitTidalHomeItemRecycler;
    this.vitTidalHomeItemTitle = vitTidalHomeItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqListGroupTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqListGroupTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true. The parent still supplies
    // layout params for the root, and the addView below does the attaching, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_qq_list_group_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqListGroupTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup first stores its id in id, so after a break id names the view that was not
    // found. The lookups run in field order: if vit_item_layout and vit_tidal_home_item_title are
    // both missing, only vit_item_layout is reported.
    missingId: {
      id = R.id.vit_item_layout;
      // findChildViewById searches the views below rootView, and its result is cast to the
      // declared type on assignment. A view with this id but another class throws
      // ClassCastException instead of breaking out.
      LinearLayout vitItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitItemLayout == null) {
        break missingId;
      }

      id = R.id.vit_item_title_layout;
      LinearLayout vitItemTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitItemTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_tidal_home_item_btn;
      ImageView vitTidalHomeItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalHomeItemBtn == null) {
        break missingId;
      }

      id = R.id.vit_tidal_home_item_failed;
      TextView vitTidalHomeItemFailed = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalHomeItemFailed == null) {
        break missingId;
      }

      id = R.id.vit_tidal_home_item_preview;
      FrameLayout vitTidalHomeItemPreview = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalHomeItemPreview == null) {
        break missingId;
      }

      id = R.id.vit_tidal_home_item_progress;
      FrameLayout vitTidalHomeItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalHomeItemProgress == null) {
        break missingId;
      }

      id = R.id.vit_tidal_home_item_recycler;
      RecyclerView vitTidalHomeItemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalHomeItemRecycler == null) {
        break missingId;
      }

      id = R.id.vit_tidal_home_item_title;
      TextView vitTidalHomeItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalHomeItemTitle == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups have succeeded, and a root that is not a
      // FrameLayout throws ClassCastException here.
      return new VitQqListGroupTrackBinding((FrameLayout) rootView, vitItemLayout,
          vitItemTitleLayout, vitTidalHomeItemBtn, vitTidalHomeItemFailed, vitTidalHomeItemPreview,
          vitTidalHomeItemProgress, vitTidalHomeItemRecycler, vitTidalHomeItemTitle);
    }
    // getResourceName turns the int id into its package:type/entry name, ending for example in
    // id/vit_item_layout. The message then names the view rather than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. A caller gets either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
